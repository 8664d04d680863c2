/*
 * Builds a browse screen from a list of server-supplied menus, where each menu becomes either a
 * plain clickable row or, when it asks for inline rows, a section previewing songs, albums,
 * playlists, artists, composers, works or radio items fetched through PlayerManager. onCreate
 * splits the incoming menus into options-menu entries, an optional XML info entry and the browse
 * list. loadData first refetches the context item when asked to, then builds one root Section,
 * merges every section's observable and hands the root to the adapter only after all of them
 * complete. InlineSectionLoader holds the shared fetch-then-render path, and anonymous subclasses
 * choose the data call and row type. Clicks and options-menu picks go to the host through
 * Contract, while mLoaded and the CompositeDisposable tie loading to onStart and onStop.
 */
package com.brinelio.sovi.browse;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.albums.AlbumItem;
import com.brinelio.sovi.browse.albums.AlbumListItem;
import com.brinelio.sovi.browse.albums.SwipeAlbumsItem;
import com.brinelio.sovi.browse.artists.ArtistItem;
import com.brinelio.sovi.browse.composers.ComposerItem;
import com.brinelio.sovi.browse.info.InfoItem;
import com.brinelio.sovi.browse.menu.InlineEntry;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuContextProvider;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.menu.MenuGroup;
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener;
import com.brinelio.sovi.browse.playlists.PlaylistItem;
import com.brinelio.sovi.browse.radio.RadioBrowseItem;
import com.brinelio.sovi.browse.radio.RadioBrowseSongItem;
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener;
import com.brinelio.sovi.browse.songs.SongGridItem;
import com.brinelio.sovi.browse.songs.SongItem;
import com.brinelio.sovi.browse.songs.SongPositionController;
import com.brinelio.sovi.browse.songs.SwipeSongsItem;
import com.brinelio.sovi.browse.works.WorkItem;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.BrowseHelper;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.Composer;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Genre;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.TitleHolder;
import com.brinelio.sovi.model.content.TitleHolderKt;
import com.brinelio.sovi.model.content.Work;
import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

@FragmentWithArgs
public class BrowseMenuFragment extends BaseBrowseFragment<BrowseMenuFragment.Contract> {

    /**
     * Host callbacks reached through getContract(); getMenuContextMask, inherited from
     * MenuContextProvider, is read once in onCreate.
     */
    public interface Contract extends MenuContextProvider {
        /**
         * Called after fetchContextSourceItem has replaced contextSourceItem with the freshly
         * loaded item, before the menus are built against it.
         */
        void onContextItemRefreshed(ContextSourceItem contextItem);

        /**
         * Invoked when user clicks on a item.
         *
         * @param item Clicked item
         */
        void onSongClicked(BrowseOptions options, Song item);

        /**
         * Receives the Menu behind a plain BrowseMenuItem row or behind an inline section header.
         */
        void onBrowseMenu(Menu item);

        /**
         * Reached through mPlayAllClickListener from the play-all action of AlbumItem and
         * SwipeAlbumsItem rows.
         */
        void onPlaySongs(Album album);

        /**
         * Albums go here instead of to onBrowseItemClicked, so no BrowseOptions are needed for
         * them.
         */
        void onAlbumClicked(Album item);

        /**
         * Called from onOptionsItemSelected with the current context item and the picked
         * options-menu entry.
         */
        void onMenuItemClicked(ContextSourceItem contextItem, MenuEntry item);

        /**
         * The options are those of the BrowseSection holding the item, or, for the grid-song swipe
         * row, the options of its inline request.
         */
        void onBrowseItemClicked(BrowseOptions options, ContextSourceItem item, List<MenuEntry> menuEntries);

        /**
         * Receives xmlInfoEntry when the read-more action of the info header fires.
         */
        void onReadMoreClick(MenuEntry item);
    }

    /**
     * A group with exactly this display name is not kept as a group; fixAndFilterMenus flattens
     * its entries into the top level.
     */
    private static final String LEGACY_GROUP_NAME = " •  •  • ";

    /**
     * Service used for inline requests and inline entry options; favourite updates for any other
     * service are ignored.
     */
    @Arg
    String mService;

    /**
     * Item the menus act on; fetchContextSourceItem may replace it. When null there is no info
     * header and no options menu.
     */
    @Arg
    ContextSourceItem contextSourceItem;

    @Arg
    Genre genre;

    /**
     * Together with contextSourceItem, makes loadData refetch the item with these options before
     * building any section.
     */
    @Arg
    BrowseOptions contextSourceBrowseOptions;

