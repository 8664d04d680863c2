/*
 * Renders one drawer row for a capture content Item: its name plus a left icon. When the item's
 * image URL maps to a bundled icon, that drawable is tinted and shown. Otherwise the image URL,
 * passed through StringUtils.appendStyleBluesound, is loaded by Glide into a tinted
 * DrawableLeftTarget, which is kept so it can be cancelled on rebind and unbind. The fragment
 * reads getItem to play the source and to sort radio entries.
 */
package com.brinelio.sovi.menu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemNavigationMenuBinding;
import com.brinelio.sovi.glide.DrawableLeftTarget;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.Dimens;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.player.NodeService;
import com.xwray.groupie.databinding.BindableItem;
import com.xwray.groupie.databinding.GroupieViewHolder;

class OldCaptureNavigationItem extends BindableItem<ItemNavigationMenuBinding> {

    private final Item mItem;

    /**
     * Only assigned when the icon is loaded remotely; it lets a later bind or unbind cancel that
     * load.
     */
    private DrawableLeftTarget drawableLeftTarget;

    OldCaptureNavigationItem(Item mItem) {
        this.mItem = mItem;
    }

    @Override
    public void bind(ItemNavigationMenuBinding binding, int position) {
        // Cancels the previous remote load before rebinding, so that a stale image cannot land on
        // the reused view.
        if (drawableLeftTarget != null) {
            GlideApp.with(drawableLeftTarget.getTextView()).clear(drawableLeftTarget);
        }

        // Both values come from the raw image URL; the styled URL is only used when no bundled
        // icon matches.
        String iconUrl = StringUtils.appendStyleBluesound(mItem.getImage());
        int captureServiceIcon = NodeService.getIconResourceForIconUrl(mItem.getImage());

        Resources resources = binding.getRoot().getResources();
        int tintColor = ResourcesCompat.getColor(resources, R.color.service_icon_tint, null);

        // A value of 0 means the image URL has no matching bundled icon.
        if (captureServiceIcon != 0) {
            Drawable icon = AppCompatResources.getDrawable(binding.getRoot().getContext(), captureServiceIcon);

            // mutate() keeps the tint from changing other users of the same drawable resource.
            Drawable wrappedIcon = DrawableCompat.wrap(icon.mutate());
            // Unlike service rows, capture icons are always tinted; there is no opt-out.
            DrawableCompat.setTint(wrappedIcon, tintColor);

            binding.text.setCompoundDrawablesWithIntrinsicBounds(wrappedIcon, null, null, null);
        } else {
            drawableLeftTarget = new DrawableLeftTarget(binding.text);
            drawableLeftTarget.setTint(tintColor);

            // The remote image is requested at 24dp converted to pixels for these resources.
            int width = Dimens.DP.toPX(resources, 24);
            GlideApp.with(drawableLeftTarget.getTextView())
                    .load(iconUrl)
                    .override(width)
                    .into(drawableLeftTarget);
        }

        binding.text.setText(mItem.getName());
    }

    @Override
    public void unbind(GroupieViewHolder<ItemNavigationMenuBinding> viewHolder) {
        super.unbind(viewHolder);
        // Cancels any pending remote load and forgets the target before the view is recycled.
        if (drawableLeftTarget != null) {
            GlideApp.with(drawableLeftTarget.getTextView()).clear(drawableLeftTarget);
            drawableLeftTarget = null;
        }
    }

    public Item getItem() {
        return mItem;
    }

    @Override
    public int getLayout() {
        return R.layout.item_navigation_menu;
    }
}
