/*
 * Lists a playlist's songs and adds the playlist's context-menu entries to the options menu.
 * onCreate takes the playlist from the arguments, then from saved state if there is any. It then
 * loads the menu entries asynchronously and rebuilds the options menu once they arrive. The browse
 * options are built once and used both to load songs and to report song clicks.
 */
package com.brinelio.sovi.browse.playlists;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.browse.BrowseItem;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.songcollection.SongCollectionFragment;
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllItem;
import com.brinelio.sovi.browse.songs.SongItem;
import com.brinelio.sovi.helper.BrowseHelper;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Song;
import com.xwray.groupie.Item;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class PlaylistFragment extends SongCollectionFragment {

    /**
     * Set from the arguments and replaced by the saved copy when one exists.
     */
    Playlist playlist;

    /**
     * Empty until the entries load, so the first options menu has none of them. A menu item's id
     * is the entry's index in this list.
     */
    List<MenuEntry> menuEntries = Collections.emptyList();
    private BrowseOptions browseOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaylistFragmentBuilder.injectArguments(this);
        // Runs after injectArguments so that a saved playlist wins; a null bundle keeps the
        // argument value.
        PlaylistFragmentState.restoreInstanceState(this, savedInstanceState);

        setHasOptionsMenu(true);

        // FAVOURITES entries are requested only when the host's mask matches FAVOURITES; otherwise
        // only PLAYLIST entries are requested.
        List<MenuContext> context = MenuContext.FAVOURITES.matches(getContract().getMenuContextMask()) ?
                Collections.singletonList(MenuContext.FAVOURITES) : Collections.emptyList();

        // Entries whose request returns songs are left out of the playlist menu.
        disposable.add(Menu.contextMenuEntries(playlist.getService(), context, MenuContext.PLAYLIST)
                .filter(entry -> entry.getRequestResultType() != BrowseResult.SONG)
                .toList()
                .subscribe(
                        menuEntries -> {
                            this.menuEntries = menuEntries;
                            // The activity may be gone by the time the result arrives.
                            if (getActivity() != null) {
                                getActivity().invalidateOptionsMenu();
                            }
                        },
                        e -> {
                            // Auth errors also show the sign-in dialog; every error is logged.
                            if (AuthenticationHelper.isAuthError(e)) {
                                AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                            }
                            Timber.w(e, "Error fetching album context menu entries");
                        })
        );

        // Computed once; createBrowseOptions and song clicks share this same instance.
        browseOptions = BrowseHelper.createSongBrowseOptions(playlist, getContextFlags());
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Disabled entries are skipped, but ids keep their list positions. For example, if entries
        // 0 and 2 are enabled, the menu items get ids 0 and 2.
        for (int i = 0; i < menuEntries.size(); i++) {
            if (menuEntries.get(i).isEnabled(getContextSourceItem())) {
                menu.add(android.view.Menu.NONE, i, android.view.Menu.NONE, menuEntries.get(i).getDisplayName());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Treats the item id as an index into menuEntries, as set in onCreateOptionsMenu.
        final MenuEntry menuEntry = menuEntries.get(itemId);
        getContract().onMenuItemClicked(getContextSourceItem(), menuEntry);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the playlist so that restoreInstanceState can read it back.
        PlaylistFragmentState.saveInstanceState(this, outState);
    }

    @Override
    protected BrowseItem<?, ?> createItem(Song song) {
        // Passes the current song position so the item can show which song is at the player's
        // current position.
        return new SongItem(song,
                songPositionController.getCurrentSongPosition(),
                getContextMenus(song),
                getOnContextMenuClickedListener());
    }

    @Override
    protected BrowseOptions createBrowseOptions() {
        return browseOptions;
    }

    @Override
    protected ContextSourceItem getContextSourceItem() {
        return playlist;
    }

    @Override
    protected void onItemClicked(Item<?> item, View view) {
        // Clicks on other item types are ignored.
        if (item instanceof SongItem) {
            getContract().onSongClicked(browseOptions, ((SongItem) item).getItem());
        }
        else if (item instanceof SongCollectionPlayAllItem) {
            getContract().onPlayAllClicked(playlist);
        }
    }
}
