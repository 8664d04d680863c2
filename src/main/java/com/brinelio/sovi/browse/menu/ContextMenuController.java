package com.brinelio.sovi.browse.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.browse.albums.AlbumActivity;
import com.brinelio.sovi.browse.info.BriefInfoDialogFragmentBuilder;
import com.brinelio.sovi.browse.info.LaunchInfoDialogFragmentBuilder;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.dialogs.AddToPlaylistDialogFragment;
import com.brinelio.sovi.fragments.dialogs.AddToPlaylistDialogFragmentBuilder;
import com.brinelio.sovi.fragments.dialogs.CreateNewPlaylistDialog;
import com.brinelio.sovi.fragments.dialogs.CreateNewPlaylistDialogBuilder;
import com.brinelio.sovi.fragments.dialogs.PresetDialogFragment;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.AbstractStringMap;
import com.brinelio.sovi.model.content.AddToPlaylistOptions;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Genre;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Preset;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.player.Element;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 *     - Context menu support for the browse fragment.
 *
 *     All context menu support functionality which needs to be unified in a browsing fragment goes here.
 */
public class ContextMenuController {
    /**
     * These keys are written into the item's own attribute map by addToPlaylist and read back by
     * the getPlaylist* methods, so they must not clash with attribute names the item already uses.
     */
    private static final String PLAYLIST_CREATED = "__context_playlist_created";
    private static final String PLAYLIST_NAME = "__context_playlist_name";
    private static final String PLAYLIST_SERVICE = "__context_playlist_service";

    /**
     * Holds the player requests started here; clearSubscriptions disposes them.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final FragmentActivity activity;
    private Genre genre;

    // State information for AddToPlaylist dialog.
    private MenuEntry addToPlaylistEntry;
    /**
     * Set by handleBrowseRequest or showAddToPlaylistDialog and never reset, so later playlist
     * callbacks reuse the most recent entry and item.
     */
    private ContextSourceItem addToPlaylistItem;

    /**
     * The bound lets later code cast the activity to ContextMenuControllerContract without an
     * instanceof check.
     */
    public <T extends FragmentActivity
            & ContextMenuControllerContract
            & ConfirmMenuActionDialogFragment.Contract> ContextMenuController(T activity) {
        this.activity = activity;
    }

    /**
     * Get the icon resource for a context menu action.  Called when constructing the context menu
     * for an item.
     *
     * @param type    Type of action
     * @param subType Sub type of action
     * @param action  result type requested by the context menu action
     * @return Resource ID for Drawable to use as the icon
     */
    static int getMenuIconResource(String type, String subType, BrowseResult action) {
        // The requested result type wins over the type attribute, so these two icons appear
        // whatever the type says.
        if (action == BrowseResult.BRIEF_INFO) {
            return R.drawable.ic_cm_technical_info;
        } else if (action == BrowseResult.SCHEDULE) {
            return R.drawable.ic_cm_schedule;
        }

        // 0 means no icon; the string checks below rely on type being non-null.
        if (type == null) {
            return 0;
        }


        // Exact "add"/"addAll" with an unknown or null subtype falls back to the add-to-playlist
        // icon.
        if ("add".equals(type) || "addAll".equals(type)) {
            if ("now".equals(subType)) {
                return R.drawable.ic_cm_play_now;
            } else if ("next".equals(subType)) {
                return R.drawable.ic_cm_add_next;
            } else if ("last".equals(subType)) {
                return R.drawable.ic_cm_add_last;
            } else if ("shuffle".equals(subType)) {
                return R.drawable.ic_cm_shuffle;
            }

            return R.drawable.ic_cm_add_to_playlist;
        } else if ("delete".equals(type) || "delete".equals(subType)) {
            return R.drawable.ic_cm_delete;
        } else if ("play".equals(type)) {
            return R.drawable.ic_cm_play;
        } else if ("playRadio".equals(type)) {
            return R.drawable.ic_cm_play;
        } else if ("info".equals(type)) {
            return R.drawable.ic_cm_info;
        } else if ("favourite".equals(type)) {
            return R.drawable.ic_cm_favourite;
        } else if ("searchOn".equals(type)) {
            return R.drawable.ic_cm_search;
        } else if ("addtoplaylist".equals(type)) {
            return R.drawable.ic_cm_add_to_playlist;
        }

        if ("gotoalbum".equals(type)) {
            return R.drawable.ic_cm_go_to_album;
        } else if ("gotowork".equals(type)) {
            return R.drawable.ic_cm_go_to_work;
        } else if ("gotocomposer".equals(type)) {
            return R.drawable.ic_cm_go_to_composer;
        } else if ("gotoartist".equals(type)) {
            return R.drawable.ic_cm_go_to_artist;
        }

        if ("preset".equals(type)) {
            return R.drawable.ic_cm_add_preset;
        } else if ("selectStream".equals(type)) {
            return R.drawable.ic_cm_select_stream;
        } else if ("reportProblem".equals(type)) {
            return R.drawable.ic_cm_report_problem;
        } else if ("schedule".equals(type)) {
            return R.drawable.ic_cm_schedule;
        } else if ("relatedStations".equals(type)) {
            return R.drawable.ic_menu_related_stations;
        }

        // Reached only after every exact match above, so "addtoplaylist" keeps its own branch and
        // other add-prefixed types such as "addRelated" land here.
        if (type.startsWith("add")) {
            //Some streams may request to 'addRelated' items.
            return R.drawable.ic_cm_add_to_playlist;
        }

        // Any unrecognised non-null type shows the info icon rather than none.
        return R.drawable.ic_cm_info;
    }

