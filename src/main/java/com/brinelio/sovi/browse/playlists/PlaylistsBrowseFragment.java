/*
 * Shows playlists in sections loaded through PlayerManager for the given browse options. Each
 * section holds one PlaylistItem per playlist, and all items in a section share that section's
 * menu entries. Taps are reported through Contract. The arguments are applied in onCreate, after
 * super.onCreate.
 */
package com.brinelio.sovi.browse.playlists;

import android.os.Bundle;
import android.view.View;

import com.brinelio.sovi.browse.BaseSectionedListFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class PlaylistsBrowseFragment extends BaseSectionedListFragment<Playlist, PlaylistsBrowseFragment.Contract> {

    BrowseOptions browseOptions;

    boolean grouped;

    SortFilterOptions mSortFilterOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaylistsBrowseFragmentBuilder.injectArguments(this);
    }

    @Override
    protected Group createGroup(BrowseSection section, List<Playlist> items, List<MenuEntry> menuEntries) {
        // Items are added in the order received, so the section keeps the list order.
        Section group = new Section();
        for (Playlist playlist : items) {
            group.add(new PlaylistItem(playlist, menuEntries, getOnContextMenuClickedListener()));
        }
        return group;
    }

    @Override
    protected Observable<ResultListWithError<Playlist>> createItemObservable(BrowseOptions browseOptions) {
        return PlayerManager.getInstance().playlists(browseOptions);
    }

    @Override
    protected void onItemClicked(Item<?> item, View view) {
        // The cast assumes that only PlaylistItems are clicked; any other item type throws
        // ClassCastException.
        getContract().onPlaylistClicked(((PlaylistItem) item).getItem());
    }

    /**
     * Implemented by the host, which decides what opening a playlist means.
     */
    public interface Contract {
        void onPlaylistClicked(Playlist playlist);
    }
}
