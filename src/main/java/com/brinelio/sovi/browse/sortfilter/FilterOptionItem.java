/*
 * Binds one filter option into a list row. The row shows the option's label. When the option is
 * selected it also shows a tinted check mark after the text and marks the row selected; otherwise
 * both are cleared. The dialog's click handler passes SELECTION to notifyChanged after flipping
 * the option, which makes the row bind again.
 */
package com.brinelio.sovi.browse.sortfilter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemSortOptionBinding;
import com.xwray.groupie.databinding.BindableItem;

class FilterOptionItem extends BindableItem<ItemSortOptionBinding> {
    /**
     * A distinct empty array used only as the change payload when the selection flips.
     */
    static final Object SELECTION = new byte[0];

    private final FilterOption mOption;

    FilterOptionItem(FilterOption filterOption) {
        mOption = filterOption;
    }

    @Override
    public void bind(@NonNull ItemSortOptionBinding viewBinding, int position) {
        viewBinding.setOption(mOption.getDisplayName());

        if (mOption.isSelected()) {
            Drawable d = DrawableCompat.wrap(AppCompatResources.getDrawable(viewBinding.getRoot().getContext(), R.drawable.ic_check));
            DrawableCompat.setTintList(d, ContextCompat.getColorStateList(viewBinding.getRoot().getContext(), R.color.sort_filter));
            viewBinding.textview.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
            viewBinding.getRoot().setSelected(true);
        } else {
            // Clearing the drawable matters because RecyclerView reuses row views, so a row may
            // still show a previous option's check mark.
            viewBinding.textview.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            viewBinding.getRoot().setSelected(false);
        }
    }

    public FilterOption getOption() {
        return mOption;
    }

    @Override
    public int getLayout() {
        return R.layout.item_sort_option;
    }
}
