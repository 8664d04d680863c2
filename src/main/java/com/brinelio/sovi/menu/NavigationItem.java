/*
 * Fixed menu row pairing a drawable resource with a string resource, and exposing the text id
 * through getTextResId.
 */
package com.brinelio.sovi.menu;

import androidx.annotation.NonNull;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemNavigationMenuBinding;
import com.xwray.groupie.databinding.BindableItem;

class NavigationItem extends BindableItem<ItemNavigationMenuBinding> {

    private final int mIcon;
    private final int mTextResId;

    NavigationItem(int icon, int text) {
        this.mIcon = icon;
        this.mTextResId = text;
    }

    @Override
    public void bind(@NonNull ItemNavigationMenuBinding viewBinding, int position) {
        // The icon id goes in the left slot, and the zeros leave the other three sides without a
        // drawable.
        viewBinding.text.setCompoundDrawablesWithIntrinsicBounds(mIcon, 0, 0, 0);
        viewBinding.text.setText(mTextResId);
    }

    @Override
    public int getLayout() {
        return R.layout.item_navigation_menu;
    }

    public int getTextResId() {
        return mTextResId;
    }
}
