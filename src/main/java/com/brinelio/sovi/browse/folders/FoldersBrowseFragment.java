/*
 * Browses a folder through PlayerManager and shows its subfolders, playlists and songs as Groupie
 * sections. The browse options and the type filter arrive through fragment arguments. Each start
 * reloads the list, and each stop disposes the pending subscriptions. With more than one non-empty
 * list, each list shows at most five entries under a clickable header. Clicks on rows or headers
 * are handed to the hosting Contract along with the current browse options.
 */
package com.brinelio.sovi.browse.folders;

import android.os.Bundle;
import android.view.View;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.BaseBrowseFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.playlists.PlaylistItem;
import com.brinelio.sovi.browse.radio.RadioBrowseItem;
import com.brinelio.sovi.browse.songs.CurrentSongPosition;
import com.brinelio.sovi.browse.songs.SongItem;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.AbstractParcelableStringMap;
import com.brinelio.sovi.model.content.FolderResult;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Song;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

public class FoldersBrowseFragment extends BaseBrowseFragment<FoldersBrowseFragment.Contract> {

    /**
     * Filled from arguments in onCreate and possibly replaced from saved state; it selects both
     * the folder query and the context-menu service.
     */
    BrowseOptions browseOptions;

    /**
     * Selects which lists survive filtering (4, 6 or 7); any other value keeps all three.
     */
    int type;

    /**
     * Holds the folder request and every per-section menu request, so clearing it in onStop
     * cancels both kinds.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Implemented by the host; the fragment decides only what was tapped, and navigation happens
     * in the host.
     */
    public interface Contract {

        void onPlaylistClicked(Playlist playlist);
        void onFolderItemClicked(Item item, BrowseOptions browseOptions);
        void onSongClicked(BrowseOptions browseOptions, Song song);

        void onShowTypeForFolder(int type, BrowseOptions browseOptions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoldersBrowseFragmentBuilder.injectArguments(this);
        // Restoring runs after injection, so a saved browseOptions overrides the one from the
        // arguments, while type always comes from the arguments.
        FoldersBrowseFragmentState.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FoldersBrowseFragmentState.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart rebuilds the list each time the fragment becomes visible, which pairs
        // with the clear in onStop.
        load();
    }

    @Override
    public void onStop() {
        disposable.clear();
        super.onStop();
    }

    private void load() {
        // Clearing first keeps a reload from appending a second copy of the sections.
        adapter.clear();

        setLoading();
        disposable.add(PlayerManager.getInstance().folders(browseOptions).subscribe((FolderResult folderResult) -> {

            // Keep only the list matching the requested type: 4 playlists, 6 folders, 7 songs
            switch (type) {
                // Clearing lists inside the result turns a mixed result into a single-list result,
                // so it then takes the single-section path below without headers or truncation.
                case 4:
                    folderResult.getSongs().clear();
                    folderResult.getFolders().clear();
                    break;
                case 6:
                    folderResult.getSongs().clear();
                    folderResult.getPlayLists().clear();
                    break;
                case 7:
                    folderResult.getPlayLists().clear();
                    folderResult.getFolders().clear();
                    break;
            }

            // The order here (folders, playlists, songs) sets the order of sections in both
            // display paths.
            List<List<? extends AbstractParcelableStringMap>> lists = Arrays.asList(folderResult.getFolders(), folderResult.getPlayLists(), folderResult.getSongs());
            int numLists = 0;
            for (List<? extends AbstractParcelableStringMap> list : lists) {
                if (!list.isEmpty()) {
                    numLists++;
                }
            }

            if (numLists == 0) {
                onResultEmpty();
            } else if (numLists == 1) {
                Section section = new Section();
                section.setHideWhenEmpty(true);
                adapter.add(section);

                for (List<? extends AbstractParcelableStringMap> list : lists) {
                    if (!list.isEmpty()) {
                        addItems(section, list);
                    }
                }
            } else {
                // With two or three lists, each list is cut to its first five entries; for
                // example, 8 folders show 5 rows under a header whose hasMore is true, and 5
                // folders show all 5 with hasMore false.
                if (!folderResult.getFolders().isEmpty()) {
                    List<Item> sublist;
                    if (folderResult.getFolders().size() > 5) {
                        // subList returns a view of the first five entries rather than a copy.
                        sublist = folderResult.getFolders().subList(0, 5);
                    } else {
                        sublist = folderResult.getFolders();
                    }

                    Section section = new Section();
                    section.setHideWhenEmpty(true);
                    adapter.add(section);

                    // Header type 6 is passed back on click, so the host can open this fragment
                    // again filtered to folders only.
                    section.setHeader(new FolderSectionHeaderItem(6, getString(R.string.folders), folderResult.getFolders().size() > 5));
                    addItems(section, sublist);
                }

                if (!folderResult.getPlayLists().isEmpty()) {
                    List<Playlist> sublist;
                    if (folderResult.getPlayLists().size() > 5) {
                        sublist = folderResult.getPlayLists().subList(0, 5);
                    } else {
                        sublist = folderResult.getPlayLists();
                    }

                    Section section = new Section();
                    section.setHideWhenEmpty(true);
                    adapter.add(section);

                    section.setHeader(new FolderSectionHeaderItem(4, getString(R.string.playlist), folderResult.getPlayLists().size() > 5));
                    addItems(section, sublist);
                }

                if (!folderResult.getSongs().isEmpty()) {
                    List<Song> sublist;
                    if (folderResult.getSongs().size() > 5) {
                        sublist = folderResult.getSongs().subList(0, 5);
                    } else {
                        sublist = folderResult.getSongs();
                    }

                    Section section = new Section();
                    section.setHideWhenEmpty(true);
                    adapter.add(section);

                    section.setHeader(new FolderSectionHeaderItem(7, getString(R.string.songs), folderResult.getSongs().size() > 5));
                    addItems(section, sublist);
                }
            }
        }, throwable -> onLoadError(throwable)));

    }

