/*
 * Non-clickable menu row that shows the brand banner of the currently selected master player,
 * looked up through the PlayerManager singleton each time the row is bound.
 */
package com.brinelio.sovi.menu;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemBrandingBarBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.xwray.groupie.databinding.BindableItem;

class BrandingBarItem extends BindableItem<ItemBrandingBarBinding> {
    @Override
    public int getLayout() {
        return R.layout.item_branding_bar;
    }

    @Override
    public void bind(@NonNull ItemBrandingBarBinding viewBinding, int position) {
        // The master is read at bind time, so the banner reflects whichever master is selected
        // when the row is drawn. With no master or a zero drawable id, the banner is left as it
        // was.
        PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master != null) {
            @DrawableRes int brandImage = master.getBrandDrawableRes();
            if (brandImage != 0) {
                viewBinding.setBanner(ResourcesCompat.getDrawable(viewBinding.getRoot().getResources(), brandImage, null));
            }
        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