    /**
     * After onCreate this holds only what the browse list shows: options-menu entries have been
     * moved out and legacy groups flattened.
     */
    @Arg(required = false)
    ArrayList<Menu> mMenus;

    /**
     * Extra album section appended after the menu sections; only the ALBUM result type is
     * rendered.
     */
    @Arg(required = false)
    InlineEntry mInlineEntry;

    /**
     * Set once the merged load completes; onStart skips loading while it is true, and a relevant
     * favourites change clears it.
     */
    private boolean mLoaded;

    /**
     * Holds every running load; cleared in onStop and at the start of loadData so an earlier load
     * cannot keep adding to a replaced screen.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Supplies the current song position to SongItem rows; started and stopped alongside the
     * fragment.
     */
    private final SongPositionController mSongPositionController = new SongPositionController();

    /**
     * Bit mask decoded with MenuContext.fromMask to decide whether favourite changes concern this
     * screen.
     */
    private int mMenuContextMask;

    /**
     * Shared by every album tile and swipe row so play-all always reaches Contract.onPlaySongs.
     */
    private final SongCollectionPlayAllClickListener<Album> mPlayAllClickListener = (item) ->
            getContract().onPlaySongs(item);

    /**
     * Entries for the options menu; each MenuItem id is the index into this list, so the list must
     * not be reordered while the menu is shown.
     */
    ArrayList<MenuEntry> fragmentMenuItems;

    /**
     * Set once fetchContextSourceItem has delivered an item or found the result type unsupported,
     * which lets the next loadData go past the refetch guard.
     */
    boolean mLoadedContextSourceItem = false;

    /**
     * Info request that feeds the InfoItem header; null means no header is built.
     */
    MenuEntry xmlInfoEntry = null;

    /**
     * MenuItems this fragment added, used to tell its own selections apart from items added by the
     * activity or other fragments.
     */
    private final List<MenuItem> mOptionsMenuItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Arg fields from the arguments; the restore call after it reads the saved
        // bundle, which is null on first creation.
        BrowseMenuFragmentBuilder.injectArguments(this);
        BrowseMenuFragmentState.restoreInstanceState(this, savedInstanceState);

        // The menus are only prepared on initial loading (no saved state); when restoring,
        // the prepared values come from the saved state.
        if (savedInstanceState == null) {
            // filterMainContextMenuItems removes the entries it takes from mMenus itself, so it
            // must run before fixAndFilterMenus copies the remaining list, and before
            // extractXMLInfoMenuEntry, which searches its result.
            fragmentMenuItems = filterMainContextMenuItems(mMenus);

            // The info entry also stays in fragmentMenuItems, so it is both the header source and
            // an options-menu item.
            xmlInfoEntry = extractXMLInfoMenuEntry(fragmentMenuItems);

            // Only top-level entries were inspected above, so non-browse entries inside a legacy
            // group survive here and end up in the browse list.
            mMenus = fixAndFilterMenus(mMenus);
        }

        // The options menu is requested only when there is an item to act on and at least one
        // entry to offer.
        setHasOptionsMenu(contextSourceItem != null && !fragmentMenuItems.isEmpty());

        // Not saved with the state, so it is read again from the host on every creation.
        mMenuContextMask = getContract().getMenuContextMask();