    /**
     * The list must be non-empty because the menu context comes from its first element; callers
     * only pass non-empty lists. The list is assumed to hold a single element type.
     */
    private void addItems(Section section, List<? extends AbstractParcelableStringMap> list) {
        MenuContext menuContext;
        AbstractParcelableStringMap obj = list.get(0);
        if (obj instanceof Song) {
            menuContext = MenuContext.SONG;
        } else if (obj instanceof Item) {
            menuContext = MenuContext.FOLDER;
        } else if (obj instanceof  Playlist) {
            menuContext = MenuContext.PLAYLIST;
        } else {
            throw new IllegalArgumentException("Invalid item type: " + obj.getClass());
        }

        // Menu entries arrive asynchronously, so rows appear in the already-added section only
        // when the entries are emitted; sections keep their positions even if their rows arrive
        // out of order.
        disposable.add(Menu.contextMenuEntries(browseOptions.getService(), menuContext)
                .toList()
                .subscribe(menuEntries -> {
                    // Every row in one call shares the same menu-entry list, built for the context
                    // of the first element.
                    Section subsection = new Section();
                    for (AbstractParcelableStringMap item : list) {
                        if (item instanceof Song) {
                            Song song = (Song) item;
                            subsection.add(new SongItem(song, new CurrentSongPosition(), menuEntries, getOnContextMenuClickedListener()));
                        } else if (item instanceof  Playlist) {
                            Playlist playlist = (Playlist) item;
                            subsection.add(new PlaylistItem(playlist, menuEntries, getOnContextMenuClickedListener()));
                        } else {
                            // Elements that are neither Song nor Playlist are cast to Item; a
                            // different type in a later position would fail this cast.
                            Item folderItem = (Item) item;
                            subsection.add(new RadioBrowseItem(folderItem, menuEntries, getOnContextMenuClickedListener()));
                        }
                    }
                    section.add(subsection);
                }, throwable -> {
                    onLoadError(throwable);
                }));
    }

    @Override
    protected Runnable getRetryAction() {
        // Retry runs the same full reload as onStart, clearing whatever was shown.
        return this::load;
    }

    @Override
    protected void onItemClicked(com.xwray.groupie.Item<?> item, View view) {
        super.onItemClicked(item, view);

        // Row types map to contract calls: RadioBrowseItem is a folder, SongItem is a song,
        // PlaylistItem is a playlist, and a section header asks for the full list of its type.
        if (item instanceof RadioBrowseItem) {
            getContract().onFolderItemClicked(((RadioBrowseItem) item).getItem(), browseOptions);
        } else if (item instanceof SongItem) {
            getContract().onSongClicked(browseOptions, ((SongItem) item).getItem());
        } else if (item instanceof PlaylistItem) {
            getContract().onPlaylistClicked(((PlaylistItem) item).getItem());
        } else if (item instanceof FolderSectionHeaderItem) {
            getContract().onShowTypeForFolder(((FolderSectionHeaderItem) item).getType(), browseOptions);
        }
    }

}
