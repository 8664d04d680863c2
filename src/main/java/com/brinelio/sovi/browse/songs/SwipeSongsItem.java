/*
 * A Groupie item that owns its own GroupAdapter, filled once in the constructor with SongGridItem
 * cells. bind attaches that adapter to whatever horizontal list the recycled holder has, scrolls
 * to the saved position and adds a spacing decoration. unbind saves the first visible position,
 * removes the decoration and detaches the adapter. This leaves a recycled container without this
 * row's cells or a doubled gap.
 */
package com.brinelio.sovi.browse.songs;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseSongGridBinding;
import com.brinelio.sovi.bluesound.databinding.ItemSwipeContainerBinding;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener;
import com.brinelio.sovi.model.content.Song;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.OnItemClickListener;
import com.xwray.groupie.databinding.BindableItem;
import com.xwray.groupie.databinding.GroupieViewHolder;

import java.util.List;

/**
 * A horizontally scrolling row of song cells shown as one item of an outer list; its inner adapter
 * keeps the cells and the scroll position while the row is recycled.
 */
public class SwipeSongsItem extends BindableItem<ItemSwipeContainerBinding> {
    /**
     * The adapter lives as long as the item, not the view, which is why its cells survive
     * recycling.
     */
    private final GroupAdapter<?> adapter = new GroupAdapter<>();

    /**
     * This is 0 until the first unbind stores the first visible position.
     */
    private int mScrollPosition;
    /**
     * The decoration is created on the first bind and then reused, so unbind can remove the same
     * instance that bind added.
     */
    private RecyclerView.ItemDecoration decoration;

    public SwipeSongsItem(List<Song> songs, List<MenuEntry> menuEntries, OnContextMenuClickedListener contextMenuClickedListener, OnItemClickListener onItemClickListener) {
        for (Song song : songs) {
            adapter.add(new SongGridItem(song, menuEntries, contextMenuClickedListener) {
                @Override
                public void bind(@NonNull ItemBrowseSongGridBinding viewBinding, int position) {
                    super.bind(viewBinding, position);
                    // The width is set after super.bind, overriding the grid layout's width, so
                    // every cell takes the swipe_album_width dimension in the row.
                    viewBinding.getRoot().getLayoutParams().width = viewBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.swipe_album_width);
                }
            });
        }
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void bind(@NonNull ItemSwipeContainerBinding viewBinding, int i) {
        // A new horizontal layout manager is set on every bind, replacing whatever the recycled
        // view had.
        viewBinding.list.setLayoutManager(new LinearLayoutManager(viewBinding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
        viewBinding.list.setAdapter(adapter);
        viewBinding.list.scrollToPosition(mScrollPosition);
        // The decoration captures padding from the first bind only, because later binds reuse it.
        final int padding = viewBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.swipe_album_grid_gap);
        if (decoration == null) {
            decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // left is set and right is added, so each cell gets the gap on both sides.
                    // With an 8 px gap, neighbouring cells sit 16 px apart.
                    outRect.left = padding;
                    outRect.right += padding;
                }
            };
        }
        // The decoration is added on each bind and removed in unbind, so a holder that is bound
        // again never stacks duplicates.
        viewBinding.list.addItemDecoration(decoration);
    }

    @Override
    public void unbind(@NonNull GroupieViewHolder<ItemSwipeContainerBinding> holder) {
        // Only the index of the first visible cell is stored. Its partial scroll offset is lost,
        // so the next bind aligns the row to that cell's start.
        mScrollPosition = ((LinearLayoutManager) holder.binding.list.getLayoutManager()).findFirstVisibleItemPosition();
        holder.binding.list.removeItemDecoration(decoration);
        // Detaching the adapter means this row's cells are not held by a view that may next show
        // another row.
        holder.binding.list.setAdapter(null);
        super.unbind(holder);
    }

    @Override
    public int getLayout() {
        return R.layout.item_swipe_container;
    }
}