        // Don't retain the instance when the inline entry layout changes with the configuration,
        // so the views get re-created.
        if (mInlineEntry != null && isChangingInlineEntryLayout()) {
            setRetainInstance(false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the prepared fields so onCreate can take them from the bundle instead of
        // preparing them again.
        BrowseMenuFragmentState.saveInstanceState(this, outState);
    }

    /**
     * Moves the menu entries that are not browse requests (or that are info browse requests) out
     * of the given list and returns them.
     *
     * @param menus Initial list of menus; the returned entries are removed from it
     *
     * @return List of menu entries meant to be shown as part of the fragment's options menu.
     */
    private ArrayList<MenuEntry> filterMainContextMenuItems(ArrayList<Menu> menus) {
        var menuEntry = new ArrayList<MenuEntry>(menus.size());
        // An explicit iterator is used because entries are removed while walking the list; calling
        // menus.remove inside a for-each loop would throw ConcurrentModificationException.
        var iterator = menus.iterator();
        while (iterator.hasNext()) {
            var item = iterator.next();
            if (item instanceof MenuEntry entry) {
                // Example: an action entry that is not a browse request and an INFO browse request
                // both move out, while an ALBUM browse request stays; MenuGroup items are never
                // moved.
                if (!entry.isBrowseRequest() || entry.getRequestResultType() == BrowseResult.INFO) {
                    iterator.remove();
                    menuEntry.add(entry);
                }
            }
        }

        return menuEntry;
    }

    @Override
    protected void onFavouritesUpdated(ContextSourceItem browseItem, boolean isFavourite) {
        // Only screens whose context mask includes FAVOURITES and whose service matches the
        // updated item react; other updates leave the screen as it is.
        if (MenuContext
                .fromMask(mMenuContextMask)
                .contains(MenuContext.FAVOURITES) && mService.equals(browseItem.getService())) {
            // Reset the loaded flag so the browse menu loads again even if it has already been shown.
            mLoaded = false;

            // When the fragment is not resumed, the cleared flag makes the next onStart run the
            // load instead.
            if (isResumed()) {
                loadData();
            }
        }
    }

    /**
     * Chooses a loader by result type and style and returns its single Group; an entry matching no
     * branch falls back to a plain BrowseMenuItem row. Sort and filter options stored for the
     * entry are applied to the request first.
     */
    private Observable<Group> loadInlineSection(final MenuEntry item, BrowseOptions options, final int maxItems) {
        options = loadSortFilterOptions(item).apply(options);
        // The lambdas below need an effectively final copy, since options was reassigned on the
        // line above.
        final BrowseOptions finalOptions = options;
        // Grid songs are limited by maxItems, which loadData passes as the adapter's span count,
        // so one grid row's worth of songs fits inline.
        if (options.getResultType() == BrowseResult.SONG && "grid".equalsIgnoreCase(options.getStyle())) {
            return new InlineSectionLoader<Song>(item, options, maxItems) {
                @Override
                BrowseSection createBrowseSection(List<Song> songs, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    BrowseSection section = super.createBrowseSection(songs, menus, onContextMenuClickedListener);
                    // Once the swipe row is added the section counts as non-empty, so group()
                    // skips the per-song grid rows. With a span count of 3, five songs give one
                    // swipe row and three songs give three SongGridItem rows.
                    if (!songs.isEmpty() && songs.size() > maxItems) {
                        // The swipe row's click uses finalOptions, the options of this inline
                        // request, directly instead of looking them up from a parent section.
                        section.add(new SwipeSongsItem(songs, menus, onContextMenuClickedListener, (item1, view) ->
                                getContract().onBrowseItemClicked(finalOptions,
                                        (ContextSourceItem) ((BrowseItem) item1).getItem(),
                                        ((BrowseItem) item1).getContextMenuEntries())));
                    }
                    return section;
                }

                @Override
                Group createGroupForItem(Song song, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    return new SongGridItem(song, menus, onContextMenuClickedListener);
                }

                @Override
                Observable<ResultListWithError<Song>> createDataObservable(BrowseOptions browseOptions) {
                    return PlayerManager.getInstance().songs(browseOptions);
                }
            }.group();

        } else if (options.getResultType() == BrowseResult.SONG) {
            // List-style songs are limited by the entry's own inline row count instead of the span
            // count.
            return new InlineSectionLoader<Song>(item, options, item.getInlineRows()) {
                @Override
                Group createGroupForItem(Song song, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    // Each row receives the controller's current song position at the moment it is
                    // built.
                    return new SongItem(song, mSongPositionController.getCurrentSongPosition(), menus, onContextMenuClickedListener);
                }

                @Override
                Observable<ResultListWithError<Song>> createDataObservable(BrowseOptions browseOptions) {
                    return PlayerManager.getInstance().songs(browseOptions);
                }
            }.group();

        } else if (options.getResultType() == BrowseResult.PLAYLIST) {
            return new InlineSectionLoader<Playlist>(item, options, item.getInlineRows()) {
                @Override
                Group createGroupForItem(Playlist playlist, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    return new PlaylistItem(playlist, menus, onContextMenuClickedListener);
                }

                @Override
                Observable<ResultListWithError<Playlist>> createDataObservable(BrowseOptions browseOptions) {
                    return PlayerManager.getInstance().playlists(browseOptions);
                }
            }.group();

        } else if (options.getResultType() == BrowseResult.ALBUM && "list".equalsIgnoreCase(options.getStyle())) {
            // Albums with the list style become one AlbumListItem per row, limited by the inline
            // row count.
            return new InlineSectionLoader<Album>(item, options, item.getInlineRows()) {
                @Override
                Group createGroupForItem(Album album, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    return new AlbumListItem(album, menus, onContextMenuClickedListener);
                }

                @Override
                Observable<ResultListWithError<Album>> createDataObservable(BrowseOptions browseOptions) {
                    return PlayerManager.getInstance().albums(browseOptions);
                }
            }.group();

        } else if (options.getResultType() == BrowseResult.ALBUM) {
            // Albums in any other style behave like grid songs: up to maxItems tiles, or one swipe
            // row when more were returned.
            return new InlineSectionLoader<Album>(item, options, maxItems) {
                @Override
                BrowseSection createBrowseSection(List<Album> albums, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    BrowseSection section = super.createBrowseSection(albums, menus, onContextMenuClickedListener);
                    if (!albums.isEmpty() && albums.size() > maxItems) {
                        // Swipe-row clicks go through onItemClicked, so albums reach
                        // onAlbumClicked and other items onBrowseItemClicked.
                        section.add(new SwipeAlbumsItem(albums, menus, onContextMenuClickedListener, mPlayAllClickListener, (item1, view) ->
                                onItemClicked(item1, view)));
                    }
                    return section;
                }

                @Override
                Group createGroupForItem(Album album, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    return new AlbumItem(album, menus, onContextMenuClickedListener, mPlayAllClickListener);
                }

                @Override
                Observable<ResultListWithError<Album>> createDataObservable(BrowseOptions browseOptions) {
                    return PlayerManager.getInstance().albums(browseOptions);
                }
            }.group();

        } else if (options.getResultType() == BrowseResult.ARTIST) {
            return new InlineSectionLoader<Artist>(item, options, item.getInlineRows()) {
                @Override
                Group createGroupForItem(Artist artist, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    return new ArtistItem(artist, menus, onContextMenuClickedListener);
                }

                @Override
                Observable<ResultListWithError<Artist>> createDataObservable(BrowseOptions browseOptions) {
                    return PlayerManager.getInstance().artists(browseOptions);
                }
            }.group();

        } else if (options.getResultType() == BrowseResult.COMPOSER) {
            return new InlineSectionLoader<Composer>(item, options, item.getInlineRows()) {
                @Override
                Group createGroupForItem(Composer composer, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    return new ComposerItem(composer, menus, onContextMenuClickedListener);
                }

                @Override
                Observable<ResultListWithError<Composer>> createDataObservable(BrowseOptions browseOptions) {
                    return PlayerManager.getInstance().composers(browseOptions);
                }
            }.group();

        } else if (options.getResultType() == BrowseResult.WORK) {
            return new InlineSectionLoader<Work>(item, options, item.getInlineRows()) {
                @Override
                Group createGroupForItem(Work work, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    return new WorkItem(work, menus, onContextMenuClickedListener);
                }

                @Override
                Observable<ResultListWithError<Work>> createDataObservable(BrowseOptions browseOptions) {
                    return PlayerManager.getInstance().works(browseOptions);
                }
            }.group();

        } else if (options.getResultType() == BrowseResult.BROWSE_MENU) {
            return new InlineSectionLoader<com.brinelio.sovi.model.content.Item>(item, options, item.getInlineRows()) {
                @Override
                Group createGroupForItem(com.brinelio.sovi.model.content.Item item, List<MenuEntry> contextMenus, OnContextMenuClickedListener onContextMenuClickedListener) {
                    // Song and audio items get the song-style row; every other item type gets the
                    // generic radio browse row.
                    if (item.getType() == com.brinelio.sovi.model.content.Item.TYPE_SONG || item.getType() == com.brinelio.sovi.model.content.Item.TYPE_AUDIO) {
                        return new RadioBrowseSongItem(item, contextMenus, onContextMenuClickedListener);
                    } else {
                        return new RadioBrowseItem(item, contextMenus, onContextMenuClickedListener);
                    }
                }

                @Override
                Observable<ResultListWithError<com.brinelio.sovi.model.content.Item>> createDataObservable(BrowseOptions browseOptions) {
                    return PlayerManager.getInstance().radioBrowse(browseOptions)
                            .map(response -> {
                                ItemsResult normalizedResponse = ItemsResult.normalize(response);
                                // A response with categories yields an empty list, so no inline
                                // rows are built from it.
                                if (!normalizedResponse.getCategories().isEmpty()) {
                                    // This menu has categories so it's not a simple list
                                    return new ResultListWithError<>(Collections.emptyList());
                                } else {
                                    return new ResultListWithError<>(normalizedResponse.getItems());
                                }
                            });
                }
            }.group();
        }

        // Reached for result types with no loader above, such as INFO or a type not handled here.
        return Observable.just(new BrowseMenuItem(item));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts position tracking before any SongItem rows are built by the load below.
        mSongPositionController.onStart();

        // Loads on the first start, after a favourites change, or after onStop cancelled a load
        // before it completed, since mLoaded is set only on completion.
        if (!mLoaded) {
            setLoading();
            loadData();
        }
    }

    private void loadData() {
        // Refetch is needed only once, and only when both the item and the options to reload it
        // are present; fetchContextSourceItem calls loadData again when done.
        if (contextSourceItem != null && !mLoadedContextSourceItem && contextSourceBrowseOptions != null) {
            // the context item has to be fetched first
            fetchContextSourceItem();
            return;
        }

        // One observable per menu section, plus the info header and the inline entry; the size is
        // only an initial capacity.
        List<Observable<?>> observables = new ArrayList<>(mMenus.size());

        // Cancels an earlier load and empties the adapter so a reload does not leave duplicate
        // sections.
        disposable.clear();
        adapter.clear();

        // Sections are collected under this root and only added to the adapter at the end, so the
        // screen fills at once and in mMenus order whichever request finishes first.
        var root = new Section();
        if (contextSourceItem != null && xmlInfoEntry != null) {
            var header = new Section();
            root.add(header);
            // Keeps the header invisible until the InfoItem arrives.
            header.setHideWhenEmpty(true);
            var options = BrowseOptions.fromRequest(xmlInfoEntry.getRequestElement(), contextSourceItem, true);
            observables.add(
                PlayerManager
                    .getInstance()
                    .info(options)
                    .map(info -> new InfoItem(info, getInfoTitle(), () -> getContract().onReadMoreClick(xmlInfoEntry)))
                    .doOnNext(header::add)
                    .doOnError(throwable -> Timber.w(throwable, "Error loading xml info"))
                    .onErrorResumeWith(Observable.empty())
            );
        }

        for (Menu menuEntry : mMenus) {
            // Each menu gets its section in root before its content is decided, so positions
            // follow menu order; a disabled entry leaves its section empty.
            var section = new Section();
            root.add(section);

            if (menuEntry instanceof MenuEntry menuItem) {
                if (!menuItem.isEnabled(contextSourceItem)) {
                    continue;
                }

                if (menuItem.getInlineRows() > 0) {
                    // The inline request is built from the entry's request element with this
                    // fragment's service, context item and genre.
                    BrowseOptions options = BrowseOptions.fromRequest(menuItem.getRequestElement(), mService, contextSourceItem, genre);

                    // Holds the loaded group; its options are the request options with the inline
                    // parameter replaced by 1.
                    BrowseSection content = new BrowseSection(options.buildUpon().replaceParameter("inline", "1").build());
                    // The outer section shows the plain menu row as its placeholder while content
                    // is still empty, so content needs none of its own.
                    content.removePlaceholder();

                    section.setPlaceholder(new BrowseMenuItem(menuEntry));
                    section.add(content);

                    // The span count becomes maxItems, which only grid songs and grid albums use
                    // as their limit.
                    observables.add(loadInlineSection(menuItem, options, adapter.getSpanCount())
                            .doOnNext((group) -> {
                                content.add(group);
                                section.setHideWhenEmpty(true);
                            })
                            .doOnError(throwable -> Timber.w(throwable, "Error loading inline section"))
                            .onErrorResumeWith(Observable.empty()));
                    // Skips the plain-row fallback below, since this entry is shown inline.
                    continue;
                }
            }

            // No special layout needed, fall back on default behaviour
            observables.add(Observable.just(new BrowseMenuItem(menuEntry)).doOnNext(section::add));
        }

        // Only album inline entries are rendered; any other result type is ignored.
        if (mInlineEntry != null && mInlineEntry.getBrowseResult() == BrowseResult.ALBUM) {
            // A resource flag chooses between one scrolling swipe row and a fixed grid of album
            // tiles.
            if (getResources().getBoolean(R.bool.show_inline_entry_scrolling)) {
                observables.add(
                    new InlineSectionLoader<Album>(mInlineEntry.toMenuEntry(), mInlineEntry.getBrowseOptions(mService), adapter.getSpanCount()) {
                        @Override
                        BrowseSection createBrowseSection(List<Album> albums, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                            BrowseSection section = super.createBrowseSection(albums, menus, onContextMenuClickedListener);
                            if (!albums.isEmpty()) {
                                section.add(new SwipeAlbumsItem(albums, menus, onContextMenuClickedListener, mPlayAllClickListener, (item1, view) ->
                                        onItemClicked(item1, view)));
                            }
                            return section;
                        }

                        @Override
                        Observable<ResultListWithError<Album>> createDataObservable(BrowseOptions browseOptions) {
                            return PlayerManager.getInstance().albums(browseOptions);
                        }

                        @Override
                        protected Group createHeader(MenuEntry item, boolean more) {
                            var section = new Section();
                            section.setHideWhenEmpty(true);
                            section.add(super.createHeader(item, more));
                            return section;
                        }
                    }.group().doOnNext((group) -> {
                        // Appended when the data arrives, which is after the menu sections were
                        // added synchronously, so the inline entry ends up last in root.
                        root.add(group);
                    })
                );
            } else {
                observables.add(
                    new InlineSectionLoader<Album>(mInlineEntry.toMenuEntry(), mInlineEntry.getBrowseOptions(mService), mInlineEntry.getInlineRows() * adapter.getSpanCount()) {
                        @Override
                        Group createGroupForItem(Album album, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
                            return new AlbumItem(album, menus, onContextMenuClickedListener, mPlayAllClickListener);
                        }

                        @Override
                        Observable<ResultListWithError<Album>> createDataObservable(BrowseOptions browseOptions) {
                            return PlayerManager.getInstance().albums(browseOptions);
                        }

                        @Override
                        protected Group createHeader(MenuEntry item, boolean more) {
                            // The header goes into a nested section's header slot, so the returned
                            // group consists of the header alone.
                            var header = new Section();
                            header.add(new InlineSectionHeaderItem(mInlineEntry.toMenuEntry(), more));
                            var nestedSection = new Section();
                            nestedSection.setHeader(header);
                            return nestedSection;
                        }
                    }.group().doOnNext((group) -> {
                        root.add(group);
                    })
                );
            }
        }

        // merge runs every request in parallel and ignoreElements waits for all to finish; the
        // inline entry loaders have no error fallback, so their failure reaches onLoadError and
        // the root is never added.
        disposable.add(Observable
                .merge(observables)
                .ignoreElements()
                .subscribe(() -> {
                    mLoaded = true;

                    // A root with no items at all reports an empty result instead of adding a
                    // blank list.
                    if (root.getItemCount() == 0) {
                        onResultEmpty();

                    } else {
                        adapter.add(root);

                        // Scroll back to the top once all sections have been added.
                        recyclerView.post(() -> {
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(0);
                            }
                        });
                    }
                }, this::onLoadError));
    }

