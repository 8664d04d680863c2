package com.brinelio.sovi.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * This class takes care of drawing item decorations which are not part of the
 * item. Particularly useful if you want to draw dividers between items.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel height used both for the reserved gap below each item and for the drawn divider.
     */
    private final int mDividerHeight;
    private final Paint mPaint;

    /**
     * Construct a ItemDecoration
     * @param height Height of the divider to draw between items.
     * @param color Color of the divider
     */
    public DividerItemDecoration(int height, int color) {
        super();
        mDividerHeight = height;

        mPaint = new Paint();
        mPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Loops over attached children only, so dividers are drawn for on-screen items.
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            // If the item is the last one or the next item is of the same type, draw a divider.
            if (i >= childCount - 1
                || parent.getChildViewHolder(view).getItemViewType() ==
                    parent.getChildViewHolder(parent.getChildAt(i+1)).getItemViewType()) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
                // Starts below the child's bottom margin, inside the gap getItemOffsets reserves,
                // and spans the parent's full width.
                int top = view.getBottom() + params.bottomMargin;
                c.drawRect(
                    0,
                    top,
                    parent.getWidth(),
                    top + mDividerHeight,
                    mPaint
                );
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the bottom gap, even where no divider is drawn; this replaces whatever
        // the super call set.
        outRect.set(0, 0, 0, mDividerHeight);
    }

}
