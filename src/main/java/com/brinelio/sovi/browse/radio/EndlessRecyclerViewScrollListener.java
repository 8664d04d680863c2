/*
 * Triggers a load-more callback from a grid RecyclerView once scrolling nears the end of the
 * adapter's items. Subclasses supply onLoadMore, which can fire on every scroll event while inside
 * that zone.
 */
package com.brinelio.sovi.browse.radio;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int visibleRowsThreshold = 10;

    private final RecyclerView.LayoutManager layoutManager;

    EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold counts items, not rows: ten rows times the span count, so 3 columns give
        // 30. It is fixed at construction.
        visibleRowsThreshold = visibleRowsThreshold * layoutManager.getSpanCount();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

        // Load more once the last visible item is within the threshold of the end of the list
        if (lastVisibleItemPosition + visibleRowsThreshold > totalItemCount) {
            onLoadMore();
        }

    }

    public abstract void onLoadMore();
}
