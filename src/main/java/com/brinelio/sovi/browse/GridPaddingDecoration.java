/*
 * Sets grid item offsets from one padding value, with the left inset shrinking and the right inset
 * growing from the first column to the last, plus the padding below each item. Items that span
 * every column get no offsets. The layout manager and the item params are cast to their
 * GridLayoutManager types without a check.
 */
package com.brinelio.sovi.browse;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridPaddingDecoration extends RecyclerView.ItemDecoration {
    private final int mPadding;

    public GridPaddingDecoration(int padding) {
        mPadding = padding;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        float width = params.getSpanSize();
        float columns = manager.getSpanCount();
        if (width == columns) {
            // Full width layout does not require padding.
            return;
        }
        float widthInColumns = columns / width;
        float currentPosition = params.getSpanIndex() / width;
        // With 4 columns and span size 1, index 0 gives left p and right p/4, and index 3 gives
        // left p/4 and right p.
        outRect.left = (int) (mPadding * ((widthInColumns - currentPosition) / widthInColumns));
        outRect.right = (int) (mPadding * ((currentPosition + 1f) / widthInColumns));
        outRect.bottom = mPadding;
    }
}
