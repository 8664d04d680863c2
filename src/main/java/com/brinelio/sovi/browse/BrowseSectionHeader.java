/*
 * A non-clickable list row that shows a fixed section title through data binding on the
 * item_browse_section_header layout. The title is set once in the constructor and pushed to the
 * binding on every bind.
 */
package com.brinelio.sovi.browse;

import androidx.annotation.NonNull;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseSectionHeaderBinding;
import com.xwray.groupie.databinding.BindableItem;

public class BrowseSectionHeader extends BindableItem<ItemBrowseSectionHeaderBinding> {
    private final String mTitle;

    public BrowseSectionHeader(String title) {
        mTitle = title;
    }

    @Override
    public void bind(@NonNull ItemBrowseSectionHeaderBinding viewBinding, int position) {
        viewBinding.setTitle(mTitle);
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getLayout() {
        return R.layout.item_browse_section_header;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