    /**
     * Sets the current genre selection.
     *
     * @param genre a genre item
     */
    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    public void onMenuItemClicked(ContextSourceItem item, MenuEntry menuEntry) {
        // In case of a destructive action that needs to be confirmed, such as "Delete this favorite?"
        // we prompt for confirmation here.
        if (menuEntry.getConfirmAction(item) != null) {
            ConfirmMenuActionDialogFragmentBuilder
                    .newConfirmMenuActionDialogFragment(item, menuEntry)
                    .show(activity.getSupportFragmentManager(), null);
            return;
        }

        onMenuItemConfirmed(item, menuEntry);
    }

    /**
     * Translate the activity to the main menu context we're showing. See {@link MenuContext}.
     *
     * @param activity activity to check for a {@link MenuContextProvider}
     * @return menu context mask, or 0 if the activity provides none
     */
    public int getMenuContext(FragmentActivity activity) {
        if (activity instanceof MenuContextProvider) {
            return ((MenuContextProvider) this.activity).getMenuContextMask();
        }

        return 0;
    }

    public void onContextMenuClicked(ContextSourceItem item, List<MenuEntry> menuEntries) {
        // Filter a copy so the caller's list is left unchanged.
        ArrayList<MenuEntry> enabledMenuEntries = new ArrayList<>(menuEntries);

        for (Iterator<MenuEntry> iterator = enabledMenuEntries.iterator(); iterator.hasNext(); ) {
            MenuEntry menuEntry = iterator.next();

            // Remove any disabled menu entries.
            if (!menuEntry.isEnabled(item)) {
                iterator.remove();
            }
        }

        // Avoid rendering an empty menu.
        if (!enabledMenuEntries.isEmpty()) {
            ContextMenuDialogFragmentBuilder
                    .newContextMenuDialogFragment(item, enabledMenuEntries)
                    .show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * Handles a menu action that's been confirmed by the user, dispatching it by its kind.
     *
     * @param item      that represents the element context through which we've picked the menu item
     * @param menuEntry that represents the menu item being confirmed.
     */
    public void onMenuItemConfirmed(ContextSourceItem item, MenuEntry menuEntry) {
        // The order of these checks decides the handler when an entry matches more than one kind.
        // A "preset" request whose keys or values are missing fails shouldShowPresetDialog and
        // goes to the generic action.
        if (menuEntry.isPlayerAction()) {
            // Launch another app, or execute a custom player action.
            handlePlayerAction(menuEntry);
        } else if (menuEntry.isContextRequest()) {
            // If going to Artist, Album, Work or Composer information, do so. Which one is determined
            // by the menu entry itself.
            handleContextRequest(item, menuEntry);
        } else if (menuEntry.isSearchRequest()) {
            // If doing search.
            handleSearchRequest(item, menuEntry);
        } else if (menuEntry.isBrowseRequest()) {
            // If request to browse.
            handleBrowseRequest(item, menuEntry);
        } else if (shouldShowPresetDialog(item, menuEntry)) {
            // If preset, show preset dialog.
            handleShowPresetDialogRequest(item, menuEntry);
        } else {
            // Handle the remaining generic menu actions.
            handleGenericMenuAction(item, menuEntry);
        }
    }

    public void handlePlayerAction(MenuEntry menuEntry) {
        String action = menuEntry.getRequestElement().getAttribute("androidAction");
        String pkg = menuEntry.getRequestElement().getAttribute("androidPackage");
        // Both attributes must be present to launch another app; the action value itself is only
        // checked for presence. Otherwise the entry is treated as a custom player action via its
        // "url" attribute.
        if (action != null && pkg != null) {
            PackageManager pm = activity.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(pkg);
            if (intent == null) {
                // App not installed, try to find on Market
                String installerPackage = pm.getInstallerPackageName(activity.getPackageName());

                // Use appropriate store based on installer app.
                String storeUri;
                // Installs from the Amazon store are sent to that store's web link; all others get
                // the market scheme.
                if (installerPackage != null && installerPackage.startsWith("com.amazon")) {
                    storeUri = "http://www.amazon.com/gp/mas/dl/android?p=";
                } else {
                    storeUri = "market://details?id=";
                }

                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(storeUri + pkg));
            }

            // The market scheme may have no handler on the device, so a failed launch is only
            // logged.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.w(e, "Cannot start player context action");
            }
        } else {
            String url = menuEntry.getRequestElement().getAttribute("url");
            // A missing or empty url does nothing.
            if (url != null && !url.isEmpty()) {
                subscriptions.add(PlayerManager.getInstance()
                        .action(url)
                        .subscribe(
                                messageResult -> {
                                },
                                throwable -> Timber.w(throwable, "Could not execute custom action %s", url),
                                () -> Timber.d("Custom action successful %s", url))
                );
            }
        }
    }

