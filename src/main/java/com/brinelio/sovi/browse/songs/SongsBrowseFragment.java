/*
 * Shows songs in sections, with each section's songs becoming a Section of SongItem rows. onCreate
 * injects the builder's arguments. createItemObservable loads songs through PlayerManager, and
 * onItemClicked reports taps through the contract. Every row receives the one CurrentSongPosition
 * owned by songPositionController, which follows the player only between onStart and onStop.
 */
package com.brinelio.sovi.browse.songs;

import android.os.Bundle;
import android.view.View;

import com.brinelio.sovi.browse.BaseSectionedListFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.Song;
import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Sectioned list of songs; the playing song is marked, and a tap plays the song through the
 * contract.
 */
public class SongsBrowseFragment extends BaseSectionedListFragment<Song, SongsBrowseFragment.Contract> {
    public interface Contract {
        void onSongClicked(BrowseOptions browseOptions, Song song);
    }

    private final SongPositionController songPositionController = new SongPositionController();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate. It throws IllegalStateException if the fragment was
        // built without the builder's arguments.
        SongsBrowseFragmentBuilder.injectArguments(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The controller starts after super.onStart and stops before super.onStop, so it follows
        // the player only while the fragment is started.
        songPositionController.onStart();
    }

    @Override
    public void onStop() {
        songPositionController.onStop();
        super.onStop();
    }

    @Override
    protected Group createGroup(BrowseSection section, List<Song> songs, List<MenuEntry> menuEntries) {
        Section group = new Section();
        for (Song song : songs) {
            // The same position object is passed to every item, so one update from the controller
            // reaches all the rows.
            group.add(new SongItem(song, songPositionController.getCurrentSongPosition(), menuEntries, getOnContextMenuClickedListener()));
        }
        return group;
    }

    @Override
    protected Observable<ResultListWithError<Song>> createItemObservable(BrowseOptions browseOptions) {
        return PlayerManager.getInstance().songs(browseOptions);
    }

    @Override
    protected void onItemClicked(Item<?> item, View view) {
        // Taps on any other item type are ignored.
        if (item instanceof SongItem) {
            // The contract receives the result of applySortAndFilter on the browse options,
            // together with the tapped song.
            getContract().onSongClicked(applySortAndFilter(getBrowseOptions()), ((SongItem) item).getItem());
        }
    }
}
