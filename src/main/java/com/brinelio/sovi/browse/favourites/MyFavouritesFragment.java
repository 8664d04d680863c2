/*
 * Shows a favourites page for one MenuContext, split into one section per service. createSections
 * builds a stream of service and menu-entry pairs and queues a ServiceBrowseSection with
 * BrowseOptions for each. Once every section is queued, it calls super.load().
 * createItemObservable fetches a section's favourites by result type, and createGroup turns at
 * most a capped number of them into typed rows under a header. A failing section gets an error row
 * from onLoadError, and loading moves on to the next queued section. The single subscription lives
 * in mSectionDisposable and is disposed on reload, stop, destroy and each favourites change.
 */
package com.brinelio.sovi.browse.favourites;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.browse.BaseSectionedListFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.ErrorInfoItem;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.browse.albums.AlbumActivity;
import com.brinelio.sovi.browse.albums.AlbumItem;
import com.brinelio.sovi.browse.artists.ArtistItem;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.playlists.PlaylistActivity;
import com.brinelio.sovi.browse.playlists.PlaylistItem;
import com.brinelio.sovi.browse.radio.RadioBrowseItem;
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener;
import com.brinelio.sovi.browse.songs.SongItem;
import com.brinelio.sovi.browse.songs.SongPositionController;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.player.NodeService;
import com.xwray.groupie.Group;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class MyFavouritesFragment extends BaseSectionedListFragment<ContextSourceItem, MyFavouritesFragment.Contract> {

    /**
     * Row cap for every section except albums. Album sections use twice the grid span count
     * instead.
     */
    private static final int MAX_ITEMS = 5;

    /**
     * Generic class literals don't exist, so the erased class is taken from an empty instance.
     * Each typed result stream is cast to it, and the cast checks only the raw class.
     */
    private static final Class<ResultListWithError<ContextSourceItem>> RESULT_CLASS =
            (Class<ResultListWithError<ContextSourceItem>>) new ResultListWithError<ContextSourceItem>(Collections.emptyList()).getClass();

    /**
     * Display names that are sorted first in the stations view, in this order. All other services
     * follow alphabetically.
     */
    private static final List<String> ORDERED_SERVICES = Arrays.asList("TuneIn", "Deezer", "iHeartRadio", "Slacker");

    /**
     * The MenuContext ordinal, written by MyFavouritesFragmentBuilder.injectArguments; it is
     * package-private so the builder can set it.
     */
    int mMenuContext;

    private Disposable mSectionDisposable;

    /**
     * Tracks the current song position, which is handed to every song row. It is started and
     * stopped with the fragment.
     */
    private final SongPositionController mSongPositionController = new SongPositionController();

    /**
     * Play-all on an album row is forwarded to the host as onPlayAlbum.
     */
    private final SongCollectionPlayAllClickListener<Album> mPlayAllListener = album -> getContract().onPlayAlbum(album);

    public interface Contract {

        void onSongClicked(Song song, BrowseOptions browseOptions);

        void onPlayAlbum(Album album);

        void onRadioItemClicked(Item item, BrowseOptions browseOptions);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything reads mMenuContext. It throws IllegalStateException when the
        // menuContext argument is missing.
        MyFavouritesFragmentBuilder.injectArguments(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void load() {
        // Disposing the previous subscription keeps a reload from queueing the same sections
        // twice.
        if (mSectionDisposable != null) {
            mSectionDisposable.dispose();
        }

        mSectionDisposable = createSections();
    }

    @Override
    protected void onLoadError(Throwable error, BrowseSection section) {
        // An auth error also shows the sign-in dialog, but the section still gets its header and
        // error row below.
        if (AuthenticationHelper.isAuthError(error)) {
            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
        }

        // The cast holds because createSections queues only ServiceBrowseSection instances. The
        // header's last argument is false since no items loaded.
        final ServiceBrowseSection serviceBrowseSection = (ServiceBrowseSection) section;
        section.setHeader(new MyFavouritesServiceHeaderItem(serviceBrowseSection.getBrowseOptions(),
                serviceBrowseSection.getTitle(), serviceBrowseSection.getServiceIconUrl(), false));
        section.add(new ErrorInfoItem(error));

        // Removing this section and loading the next keeps one failing service from stalling the
        // remaining ones.
        removeQueuedSection(section);
        loadNextQueuedSection();
    }

    @Override
    public void onStart() {
        super.onStart();

        mSongPositionController.onStart();
    }

    @Override
    public void onStop() {
        mSongPositionController.onStop();

        if (mSectionDisposable != null) {
            mSectionDisposable.dispose();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        mSectionDisposable.dispose();

        super.onDestroy();
    }

    private Disposable createSections() {

       // The stations context (ITEM) takes its services from createRadioServiceSections with no
       // menu entry. Every other context asks each service for matching favourites menu entries
       // and drops services whose menu request fails.
       return (MenuContext.values()[mMenuContext] == MenuContext.ITEM ? createRadioServiceSections() :

               NodeService.services().toList()
                       .toObservable()
                       // Local services first (non-removable ones at the front), then cloud and radio services
                       .flatMap(list -> {

                           List<NodeService> localServices = new ArrayList<>(list.size());
                           List<NodeService> cloudServices = new ArrayList<>(list.size());

                           for (NodeService service : list) {
                               if (NodeService.isLocalService(service.getName())) {
                                   // Non-removable local services go to index 0, so they precede
                                   // removable ones but reverse among themselves. For example, A
                                   // (fixed), B (removable), C (fixed) gives [C, A, B].
                                   if (!service.isRemovable()) {
                                       localServices.add(0, service);
                                   } else {
                                       localServices.add(service);
                                   }
                               } else if (service.getType() == NodeService.Type.CLOUD_SERVICE || service.getType() == NodeService.Type.RADIO_SERVICE) {
                                   // Services that are neither local nor cloud or radio get no
                                   // section.
                                   cloudServices.add(service);
                               }
                           }

                           // concat emits every local service before any cloud or radio service.
                           return Observable.concat(Observable.fromIterable(localServices),
                                   Observable.fromIterable(cloudServices));
                       })

                       .flatMap(service -> Menu.contextMenuEntries(service.getName(), MenuContext.FAVOURITES)
                               .onErrorResumeWith(Observable.empty())
                               .filter(menuEntry -> menuEntry.isBrowseRequest() && menuEntry.getRequestResultType().getMenuContext() == MenuContext.values()[mMenuContext])
                               .map(menuEntry -> new Pair<>(service, menuEntry))))


                       .subscribe(serviceMenuPair -> {
                                   try {
                                       // A null service emits nothing for that pair.
                                       if (serviceMenuPair.first != null) {

                                           // A null entry marks the stations path, which browses
                                           // the service's /RadioPresets as a menu. Otherwise the
                                           // entry's request element supplies the options.
                                           BrowseOptions browseOptions = serviceMenuPair.second != null ? BrowseOptions.fromRequest(serviceMenuPair.second.getRequestElement(), serviceMenuPair.first.getName()) :
                                           new BrowseOptions.Builder("/RadioPresets").service(serviceMenuPair.first.getName()).resultType(BrowseResult.BROWSE_MENU).build();

                                           queueSection(new ServiceBrowseSection(serviceMenuPair.first.getDisplayName(), serviceMenuPair.first.getTintableSmallIconUrl(), browseOptions));
                                       }
                                   } catch (IllegalArgumentException e) {
                                       // If building options throws IllegalArgumentException, only
                                       // this service is skipped and the stream continues.
                                       Timber.d("Could not create browse options for menuEntry %s", serviceMenuPair.second);
                                   }
                               },
                               this::onLoadError, super::load);
    }

    /**
     * Picks cloud and radio services, sorts them, and pairs each with a null MenuEntry so the
     * subscriber in createSections takes the presets path.
     */
    private Observable<Pair<NodeService, MenuEntry>> createRadioServiceSections() {
        return NodeService.services().filter(nodeService -> nodeService.getType() == NodeService.Type.CLOUD_SERVICE ||
                nodeService.getType() == NodeService.Type.RADIO_SERVICE)
                .toList().toObservable()
                .flatMap(list -> {
                    ArrayList<NodeService> nodeServices = new ArrayList<>(list);
                    // Listed names come first by list position, and unlisted names follow by
                    // case-sensitive compareTo. For example, names at list indexes 2 and 0 plus
                    // unlisted "beta" and "Alpha" sort as index 0, index 2, "Alpha", "beta".
                    Collections.sort(nodeServices, (o1, o2) -> {
                        if (!ORDERED_SERVICES.contains(o1.getDisplayName()) &&
                                !ORDERED_SERVICES.contains(o2.getDisplayName())) {
                            return o1.getDisplayName().compareTo(o2.getDisplayName());

                        } else if (ORDERED_SERVICES.contains(o1.getDisplayName()) && !ORDERED_SERVICES.contains(o2.getDisplayName())) {
                            return -1;
                        } else if (!ORDERED_SERVICES.contains(o1.getDisplayName()) && ORDERED_SERVICES.contains(o2.getDisplayName())) {
                            return 1;
                        } else {
                            // Both names are listed, so their index difference orders them. The
                            // list is tiny, so the subtraction cannot overflow.
                            return ORDERED_SERVICES.indexOf(o1.getDisplayName()) - ORDERED_SERVICES.indexOf(o2.getDisplayName());
                        }
                    });

                    return Observable.fromIterable(nodeServices);
                }).map(nodeService -> new Pair<NodeService, MenuEntry>(nodeService, null));
    }

    @Override
    @NonNull
    protected Group createGroup(@NonNull BrowseSection section,
                                List<ContextSourceItem> items, List<MenuEntry> contextMenuItems) {

        final ServiceBrowseSection serviceSection = (ServiceBrowseSection) section;
        // With a span count of 3, an album section shows 3 * 2 = 6 cells, which is two grid rows.
        // Every other section shows 5.
        int maxItems = section.getBrowseOptions().getResultType() == BrowseResult.ALBUM ? adapter.getSpanCount() * 2 : MAX_ITEMS;
        // The header's last argument is true only when items were cut off. For example, 7 songs
        // against a cap of 5 gives true.
        section.setHeader(new MyFavouritesServiceHeaderItem(serviceSection.getBrowseOptions(), serviceSection.getTitle(),
                serviceSection.getServiceIconUrl(), items.size() > maxItems));

        // The header stays on the queued section, and the rows go into this new section built from
        // the same options.
        final Section catSection = new BrowseSection(section.getBrowseOptions(), false);

        // Items matching none of the types below add no row but still use up a slot of the cap.
        for (int i = 0; i < items.size() && i < maxItems; i++) {
            final ContextSourceItem favouriteItem = items.get(i);
            if (favouriteItem instanceof Artist) {
                catSection.add(new ArtistItem((Artist) favouriteItem, contextMenuItems, getOnContextMenuClickedListener()));
            } else if (favouriteItem instanceof Album) {
                catSection.add(new AlbumItem((Album) favouriteItem, contextMenuItems, getOnContextMenuClickedListener(), mPlayAllListener));
            } else if (favouriteItem instanceof Song) {
                catSection.add(new SongItem((Song) favouriteItem, mSongPositionController.getCurrentSongPosition(), contextMenuItems, getOnContextMenuClickedListener()));
            } else if (favouriteItem instanceof Playlist) {
                catSection.add(new PlaylistItem((Playlist) favouriteItem, contextMenuItems, getOnContextMenuClickedListener()));
            } else if (favouriteItem instanceof Item) {
                catSection.add(new RadioBrowseItem((Item) favouriteItem, contextMenuItems, getOnContextMenuClickedListener()));
            }
        }

        return catSection;
    }

    @Override
    protected Observable<ResultListWithError<ContextSourceItem>> createItemObservable(BrowseOptions browseOptions) {
        if (browseOptions.getResultType() == BrowseResult.ARTIST) {
            return PlayerManager.getInstance().artists(browseOptions)
                    .cast(RESULT_CLASS);
        } else if (browseOptions.getResultType() == BrowseResult.ALBUM) {
            return PlayerManager.getInstance().albums(browseOptions)
                    .cast(RESULT_CLASS);
        } else if (browseOptions.getResultType() == BrowseResult.SONG) {
            return PlayerManager.getInstance().songs(browseOptions)
                    .cast(RESULT_CLASS);
        } else if (browseOptions.getResultType() == BrowseResult.PLAYLIST) {
            return PlayerManager.getInstance().playlists(browseOptions)
                    .cast(RESULT_CLASS);
        } else if (browseOptions.getResultType() == BrowseResult.BROWSE_MENU) {
            // A radio browse failure becomes an empty ItemsResult instead of an error, so it never
            // reaches onLoadError.
            return PlayerManager.getInstance().radioBrowse(browseOptions)
                    .onErrorReturnItem(new ItemsResult())
                    .map(itemsResult -> {
                        // Items inside categories are added before the top-level items. The
                        // initial capacity is only a size hint.
                        List<ContextSourceItem> contextSourceItems = new ArrayList<>(itemsResult.getItems().size());

                        for (Category category : itemsResult.getCategories()) {
                            contextSourceItems.addAll(category.getItems());
                        }

                        contextSourceItems.addAll(itemsResult.getItems());

                        return new ResultListWithError<>(contextSourceItems);
                    });
        } else {
            // Any other result type yields an empty list, which gives an empty section.
            return Observable.just(new ResultListWithError<>(Collections.emptyList()));
        }
    }

    @Override
    protected void onItemClicked(com.xwray.groupie.Item<?> item, View clickedView) {
        // A header click opens the full browse for that service using the section's own options.
        if (item instanceof MyFavouritesServiceHeaderItem) {
            final MyFavouritesServiceHeaderItem headerItem = (MyFavouritesServiceHeaderItem) item;
            MusicBrowseActivity.browse(getContext(), MenuContext.FAVOURITES.getContextMask(),
                    headerItem.getBrowseOptions().getService(), headerItem.getTitle(), null, headerItem.getBrowseOptions());
        } else {
            // The parent group is the row section from createGroup, whose BrowseOptions are passed
            // along with song and radio clicks.
            final BrowseSection section = (BrowseSection) adapter.getParentGroup(item);

            if (item instanceof SongItem) {
                getContract().onSongClicked(((SongItem) item).getItem(), section.getBrowseOptions());
            } else if (item instanceof ArtistItem) {
                final Artist artist = ((ArtistItem) item).getItem();
                MusicBrowseActivity.browse(getContext(), MenuContext.FAVOURITES.getContextMask(),
                        artist.getService(), artist.getName(), artist, null);
            } else if (item instanceof AlbumItem) {
                AlbumActivity.showAlbumDetails(getContext(), MenuContext.FAVOURITES.getContextMask(),
                        ((AlbumItem) item).getItem());
            } else if (item instanceof PlaylistItem) {
                PlaylistActivity.showPlaylistDetails(getContext(), MenuContext.FAVOURITES.getContextMask(), ((PlaylistItem) item).getItem());
            } else if (item instanceof RadioBrowseItem) {
                getContract().onRadioItemClicked(((RadioBrowseItem) item).getItem(), section.getBrowseOptions());
            }
        }
    }

    @Override
    protected Observable<MenuEntry> createContextMenuObservable(BrowseOptions browseOptions) {

        // Asks first for the favourites-specific context menu of this service and result type. On
        // error it falls back to the general menu for that result type, and the base filter
        // applies to either.
        return Menu.contextMenuEntries(browseOptions.getService(), MenuContext.FAVOURITES, browseOptions.getResultType().getMenuContext())
                        .onErrorResumeWith(Menu.contextMenuEntries(browseOptions.getService(), browseOptions.getResultType().getMenuContext()))
                        .filter(getContextMenuFilter());
    }

    @Override
    protected void onFavouritesUpdated(com.brinelio.sovi.model.content.ContextSourceItem changedEntry, boolean isMarkedAsFavourite) {
        // A favourites change discards the current subscription and every row, then queues all
        // sections again from scratch.
        mSectionDisposable.dispose();
        adapter.clear();
        mSectionDisposable = createSections();
    }

    @Override
    protected boolean isNextLinkEnabled() {
        // No "next" paging link, because sections show capped previews and the header opens the
        // full list.
        return false;
    }

    /**
     * Keeps the service title and icon URL, so createGroup and onLoadError can rebuild the header
     * from the section alone.
     */
    private static class ServiceBrowseSection extends BrowseSection {

        private final String mTitle;
        private final String mServiceIconUrl;

        ServiceBrowseSection(String mTitle, String mServiceIconUrl, BrowseOptions browseOptions) {
            super(browseOptions, true);
            this.mTitle = mTitle;
            this.mServiceIconUrl = mServiceIconUrl;
        }

        String getServiceIconUrl() {
            return mServiceIconUrl;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
