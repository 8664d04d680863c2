package com.brinelio.sovi.browse;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An ItemDecoration that adds the configured padding above and below every item.
 */
public class VerticalPaddingDecoration extends RecyclerView.ItemDecoration {
    private final int padding;

    public VerticalPaddingDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adjacent items end up twice the padding apart, because each item adds padding on both
        // sides.
        outRect.bottom = outRect.top = padding;
    }
}
