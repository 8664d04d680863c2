/*
 * Feeds PopupMenuItems to the dialog's list, one row per item, filling each row through data
 * binding. A row is inflated only when no view is passed in for reuse; a reused row keeps its
 * binding, which is fetched again and updated with the new item's title resource, title string and
 * icon.
 */
package com.brinelio.sovi.browse.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemPopupMenuBinding;

import java.util.ArrayList;

public class PopupMenuListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<PopupMenuItem> items;

    PopupMenuListAdapter(Context context, ArrayList<PopupMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewDataBinding v = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.item_popup_menu,
                    parent, false);
            convertView = v.getRoot();
        }

        PopupMenuItem item = getItem(position);

        // A view with no binding is returned unchanged; executePendingBindings applies the new
        // values at once, before the reused row is shown.
        ItemPopupMenuBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding != null) {
            binding.setTitleRes(item.getTitleRes());
            binding.setTitleString(item.getTitleString());
            binding.setIconRes(item.getIconResource());
            binding.executePendingBindings();
        }

        return convertView;
    }
}
