/*
 * Dialog that lists capture sources by player name and, when the user picks one other than the
 * first, passes its URL to the NavigationMenuFragment set as target. The list reaches the fragment
 * through its arguments Bundle, built by ChooseCaptureSourceFragmentBuilder and read back into the
 * sources field in onCreate. Because it lives in the arguments, the list is restored when the
 * system recreates the fragment.
 */
package com.brinelio.sovi.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemChooseCaptureSourceBinding;
import com.brinelio.sovi.model.content.Item;

import java.util.ArrayList;
import java.util.List;

public class ChooseCaptureSourceFragment extends DialogFragment {

    /**
     * Set by injectArguments in onCreate; onCreateDialog runs after onCreate and relies on this
     * list holding at least one item.
     */
    ArrayList<Item> sources;

    public ChooseCaptureSourceFragment() {
    }

    public static ChooseCaptureSourceFragment create(List<Item> sources, NavigationMenuFragment targetFragment) {
        ChooseCaptureSourceFragment fragment = ChooseCaptureSourceFragmentBuilder
                .newChooseCaptureSourceFragment(new ArrayList<>(sources));
        fragment.setTargetFragment(targetFragment, 0);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChooseCaptureSourceFragmentBuilder.injectArguments(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The title is the select_source_title string formatted with the first source's name.
        builder.setTitle(getString(R.string.select_source_title, sources.get(0).getName()));
        builder.setAdapter(new CaptureSourcesListAdapter(getContext(), sources), (dialog, which) -> {
            // Index 0 is the current source (see the adapter), so choosing it does nothing. Any
            // other index sends that item's URL to the target fragment, which must be a
            // NavigationMenuFragment for the cast to succeed.
            if (which > 0) {
                Item item = sources.get(which);
                ((NavigationMenuFragment) getTargetFragment()).onNewCaptureSourceSelected(item.getURL());
            }
        });
        return builder.create();
    }

    private static class CaptureSourcesListAdapter extends BaseAdapter {
        private final Context context;
        private final List<Item> items;

        public CaptureSourcesListAdapter(Context context, List<Item> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Inflate through DataBindingUtil only when there is no recycled view, so getBinding
            // below finds a binding on either path.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                ItemChooseCaptureSourceBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_choose_capture_source, parent, false);
                convertView = binding.getRoot();
            }
            Item item = getItem(position);
            ItemChooseCaptureSourceBinding binding = DataBindingUtil.getBinding(convertView);
            if (binding != null) {
                // Show the player name rather than the capture source type
                binding.setText(item.getAttribute("playerName"));
                binding.setSelected(position == 0); // De facto current
            }
            return convertView;
        }
    }
}