    /**
     * Shared fetch-then-render path: data() fetches the list, group() joins it with context menus
     * and builds a section. Subclasses must override createDataObservable, and either
     * createGroupForItem or createBrowseSection so rows get added, since the base
     * createGroupForItem throws.
     */
    private abstract class InlineSectionLoader<T> {

        private final MenuEntry mMenuEntry;
        /**
         * Largest number of rows built, and the threshold above which the header shows a more
         * link.
         */
        private final int mNumItems;
        private final BrowseOptions browseOptions;
        /**
         * True when the request element's grouped attribute is exactly "true"; then data() fetches
         * section by section.
         */
        private final boolean grouped;

        InlineSectionLoader(MenuEntry item, BrowseOptions options, int maxItems) {
            this.grouped = "true".equals(item.getRequestElement().getAttribute("grouped"));
            this.browseOptions = options;
            this.mMenuEntry = item;
            this.mNumItems = maxItems;
        }

        public final Observable<Group> group() {
            // Context menus for the same options are loaded alongside the data and passed to every
            // row.
            return BrowseHelper.resultListWithContextMenus(data(), createContextMenuObservable(browseOptions))
                .map((result) -> {
                    BrowseSection section = createBrowseSection(result.getResult(),
                            result.getContextMenus(), getOnContextMenuClickedListener());

                    if (section.isEmpty()) {
                        // Per-item rows are built only when createBrowseSection added none itself,
                        // and at most mNumItems of them; 10 results with mNumItems 4 give 4 rows
                        // and a header with more set.
                        for (int i = 0; i < result.getResult().size() && i < mNumItems; i++) {
                            T item = result.getResult().get(i);
                            section.add(createGroupForItem(item, result.getContextMenus(),
                                    getOnContextMenuClickedListener()));
                        }
                    }
                    return section;
                });
        }

