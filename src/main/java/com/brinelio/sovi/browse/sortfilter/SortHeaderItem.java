/*
 * Draws a non-clickable section title in the sort and filter list. Every header except the first
 * gets a top margin of sort_header_top_padding, so the list starts without a gap.
 */
package com.brinelio.sovi.browse.sortfilter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemSortHeaderBinding;
import com.xwray.groupie.databinding.BindableItem;

public class SortHeaderItem extends BindableItem<ItemSortHeaderBinding> {
    private final String title;
    private final boolean firstRow;

    SortHeaderItem(String title, boolean firstRow) {
        this.title = title;
        this.firstRow = firstRow;
    }

    @Override
    public void bind(@NonNull ItemSortHeaderBinding viewBinding, int position) {
        View root = viewBinding.getRoot();

        ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).setMargins(0, firstRow ? 0 : root.getResources().getDimensionPixelSize(R.dimen.sort_header_top_padding), 0, 0);

        viewBinding.setTitle(title);
    }

    @Override
    public int getLayout() {
        return R.layout.item_sort_header;
    }

    @Override
    public boolean isClickable() {
        // Keeps the adapter's click listener off header rows.
        return false;
    }
}
