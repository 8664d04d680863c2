/*
 * Shows the user's playlists grouped by music service, with one list section per service. On start
 * it gets one list of services, either from the selected master player or as the first result from
 * the player manager. It builds a fixed section for the player's own playlists and loads it at
 * once. It then queues one section for each service whose XML menu tree holds a playlist browse
 * request with a filter attribute. The base class fetches each section's playlists through
 * createItemObservable and renders them through createGroup. The section type decides which
 * context menu is used, and the playlist's service decides which context mask is used when a
 * playlist is opened.
 */
package com.brinelio.sovi.playlists;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemMyPlaylistServiceHeaderBinding;
import com.brinelio.sovi.browse.BaseSectionedListFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.EmptyItem;
import com.brinelio.sovi.browse.ErrorInfoItem;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.playlists.PlaylistActivity;
import com.brinelio.sovi.browse.playlists.PlaylistItem;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.glide.DrawableLeftTarget;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.player.Element;
import com.brinelio.sovi.model.player.NodeService;
import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.databinding.BindableItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MyPlaylistsFragment extends BaseSectionedListFragment<Playlist, MyPlaylistsFragment.Contract> {

    /**
     * Attribute on a browseRequest element that holds the playlist filter; without it no section
     * is built for that request.
     */
    private static final String ATTR_MY_PLAYLISTS_FILTER = "myPlaylistsFilter";

    public interface Contract {

    }

    /**
     * Holds the services subscription and is cleared in onDestroy. Because the instance is
     * retained, it outlives view recreation.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter across configuration changes, so onStart sees a
        // non-empty adapter and does not rebuild the sections.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        disposable.clear();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sections are built only when nothing is shown yet; getRetryAction clears the adapter
        // first so it can rebuild.
        if (adapter.getItemCount() == 0) {
            setupSections();
        }
    }

    private void setupSections() {
        // services() emits a single value, so this callback runs at most once per call.
        disposable.add(services().subscribe(servicesResult -> {
                // Built-in section for the player's own playlists, browsed through the LocalMusic
                // service. It is flagged bluOS, which selects the local delete menu in
                // createContextMenuObservable.
                BrowseSection quickshuffle = new ServiceBrowseSection(new BrowseOptions.Builder("Playlists").service("LocalMusic").build(),
                        getString(R.string.playlists_bluos),
                        Uri.parse("android.resource://com.brinelio.sovi.bluesound/drawable/app_icon_small").toString(),
                        false, true);
                quickshuffle.removePlaceholder();
                // With no local playlists this section is hidden rather than shown empty.
                quickshuffle.setHideWhenEmpty(true);

                queueSection(quickshuffle);
                // Only this section is loaded here; the service sections below are only queued.
                load(quickshuffle);

                for (BrowseSection section : getBrowseSections(servicesResult)) {
                    queueSection(section);
                }
            }, e -> {
                // A failure to get services goes to the section-less onLoadError of the base
                // class.
                Timber.w(e, "Error getting services");
                onLoadError(e);
            })
        );
    }

    /**
     * @return Uses the list of services from the selected master player if available, otherwise the
     * first services result from the player manager.
     */
    private Observable<NodeService.ServicesResult> services() {
        // defer makes the master lookup run at subscribe time, so a retry sees the player selected
        // at that moment.
        return Observable.defer(() -> {
            PlayerInfo masterPlayerInfo = PlayerManager.getInstance().getSelectedMaster();
            if (masterPlayerInfo != null && masterPlayerInfo.getServices() != null) {
                return Observable.just(masterPlayerInfo.getServices());
            } else {
                // take(1) completes the stream after the first services result, so the subscriber
                // is not called again on later updates.
                return PlayerManager.getInstance().services().take(1);
            }
        });
    }

    @Override
    protected Group createGroup(@NonNull BrowseSection browseSection, @NonNull List<Playlist> items, @NonNull List<MenuEntry> contextMenuEntries) {
        // Each playlist becomes a PlaylistItem, and all of them share the same context menu
        // entries and click listener.
        com.xwray.groupie.Section section = new com.xwray.groupie.Section();

        for (Playlist playlist : items) {
            section.add(new PlaylistItem(playlist, contextMenuEntries, getOnContextMenuClickedListener()));
        }

        // The cast relies on every section that is not a next link being a ServiceBrowseSection.
        // Such sections get a header built from the service description, the display name and the
        // icon.
        if (!browseSection.isNextLink()) {
            ServiceBrowseSection serviceBrowseSection = (ServiceBrowseSection) browseSection;
            String contentDesc = serviceBrowseSection.getBrowseOptions().getServiceContentDescription(getContext());
            browseSection.setHeader(new ServiceHeaderItem(contentDesc, serviceBrowseSection.getDisplayName(), serviceBrowseSection.getIconUrl()));
        }

        return section;
    }

    @Override
    protected BrowseSection createBrowseSection(BrowseOptions options, int nextLimit) {
        BrowseSection section = new BrowseSection(options);
        // Sections made here start without a placeholder, like the service sections built in this
        // class.
        section.removePlaceholder();
        return section;
    }

    @Override
    protected Observable<ResultListWithError<Playlist>> createItemObservable(BrowseOptions options) {
        return PlayerManager.getInstance().playlists(options);
    }

    @Override
    protected void onLoadError(Throwable throwable, BrowseSection section) {
        // A failed service section still gets its header so the user can see which service failed.
        if (section instanceof ServiceBrowseSection) {
            ServiceBrowseSection serviceBrowseSection = (ServiceBrowseSection) section;
            section.setHeader(new ServiceHeaderItem(serviceBrowseSection.getBrowseOptions().getServiceContentDescription(getContext()),
                    serviceBrowseSection.getDisplayName(), serviceBrowseSection.getIconUrl()));
        }

        // Appends an error row under the header, then drops the section from the queue and loads
        // the next one, so one failing service does not block the rest.
        section.add(new ErrorInfoItem(throwable));
        removeQueuedSection(section);
        loadNextQueuedSection();
    }

    @NonNull
    @Override
    protected Observable<MenuEntry> createContextMenuObservable(BrowseSection section) {
        // Favourite sections come from a menuGroup whose context is Favourites, found in
        // getPlaylistSection.
        MenuContext context = isFavouriteContext(section) ? MenuContext.FAVOURITES : MenuContext.DEFAULT;

        if (section instanceof ServiceBrowseSection && ((ServiceBrowseSection) section).isBluOS()) {
            return createLocalMediaMenuObservable();
        } else {
            // Uses the service's own playlist menu, keeping only action entries; entries that
            // would browse are dropped.
            return Menu.contextMenuEntries(section.getBrowseOptions().getService(), context, MenuContext.PLAYLIST)
                    .filter(menuModel -> !menuModel.isBrowseRequest());
        }
    }

    /**
     * Builds one delete entry as an in-memory element tree: a menuEntry with a confirmAction whose
     * text takes the playlist through a textItemSubstitution, and a delete request to /Delete
     * whose name parameter comes from the playlist.
     */
    private Observable<MenuEntry> createLocalMediaMenuObservable() {
        Element confirmAction = new Element("confirmAction");
        confirmAction.putAttribute("text", getString(R.string.context_menu_delete_playlist_confirm));

        Element substitution = new Element("textItemSubstitution");
        substitution.putAttribute("attribute", "text");
        substitution.putAttribute("source", "playlist");
        confirmAction.addChild(substitution);

        Element request = new Element("request");
        request.putAttribute("url", "/Delete");
        request.putAttribute("type", "delete");

        Element parameter = new Element("requestItemParameter");
        parameter.putAttribute("name", "name");
        parameter.putAttribute("source", "playlist");
        request.addChild(parameter);

        Element entry = new Element("menuEntry");
        entry.putAttribute("displayName", getString(R.string.context_menu_delete_playlist));
        entry.addChild(confirmAction);
        entry.addChild(request);

        return Observable.just(new MenuEntry(entry));
    }

    private boolean isFavouriteContext(@NonNull BrowseSection section) {
        return section instanceof ServiceBrowseSection && ((ServiceBrowseSection) section).isFavourite() ;
    }

    @Override
    protected Runnable getRetryAction() {
        // Clearing first stops the sections from being added a second time when setupSections runs
        // again.
        return () -> {
            adapter.clear();
            setupSections();
        };
    }

    /**
     * Local music sections come first: non-removable ones are inserted at the front and removable
     * ones are appended in service order. Cloud sections follow, sorted by display name in
     * case-sensitive String order, and other service types are ignored. Example: services [USB
     * (removable local), Internal (fixed local), Zeta (cloud), Alpha (cloud)] give Internal, USB,
     * Alpha, Zeta.
     */
    public List<BrowseSection> getBrowseSections(NodeService.ServicesResult servicesResult) {
        // Use a map so that we can sort sections by service name.
        Map<String, BrowseSection> sections = new ArrayMap<>(16);
        List<BrowseSection> localSections = new ArrayList<>(16);
        for (NodeService service : servicesResult.services) {
            if (service.getType() == NodeService.Type.CLOUD_SERVICE) {
                BrowseSection section = getPlaylistSection(service);
                if (section != null) {
                    // Two cloud services with the same display name keep only the later section.
                    sections.put(service.getDisplayName(), section);
                }
            } else if (service.getType() == NodeService.Type.LOCAL_MUSIC) {
                BrowseSection section = getPlaylistSection(service);
                if (section != null) {
                    if (service.isRemovable()) {
                        localSections.add(section);
                    } else {
                        // Several fixed local services each go to index 0, so they end up in
                        // reverse service order.
                        localSections.add(0, section);
                    }
                }
            }
        }

        List<String> orderedBrowseSections = new ArrayList<>(sections.keySet());
        Collections.sort(orderedBrowseSections);

        // Local sections come first, then any cloud services.
        List<BrowseSection> browseSections = new ArrayList<>(16);
        browseSections.addAll(localSections);

        for (String name : orderedBrowseSections) {
            browseSections.add(sections.get(name));
        }

        return browseSections;
    }

    /**
     * Returns the section from the first menuEntry, in group order, that yields one, or null if
     * none does. An entry is treated as favourite when its group has context Favourites.
     */
    private BrowseSection getPlaylistSection(NodeService service) {
        // Walk the tree and find the element that contains the actual playlist url, then use the display name from its menuEntry.
        List<Element> menuGroups = getCandidateGroupElements(service.getXmlElement());

        for (Element group : menuGroups) {
            List<Element> entries = group.getChildren();
            for (Element entry : entries) {
                if ("menuEntry".equals(entry.type)) {
                    // The menu element itself has no context attribute, so its direct entries are
                    // never favourite.
                    BrowseSection section = getRequestForPlaylist(service, entry, "Favourites".equals(group.getAttribute("context")));
                    if (section != null) {
                        return section;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Only the first browseRequest with resultType Playlist is considered. If it cannot be used,
     * null is returned without trying later children.
     */
    private BrowseSection getRequestForPlaylist(NodeService service, Element menuEntry, boolean favourite) {
        List<Element> children = menuEntry.getChildren();
        for (Element element : children) {
            if ("browseRequest".equals(element.type) && "Playlist".equals(element.getAttribute("resultType"))) {
                String filter = element.getAttribute(ATTR_MY_PLAYLISTS_FILTER);
                if (filter == null) {
                    // We can't create a list without a filter.
                    return null;
                }

                BrowseOptions.Builder optionsBuilder = new BrowseOptions.Builder(element.getAttribute("url"));
                optionsBuilder.service(service.getName());
                // The filter becomes the first request parameter, and each requestParameter's text
                // is appended after it in element order.
                optionsBuilder.parameter(filter);

                for (Element child : element.getChildren()) {
                    if ("requestParameter".equals(child.type)) {
                        optionsBuilder.parameter(child.text);
                    } else if ("requestItemParameter".equals(child.type)) {
                        // A required item parameter needs a selected item, which a top-level list
                        // does not have, so the entry is skipped.
                        if (!"true".equals(child.getAttribute("optional"))) {
                            return null;
                        }
                    }
                }

                // The header text comes from the menuEntry's displayName, and the icon is the
                // service's tintable small icon.
                return new ServiceBrowseSection(optionsBuilder.build(),
                        menuEntry.getAttribute("displayName"),
                        service.getTintableSmallIconUrl(), favourite, false);
            }
        }

        return null;
    }

    /**
     * Collects each top-level menu of the service, followed by its menuGroup children that have no
     * context or the Favourites context. This order is the search order used in
     * getPlaylistSection.
     */
    private List<Element> getCandidateGroupElements(Element xmlElement) {
        List<Element> groups = new ArrayList<>(16);
        for (Element element : xmlElement.getChildren()) {
            if ("menu".equals(element.type)) {
                groups.add(element);

                // Add possible favourites menu entries.
                List<Element> children = element.getChildren();
                for (Element child : children) {
                    String context = child.getAttribute("context");
                    // Groups for any other context, such as a per-item context, cannot list the
                    // user's playlists.
                    if (context != null && !"Favourites".equals(context)) {
                        continue;
                    }

                    if ("menuGroup".equals(child.type)) {
                        groups.add(child);
                    }
                }
            }
        }
        return groups;
    }

    @Override
    protected void onFavouritesUpdated(@NonNull ContextSourceItem item, boolean removed) {
        // Only removals are handled. The scan runs from the last adapter position and removes the
        // first matching PlaylistItem, then stops.
        if (removed) {
            // remove this from the list
            for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
                Item groupAdapterItem = adapter.getItem(i);
                if (groupAdapterItem instanceof PlaylistItem && ((PlaylistItem) groupAdapterItem).getItem().equals(item)) {
                    adapter.removeItem(groupAdapterItem);

                    // getItemCount counts headers too, so the empty row appears only when nothing
                    // at all is left.
                    if (adapter.getItemCount() == 0) {
                        adapter.clear();
                        adapter.add(new EmptyItem());
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected void onItemClicked(@NonNull Item<?> item, @NonNull View view) {
        final MenuContext menuContext;

        // Clicks come only from PlaylistItems, since headers are not clickable. Local music
        // playlists open with the default mask, and playlists from any other service open with the
        // favourites mask.
        if (NodeService.LOCAL_MUSIC.getName().equals(((Playlist) ((PlaylistItem) item).getItem()).getService())) {
            menuContext = MenuContext.DEFAULT;
        } else {
            menuContext = MenuContext.FAVOURITES;
        }

        PlaylistActivity.showPlaylistDetails(getContext(), menuContext.getContextMask(),  ((Playlist) ((PlaylistItem) item).getItem()));
    }

    /**
     * Adds to a browse section the header data (display name and icon) and the two flags that
     * choose the context menu.
     */
    private static class ServiceBrowseSection extends BrowseSection {

        private final String displayName;

        private final String iconUrl;

        private final boolean favourite;

        private final boolean bluOS;

        ServiceBrowseSection(BrowseOptions browseOptions, String displayName, String iconUrl, boolean favourite, boolean bluOS) {
            super(browseOptions);
            this.displayName = displayName;
            this.iconUrl = iconUrl;
            this.favourite = favourite;
            this.bluOS = bluOS;
        }

        public String getDisplayName() {
            return displayName;
        }

        String getIconUrl() {
            return iconUrl;
        }

        boolean isFavourite() {
            return favourite;
        }

        boolean isBluOS() {
            return bluOS;
        }
    }

    /**
     * Non-clickable section header. Its constructor takes the service content description, the
     * visible text and the icon URL, in that order.
     */
    private static class ServiceHeaderItem extends BindableItem<ItemMyPlaylistServiceHeaderBinding> {

        private final String mService;

        private final String mText;

        private final String mIconUrl;

        ServiceHeaderItem(String service, String text, String imageUrl) {
            super();
            mService = service;
            mText = text;
            mIconUrl = imageUrl;
        }

        @Override
        public int getLayout() {
            return R.layout.item_my_playlist_service_header;
        }

        @Override
        public boolean isClickable() {
            return false;
        }

        @Override
        public void bind(@NonNull ItemMyPlaylistServiceHeaderBinding binding, int position) {
            // The icon is drawn as a tinted left drawable of the header text, resized to a square
            // of the header icon dimension.
            DrawableLeftTarget target = new DrawableLeftTarget(binding.headerText);
            target.setTint(ResourcesCompat.getColor(binding.getRoot().getResources(), R.color.my_playlists_icon_tint, null));

            Context context = binding.getRoot().getContext();
            int size = context.getResources().getDimensionPixelSize(R.dimen.my_playlists_header_icon);
            // An IllegalStateException from starting the icon load is swallowed, so the header
            // text below is still bound.
            try {
                GlideApp.with(context)
                        .load(mIconUrl)
                        .apply(new RequestOptions().override(size, size))
                        .into(target);
            } catch (IllegalStateException ignored) {
                // Loading the header icon is best effort.
            }

            binding.setText(mText);
            // The screen reader label joins the service description and the text, spelling BluOS
            // as letters; for example "BluOS Playlists" is read as "Blue O S Playlists".
            binding.setContentDescription(mService + " " + mText.replace("BluOS", "Blue O S"));
        }
    }
}
