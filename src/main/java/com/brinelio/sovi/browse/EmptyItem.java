/*
 * A non-clickable list row shown when a browse returns nothing, showing an icon and a text taken
 * from resource ids. The no-argument form uses a default no-content icon and a no-items-found
 * string.
 */
package com.brinelio.sovi.browse;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseEmptyBinding;
import com.xwray.groupie.databinding.BindableItem;

public class EmptyItem extends BindableItem<ItemBrowseEmptyBinding> {
    private final int mIcon;
    private final int mText;

    /**
     * Both arguments are resource ids: the first a drawable, the second a string.
     */
    public EmptyItem(final int icon, final int text) {
        super();

        mIcon = icon;
        mText = text;
    }

    public EmptyItem() {
        this(R.drawable.ic_no_content, R.string.no_items_found);
    }

    @Override
    public void bind(@NonNull ItemBrowseEmptyBinding viewBinding, int position) {
        // The drawable is resolved at bind time from the bound view's context rather than stored
        // in advance.
        viewBinding.setIcon(ContextCompat.getDrawable(viewBinding.getRoot().getContext(), mIcon));
        viewBinding.setTextResource(mText);
    }

    @Override
    public int getLayout() {
        return R.layout.item_browse_empty;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
