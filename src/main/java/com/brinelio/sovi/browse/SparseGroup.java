/*
 * Stands in for a block of rows that have not loaded: it reports a chosen count but returns one
 * shared LoadingItem for every position, so the adapter shows that many placeholder rows. The
 * group never changes, so observer registration does nothing. LoadingItem binds dummy Song and
 * Album objects named with the loading text so that the given layout can render.
 */
package com.brinelio.sovi.browse;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Song;
import com.xwray.groupie.Group;
import com.xwray.groupie.GroupDataObserver;
import com.xwray.groupie.Item;
import com.xwray.groupie.databinding.BindableItem;

public class SparseGroup implements Group {
    private final int mSize;
    private final LoadingItem mItem;

    public SparseGroup(int size, int spanSize, int layout) {
        mSize = size;
        mItem = new LoadingItem(layout, spanSize);
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    @Override
    public Item<?> getItem(int position) {
        // Position is ignored; every row shares one item instance.
        return mItem;
    }

    @Override
    public int getPosition(@NonNull Item item) {
        // The shared item is reported at position 0 only, because every position holds that same
        // instance.
        return item == mItem ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
    }

    public static class LoadingItem extends BindableItem<ViewDataBinding> {
        private final Album album;
        private final Song mSong;
        private final int mLayout;
        private final int mSpanSize;

        LoadingItem(int layout, int spanSize) {
            mLayout = layout;
            mSpanSize = spanSize;
            // The dummy models are created once per item and renamed on every bind.
            mSong = new Song();
            album = new Album();
        }

        @Override
        public int getLayout() {
            return mLayout;
        }

        @Override
        public void bind(ViewDataBinding binding, int position) {
            // The loading text is read from the bound view's context, so it follows the current
            // locale.
            final String string = binding.getRoot().getContext().getString(R.string.loading);

            mSong.setName(string);
            album.setName(string);

            // Data binding variable ids of the generated BR class
            binding.setVariable(45, null);
            binding.setVariable(97, mSong);
            binding.setVariable(107, string);
            binding.setVariable(66, null);
            binding.setVariable(78, null);
            binding.setVariable(4, album);
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            // A span size of 0 or less falls back to Groupie's default span size.
            if (mSpanSize > 0) {
                return mSpanSize;
            }
            return super.getSpanSize(spanCount, position);
        }

        @Override
        public boolean isClickable() {
            return false;
        }
    }
}
