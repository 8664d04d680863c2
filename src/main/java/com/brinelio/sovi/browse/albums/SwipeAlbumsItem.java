/*
 * Shows a horizontally scrolling row of albums as one Groupie item inside an outer list. The
 * constructor builds a private inner GroupAdapter of album items once. Each bind attaches that
 * adapter, a horizontal layout manager and a spacing decoration to the row's RecyclerView. Unbind
 * detaches them and records the first visible position, so the next bind scrolls back to it.
 * deleteAlbum edits the inner adapter directly.
 */
package com.brinelio.sovi.browse.albums;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemAlbumBinding;
import com.brinelio.sovi.bluesound.databinding.ItemSwipeContainerBinding;
import com.brinelio.sovi.browse.BrowseItem;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener;
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;
import com.xwray.groupie.databinding.BindableItem;
import com.xwray.groupie.databinding.GroupieViewHolder;

import java.util.List;

public class SwipeAlbumsItem extends BindableItem<ItemSwipeContainerBinding> {
    /**
     * Lives as long as this item, across many bind and unbind cycles, so the row's contents
     * survive view recycling.
     */
    private final GroupAdapter<?> adapter;

    /**
     * Saved in unbind; starts at 0, so the first bind shows the start of the row.
     */
    private int mScrollPosition;
    private RecyclerView.ItemDecoration decoration;

    public SwipeAlbumsItem(List<Album> albums, List<MenuEntry> menuEntries, OnContextMenuClickedListener contextMenuClickedListener, SongCollectionPlayAllClickListener<Album> playAllClickListener, OnItemClickListener onItemClickListener) {
        adapter = new GroupAdapter<>();

        for (Album album : albums) {
            adapter.add(new AlbumItem(album, menuEntries, contextMenuClickedListener, playAllClickListener) {
                @Override
                public void bind(@NonNull ItemAlbumBinding viewBinding, int position) {
                    super.bind(viewBinding, position);
                    // Overrides the card's width with a fixed dimension after the normal bind, so
                    // every card in the horizontal row has the same size.
                    viewBinding.getRoot().getLayoutParams().width = viewBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.swipe_album_width);
                }
            });
        }
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void bind(@NonNull ItemSwipeContainerBinding viewBinding, int i) {
        // A fresh layout manager is set on each bind because the RecyclerView may be a recycled
        // view that last showed another row.
        viewBinding.list.setLayoutManager(new LinearLayoutManager(viewBinding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
        viewBinding.list.setAdapter(adapter);
        viewBinding.list.scrollToPosition(mScrollPosition);

        final int padding = viewBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.swipe_album_grid_gap);
        // Built once on the first bind and reused, so unbind removes exactly the instance that was
        // added; padding is captured from that first bind.
        if (decoration == null) {
            decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // super resets outRect to zero, so both sides end at padding: with padding 8px
                    // each card gets 8px per side, a 16px gap between neighbours and 8px at the
                    // ends of the row.
                    outRect.left = padding;
                    outRect.right += padding;
                }
            };
        }
        // Added on every bind; removing it in unbind keeps a recycled row from holding it more
        // than once.
        viewBinding.list.addItemDecoration(decoration);
    }

    @Override
    public void unbind(@NonNull GroupieViewHolder<ItemSwipeContainerBinding> holder) {
        // Recorded before the adapter is detached below.
        mScrollPosition = ((LinearLayoutManager)holder.binding.list.getLayoutManager()).findFirstVisibleItemPosition();
        holder.binding.list.removeItemDecoration(decoration);
        // Detaching keeps the long-lived inner adapter from staying attached to a view that may be
        // reused for a different item.
        holder.binding.list.setAdapter(null);
        super.unbind(holder);
    }

    /**
     * Scans the inner adapter in order and removes only the first item whose wrapped content
     * equals album, then returns true; returns false when nothing matches or the row is empty.
     */
    public boolean deleteAlbum(ContextSourceItem album) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Item item = adapter.getItem(i);
            if (item instanceof BrowseItem && ((BrowseItem) item).getItem().equals(album)) {
                adapter.remove(item);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.item_swipe_container;
    }
}
