/*
 * Groupie item that shows a set of artists as a horizontally scrolling inner list. The constructor
 * fills one inner GroupAdapter that lives as long as the item. bind attaches a layout manager,
 * that adapter, a spacing decoration and the saved scroll position to whatever row view it
 * receives. unbind saves the first visible position, removes the decoration and detaches the
 * adapter, so the next bind can start cleanly.
 */
package com.brinelio.sovi.browse.artists;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemSwipeContainerBinding;
import com.brinelio.sovi.model.content.Artist;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.OnItemClickListener;
import com.xwray.groupie.databinding.BindableItem;
import com.xwray.groupie.databinding.GroupieViewHolder;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SwipeArtistsItem extends BindableItem<ItemSwipeContainerBinding> {

    private final GroupAdapter<?> mAdapter = new GroupAdapter<>();

    private RecyclerView.ItemDecoration mDecoration;

    private int mScrollPosition;

    public SwipeArtistsItem(Set<Artist> artists, OnItemClickListener onItemClickListener) {
        for (Artist artist : artists) {
            mAdapter.add(new ArtistGridItem(artist));
            // Sets the same listener on each pass, so with an empty set no listener is set at all.
            mAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void bind(@NotNull ItemSwipeContainerBinding viewBinding, int position) {
        viewBinding.list.setLayoutManager(new LinearLayoutManager(viewBinding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
        viewBinding.list.setAdapter(mAdapter);
        // Restores the position saved by unbind, which is 0 on the first bind.
        viewBinding.list.scrollToPosition(mScrollPosition);
        int padding = viewBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.swipe_artist_grid_gap);
        // The decoration is built once and reused, so it keeps the padding read on the first bind.
        if (mDecoration == null) {
            mDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The default offsets are zero, so each item gets padding on both sides; with
                    // padding 8 px, adjacent items end up 16 px apart.
                    outRect.left = padding;
                    outRect.right += padding;
                }
            };
        }
        viewBinding.list.addItemDecoration(mDecoration);
    }

    @Override
    public void unbind(@NotNull GroupieViewHolder<ItemSwipeContainerBinding> viewHolder) {
        // The cast relies on bind having installed a LinearLayoutManager.
        mScrollPosition = ((LinearLayoutManager) viewHolder.binding.list.getLayoutManager()).findFirstVisibleItemPosition();
        // bind adds the decoration on every call, so removing it here keeps the offsets from being
        // applied twice on the next bind.
        viewHolder.binding.list.removeItemDecoration(mDecoration);
        // Detaching frees the shared adapter so the next recycled row view can take it.
        viewHolder.binding.list.setAdapter(null);
        super.unbind(viewHolder);
    }

    @Override
    public int getLayout() {
        return R.layout.item_swipe_container;
    }

}