        private Observable<ResultListWithError<T>> data() {
            if (grouped) {
                // One item beyond mNumItems is requested so createBrowseSection can still detect
                // more; albums use a fixed limit of 30 instead.
                int limit = mNumItems + 1;
                if (browseOptions.getResultType() == BrowseResult.ALBUM) {
                    limit = 30;
                }

                // Fetches the section list, skips sections of zero length, and requests each
                // section in order, since concatMap keeps order; take stops further section
                // requests once the limit is reached.
                return PlayerManager.getInstance().sectionInfo(browseOptions)
                    .flatMap(Observable::fromIterable)
                    .filter(info -> info.getLength() > 0)
                    .concatMap(info ->
                        createDataObservable(browseOptions.buildUpon().section(info.getName()).build())
                    )
                    .concatMap(result -> Observable.fromIterable(result.getList()))
                    .take(limit)
                    .toList(limit)
                    .toObservable()
                    .map(songs -> {
                        // Songs are re-indexed by their place in the combined list, so the first
                        // song of the second section follows the last song of the first.
                        for (int i = 0; i < songs.size(); i++) {
                            Object song = songs.get(i);
                            if (song instanceof Song) {
                                ((Song) song).setIndex(i);
                            }
                        }
                        return new ResultListWithError<>(songs);
                    });
            } else {
                // Ungrouped requests are a single call with the loader's options.
                return createDataObservable(browseOptions);
            }
        }

