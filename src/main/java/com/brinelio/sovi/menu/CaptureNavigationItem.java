/*
 * Menu row for a capture source, showing the first Item's image and name. When more than one Item
 * shares the row, it also shows the first one's playerName attribute and a drop-down button wired
 * to the listener supplied by the caller. The icon is a tinted bundled drawable when NodeService
 * maps the image URL to one, or otherwise a Glide load straight into the ImageView. Both bind and
 * unbind clear that view's Glide request.
 */
package com.brinelio.sovi.menu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemNavigationMenuCaptureBinding;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.Dimens;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.player.NodeService;
import com.xwray.groupie.databinding.BindableItem;
import com.xwray.groupie.databinding.GroupieViewHolder;

import java.util.Collections;
import java.util.List;

class CaptureNavigationItem extends BindableItem<ItemNavigationMenuCaptureBinding> {

    /**
     * Must not be empty: bind and getItem read index 0 and would throw on an empty list.
     */
    private final List<Item> items;
    private final View.OnClickListener dropDownClickListener;

    CaptureNavigationItem(Item item) {
        this.items = Collections.singletonList(item);
        // Single-item rows never show the drop-down, so no listener is needed.
        this.dropDownClickListener = null;
    }

    CaptureNavigationItem(List<Item> items, View.OnClickListener dropDownClickListener) {
        this.items = items;
        this.dropDownClickListener = dropDownClickListener;
    }

    @Override
    public void bind(@NonNull ItemNavigationMenuCaptureBinding viewBinding, int position) {
        // Clears any Glide load still pending on the view, so it cannot overwrite the bundled icon
        // set below or the new image.
        GlideApp.with(viewBinding.sourceIcon).clear(viewBinding.sourceIcon);
        String icon = StringUtils.appendStyleBluesound(items.get(0).getImage());
        int localIcon = NodeService.getIconResourceForIconUrl(items.get(0).getImage());

        Resources resources = viewBinding.getRoot().getResources();
        int tint = ResourcesCompat.getColor(resources, R.color.service_icon_tint, null);
        if (localIcon != 0) {
            Drawable icn = AppCompatResources.getDrawable(viewBinding.getRoot().getContext(), localIcon).mutate();
            icn = DrawableCompat.wrap(icn);
            DrawableCompat.setTint(icn, tint);
            viewBinding.sourceIcon.setImageDrawable(icn);
        } else {
            int sz = Dimens.DP.toPX(resources, 24f);
            GlideApp.with(viewBinding.sourceIcon)
                    .load(icon)
                    .override(sz)
                    .into(viewBinding.sourceIcon);
        }

        viewBinding.sourceType.setText(items.get(0).getName());

        // Example: a list of three items shows the first item's name, its playerName and the
        // drop-down, while a list of one hides both extras.
        if (items.size() == 1) {
            viewBinding.sourceName.setVisibility(View.GONE);
            viewBinding.dropDownSelector.setVisibility(View.GONE);
        } else {
            viewBinding.sourceName.setVisibility(View.VISIBLE);
            viewBinding.sourceName.setText(items.get(0).getAttribute("playerName"));
            viewBinding.dropDownSelector.setVisibility(View.VISIBLE);
            viewBinding.dropDownSelector.setOnClickListener(dropDownClickListener);
        }
    }

    @Override
    public void unbind(@NonNull GroupieViewHolder<ItemNavigationMenuCaptureBinding> viewHolder) {
        // Cancels any pending icon load for the recycled view.
        GlideApp.with(viewHolder.binding.sourceIcon).clear(viewHolder.binding.sourceIcon);
        super.unbind(viewHolder);
    }

    @Override
    public int getLayout() {
        return R.layout.item_navigation_menu_capture;
    }

    public Item getItem() {
        return items.get(0);
    }
}
