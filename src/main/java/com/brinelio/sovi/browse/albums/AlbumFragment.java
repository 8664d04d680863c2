/*
 * Shows an album's songs, either as plain song items or as sections headed by each work, plus an
 * options menu of album-level context entries. The album comes from the fragment arguments and is
 * overwritten by saved state on recreation. onCreate derives the browse options once, and every
 * song and work click passes them to the contract. The menu entries arrive asynchronously, and the
 * options menu is rebuilt when they do.
 */
package com.brinelio.sovi.browse.albums;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.browse.BrowseItem;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.browse.menu.ActionEntry;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.songcollection.SongCollectionFragment;
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllItem;
import com.brinelio.sovi.browse.works.WorkHeader;
import com.brinelio.sovi.browse.works.WorkSongItem;
import com.brinelio.sovi.helper.BrowseHelper;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.Work;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class AlbumFragment extends SongCollectionFragment {

    /**
     * Package-private so AlbumFragmentBuilder and AlbumFragmentState can assign it directly.
     */
    Album album;

    private BrowseOptions browseOptions;

    /**
     * Starts empty, so a menu built before the entries arrive adds no items.
     */
    List<MenuEntry> menuEntries = Collections.emptyList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlbumFragmentBuilder.injectArguments(this);
        // Restore runs after injection, so a saved album replaces the argument album.
        AlbumFragmentState.restoreInstanceState(this, savedInstanceState);

        setHasOptionsMenu(true);

        // The FAVOURITES filter is passed only when the incoming mask includes FAVOURITES;
        // otherwise the filter list is empty.
        List<MenuContext> contextMenuFilter = MenuContext.FAVOURITES.matches(getContract().getMenuContextMask())
                ? Collections.singletonList(MenuContext.FAVOURITES)
                : Collections.emptyList();

        // Coming from an artist, the link back to the artist is left out
        boolean hideArtistLink = MenuContext.ARTIST.matches(getContract().getMenuContextMask());

        // An entry survives the first filter unless all three hold: the artist link is hidden, it
        // is a context request, and it yields ARTIST. For example, coming from an artist, an
        // artist-returning context request is dropped. The second filter drops every entry that
        // yields SONG.
        disposable.add(Menu.contextMenuEntries(album.getService(), contextMenuFilter, MenuContext.ALBUM)
                .filter(entry -> !hideArtistLink || !entry.isContextRequest() || entry.getRequestResultType() != BrowseResult.ARTIST)
                .filter(entry -> entry.getRequestResultType() != BrowseResult.SONG)
                .toList()
                .subscribe(entries -> {
                    menuEntries = entries;
                    // The fetch can finish after the fragment has detached, when there is no
                    // activity to refresh.
                    if (getActivity() != null) {
                        // this causes the menu to be rebuilt
                        getActivity().invalidateOptionsMenu();
                    }
                }, e -> {
                    // An auth error also opens the sign-in dialog; every error is logged.
                    if (AuthenticationHelper.isAuthError(e)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(e, "Error fetching album context menu entries");
                }) );

        // Computed once here and returned by createBrowseOptions, so the list and the click
        // handlers share the same options.
        browseOptions = BrowseHelper.createSongBrowseOptions(this.album, getContextFlags());
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Each item id is the entry's index in menuEntries, so a disabled entry leaves a gap. For
        // example, with entries 0–2 and entry 1 disabled, the ids are 0 and 2, and both still map
        // back to the right entry.
        for (int i = 0; i < menuEntries.size(); i++) {
            if (menuEntries.get(i).isEnabled(getContextSourceItem())) {
                menu.add(0, i, 0, menuEntries.get(i).getDisplayName());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Ids outside the entry range are not ours and go to the superclass.
        if (id < 0 || id >= menuEntries.size()) {
            return super.onOptionsItemSelected(item);
        }
        MenuEntry entry = menuEntries.get(id);

        getContract().onMenuItemClicked(getContextSourceItem(), entry);

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        AlbumFragmentState.saveInstanceState(this, outState);
    }

    @Override
    protected Section createSection(Work work) {
        Section section = new Section();
        ActionEntry defaultActionEntry = getDefaultActionEntry(work);
        // The header offers menus only when a default action exists and is enabled for this work.
        boolean hasMenus = defaultActionEntry != null && defaultActionEntry.toMenuEntry().isEnabled(work);
        section.setHeader(new WorkHeader(work, hasMenus, getContextMenus(work), getOnContextMenuClickedListener()));
        for (Song song : work.getSongs()) {
            // Each song of the work becomes a WorkSongItem under the header, marked against the
            // current song position.
            section.add(new WorkSongItem(album, song, songPositionController.getCurrentSongPosition(),
                    getContextMenus(song), getOnContextMenuClickedListener()));
        }
        return section;
    }

    @Override
    protected BrowseItem<?, ?> createItem(Song song) {
        return new AlbumSongItem(album, song, songPositionController.getCurrentSongPosition(),
                getContextMenus(song), getOnContextMenuClickedListener());
    }

    @Override
    protected BrowseOptions createBrowseOptions() {
        return browseOptions;
    }

    @Override
    protected ContextSourceItem getContextSourceItem() {
        return album;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onItemClicked(Item<?> item, View view) {
        // Dispatch depends on the item type. A work header opens the work, both song item kinds
        // start the song with the shared browse options, and the play-all row plays the album. Any
        // other item is ignored.
        if (item instanceof WorkHeader) {
            WorkHeader workHeader = (WorkHeader) item;
            getContract().onWorkClicked(browseOptions, workHeader.getItem());
        } else if (item instanceof AlbumSongItem) {
            AlbumSongItem songItem = (AlbumSongItem) item;
            getContract().onSongClicked(browseOptions, songItem.getItem());
        } else if (item instanceof WorkSongItem) {
            WorkSongItem workSongItem = (WorkSongItem) item;
            getContract().onSongClicked(browseOptions, workSongItem.getItem());
        } else if (item instanceof SongCollectionPlayAllItem) {
            getContract().onPlayAllClicked(album);
        }
    }
}