        abstract Observable<ResultListWithError<T>> createDataObservable(BrowseOptions browseOptions);

        /**
         * Overridable so callers can wrap or replace the header, as the inline entry loaders in
         * loadData do.
         */
        protected Group createHeader(MenuEntry item, boolean more) {
            return new InlineSectionHeaderItem(item, more);
        }

        BrowseSection createBrowseSection(List<T> elements, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
            var section = new BrowseSection(browseOptions, false);
            section.setHideWhenEmpty(true);
            // The more flag is set when more elements came back than will be shown.
            section.setHeader(createHeader(mMenuEntry, elements.size() > mNumItems));
            return section;
        }

        Group createGroupForItem(T item, List<MenuEntry> menus, OnContextMenuClickedListener onContextMenuClickedListener) {
            // Reached only by loaders that neither override this method nor add rows in
            // createBrowseSection.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Fetches the {@link #contextSourceItem} using {@link #contextSourceBrowseOptions} before the
     * menus are loaded.
     */
    private void fetchContextSourceItem() {
        DisposableObserver<ResultListWithError<? extends ContextSourceItem>> observer = new DisposableObserver<>() {
            @Override
            public void onNext(ResultListWithError<? extends ContextSourceItem> result) {
                // No item found ends the load here with the empty-result view, and loadData is not
                // called again.
                if (result.getList().isEmpty()) {
                    onResultEmpty();

                } else {
                    mLoadedContextSourceItem = true;
                    // Only the first result is used; any further results are ignored.
                    contextSourceItem = result.getList().get(0);

                    getContract().onContextItemRefreshed(contextSourceItem);

                    if (getActivity() != null) {
                        // Rebuilds the options menu so isEnabled is checked against the new item.
                        getActivity().invalidateOptionsMenu();
                    }
                    // This second call passes the refetch guard because mLoadedContextSourceItem
                    // is now true.
                    loadData();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                onLoadError(throwable);
            }

            @Override
            public void onComplete() {
            }
        };

        // Only artist, composer and work items can be refetched; each uses the matching
        // PlayerManager call with the same observer.
        if (contextSourceBrowseOptions.getResultType() == BrowseResult.ARTIST) {
            disposable.add(PlayerManager
                    .getInstance()
                    .artists(contextSourceBrowseOptions)
                    .subscribeWith(observer));

        } else if (contextSourceBrowseOptions.getResultType() == BrowseResult.COMPOSER) {
            disposable.add(PlayerManager
                    .getInstance()
                    .composers(contextSourceBrowseOptions)
                    .subscribeWith(observer));

        } else if (contextSourceBrowseOptions.getResultType() == BrowseResult.WORK) {
            disposable.add(PlayerManager
                    .getInstance()
                    .works(contextSourceBrowseOptions)
                    .subscribeWith(observer));

        } else {
            // Address the edge case where the result type is unsupported.
            mLoadedContextSourceItem = true;
            // The original contextSourceItem is kept and used as it is.
            loadData();
        }
    }

    @Override
    public void onStop() {
        // Clearing cancels loads in flight; mLoaded stays false for an unfinished load, so the
        // next onStart starts it again.
        mSongPositionController.onStop();
        disposable.clear();
        super.onStop();
    }

    /**
     * Returns the first INFO browse request whose request element has an xmlRequestParameter
     * attribute, skipping null entries; null when none qualifies.
     */
    private MenuEntry extractXMLInfoMenuEntry(List<MenuEntry> menus) {
        for (var entry : menus) {
            if (entry != null && entry.isBrowseRequest() && entry.getRequestResultType() == BrowseResult.INFO) {
                // Only info requests carrying an xmlRequestParameter attribute qualify.
                var requestElement = entry.getRequestElement();
                var value = requestElement.getAttribute("xmlRequestParameter");
                if (value != null) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list in which each legacy group is replaced by its entries at the group's
     * position; for example A, legacy group of B and C, D becomes A, B, C, D. All other items keep
     * their order.
     */
    private ArrayList<Menu> fixAndFilterMenus(ArrayList<Menu> menuItems) {
        ArrayList<Menu> fixedMenuItems = new ArrayList<>(menuItems.size());
        for (Menu menuItem : menuItems) {
            if (menuItem instanceof MenuGroup) {
                MenuGroup group = (MenuGroup) menuItem;
                String displayName = group.getDisplayName();

                if (LEGACY_GROUP_NAME.equals(displayName)) {
                    fixedMenuItems.addAll(group.getMenus());
                } else {
                    // A favourites group without a name gets the localized name; the group object
                    // is changed in place.
                    if (displayName == null && group.getMenuContext() == MenuContext.FAVOURITES) {
                        // Favourites is a special case, localize it to correct language as a fallback.
                        group.setDisplayName(getString(R.string.menu_favourites));
                    }

                    fixedMenuItems.add(menuItem);
                }

            } else {
                fixedMenuItems.add(menuItem);
            }
        }
        return fixedMenuItems;
    }

    @Override
    protected void onItemClicked(Item<?> item, View view) {
        if (item instanceof BrowseMenuItem) {
            getContract().onBrowseMenu(((BrowseMenuItem) item).getItem());

        } else if (item instanceof InlineSectionHeaderItem) {
            getContract().onBrowseMenu(((InlineSectionHeaderItem) item).getItem());
        } else if (item instanceof BrowseItem) {
            var browseItem = (BrowseItem) item;
            if (browseItem.getItem() instanceof ContextSourceItem) {
                var contextSourceItem = (ContextSourceItem) browseItem.getItem();

                if (contextSourceItem instanceof Album) {
                    getContract().onAlbumClicked((Album) contextSourceItem);
                } else {
                    // Non-album items need the options of the BrowseSection that directly holds
                    // them; an item with any other parent, or with null options, is ignored.
                    Group parentGroup = adapter.getParentGroup(item);
                    if (parentGroup instanceof BrowseSection) {
                        BrowseOptions options = ((BrowseSection) parentGroup).getBrowseOptions();
                        if (options != null) {
                            getContract().onBrowseItemClicked(options, contextSourceItem, browseItem.getContextMenuEntries());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared because the menu is rebuilt from scratch on every invalidate, which would
        // otherwise leave stale MenuItems in the list.
        mOptionsMenuItems.clear();
        for (int i = 0; i < fragmentMenuItems.size(); i++) {
            if (fragmentMenuItems.get(i).isEnabled(contextSourceItem)) {
                // The id is the list index, so skipping disabled entries leaves gaps: with entries
                // 0 and 2 enabled the ids are 0 and 2.
                mOptionsMenuItems.add(menu.add(0, i, 0, fragmentMenuItems.get(i).getDisplayName()));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items this fragment did not add go to the default handling, so activity and other
        // fragment items still work.
        if (!mOptionsMenuItems.contains(item)) {
            return super.onOptionsItemSelected(item);
        }
        int id = item.getItemId();
        // The id doubles as the index into fragmentMenuItems, as assigned in onCreateOptionsMenu.
        MenuEntry clickedMenu = fragmentMenuItems.get(id);
        getContract().onMenuItemClicked(contextSourceItem, clickedMenu);
        return true;
    }

    private TitleHolder getInfoTitle() {
        // Work and Playlist have their own title conversions; every other item uses the generic
        // ContextSourceItem conversion.
        if (contextSourceItem instanceof Work) {
            return TitleHolderKt.toInfoTitle(((Work) contextSourceItem));
        } else if (contextSourceItem instanceof Playlist) {
            return TitleHolderKt.toInfoTitle((Playlist) contextSourceItem);
        } else {
            return TitleHolderKt.toInfoTitle(contextSourceItem);
        }
    }

    /**
     * Whether the inline entry appearance changes with the configuration, in which case the
     * fragment instance is not retained.
     */
    @SuppressWarnings("SameReturnValue")
    private boolean isChangingInlineEntryLayout() {
        // The answer comes from a boolean resource, so it can differ between resource
        // configurations.
        return getResources().getBoolean(R.bool.changing_inline_entry_appearance);
    }
}
