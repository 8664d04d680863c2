/*
 * Lists albums for the given browse options, with each album shown as an AlbumItem inside one
 * section per browse section. PlayerManager supplies the albums, and every item gets the same menu
 * entries and play-all listener. Taps on an album and on its play-all control are forwarded to the
 * Contract.
 */
package com.brinelio.sovi.browse.albums;

import android.os.Bundle;
import android.view.View;

import com.brinelio.sovi.browse.BaseSectionedListFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class AlbumsBrowseFragment extends BaseSectionedListFragment<Album, AlbumsBrowseFragment.Contract> {

    BrowseOptions browseOptions;

    boolean grouped;

    SortFilterOptions mSortFilterOptions;

    public interface Contract {

        void onAlbumClicked(Album album);

        void onPlaySongs(Album album);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws IllegalStateException if browseOptions, grouped or sortFilterOptions is missing
        // from the arguments.
        AlbumsBrowseFragmentBuilder.injectArguments(this);
    }

    @Override
    protected Group createGroup(BrowseSection section, List<Album> items, List<MenuEntry> menuEntries) {
        Section group = new Section();
        for (Album album : items) {
            // The same menuEntries list and listeners are shared by every album in the section.
            AlbumItem item = new AlbumItem(album, menuEntries, getOnContextMenuClickedListener(), albumPlayAllClickListener);
            group.add(item);
        }
        return group;
    }

    @Override
    protected Observable<ResultListWithError<Album>> createItemObservable(BrowseOptions browseOptions) {
        return PlayerManager.getInstance().albums(browseOptions);
    }

    /**
     * The play-all control hands its album to the contract's onPlaySongs.
     */
    SongCollectionPlayAllClickListener<Album> albumPlayAllClickListener = album -> getContract().onPlaySongs(album);

    @Override
    protected void onItemClicked(Item<?> item, View v) {
        // The cast assumes the clicked item is an AlbumItem, which is the only kind createGroup
        // adds.
        getContract().onAlbumClicked(((AlbumItem) item).getItem());
    }
}