    public void handleContextRequest(ContextSourceItem item, MenuEntry menuEntry) {
        String type = menuEntry.getRequestElement().getAttribute("type");
        String name = item.getName();
        BrowseOptions browseOptions = BrowseOptions.fromRequest(menuEntry.getRequestElement(), item);
        // Clear the favourites flag so the destination screen is not opened in a favourites
        // context.
        int menuContext = MenuContext.FAVOURITES.clear(getMenuContext(activity));

        // Unknown types fall through every branch and do nothing.
        if ("gotoartist".equals(type)) {
            // The artist name replaces the item name only for songs and albums; other items keep
            // their own name.
            if (item instanceof Song) {
                name = ((Song) item).getArtist();
            } else if (item instanceof Album) {
                name = ((Album) item).getArtist();
            }
            MusicBrowseActivity.browse(activity,
                    MenuContext.ARTIST.applyTo(menuContext),
                    item.getService(), name, item,
                    browseOptions);
        } else if ("gotoalbum".equals(type)) {
            // Unlike the other branches, no extra context flag is added for albums.
            AlbumActivity.showAlbumDetails(activity,
                    menuContext,
                    item.getService(), browseOptions);
        } else if ("gotowork".equals(type)) {
            MusicBrowseActivity.browse(activity, MenuContext.WORK.applyTo(menuContext),
                    item.getService(), name, item,
                    browseOptions);
        } else if ("gotocomposer".equals(type)) {
            String composer = item.getAttribute("composer");
            // Without a composer attribute the item's own name is used.
            name = composer != null ? composer : name;
            MusicBrowseActivity.browse(activity, MenuContext.COMPOSER.applyTo(menuContext),
                    item.getService(), name, item,
                    browseOptions);
        }
    }

