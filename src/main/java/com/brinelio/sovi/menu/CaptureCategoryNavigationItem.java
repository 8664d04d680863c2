/*
 * Menu row showing a Category's text with its icon drawn to the left of the text. When NodeService
 * maps the icon URL to a bundled drawable, that drawable is tinted and used; otherwise the URL is
 * loaded with Glide into a DrawableLeftTarget. The target is kept in a field so bind and unbind
 * can cancel its request when the row is recycled.
 */
package com.brinelio.sovi.menu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemNavigationMenuBinding;
import com.brinelio.sovi.glide.DrawableLeftTarget;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.Dimens;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.player.NodeService;
import com.xwray.groupie.databinding.BindableItem;
import com.xwray.groupie.databinding.GroupieViewHolder;

class CaptureCategoryNavigationItem extends BindableItem<ItemNavigationMenuBinding> {

    private final Category category;
    /**
     * Null before any remote icon load has started and again after unbind.
     */
    private DrawableLeftTarget drawableLeftTarget;

    CaptureCategoryNavigationItem(Category category) {
        this.category = category;
    }

    @Override
    public void bind(@NonNull ItemNavigationMenuBinding viewBinding, int position) {
        // Cancel the previous remote load first; otherwise a slow image from an earlier bind could
        // arrive after this bind and replace its icon.
        if (drawableLeftTarget != null) {
            GlideApp.with(drawableLeftTarget.getTextView())
                    .clear(drawableLeftTarget);
        }

        String icon = StringUtils.appendStyleBluesound(category.getIcon());
        int localIcon = NodeService.getIconResourceForIconUrl(category.getIcon());
        Resources resources = viewBinding.getRoot().getResources();
        int tint = ResourcesCompat.getColor(resources, R.color.service_icon_tint, null);
        if (localIcon != 0) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // uses of the same resource.
            Drawable icn = AppCompatResources.getDrawable(viewBinding.getRoot().getContext(), localIcon).mutate();
            icn = DrawableCompat.wrap(icn);
            DrawableCompat.setTint(icn, tint);
            viewBinding.text.setCompoundDrawablesWithIntrinsicBounds(icn, null, null, null);
        } else {
            drawableLeftTarget = new DrawableLeftTarget(viewBinding.text);
            drawableLeftTarget.setTint(tint);
            // Limits the Glide request to the size Dimens.DP.toPX gives for 24.
            int sz = Dimens.DP.toPX(resources, 24f);
            GlideApp.with(drawableLeftTarget.getTextView())
                    .load(icon)
                    .override(sz)
                    .into(drawableLeftTarget);
        }
        viewBinding.text.setText(category.getText());
    }

    @Override
    public void unbind(@NonNull GroupieViewHolder<ItemNavigationMenuBinding> viewHolder) {
        super.unbind(viewHolder);
        // Clearing and then nulling the target means the next bind does not try to cancel a
        // request that has already ended.
        if (drawableLeftTarget != null) {
            GlideApp.with(drawableLeftTarget.getTextView())
                    .clear(drawableLeftTarget);
            drawableLeftTarget = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_navigation_menu;
    }

    public Category getCategory() {
        return category;
    }
}
