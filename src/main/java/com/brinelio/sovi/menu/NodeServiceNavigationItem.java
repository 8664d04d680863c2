/*
 * Renders one drawer row for a NodeService: its display name plus a left icon. The icon comes
 * either from a bundled drawable resource, tinted unless the service opts out, or from the
 * service's menu icon URL, which Glide loads into a DrawableLeftTarget on the text view. The
 * target is kept so that a pending load can be cancelled on the next bind and on unbind. The
 * fragment reads getService when the row is tapped.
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
import com.brinelio.sovi.model.player.NodeService;
import com.xwray.groupie.databinding.BindableItem;
import com.xwray.groupie.databinding.GroupieViewHolder;

class NodeServiceNavigationItem extends BindableItem<ItemNavigationMenuBinding> {

    private final NodeService mService;

    /**
     * Only assigned when the icon is loaded remotely; it remembers the load so that a later bind
     * or unbind can cancel it.
     */
    private DrawableLeftTarget drawableLeftTarget;

    NodeServiceNavigationItem(NodeService mService) {
        this.mService = mService;
    }

    @Override
    public void bind(ItemNavigationMenuBinding binding, int position) {
        // The view may be rebound, so any earlier remote load is cancelled first, so that an old
        // image does not arrive after the new icon.
        if (drawableLeftTarget != null) {
            GlideApp.with(drawableLeftTarget.getTextView()).clear(drawableLeftTarget);
        }

        int resId = mService.getServiceIconResource();

        Resources resources = binding.getRoot().getResources();
        int tintColor = ResourcesCompat.getColor(resources, R.color.service_icon_tint, null);

        // A resource id of 0 means no bundled icon, so the remote menu icon is used instead.
        if (resId != 0) {
            Drawable icon = AppCompatResources.getDrawable(binding.getRoot().getContext(), resId);

            // mutate() keeps the tint from changing other users of the same drawable resource.
            Drawable wrappedIcon = DrawableCompat.wrap(icon.mutate());
            // Services that opt out of tinting have any tint list removed, so their icons show in
            // their own colours.
            if (mService.doNotTintIcons()) {
                DrawableCompat.setTintList(wrappedIcon, null);
            } else {
                DrawableCompat.setTint(wrappedIcon, tintColor);
            }

            binding.text.setCompoundDrawablesWithIntrinsicBounds(wrappedIcon, null, null, null);
        } else {
            drawableLeftTarget = new DrawableLeftTarget(binding.text);
            // Passes 0 instead of the tint colour when the service opts out of tinting.
            drawableLeftTarget.setTint(mService.doNotTintIcons() ? 0 : tintColor);

            // The remote image is requested at 24dp converted to pixels for these resources.
            int width = Dimens.DP.toPX(resources, 24);
            GlideApp.with(drawableLeftTarget.getTextView())
                    .load(mService.getMenuIconUrl())
                    .override(width)
                    .into(drawableLeftTarget);
        }

        binding.text.setText(mService.getDisplayName());
    }

    @Override
    public void unbind(GroupieViewHolder<ItemNavigationMenuBinding> viewHolder) {
        super.unbind(viewHolder);
        // Cancels any pending remote load and forgets the target, so the recycled view receives no
        // late image.
        if (drawableLeftTarget != null) {
            GlideApp.with(drawableLeftTarget.getTextView()).clear(drawableLeftTarget);
            drawableLeftTarget = null;
        }
    }

    public NodeService getService() {
        return mService;
    }

    @Override
    public int getLayout() {
        return R.layout.item_navigation_menu;
    }
}
