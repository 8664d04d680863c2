/*
 * Builds the navigation drawer as a Groupie list: a branding bar, fixed entries for playlists,
 * presets and favourites, a dynamic section rebuilt from the selected player's services, then
 * settings and help. onStart subscribes to the player's services and, when an audio-input service
 * named Capture exists, also browses it, pairing both results before refreshNavigation rebuilds
 * the dynamic section. A click closes the enclosing drawer, then acts by item type: it plays a
 * source, browses, or starts an activity. The subscriptions field is shared by onStart and
 * openSettings and is cleared in onStop.
 */
package com.brinelio.sovi.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.util.Pair;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.HelpActivity;
import com.brinelio.sovi.MainActivity;
import com.brinelio.sovi.PresetsActivity;
import com.brinelio.sovi.WebviewActivity;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.browse.NavigationViewModel;
import com.brinelio.sovi.browse.favourites.MyFavouritesActivity;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.playlists.MyPlaylistsActivity;
import com.brinelio.sovi.settings.SettingsActivity;
import com.xwray.groupie.Group;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class NavigationMenuFragment extends Fragment {
    /**
     * Matched against each service's name in onStart, and also passed as the browse key to
     * radioBrowse.
     */
    private final String CAPTURE_SERVICE = "Capture";

    /**
     * Holds the services stream and any settings request; onStop clears it so results arriving
     * after the fragment stops never reach the menu.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Created once per fragment; onCreateView fills it with the fixed items and the dynamic
     * section in display order.
     */
    private final GroupAdapter<?> adapter = new GroupAdapter<>();
    /**
     * Sits between favourites and settings; its separator header stays hidden until
     * refreshNavigation adds at least one group.
     */
    private final Section dynamicItems = new Section();

    private NavigationViewModel navigationViewModel;
    /**
     * Set by refreshNavigation only when the player reports a non-blank configure URL, and read
     * when the configure-services entry it adds is tapped.
     */
    private String serviceConfigurationUrl;

    public NavigationMenuFragment() {
    }

    @SuppressLint("RxSubscribeOnError")
    @Override
    public void onStart() {
        super.onStart();
        PlayerManager manager = PlayerManager.getInstance();

        final Observable<NodeService.ServicesResult> servicesObservable = manager.services();

        // The first service that is both named Capture and of type AUDIO_INPUT triggers a browse
        // of it, and its result is paired with the services result; retry() later resubscribes to
        // this whole chain on any error, without limit.
        subscriptions.add(servicesObservable.flatMap((servicesResult) -> {
            for (NodeService service : servicesResult.services) {
                if (CAPTURE_SERVICE.equals(service.getName()) && NodeService.Type.AUDIO_INPUT.equals(service.getType())) {
                    return manager.radioBrowse(CAPTURE_SERVICE).map((result) -> new Pair<>(servicesResult, result));
                }
            }

            // Without a capture service an empty ItemsResult is paired instead, so the menu is
            // still rebuilt, just with no capture entries.
            return Observable.just(new Pair<NodeService.ServicesResult, ItemsResult>(servicesResult, new ItemsResult()));
        }).retry().subscribe((response) -> {
            // Results that arrive while no master player is selected are dropped, leaving the
            // previous menu in place.
            if (PlayerManager.getInstance().getSelectedMaster() == null) {
                return;
            }

            NodeService.ServicesResult servicesResult = response.first;
            ItemsResult itemsResult = response.second;

            refreshNavigation(servicesResult, itemsResult);
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout root is itself the RecyclerView, so it is returned directly as the
        // fragment's view.
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_navigation_menu, container, false);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        // With no item animator, the whole-list notify at the end of refreshNavigation redraws
        // without change animations.
        recycler.setItemAnimator(null);

        // The branding bar is added before addDefaultItems, so it stays the first row.
        adapter.add(new BrandingBarItem());
        dynamicItems.setHeader(new MenuSeparatorItem());
        dynamicItems.setHideWhenEmpty(true);

        addDefaultItems();

        adapter.setOnItemClickListener((item, view) -> onNavigationItemClicked(item));
        return recycler;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so other components of the same activity share it; it is null
        // until this runs, and the capture click path uses it.
        navigationViewModel = new ViewModelProvider(requireActivity()).get(NavigationViewModel.class);
    }

    /**
     * The drawer closes before any action; items that match none of the branches below only close
     * the drawer.
     */
    private void onNavigationItemClicked(Item<?> item) {
        closeDrawer();

        if (item instanceof NodeServiceNavigationItem) {
            NodeService service = ((NodeServiceNavigationItem) item).getService();
            switch (service.getType()) {
                case AUDIO_INPUT:
                    // An audio input with an empty URL has nothing to play, so the tap does
                    // nothing.
                    if (getContext() == null || TextUtils.isEmpty(service.getUrl())) {
                        return;
                    }

                    PlayerManager.getInstance().play(service.getUrl());
                    break;

                case WEBKIT_VIEW:
                    if (getContext() == null) {
                        return;
                    }

                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(Uri.parse(service.getUrl()));
                    getContext().startActivity(intent);
                    break;

                default:
                    // Any other service type opens the browser keyed by the service's name.
                    MusicBrowseActivity.browse(getContext(), service.getName());
                    break;
            }
        } else if (item instanceof OldCaptureNavigationItem) {
            OldCaptureNavigationItem captureItem = (OldCaptureNavigationItem) item;
            com.brinelio.sovi.model.content.Item captureNavigationItem = captureItem.getItem();

            PlayerManager.getInstance().play(captureNavigationItem);
            // Tells the shared view model that a capture source was picked, after playback has
            // been requested.
            navigationViewModel.captureSourceTapped();

            // Only the capture item whose id is Spotify also brings up the main activity.
            if ("Spotify".equals(captureNavigationItem.get("id"))) {
                MainActivity.showMainActivity(getActivity());
            }
        } else if (item instanceof CaptureCategoryNavigationItem) {
            Category category = ((CaptureCategoryNavigationItem) item).getCategory();
            // The category's items are copied into a new ArrayList before they are handed to the
            // browser.
            MusicBrowseActivity.browse(getContext(), category.getText(),
                    new ArrayList<com.brinelio.sovi.model.content.Item>(category.getItems()));
        } else if (item instanceof NavigationItem) {
            NavigationItem navigationItem = (NavigationItem) item;
            // Fixed entries carry no other identity, so they are told apart by the string resource
            // of their label.
            if (navigationItem.getTextResId() == R.string.sliding_menu_playlist_show) {
                launchSingle(new Intent(getContext(), MyPlaylistsActivity.class));
            } else if (navigationItem.getTextResId() == R.string.sliding_menu_player_control_presets) {
                launchSingle(new Intent(getContext(), PresetsActivity.class));
            } else if (navigationItem.getTextResId() == R.string.sliding_menu_favorites) {
                launchSingle(new Intent(getContext(), MyFavouritesActivity.class));
            } else if (navigationItem.getTextResId() == R.string.sliding_menu_settings) {
                openSettings();
            } else if (navigationItem.getTextResId() == R.string.sliding_menu_help) {
                if (getContext() == null) {
                    return;
                }

                Intent intent = new Intent(getContext(), HelpActivity.class);
                getContext().startActivity(intent);
            } else if (navigationItem.getTextResId() == R.string.sliding_menu_configure_services) {
                if (getContext() == null) {
                    return;
                }

                // Relative URLs are resolved against the selected player
                String configureUrl = serviceConfigurationUrl;
                // The configure entry only exists when the URL is non-blank, so charAt(0) has a
                // character to read; for example "/services" is resolved against the player, while
                // a URL beginning with "http" is used as is.
                if (serviceConfigurationUrl.charAt(0) == '/') {
                    configureUrl = WebServiceCall.getPlayerUrl(serviceConfigurationUrl);
                }

                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.setData(Uri.parse(configureUrl));
                intent.putExtra("displayName", getString(R.string.title_configure_services));
                intent.putExtra("homeIsBack", true);
                intent.putExtra("transparent", true);
                intent.putExtra("noIcon", true);
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * The settings screen depends on the player's settings schemaVersion attribute; a missing or
     * non-numeric value stays 0. For example, "23" or higher opens the new root settings for the
     * selected master's host, while "22" or an absent value opens the legacy settings activity.
     */
    private void openSettings() {
        subscriptions.add(PlayerManager.getInstance().settings().subscribe((settings) -> {
            int schemaVersion = 0;
            try {
                schemaVersion = Integer.parseInt(settings.getElement().getAttribute("schemaVersion"));
            } catch (NumberFormatException ignored) {
            }

            if (schemaVersion >= 23) {
                PlayerInfo info = PlayerManager.getInstance().getSelectedMaster();

                if (info != null) {
                    // If no master is selected by the time the settings arrive, nothing opens.
                    SettingsActivity.showNewRootSettings(getActivity(), info.getHost());
                }
            } else {
                if (getContext() != null) {
                    getContext().startActivity(new Intent(getContext(), com.brinelio.sovi.SettingsActivity.class));
                }
            }
        }, (e) -> {
            // An authentication failure also shows the auth dialog; every failure is logged.
            if (AuthenticationHelper.isAuthError(e)) {
                AuthenticationHelper.showAuthDialog(getParentFragmentManager());
            }
            Timber.w(e, "Could not load settings");
        }));
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and drops activities above
     * it, rather than stacking a second copy.
     */
    private void launchSingle(Intent intent) {
        if (getContext() == null) {
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
    }

    private void addDefaultItems() {
        adapter.add(new NavigationItem(R.drawable.ic_nav_myplaylists, R.string.sliding_menu_playlist_show));
        adapter.add(new NavigationItem(R.drawable.ic_nav_mypresets, R.string.sliding_menu_player_control_presets));
        adapter.add(new NavigationItem(R.drawable.ic_nav_myfavourites, R.string.sliding_menu_favorites));

        // The dynamic section is inserted after favourites and before settings, which fixes where
        // the service entries appear.
        adapter.add(dynamicItems);

        adapter.add(new NavigationItem(R.drawable.ic_nav_settings, R.string.sliding_menu_settings));
        adapter.add(new NavigationItem(R.drawable.ic_nav_helpicon, R.string.sliding_menu_help));
    }

    @SuppressLint("NotifyDataSetChanged")
    private synchronized void refreshNavigation(NodeService.ServicesResult servicesResult, ItemsResult captureResult) {
        serviceConfigurationUrl = null;

        // The current groups are copied into a separate list before removeAll, so the removal does
        // not walk the section while it is changing.
        List<Group> oldGroups = new ArrayList<>(dynamicItems.getGroupCount());
        for (int i = 0; i < dynamicItems.getGroupCount(); i++) {
            oldGroups.add(dynamicItems.getGroup(i));
        }
        dynamicItems.removeAll(oldGroups);

        List<NodeService> localServices = new ArrayList<>(16);
        List<NodeService> removableLocalServices = new ArrayList<>(16);
        List<NodeService> radioServices = new ArrayList<>(16);
        List<NodeService> otherServices = new ArrayList<>(16);

        // Null entries are skipped. LOCAL_MUSIC is split by whether it is removable, RADIO and
        // CLOUD services are merged, and WEBKIT_VIEW goes last; any other type, AUDIO_INPUT
        // included, gets no entry here.
        for (NodeService service : servicesResult.services) {
            if (service == null) continue;
            Timber.i("Adding %s", service.getName());
            switch (service.getType()) {
                case LOCAL_MUSIC:
                    if (service.isRemovable()) {
                        removableLocalServices.add(service);
                    } else {
                        localServices.add(service);
                    }
                    break;

                case RADIO_SERVICE:
                case CLOUD_SERVICE:
                    radioServices.add(service);
                    break;

                case WEBKIT_VIEW:
                    otherServices.add(service);
                    break;

                default:
                    break;
            }
        }

        List<com.brinelio.sovi.model.content.Item> localItems = new ArrayList<>(16);
        List<com.brinelio.sovi.model.content.Item> radioItems = new ArrayList<>(16);

        // A null result or null lists become empty lists, so the loops below need no null checks.
        List<com.brinelio.sovi.model.content.Item> captureItems = captureResult != null && captureResult.getItems() != null ? captureResult.getItems() : new ArrayList<>();
        List<Category> categories = captureResult != null && captureResult.getCategories() != null ? captureResult.getCategories() : new ArrayList<>();

        for (com.brinelio.sovi.model.content.Item item : captureItems) {
            // An unrecognised service type string falls back to AUDIO_INPUT, so such an item lands
            // among the local entries.
            NodeService.Type type = NodeService.typeFromString(item.getServiceType());
            if (type == null) {
                type = NodeService.Type.AUDIO_INPUT;
            }

            switch (type) {
                case RADIO_SERVICE:
                case CLOUD_SERVICE:
                    radioItems.add(item);
                    break;

                default:
                    localItems.add(item);
                    break;
            }
        }

        // Listed sources come first, in list order; the rest are sorted by name
        final List<String> highPriorityContent = Collections.singletonList("USB");
        // Listed names come first, ordered by their list position, and other names follow,
        // compared case-sensitively; for example, "USB" sorts before "SD Card", and "Card B" sorts
        // before "card a".
        Collections.sort(removableLocalServices, (o1, o2) -> {
            if (!highPriorityContent.contains(o1.getDisplayName()) && !highPriorityContent.contains(o2.getDisplayName())) {
                return o1.getDisplayName().compareTo(o2.getDisplayName());
            } else if (highPriorityContent.contains(o1.getDisplayName()) && !highPriorityContent.contains(o2.getDisplayName())) {
                return -1;
            } else if (!highPriorityContent.contains(o1.getDisplayName()) && highPriorityContent.contains(o2.getDisplayName())) {
                return 1;
            } else {
                return highPriorityContent.indexOf(o1.getDisplayName()) - highPriorityContent.indexOf(o2.getDisplayName());
            }
        });

        // The local group holds, in order, fixed local services, capture categories, removable
        // services and capture items; its footer separator divides it from the radio entries.
        if (!localServices.isEmpty() || !removableLocalServices.isEmpty() || !localItems.isEmpty() || !categories.isEmpty()) {
            Section locals = new Section();
            locals.setFooter(new MenuSeparatorItem());

            for (NodeService localService : localServices) {
                locals.add(new NodeServiceNavigationItem(localService));
            }

            for (Category category : categories) {
                locals.add(new CaptureCategoryNavigationItem(category));
            }

            for (NodeService localService : removableLocalServices) {
                locals.add(new NodeServiceNavigationItem(localService));
            }

            for (com.brinelio.sovi.model.content.Item localItem : localItems) {
                locals.add(new OldCaptureNavigationItem(localItem));
            }

            dynamicItems.add(locals);
        }

        if (!radioServices.isEmpty() || !radioItems.isEmpty()) {
            List<Group> radio = new ArrayList<>(16);

            for (NodeService radioService : radioServices) {
                radio.add(new NodeServiceNavigationItem(radioService));
            }

            for (com.brinelio.sovi.model.content.Item radioItem : radioItems) {
                radio.add(new OldCaptureNavigationItem(radioItem));
            }

            // TuneIn first, then alphabetical
            Collections.sort(radio, (o1, o2) -> {
                // TuneIn is only pinned first when both sides are service items; capture items are
                // always compared by name. For example, TuneIn comes before "Amazon", and "amazon"
                // sorts next to "Amazon" because case is ignored.
                if (o1 instanceof NodeServiceNavigationItem && o2 instanceof NodeServiceNavigationItem) {
                    if (NodeService.TUNE_IN.getName().equals(((NodeServiceNavigationItem) o1).getService().getName())) {
                        return -1;
                    }

                    if (NodeService.TUNE_IN.getName().equals(((NodeServiceNavigationItem) o2).getService().getName())) {
                        return 1;
                    }
                }

                // The radio list only ever holds service items and capture items, so anything that
                // is not a service item is cast as a capture item.
                String o1Name = o1 instanceof NodeServiceNavigationItem ?
                        ((NodeServiceNavigationItem) o1).getService().getDisplayName() :
                        ((OldCaptureNavigationItem) o1).getItem().getName();

                String o2Name = o2 instanceof NodeServiceNavigationItem ?
                        ((NodeServiceNavigationItem) o2).getService().getDisplayName() :
                        ((OldCaptureNavigationItem) o2).getItem().getName();

                return o1Name.compareToIgnoreCase(o2Name);
            });

            // The radio entries are added straight to the dynamic section rather than into a
            // nested section, so no footer separator follows them.
            dynamicItems.addAll(radio);
        }

        if (!otherServices.isEmpty()) {
            for (NodeService otherService : otherServices) {
                dynamicItems.add(new NodeServiceNavigationItem(otherService));
            }
        }

        // The configure-services entry is only offered when the player supplies a non-blank URL,
        // which the click handler needs.
        if (StringUtils.isNotBlank(servicesResult.configureUrl)) {
            serviceConfigurationUrl = servicesResult.configureUrl;

            dynamicItems.add(new NavigationItem(R.drawable.ic_nav_add_services, R.string.sliding_menu_configure_services));
        }

        // A trailing separator divides the dynamic entries from settings and help.
        dynamicItems.add(new MenuSeparatorItem());

        // Because the groups were replaced wholesale, the adapter is told that the whole data set
        // changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Plays the given capture URL, then closes the drawer, as a menu tap would.
     */
    void onNewCaptureSourceSelected(String musicUrl) {
        PlayerManager.getInstance().play(musicUrl);
        closeDrawer();
    }

    /**
     * Walks up from the fragment's view to the first ancestor whose layout params are
     * DrawerLayout.LayoutParams; that ancestor is the drawer panel, and its parent is the
     * DrawerLayout. It does nothing when there is no view or no such ancestor.
     */
    private void closeDrawer() {
        ViewParent parent = getView() != null ? getView().getParent() : null;
        while (parent instanceof ViewGroup) {
            if (((ViewGroup) parent).getLayoutParams() instanceof DrawerLayout.LayoutParams) {
                ((DrawerLayout) parent.getParent()).closeDrawer((View) parent);
                break;
            }

            parent = parent.getParent();
        }
    }

    @Override
    public void onStop() {
        // clear() disposes the current subscriptions but keeps the container usable, so onStart
        // can add new ones after a restart.
        subscriptions.clear();
        super.onStop();
    }
}
