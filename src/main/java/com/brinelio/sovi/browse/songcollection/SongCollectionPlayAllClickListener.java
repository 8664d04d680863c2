package com.brinelio.sovi.browse.songcollection;

/**
 * Interface which is used to listen for when the songcollection play all item in the songcollection header is clicked on
 */

public interface SongCollectionPlayAllClickListener<T> {
    /**
     * T is the type of item the play-all row stands for.
     */
    void onPlayAllClicked(T item);
}
