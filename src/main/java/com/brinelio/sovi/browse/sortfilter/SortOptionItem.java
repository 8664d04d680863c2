/*
 * Binds one sort choice into a list row. Choices with a reverse value use the ic_arrow_rotate
 * drawable and others a check mark. The drawable level marks reverse order (10000) versus normal
 * order (0), and unselected rows drop the icon. The dialog rebinds a row through notifyChanged
 * with SELECTION whenever it changes the selected value.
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

class SortOptionItem extends BindableItem<ItemSortOptionBinding> {
    static final Object SELECTION = new byte[0];

    private final SortOption mSortOption;

    SortOptionItem(SortOption sortOption) {
        mSortOption = sortOption;
    }

    @Override
    public void bind(@NonNull ItemSortOptionBinding viewBinding, int position) {
        // mutate gives this row its own drawable state, so the level set below does not carry over
        // to other rows that use the same resource.
        Drawable d = DrawableCompat.wrap(AppCompatResources.getDrawable(viewBinding.getRoot().getContext(), mSortOption.getReverseValue() != null ? R.drawable.ic_arrow_rotate : R.drawable.ic_check).mutate());
        DrawableCompat.setTintList(d, ContextCompat.getColorStateList(viewBinding.getRoot().getContext(), R.color.sort_filter));

        viewBinding.textview.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);

        viewBinding.setOption(getOption().getDisplayName());
        // Reverse is tested before normal, so if both values were equal the row would show the
        // reverse level.
        if (mSortOption.getSelectedValue().equals(mSortOption.getReverseValue())) {
            viewBinding.getRoot().setSelected(true);
            // setLevel returns true only when the level actually changed, and only then is a
            // redraw requested.
            if (d.setLevel(10000)) {
                d.invalidateSelf();
            }
        } else if (mSortOption.getSelectedValue().equals(mSortOption.getValue())) {
            viewBinding.getRoot().setSelected(true);
            if (d.setLevel(0)) {
                d.invalidateSelf();
            }
        } else {
            viewBinding.getRoot().setSelected(false);
            // Passing nulls removes the icon set above, leaving an unselected row with no
            // drawable.
            viewBinding.textview.setCompoundDrawables(null, null, null, null);
        }
    }

    public SortOption getOption() {
        return mSortOption;
    }

    @Override
    public int getLayout() {
        return R.layout.item_sort_option;
    }
}
