/*
 * The fragment adds one per first page, passing its numberOfTracks argument unchanged.
 */
package com.brinelio.sovi.browse.songcollection;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemSongCollectionPlayAllBinding;
import com.xwray.groupie.databinding.BindableItem;

/**
 * BindableItem for the play-all row of the song collection, showing the number of tracks.
 */
public class SongCollectionPlayAllItem extends BindableItem<ItemSongCollectionPlayAllBinding> {

    private final String mNrOfTracks;

    public SongCollectionPlayAllItem(String nrOfTracks) {
        mNrOfTracks = nrOfTracks;
    }

    @Override
    public void bind(ItemSongCollectionPlayAllBinding binding, int position) {
        // Binding sets only this one variable, so rebinding a recycled view just replaces the
        // count.
        binding.setNumberOfTracks(mNrOfTracks);
    }

    @Override
    public int getLayout() {
        return R.layout.item_song_collection_play_all;
    }
}