    public void handleSearchRequest(ContextSourceItem item, MenuEntry menuEntry) {
        // The service comes from the request's "service" attribute, not from the item, and no
        // genre is passed.
        BrowseOptions browseOptions =
                BrowseOptions.fromRequest(menuEntry.getRequestElement(),
                        menuEntry.getRequestElement().getAttribute("service"),
                        item, null);
        // Only the search mask is used, so the current menu context is dropped.
        MusicBrowseActivity.browse(activity,
                MenuContext.SEARCH.getContextMask(),
                browseOptions.getService(), null, item,
                browseOptions);
    }

    public void handleBrowseRequest(ContextSourceItem item, MenuEntry menuEntry) {
        // Browse request: shows info dialogs, opens a new browse activity, or the add to playlist dialog,
        // depending on the requested result type.
        String type = menuEntry.getRequestElement().getAttribute("type");
        // Result types are checked before the "addtoplaylist" type, so such a request with one of
        // these result types never reaches the playlist branch.
        if (menuEntry.getRequestResultType() == BrowseResult.INFO) {
            LaunchInfoDialogFragmentBuilder.newLaunchInfoDialogFragment(
                    BrowseOptions.fromRequest(menuEntry.getRequestElement(), item.getService(), item, genre))
                    .show(activity.getSupportFragmentManager(), null);
        } else if (menuEntry.getRequestResultType() == BrowseResult.BRIEF_INFO) {
            PlayerInfo player = PlayerManager.getInstance().getSelectedMaster();
            // Without a selected player there is no host to build the URL, and nothing is shown.
            if (player != null) {
                BriefInfoDialogFragmentBuilder.newBriefInfoDialogFragment(
                        BrowseOptions.fromRequest(menuEntry.getRequestElement(), item.getService(), item, genre)
                                .toUrl(player.getHost()).toString())
                        .show(activity.getSupportFragmentManager(), null);
            }
        } else if (menuEntry.getRequestResultType() == BrowseResult.BROWSE_MENU
                || menuEntry.getRequestResultType() == BrowseResult.SCHEDULE) {
            MusicBrowseActivity.browse(activity, 0,
                    item.getService(), menuEntry.getDisplayName(), item,
                    BrowseOptions.fromRequest(menuEntry.getRequestElement(), item));
        } else if ("addtoplaylist".equals(type)) {
            // Make sure our activity implements the necessary listeners
            if (!(activity instanceof AddToPlaylistDialogFragment.Contract
                    && activity instanceof CreateNewPlaylistDialog.Contract)) {
                // Checked before storing state, so a failed check leaves the previous playlist
                // state untouched.
                Timber.w("%s does not implement the required contracts", activity.getClass());
                return;
            }

            // Item will be passed into the addToPlaylist callbacks to provide additional information
            addToPlaylistItem = item;
            // Stored before the dialog opens because addToPlaylist, reached through the dialog
            // callbacks, needs both values.
            addToPlaylistEntry = menuEntry;

            // Standard options
            BrowseOptions options = BrowseOptions.fromRequest(menuEntry.getRequestElement(), item);

            // Request parameters.
            RequestParams params = options.getRequestParameters();

            // Offer the user an option to add to any playlists we may have, or add to the newly created one.
            AddToPlaylistDialogFragmentBuilder.newAddToPlaylistDialogFragment(options.getAction(), params, item.getService(), item.getName())
                    .show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * Show the AddToPlaylist dialog because an activity requested it.
     *
     * @param name Selected item's name
     * @param url  URL to retrieve the playlists.
     */
    public void showAddToPlaylistDialog(String name, String url) {
        // A minimal item and an "addtoplaylist" menu entry are built here so addToPlaylist finds
        // non-null state and can report the action to the activity.
        Item item = new Item();
        item.put("text", name);
        this.addToPlaylistItem = item;

        Element menuElement = new Element("menuEntry");
        Element requestElement = new Element("request");
        requestElement.putAttribute("type", "addtoplaylist");
        menuElement.addChild(requestElement);
        this.addToPlaylistEntry = new MenuEntry(menuElement);

        // The target service is taken from the URL.
        BrowseOptions options = BrowseOptions.fromUrl(BrowseResult.ADD_TO_PLAYLIST_OPTIONS, url);
        String service = options.getService();

        // No item-specific parameters exist here, so the request parameters start empty.
        AddToPlaylistDialogFragmentBuilder.newAddToPlaylistDialogFragment(url, RequestParams.create(), service, name)
                .show(activity.getSupportFragmentManager(), null);
    }

    public void handleShowPresetDialogRequest(ContextSourceItem item, MenuEntry menuEntry) {
        Element element = menuEntry.getRequestElement();

        // These are the keys of the preset properties, taken from the request element.
        String presetName = element.getAttribute("preset_name");
        // These attributes hold key names, not values; the values are looked up by those keys on
        // the player status or the item.
        String presetUrl = element.getAttribute("preset_url");
        String presetImage = element.getAttribute("preset_image");

        // In NowPlaying the keys are looked up on the current player status, not on the item.
        if (MenuContext.NOWPLAYING.matches(getMenuContext(activity))) {
            // In the NowPlaying context, the values are read from the current player status.
            subscriptions.add(
                    PlayerManager.getInstance().status()
                            .take(1) // Only the current status is needed.
                            .subscribe(
                                    player -> {
                                        String name = player.get(presetName);
                                        String url = player.get(presetUrl);
                                        String image = player.get(presetImage);
                                        // A blank URL here means showPresetDialog silently shows
                                        // nothing.
                                        showPresetDialog(name, url, image);
                                    }, throwable -> {
                                    }
                            )
            );
        } else {
            // Otherwise the values are read from the item itself.
            showPresetDialog(item.getAttribute(presetName),
                    item.getAttribute(presetUrl),
                    item.getAttribute(presetImage));
        }
    }

    /**
     * All other menu actions not directly handled above fall here. Favourites, or Delete get here.
     *
     * @param item      that represents the element context through which we've picked the menu item
     * @param menuEntry Menu entry to perform action on
     */
    public void handleGenericMenuAction(ContextSourceItem item, MenuEntry menuEntry) {
        // A Genre item uses itself as the genre; anything else uses the genre last set with
        // setGenre.
        Genre genre = item instanceof Genre ? (Genre) item : this.genre;

        Completable action = PlayerManager.getInstance()
                .customRequest(BrowseOptions.fromRequest(menuEntry.getRequestElement(), item.getService(), item, genre));

        // Notify about favourite changes once the favourite or delete action has completed.
        if ("favourite".equals(menuEntry.getActionType())) {
            // A favourite entry with a "delete" subtype reports a removal; any other subtype
            // reports an addition.
            action = action.doOnComplete(() ->
                    PlayerManager.getInstance().notifyFavouritesUpdated(item, "delete".equals(menuEntry.getActionSubType())));
        } else if ("delete".equals(menuEntry.getActionType())) {
            // Hooked onto the Completable, so the notification fires only when the request
            // completes, not when it errors.
            action = action.doOnComplete(() -> PlayerManager.getInstance().notifyFavouritesUpdated(item, true));
        }
        ((ContextMenuControllerContract) activity).onPerformMenuAction(menuEntry, item, action);
    }

    private void showPresetDialog(String title, String url, String icon) {
        // Activate presets dialog only if there's a stream url.
        if (StringUtils.isNotBlank(url)) {
            // The final argument and the title resource are passed straight to the preset dialog
            // for creating a new preset.
            PresetDialogFragment dialog = PresetDialogFragment.newInstance(Preset.create(title,
                    url, icon), R.string.title_dialog_create_preset, true);
            dialog.show(activity.getSupportFragmentManager(), "PresetEditor");
        }
    }

    /**
     * Returns true when the menu item is a preset request and the preset attributes are present.
     *
     * @param item      the element context through which the menu item was picked
     * @param menuEntry the menu entry to check
     * @return true if preset dialog should appear, false otherwise
     */
    boolean shouldShowPresetDialog(ContextSourceItem item, MenuEntry menuEntry) {
        // A null request element is treated as "not a preset request".
        Element requestElement = menuEntry.getRequestElement();

        // Only the preset action is handled here.
        if (requestElement == null || !"preset".equals(requestElement.getAttribute("type"))) {
            return false;
        }

        boolean showDialog = false;

        // Keys of the preset name and URL attributes.
        String presetName = requestElement.getAttribute("preset_name");
        String presetUrl = requestElement.getAttribute("preset_url");

        // Values of the preset name and URL on the item.
        String presetNameValue;
        String presetUrlValue;

        // Both key names must be non-blank, or the dialog is never offered.
        if (!(StringUtils.isBlank(presetName) || StringUtils.isBlank(presetUrl))) {
            // In NowPlaying the values are taken from the player status later on.
            showDialog = MenuContext.NOWPLAYING.matches(getMenuContext(activity));
            if (!showDialog) {
                presetNameValue = item.getAttribute(presetName);
                presetUrlValue = item.getAttribute(presetUrl);
                // Otherwise the item must provide both the preset name and URL.
                showDialog = StringUtils.isNotBlank(presetNameValue) &&
                        StringUtils.isNotBlank(presetUrlValue);
            }
        }
        return showDialog;
    }

    /**
     * clear() disposes current requests but keeps the composite usable, so the controller can keep
     * working afterwards.
     */
    public void clearSubscriptions() {
        subscriptions.clear();
    }

    // Add to Playlist options

    public void onAddToNewPlaylist(String name, AddToPlaylistOptions options, String service) {
        // Copied so the dialog gets its own list, separate from the one in options.
        final ArrayList<String> urls = new ArrayList<>(options.getRequestParameters());
        CreateNewPlaylistDialogBuilder
                .newCreateNewPlaylistDialog(urls, service, name, options.getUrlPath())
                .show(activity.getSupportFragmentManager(), null);
    }

    public void onAddToPlaylist(AddToPlaylistOptions options, Playlist playlist) {
        addToPlaylist(options.getRequestParameters(), playlist.getId(),
                playlist.getName(), options.getUrlPath(), playlist.getService(), false);
    }

    public void onCreateNewPlaylistWithItem(String name, String urlPath, String service, ArrayList<String> urls) {
        // No playlist id because the playlist does not exist yet; the create flag asks for it to
        // be made with this name.
        addToPlaylist(urls, null, name, urlPath, service, true);
    }

    private void addToPlaylist(List<String> reference, String playlistId, String playlistName, String urlPath, String service, boolean createPlaylist) {
        // Each reference becomes a value-less key, e.g. ["a=1"] gives one key "a=1" with a null
        // value.
        RequestParams params = new RequestParams();
        for (String requestParam : reference) {
            // Request parameters are added as keys without values.
            params.put(requestParam, null);
        }

        if (playlistId != null) {
            // Only existing playlists have an id; new ones get "create" instead.
            params.put("playlistid", playlistId);
        }
        if (createPlaylist) {
            params.put("create", "1");
        }
        if (playlistName != null) {
            params.put("name", playlistName);
        }

        // The action is built even when no entry or item is stored, but it is then neither passed
        // on nor run.
        Completable action = PlayerManager.getInstance().simpleAction(urlPath, service, params);

        // Only perform the action for an active add to playlist menu entry and item.
        if (this.addToPlaylistEntry != null && addToPlaylistItem != null) {
            // Only string-map items can carry the stored playlist details; for other items the
            // getPlaylist* methods find nothing written here.
            if (this.addToPlaylistItem instanceof AbstractStringMap) {
                // Store the playlist name / service / created state on the item.
                ((AbstractStringMap) this.addToPlaylistItem).put(PLAYLIST_NAME, playlistName);
                ((AbstractStringMap) this.addToPlaylistItem).put(PLAYLIST_SERVICE, service);
                ((AbstractStringMap) this.addToPlaylistItem).put(PLAYLIST_CREATED, createPlaylist ? "New" : "Existing");
            }

            // Send
            ((ContextMenuControllerContract) activity).onPerformMenuAction(this.addToPlaylistEntry, this.addToPlaylistItem, action);
        }
    }

    public String getPlaylistName(ContextSourceItem item) {
        return item.getAttribute(PLAYLIST_NAME);
    }

    public String getPlaylistService(ContextSourceItem item) {
        return item.getAttribute(PLAYLIST_SERVICE);
    }

    public String getPlaylistCreated(ContextSourceItem item) {
        return item.getAttribute(PLAYLIST_CREATED);
    }
}
