/*
 * Shows a song collection page: a collapsing header with title, subtitle, cover art and an artists
 * label, above a list built from paged results. onCreate fills the header fields from arguments
 * and then from saved state, and onViewCreated either extracts colors from the cover bitmap with
 * Palette or reapplies colors and sizes saved earlier. loadItems fetches a page together with
 * context menu entries, fills the list, and calls itself with the next-page link until none
 * remains. pendingOptions and loadPending let onStart resume a page whose subscription onStop
 * cleared, and subclasses supply the browse options, song rows and work sections through the hook
 * methods at the end.
 */
package com.brinelio.sovi.browse.songcollection;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentSongCollectionBinding;
import com.brinelio.sovi.browse.BaseBrowseFragment;
import com.brinelio.sovi.browse.BrowseItem;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.ResultWithContextMenus;
import com.brinelio.sovi.browse.TopAlignedLoadingPlaceholderItem;
import com.brinelio.sovi.browse.menu.ActionEntry;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuContextProvider;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.songs.SongPositionController;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.BrowseHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.Work;
import com.xwray.groupie.Group;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class SongCollectionFragment extends BaseBrowseFragment<SongCollectionFragment.Contract> {
    /**
     * Callbacks the hosting component implements; getContract() returns it, and this class calls
     * onPerformersLabelClicked and onLoadServiceLogo on it.
     */
    public interface Contract extends MenuContextProvider {
        void onSongClicked(BrowseOptions options, Song item);

        void onWorkClicked(BrowseOptions options, Work item);

        void onPlayAllClicked(ContextSourceItem item);

        void onPerformersLabelClicked(ArrayList<Artist> artists);

        void onLoadServiceLogo();

        void onMenuItemClicked(ContextSourceItem item, MenuEntry entry);

    }

    /**
     * While backgroundColor equals this value, onViewCreated runs Palette on the cover art; a
     * bundle without saved colors also yields it, since getInt defaults to 0.
     */
    private static final int NO_COLOR = 0;

    /**
     * Artists found among the loaded items of every page; they feed the header label and the
     * performers-label click callback.
     */
    private final ArrayList<Artist> artists = new ArrayList<>(2);

    protected SongPositionController songPositionController = new SongPositionController();
    protected CompositeDisposable disposable = new CompositeDisposable();

    String description;

    String mImageUrl;
    String mNumberOfTracks;
    String mSubtitle;
    String mTitle;

    String collectionArtistsLabel;

    /**
     * Header colors taken from the dominant Palette swatch; they are saved with the instance state
     * so a recreated view can skip Palette.
     */
    int backgroundColor = NO_COLOR;
    int bodyTextColor = NO_COLOR;
    int mTitleTextColor = NO_COLOR;
    /**
     * Pixel size of a non-square cover bitmap; 0 keeps the layout's own cover size.
     */
    int adjustedCoverArtHeight = 0;
    int adjustedCoverArtWidth = 0;

    private FragmentSongCollectionBinding binding;
    private Section songsAndWorksSection;
    private SongCollectionDescriptionItem songCollectionDescriptionItem;
    // Options of the page whose request has not completed yet; null means the first page.
    private BrowseOptions pendingOptions;
    /**
     * True from the moment a page request starts until its result or error arrives; onStop clears
     * the subscription without resetting it, and onStart uses it to request the page again.
     */
    private boolean loadPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are injected first and saved state, when present, overwrites the same fields,
        // so the description item built next uses the restored description.
        SongCollectionFragmentBuilder.injectArguments(this);

        SongCollectionFragmentState.restoreInstanceState(this, savedInstanceState);
        songCollectionDescriptionItem = new SongCollectionDescriptionItem(this.description);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SongCollectionFragmentState.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        songPositionController.onStart();
        // Loads only when nothing is shown yet, so a stop/start with items already in the adapter
        // keeps them; a page request cut off by onStop is requested again.
        if (adapter.getGroupCount() == 0) {
            loadItems(null);
        } else if (loadPending) {
            loadItems(pendingOptions);
        }
    }

    @Override
    public void onStop() {
        songPositionController.onStop();
        // Clearing drops any in-flight page request; loadPending stays true so onStart can repeat
        // it.
        disposable.clear();
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The toolbar calls below use binding, which onViewCreated has already set by the time
        // this lifecycle callback runs.
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity)getActivity()).setSupportActionBar(binding.toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getContract().onLoadServiceLogo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local binding only wires recyclerView and returns the root; the binding field is
        // fetched from that root in onViewCreated.
        FragmentSongCollectionBinding binding = FragmentSongCollectionBinding.inflate(inflater, container, false);
        recyclerView = binding.list;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.getBinding(view);
        // Every header step below uses the binding attached to the root view; without one the
        // header is left as inflated.
        if (binding != null) {
            // An empty or null title is shown in the collapsing toolbar as a single space.
            binding.collapsingToolbar.setTitle(TextUtils.isEmpty(mTitle) ? " " : mTitle);
            binding.collectionTitle.setText(mTitle);
            binding.collectionSubtitle.setText(mSubtitle);
            binding.artistsLabel.setOnClickListener(v -> getContract().onPerformersLabelClicked(artists));

            binding.appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                // verticalOffset is 0 when expanded and negative while collapsing, so the ratio
                // runs from 0 to 1; for example an offset of -150 with a scroll range of 300 gives
                // 0.5 and an alpha of 0.25 for the three views.
                final float ratio = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
                setAlphaForRatio(binding.collectionTitle, ratio);
                setAlphaForRatio(binding.collectionSubtitle, ratio);
                setAlphaForRatio(binding.coverArtInclude.coverArt, ratio);
            });

            // The bitmap is requested at the header cover size in both dimensions.
            final int mutedSize = getResources().getDimensionPixelSize(R.dimen.detail_header_cover_art_size);

            // Colors still at NO_COLOR mean nothing was extracted before, so the bitmap is loaded
            // for Palette; otherwise the saved colors and sizes are reapplied and Glide loads
            // straight into the view.
            if (backgroundColor == NO_COLOR) {
                // Take the colors from the cover art bitmap using Palette
                SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>(mutedSize, mutedSize) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Palette.Builder palleteBuilder = new Palette.Builder(resource);
                        Palette generatedPallete = palleteBuilder.generate();

                        //set colours
                        Palette.Swatch swatch = generatedPallete.getDominantSwatch();
                        if (swatch != null) {
                            // Colors are stored only when a dominant swatch exists; without one
                            // they stay NO_COLOR and the next recreation runs Palette again.
                            backgroundColor = swatch.getRgb();
                            bodyTextColor = swatch.getBodyTextColor();
                            mTitleTextColor = swatch.getTitleTextColor();
                            binding.collapsingToolbar.setBackgroundColor(backgroundColor);
                            binding.coverArtInclude.coverArt.setBackgroundColor(backgroundColor);
                            // The description item receives the same colors so its row matches the
                            // header.
                            songCollectionDescriptionItem.setColors(backgroundColor, mTitleTextColor, bodyTextColor);
                            setTitleColors();
                        }

                        //set cover art
                        binding.coverArtInclude.coverArt.setImageBitmap(resource);

                        // for a non-square image the ImageView takes the bitmap's size to show the entire cover art.
                        if (resource.getHeight() != resource.getWidth()) {
                            // Kept in fields so saved state can restore the size; for example a
                            // bitmap 300 wide and 200 high sets the cover view to width 300 and
                            // height 200 pixels.
                            adjustedCoverArtHeight = resource.getHeight();
                            adjustedCoverArtWidth = resource.getWidth();
                            adjustCoverArtSize();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the view shows the error drawable and the colors stay
                        // NO_COLOR.
                        binding.coverArtInclude.coverArt.setImageDrawable(errorDrawable);
                    }
                };

                // Actual image loading of the cover art of the item.
                GlideApp.with(this)
                        .asBitmap()
                        .load(mImageUrl)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_browse_artwork_placeholder_album)
                                //Palette needs a software bitmap to read its pixels
                                .disallowHardwareConfig())
                        .into(imageTarget);
            } else {
                binding.collapsingToolbar.setBackgroundColor(backgroundColor);
                binding.coverArtInclude.coverArt.setBackgroundColor(backgroundColor);
                setTitleColors();
                // The artists label saved from an earlier load shows at once, before any page
                // arrives.
                binding.setCollectionArtistsLabel(collectionArtistsLabel);
                // Zero sizes mean the cover was square or never measured, so the layout's size
                // stays.
                if (adjustedCoverArtHeight > 0 && adjustedCoverArtWidth > 0) {
                    adjustCoverArtSize();
                }

                GlideApp.with(this)
                        .load(mImageUrl)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_browse_artwork_placeholder_album))
                        .into(binding.coverArtInclude.coverArt);
            }
        }
    }

    /**
     * Writes the stored pixel size into the cover view's layout params; a null binding skips it.
     */
    private void adjustCoverArtSize() {
        if (binding != null) {
            binding.coverArtInclude.coverArt.getLayoutParams().height = adjustedCoverArtHeight;
            binding.coverArtInclude.coverArt.getLayoutParams().width = adjustedCoverArtWidth;
        }
    }

    /**
     * Title and artists label take the swatch's body text color, the subtitle its title text
     * color.
     */
    private void setTitleColors() {
        if (binding != null) {
            binding.collectionTitle.setTextColor(bodyTextColor);
            binding.artistsLabel.setTextColor(bodyTextColor);
            binding.collectionSubtitle.setTextColor(mTitleTextColor);
        }
    }

    /**
     * Fade out views based on the AppBarLayout offset change.
     *
     * @param view  view which should have it's alpha modified
     * @param ratio amount of change (0 = no change, 1 = fully out)
     */
    private void setAlphaForRatio(View view, float ratio) {
        // For example ratio 0.4 gives 1 - 0.6 = 0.4; at two thirds of the scroll range the view is
        // fully transparent, and the max keeps alpha from going negative.
        view.setAlpha(Math.max(1 - (ratio * 1.5f), 0));
    }

    /**
     * Requests one page: null opts starts over by clearing the adapter and adding a new browse
     * section with a loading placeholder, while non-null opts fetch a later page into the existing
     * songs-and-works section. The page from PlayerManager is combined with menu entries from
     * createContextMenuObservable through BrowseHelper, and a next-section link in the result
     * triggers a recursive call, so pages load one after another.
     */
    @SuppressLint("SetTextI18n")
    private void loadItems(BrowseOptions opts) {
        // Null options start a fresh load using the options of a new browse section.
        final boolean startLoad = opts == null;
        // Recorded before subscribing so onStart can repeat this exact page if onStop clears the
        // request.
        pendingOptions = opts;
        loadPending = true;

        // Receives the first page's rows inside the browse section; for later pages it is never
        // attached or filled.
        final Section section = new Section();

        BrowseSection browseSection = null;
        if (startLoad) {
            adapter.clear();
            browseSection = new BrowseSection(createBrowseOptions());
            browseSection.setPlaceholder(new TopAlignedLoadingPlaceholderItem());
            browseSection.add(section);
            adapter.add(browseSection);
        }
        // The first page uses the options from createBrowseOptions as held by the browse section;
        // later pages use the options passed in.
        final BrowseOptions options = startLoad ? browseSection.getBrowseOptions() : opts;

        Observable<ResultListWithError<ContextSourceItem>> songObservable = PlayerManager.getInstance().songCollection(options);
        Observable<MenuEntry> menuEntryObservable = createContextMenuObservable(options);

        Observable<ResultWithContextMenus<ContextSourceItem>> observable = BrowseHelper.resultListWithContextMenus(songObservable, menuEntryObservable);

        disposable.add(observable.subscribe(contextSourceItemStringPair -> {
            // Cleared on either outcome so onStart does not repeat a completed page.
            loadPending = false;
            List<ContextSourceItem> items = contextSourceItemStringPair.getResult();
            if (items != null && !items.isEmpty()) {
                // Description, play-all row and the songs-and-works section are added once, on the
                // first page; later pages append into the songsAndWorksSection created here.
                if (startLoad) {
                    if (StringUtils.isNotBlank(description)) {
                        section.add(songCollectionDescriptionItem);
                    }
                    section.add(new SongCollectionPlayAllItem(mNumberOfTracks));
                    section.add(createSongsAndWorksSection());
                }
                for (ContextSourceItem item : items) {

                    // Collect the artists for the label in the song-collection header
                    if (item instanceof Artist) {
                        artists.add((Artist) item);
                    }
                    if (item instanceof Song) {
                        BrowseItem<?, ?> songItem = createItem((Song) item);
                        // A null from the createItem hook, as the base version returns, skips the
                        // song; works are skipped the same way below.
                        if (songItem != null) {
                            songsAndWorksSection.add(songItem);
                        }
                    }
                    if (item instanceof Work) {
                        Section workSection = createSection((Work) item);
                        if (workSection != null) {
                            songsAndWorksSection.add(workSection);
                        }
                    }
                }

                if (binding != null && artists.size() > 0) {
                    // For example artists A, B and C give "A +2", and a single artist gives just
                    // its name; the label is kept in a field so saved state can restore it.
                    collectionArtistsLabel = artists.get(0).getName() + (artists.size() > 1 ? " +" + (artists.size() - 1) : "");
                    binding.setCollectionArtistsLabel(collectionArtistsLabel);
                }

                if (contextSourceItemStringPair.getNextSectionLink() != null) {
                    // The next page keeps the current result type and is handled by this same
                    // code, appending to the same sections.
                    loadItems(BrowseOptions.fromUrl(options.getResultType(), contextSourceItemStringPair.getNextSectionLink()));
                }
            } else {
                // An empty page, first or later, goes to onResultEmpty.
                onResultEmpty();
            }
        }, error -> {
            loadPending = false;
            Timber.w(error, "Error getting works");
            // Errors go to onLoadError; loadPending is cleared so onStart does not request the
            // page again.
            onLoadError(error);
        }));
    }

    private Group createSongsAndWorksSection() {
        // Held in a field so each page's handler appends to the same section.
        songsAndWorksSection = new Section();
        // hide section when empty, leaving the play-all, and description items when no works or songs are available
        songsAndWorksSection.setHideWhenEmpty(true);
        return songsAndWorksSection;
    }

    @Override
    protected Runnable getRetryAction() {
        // Retry always restarts from the first page, clearing what was shown.
        return () -> loadItems(null);
    }

    /**
     * Subscribes for the ALBUM and WORK menu entries of the item's service and adds them to the
     * returned list when the subscription delivers them; an authentication error opens the
     * authentication dialog.
     */
    protected List<MenuEntry> getContextMenus(Work item) {
        final List<MenuEntry> entries = new ArrayList<>();

        List<MenuContext> menuContexts = new ArrayList<MenuContext>(2);
        menuContexts.add(MenuContext.ALBUM);
        menuContexts.add(MenuContext.WORK);

        disposable.add(
                Menu.contextMenuEntries(item.getService(), menuContexts)
                        .toList()
                        .subscribe(entries::addAll, error -> {
                            if (AuthenticationHelper.isAuthError(error)) {
                                AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                            }
                            Timber.w(error, "Error getting menu entries");
                        })
        );

        return entries;
    }

    protected ActionEntry getDefaultActionEntry(Work item) {
        // The one-element array lets the lambda store the entry; the method returns whatever the
        // holder contains when subscribe returns.
        final ActionEntry[] entryHolder = new ActionEntry[1];

        List<MenuContext> menuContexts = new ArrayList<MenuContext>(2);
        menuContexts.add(MenuContext.ALBUM);
        menuContexts.add(MenuContext.WORK);

        disposable.add(
                Menu.defaultActionEntry(item.getService(), menuContexts)
                        .subscribe(entry -> entryHolder[0] = entry, error -> {
                            if (AuthenticationHelper.isAuthError(error)) {
                                AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                            }
                            Timber.w(error, "Error getting menu entries");
                        })
        );

        return entryHolder[0];
    }

    /**
     * Maps the item type to one menu context, SONG, ARTIST or WORK, and blocks the calling thread
     * until the entry list arrives; an error or any other item type yields an empty list.
     */
    protected List<MenuEntry> getContextMenus(ContextSourceItem item) {
        final MenuContext menuContext;
        if (item instanceof Song) {
            menuContext = MenuContext.SONG;
        } else if (item instanceof Artist) {
            menuContext = MenuContext.ARTIST;
        } else if (item instanceof Work) {
            menuContext = MenuContext.WORK;
        } else {
            menuContext = null;
        }

        List<MenuEntry> entries = Collections.emptyList();
        if (menuContext != null) {

            entries = Menu.contextMenuEntries(item.getService(), menuContext)
                    .toList()
                    .onErrorResumeWith(Single.just(Collections.emptyList()))
                    .blockingGet();
        }

        return entries;
    }

    protected int getContextFlags() {
        // The mask comes from the activity when it is a MenuContextProvider, otherwise 0.
        if (getActivity() instanceof MenuContextProvider) {
            return ((MenuContextProvider) getActivity()).getMenuContextMask();
        }

        return 0;
    }

    /*
     * --- Methods expected to be overridden by subclasses ---
     */

    protected BrowseOptions createBrowseOptions() {
        // loadItems passes this value to the new BrowseSection and reads the first page's options
        // back from it.
        return null;
    }

    protected BrowseItem<?, ?> createItem(Song item) {
        // loadItems skips a null row, so this base version adds no songs; the work hook below
        // behaves likewise.
        return null;
    }

    protected Section createSection(Work item) {
        return null;
    }

    protected ContextSourceItem getContextSourceItem() {
        return null;
    }
}
