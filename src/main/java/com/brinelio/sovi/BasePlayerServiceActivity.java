/*
 * Base activity for player screens that builds the layout, toolbar and optional start/end sliding
 * drawers, then keeps the current player, its group name and the selected master up to date from
 * PlayerManager streams while started. onCreate resolves the service and title from the intent or
 * saved state and creates the views. onStart subscribes to the streams and starts and binds
 * MediaControlsService, and onStop clears those subscriptions and unbinds, so both run once per
 * start/stop cycle. onResume and onPause toggle isActive and the connectivity receiver, and
 * dialogs are only shown or removed while isActive is true. The class also handles alert dialog
 * buttons, presets, adding items to playlists and context menu requests, reporting results through
 * snackbars or dialogs.
 */
package com.brinelio.sovi;

import static com.brinelio.sovi.helper.SnackbarStyleUtilKt.unifyStyle;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brinelio.sovi.analytics.CharacteristicService;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.menu.ContextMenuController;
import com.brinelio.sovi.browse.menu.ContextMenuControllerContract;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.notification.PlayerNotificationController;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.CurrentPlaylistFragment;
import com.brinelio.sovi.fragments.TransportControlsFragment;
import com.brinelio.sovi.fragments.dialogs.AddToPlaylistDialogFragment;
import com.brinelio.sovi.fragments.dialogs.CreateNewPlaylistDialog;
import com.brinelio.sovi.fragments.dialogs.CreateNewPlaylistDialogBuilder;
import com.brinelio.sovi.fragments.dialogs.ErrorDialogFragment;
import com.brinelio.sovi.fragments.dialogs.PresetDialogFragment;
import com.brinelio.sovi.fragments.dialogs.SimpleAlertDialogFragment;
import com.brinelio.sovi.helper.ActivityUtil;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.IMEHelper;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.helper.ViewPumpProvider;
import com.brinelio.sovi.helper.VolumeHelper;
import com.brinelio.sovi.mediacontrol.MediaControlsService;
import com.brinelio.sovi.model.content.AddToPlaylistOptions;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Preset;
import com.brinelio.sovi.model.content.PresetsResult;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.playerdrawer.PlayerDiscoveryFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * An abstract base activity that provides support for sliding drawers with hidden content.
 */
public abstract class BasePlayerServiceActivity extends AppCompatActivity
        implements SimpleAlertDialogFragment.SimpleAlertDialogClickListener, AddToPlaylistDialogFragment.Contract,
        PresetDialogFragment.Contract, CreateNewPlaylistDialog.Contract, TransportControlsFragment.Contract,
        ContextMenuControllerContract, CurrentPlaylistFragment.Contract {

    /**
     * Stored as the first payload element of the no-connection alert so the connectivity receiver
     * can tell that alert apart from any other dialog shown under DIALOG_TAG.
     */
    private static final String PAYLOAD_NETWORK_DISCONNECTED = "wifi_disconnected";
    /**
     * Saved state key recording whether the end (discovery) drawer was open; onCreate reads it to
     * reopen that drawer after recreation.
     */
    private static final String PLAYER_DISCOVERY_MENU_IS_SHOWING_KEY = "playerDiscoveryMenuIsShowing";
    public static final String PLAYNOW_PREFERENCE = "playnow";
    public static final String SERVICE_KEY = "service";
    public static final String TITLE_KEY = "displayName";
    /**
     * One tag shared by the dialogs this class shows and removes, so a lookup by this tag finds
     * whichever of them is current and removeDialogs removes it regardless of its kind.
     */
    private static final String DIALOG_TAG = "dialog";

    /**
     * Package-private and resolved in initNodeService, which falls back to the local music service
     * name, so it is non-null once onCreate has run.
     */
    String nodeService;
    protected ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View snackbarContainer;
    private MenuItem myPlayersMenuItem;
    private Player player;
    private String playerGroupName;
    private boolean showMyPlayersMenuItemWithPlayerName;
    private String displayName;
    private ContextMenuController contextMenuController;

    private VolumeHelper volumeHelper;

    /**
     * Bound to the main looper; onCreate uses it to defer reopening the discovery drawer until
     * after the current layout pass.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True only between onResume and onPause; showNetworkDisconnectedDialog and removeDialogs
     * return without touching fragments when it is false.
     */
    protected boolean isActive;

    /**
     * Holds the player stream subscriptions and one-off requests; onStop calls clear(), which
     * disposes them but leaves the container usable for the next onStart.
     */
    protected CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Both callbacks are empty: the binding made in onStart uses flags 0, so it does not create
     * the service itself, and it is paired with unbindService in onStop.
     */
    private final ServiceConnection mediaControlsServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) { }

        @Override
        public void onServiceDisconnected(ComponentName name) { }
    };
    /**
     * Kept apart from subscriptions so executeRequest can cancel only the previous menu request by
     * clearing this container, without touching the player streams.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;
    /**
     * Set by any idle or paused status; the next playing or streaming status clears it and may
     * launch the review flow, so review only follows a pause-to-play transition.
     */
    private boolean playerWasPaused;
    /**
     * Set while the player's status carries a notify URL; once a status arrives without one,
     * playerStatusChanged removes the tagged dialog, and the dialog button handlers reset it.
     */
    private volatile boolean showingPlayerNotification;
    private PlayerNotificationController playerNotificationController;

    /**
     * Removes any current tagged dialog first so the no-connection alert replaces it; the payload
     * marker lets the receiver later dismiss exactly this alert.
     */
    private void showNetworkDisconnectedDialog() {
        if (isActive) {
            removeDialogs();

            SimpleAlertDialogFragment.newInstance(R.string.no_wifi_connection, R.string.no_wifi_connection_message,
                    R.string.dialog_settings, R.string.dialog_cancel, new String[]{PAYLOAD_NETWORK_DISCONNECTED})
                    .show(getSupportFragmentManager(), DIALOG_TAG);
        }
    }

    /**
     * Receiver that listens for the current network state. If the network status changes to
     * disconnected then a dialog will be displayed informing the user of the status.
     */
    private final BroadcastReceiver connectivityChangeHandler = new BroadcastReceiver() {

        // Starts true, so a first broadcast with no connection shows the alert, while a first
        // broadcast with a connection does nothing.
        private boolean wasConnected = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent contents are not read; the current state comes from NetworkHelper on each
            // broadcast.
            boolean hasWifi = NetworkHelper.getInstance().hasWifiOrEthernetConnection();

            if (hasWifi && !wasConnected) {
                Fragment f = getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
                if (f instanceof SimpleAlertDialogFragment) {
                    SimpleAlertDialogFragment dialog = (SimpleAlertDialogFragment) f;
                    String[] dialogPayload = dialog.getPayload();
                    // Only dismisses the tagged dialog if its payload marks it as the
                    // no-connection alert, leaving other dialogs under the same tag alone.
                    if (dialogPayload != null && PAYLOAD_NETWORK_DISCONNECTED.equals(dialogPayload[0])) {
                        dialog.dismissAllowingStateLoss();
                    }
                }
            } else if (!hasWifi && wasConnected) {
                showNetworkDisconnectedDialog();
            }

            // Remembering the last state makes each transition act once: connected to disconnected
            // shows the alert, disconnected to connected dismisses it, and repeats of the same
            // state do nothing.
            wasConnected = hasWifi;

        }
    };

    /**
     * Invalidating the options menu makes the framework rebuild it, so the menu reflects the new
     * track.
     */
    private void playerTrackChanged() {
        supportInvalidateOptionsMenu();
    }

    /**
     * Called for every status after the player field is updated. A non-blank notify URL marks a
     * notification as showing; a later status without one removes the tagged dialog. For statuses
     * paused, then playing, the second one clears playerWasPaused and may launch review; for
     * playing, then playing, nothing happens.
     */
    private void playerStatusChanged(Player status) {
        if (StringUtils.isNotBlank(status.getNotifyURL())) {
            showingPlayerNotification = true;
        } else if (showingPlayerNotification) {
            removeDialogs();
        }

        if (status.isIdleOrPaused()) {
            playerWasPaused = true;
        } else if (status.isPlayingOrStreaming() && playerWasPaused) {
            playerWasPaused = false;

            // reviewInfo arrives asynchronously from the request made in onCreate, so a
            // pause-to-play transition before that request succeeds simply skips the review.
            if (CharacteristicService.getInAppReviewAllowed() && reviewManager != null && reviewInfo != null) {
                reviewManager.launchReviewFlow(this, reviewInfo);
            }
        }
    }

    public String getNodeService() {
        return nodeService;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Timber.i("onConfigurationChanged(%s)", newConfig.toString());
        super.onConfigurationChanged(newConfig);
    }

    /**
     * True on tablets in any orientation and on other devices only in portrait; onCreate picks the
     * sliding drawer layout from this.
     */
    protected boolean hasSlidingDrawers() {
        return (getResources().getBoolean(R.bool.is_tablet)
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Both overloads anchor on snackbarContainer, which is looked up near the end of onCreate, and
     * pass the snackbar through unifyStyle before showing it.
     */
    public void showSnackbar(int textId) {
        unifyStyle(Snackbar.make(snackbarContainer, textId, Snackbar.LENGTH_LONG)).show();
    }

    @Override
    public void showSnackbar(CharSequence text) {
        unifyStyle(Snackbar.make(snackbarContainer, text, Snackbar.LENGTH_LONG)).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets ViewPump take part in layout inflation for
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Non-tablet devices are locked to portrait.
        if (!getResources().getBoolean(R.bool.is_tablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // For both the service and the title, an intent extra takes priority over the saved
        // instance state.
        initNodeService(savedInstanceState);
        initTitle(savedInstanceState);

        if (savedInstanceState != null) {
            // On recreation a restored fragment tagged popupMenuDialog is removed rather than
            // shown again.
            FragmentUtils.removeFragment(this, "popupMenuDialog");
        }

        contextMenuController = new ContextMenuController(this);
        playerNotificationController = new PlayerNotificationController(this, () -> true);

        if (hasSlidingDrawers()) {
            // In the drawer layout the screen content goes into the content ViewStub, wrapped with
            // a toolbar unless on a phone in landscape.
            setContentView(R.layout.activity_sliding_drawers);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            ViewStub stub = (ViewStub) findViewById(R.id.content);
            inflateWithToolbar(stub, getContentView());

            // Drawer toggle setup and the drawer listener below only run when the layout actually
            // has a drawer_layout view.
            if (drawerLayout != null) {
                drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                        R.string.desc_drawer_open, R.string.desc_drawer_close);
                DrawerArrowDrawable drawerArrow = new DrawerArrowDrawable(this);
                drawerArrow.setColor(ContextCompat.getColor(this, R.color.title_color));
                drawerToggle.setDrawerArrowDrawable(drawerArrow);
                drawerToggle.setDrawerIndicatorEnabled(true);
            }
        } else {

            if (needsToolbar()) {
                inflateWithToolbar(null, getContentView());
            } else {
                // Inflate without a toolbar
                setContentView(getContentView());
            }
        }

        if (StringUtils.isNotBlank(displayName) && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(displayName);
        }

        if (drawerLayout != null) {
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

            DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // Closing a drawer rebuilds the menu so the hide_when_menu_showing group
                    // becomes visible again in onPrepareOptionsMenu.
                    supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    IMEHelper.hideKeyboard(BasePlayerServiceActivity.this, getWindow().getDecorView().getWindowToken());
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            };
            drawerLayout.addDrawerListener(drawerListener);

            // Restores the discovery drawer if it was open when state was saved; posting delays
            // the call until the newly inflated drawer can be opened.
            if (savedInstanceState != null &&
                    savedInstanceState.getBoolean(PLAYER_DISCOVERY_MENU_IS_SHOWING_KEY)) {
                // Reopen the discovery drawer once the layout is ready
                handler.post(this::showDiscoveryMenu);
            }

        }

        // Looked up after every layout branch, so snackbars anchor to snackbar_container whichever
        // layout was inflated.
        snackbarContainer = findViewById(R.id.snackbar_container);

        if (getSupportActionBar() != null) {
            // The home button is enabled for every layout; onOptionsItemSelected routes it to
            // homeAction.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        volumeHelper = new VolumeHelper();

        // The review info is requested up front; only a successful result is stored, so a failed
        // request leaves reviewInfo null and no review is ever launched for this activity
        // instance.
        if (CharacteristicService.getInAppReviewAllowed()) {
            reviewManager = ReviewManagerFactory.create(this);
            // Request review information ahead of time
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    reviewInfo = task.getResult();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions held by the context menu controller are cleared when the activity is
        // destroyed, separately from the ones cleared in onStop.
        contextMenuController.clearSubscriptions();
    }

    /**
     * Three cases: on a phone in landscape the content layout is set directly with no toolbar;
     * with a stub, the toolbar layout is inflated into it and the inflated view is the parent;
     * without one, the toolbar layout becomes the whole content view and android.R.id.content is
     * the parent. The content layout then replaces the activity_content stub inside that parent.
     */
    private void inflateWithToolbar(ViewStub stub, int layoutResId) {
        View parent;

        if (getResources().getBoolean(R.bool.is_phone_landscape)) {
            // No toolbar in phone landscape
            setContentView(layoutResId);
        } else {
            if (stub != null) {
                stub.setLayoutResource(R.layout.activity_toolbar_viewstub);
                parent = stub.inflate();
            } else {
                setContentView(R.layout.activity_toolbar_viewstub);
                parent = findViewById(android.R.id.content);
            }

            ViewStub content = (ViewStub) parent.findViewById(R.id.activity_content);
            // The toolbar is set as the action bar before the content is inflated, so the
            // content's views are created after the action bar exists.
            initToolbar(parent);
            content.setLayoutResource(layoutResId);
            content.inflate();
        }
    }

    private void initToolbar(View parent) {
        // The toolbar is optional; without one no support action bar is set here and the later
        // action bar calls are skipped by their null checks.
        Toolbar toolbar = (Toolbar) parent.findViewById(R.id.toolbar);

        if (toolbar != null) {

            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
        }
    }

    protected final boolean isNavigationMenuShowing() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    protected final boolean isDiscoveryMenuShowing() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END);
    }

    /**
     * To be called when a menu item is selected that should become disabled when either drawers are
     * open.
     *
     * @return true if neither drawer is open, false otherwise.
     */
    public boolean menuIsNotShowing() {
        return !isNavigationMenuShowing() && !isDiscoveryMenuShowing();
    }

    /**
     * Closing all drawers first ensures the two drawers are never open together when the discovery
     * drawer opens.
     */
    private void showDiscoveryMenu() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    public final void toggleNavigationMenu() {
        if (drawerLayout != null) {
            if (isNavigationMenuShowing()) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                // As with the discovery drawer, any open drawer is closed before the navigation
                // drawer opens.
                drawerLayout.closeDrawers();
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    }

    public final void toggleDiscoveryMenu() {
        if (drawerLayout != null) {
            if (isDiscoveryMenuShowing()) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                showDiscoveryMenu();
            }
        }
    }

    /**
     * By default, closes the discovery drawer if it is open, otherwise toggles the navigation
     * drawer. Override this to do something else.
     */
    public void homeAction() {
        if (isDiscoveryMenuShowing()) {
            toggleDiscoveryMenu();
        } else {
            toggleNavigationMenu();
        }
    }

    /**
     * Allow the player group name associated with the currently selected player to be changed.
     *
     * @param playerName The new group name.
     */
    protected void onNewPlayerGroupName(String playerName) {
        // Stored so onResume and onCreateOptionsMenu can apply the name again to a newly created
        // menu item.
        playerGroupName = playerName;
        showMyPlayersMenuItemWithPlayerName = true;
        // A null name clears the condensed title instead of setting one.
        if (playerName == null) {
            if (myPlayersMenuItem != null) {
                myPlayersMenuItem.setTitleCondensed(null);
            }
        } else {
            // Names longer than 14 chars are cut to 13 and end in an ellipsis.
            String truncPlayerName = playerName.length() > 14 ? playerName.substring(0, 13) + "\u2026" : playerName;
            // The title is only changed when the menu item exists, already has a condensed title
            // and that title differs; for example "Living Room Speaker" (19 chars) becomes "Living
            // Room S…". The change is posted with runOnUiThread because this method is also called
            // from stream callbacks, and the item is checked again inside the posted block.
            if (myPlayersMenuItem != null &&
                    myPlayersMenuItem.getTitleCondensed() != null &&
                    !truncPlayerName.contentEquals(myPlayersMenuItem.getTitleCondensed())) {
                runOnUiThread(() -> {
                    if (myPlayersMenuItem != null) {
                        myPlayersMenuItem.setTitleCondensed(truncPlayerName);

                        myPlayersMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The previous item is kept so the group name is applied again only when the rebuilt menu
        // produced a different MenuItem instance.
        MenuItem prevMPMI = myPlayersMenuItem;
        myPlayersMenuItem = menu.findItem(R.id.menu_my_players);

        // Player group spinner
        if (myPlayersMenuItem != null && myPlayersMenuItem != prevMPMI && showMyPlayersMenuItemWithPlayerName) {
            // When the menu is created, update the group name
            if (playerGroupName != null) {
                onNewPlayerGroupName(playerGroupName);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Items in this group are hidden whenever either drawer is open.
        menu.setGroupVisible(R.id.hide_when_menu_showing, menuIsNotShowing());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through homeAction so subclasses can override it; the my players item always
        // toggles the discovery drawer.
        if (item.getItemId() == android.R.id.home) {
            homeAction();
            return true;
        } else if (item.getItemId() == R.id.menu_my_players) {
            toggleDiscoveryMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the discovery drawer first, then the navigation drawer, and only leaves the
        // screen when neither is open.
        if (isDiscoveryMenuShowing()) {
            toggleDiscoveryMenu();
        } else if (isNavigationMenuShowing()) {
            toggleNavigationMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order: intent extra, then a non-blank saved value, then the local music default; the crash
     * reporting key is set before the default is applied, so it records null when neither source
     * had a value.
     */
    private void initNodeService(Bundle b) {
        nodeService = getIntent().getStringExtra(BasePlayerServiceActivity.SERVICE_KEY);

        if (nodeService == null && b != null && StringUtils.isNotBlank(b.getString(SERVICE_KEY))) {
            nodeService = b.getString(SERVICE_KEY);
        }

        FirebaseCrashlytics.getInstance().setCustomKey("node_service", nodeService);

        if (nodeService == null) {
            nodeService = NodeService.LOCAL_MUSIC.getName();
        }
    }

    /**
     * Same lookup order as initNodeService but with no default, so displayName can stay null and
     * onCreate then leaves the action bar title unchanged.
     */
    private void initTitle(Bundle icicle) {
        displayName = getIntent().getStringExtra(BasePlayerServiceActivity.TITLE_KEY);

        if (displayName == null && icicle != null && StringUtils.isNotBlank(icicle.getString(TITLE_KEY))) {
            displayName = icicle.getString(TITLE_KEY);
        }
    }

    /**
     * Layout resource of the subclass's screen content, inflated by onCreate into whichever
     * container the chosen layout provides.
     */
    protected abstract int getContentView();

    @Override
    protected void onStart() {
        // Player streams are subscribed before super.onStart, so subclass overrides of
        // subscribeToPlayer run at the start of every start cycle.
        subscribeToPlayer();
        playerNotificationController.onStart();
        super.onStart();

        Intent intent = new Intent(this, MediaControlsService.class);

        // The service is started in the foreground with the START_FOREGROUND action, then bound
        // with the same intent.
        ContextCompat.startForegroundService(this, intent.setAction("com.brinelio.sovi.mediacontrols.START_FOREGROUND"));

        bindService(intent, mediaControlsServiceConnection, 0);
    }

    /**
     * Method that can be overridden by subclasses if player updates are needed. This should be
     * called in the {@link #onStart()} method.
     */
    protected void subscribeToPlayer() {

        // The player and volume helper are reset both on subscribe and on termination, so
        // getPlayer returns null until the first status arrives after each start; each status then
        // updates the player, the volume helper and playerStatusChanged in that order.
        subscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status()
                .doOnTerminate(() -> {
                    player = null;

                    volumeHelper.setPlayer(null);
                })
                .doOnSubscribe(subscription -> {
                    // Clear out data when subscribing in case it's a reactivation
                    player = null;

                    volumeHelper.setPlayer(null);
                }))
                .subscribe(new Consumer<Player>() {
                    @Override
                    public void accept(Player player) {
                        Timber.d("Player status changed");
                        BasePlayerServiceActivity.this.player = player;

                        volumeHelper.setPlayer(player);

                        playerStatusChanged(player);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Auth errors also show the authentication dialog; every error clears the
                        // cached player.
                        if (AuthenticationHelper.isAuthError(throwable)) {
                            AuthenticationHelper.showAuthDialog(BasePlayerServiceActivity.this.getSupportFragmentManager());
                        }
                        Timber.w(throwable, "Unexpected error getting status");
                        player = null;
                        volumeHelper.setPlayer(null);
                    }
                }));

        // Track changes only rebuild the options menu; the emitted player is logged and not
        // stored.
        subscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(
                PlayerManager.getInstance().playerTrackChanged())
                .subscribe(new Consumer<Player>() {
                    @Override
                    public void accept(Player player) {
                        Timber.d("playerTrackChanged: %s", player.getPlayingSong());
                        playerTrackChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (AuthenticationHelper.isAuthError(throwable)) {
                            AuthenticationHelper.showAuthDialog(BasePlayerServiceActivity.this.getSupportFragmentManager());
                        }
                        Timber.w(throwable, "Unexpected error getting current track");
                    }
                }));

        // combineLatest emits only after both the status and the sync status have emitted once.
        // The name prefers the status group name, then the sync group name, then the sync name;
        // for example, with no group names and a sync name of "Den" the result is "Den".
        // distinctUntilChanged drops repeats of the same name.
        Observable<String> player0Name = Observable.combineLatest(PlayerManager.getInstance().status(),
                PlayerManager.getInstance().syncStatus(),
                (status, syncStatus) -> new Pair<>(status, syncStatus))
                .map(pair -> {
                    String newPlayerName = null;
                    Player status = pair.first;

                    if (status != null && status.getGroupName() != null) {
                        newPlayerName = status.getGroupName();
                    } else {
                        SyncStatus syncStatus = pair.second;
                        if (syncStatus != null) {
                            if (syncStatus.getGroupName() != null) {
                                newPlayerName = syncStatus.getGroupName();
                            } else {
                                newPlayerName = syncStatus.getName();
                            }
                        }
                    }

                    return newPlayerName;
                }).distinctUntilChanged();

        // Listen for changes to the master and update the host accordingly
        Observable<PlayerInfo> masterChanged = NetworkHelper.getInstance().retryWhenNetworkAvailable(
                PlayerManager.getInstance().syncStatus())
                .filter(syncStatus -> syncStatus.isSlave())
                .switchMap(syncStatus ->
                        PlayerManager.createForHost(syncStatus.getMaster())
                                .syncStatus().take(1))
                .map(masterStatus -> new PlayerInfo(masterStatus))
                .retry();


        // Only sync statuses that report a slave are used; switchMap asks the master's host for
        // one sync status and drops an older lookup when a newer slave status arrives, and retry()
        // resubscribes after errors.
        subscriptions.add(masterChanged.subscribe(new Consumer<PlayerInfo>() {
            @Override
            public void accept(PlayerInfo masterInfo) {
                Timber.i("Discovery P0: Master changed to %s", masterInfo.getHost());
                // The master's info becomes PlayerManager's selected master, which
                // positiveButtonTapped reads when starting an upgrade.
                PlayerManager.getInstance().setSelectedMaster(masterInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (AuthenticationHelper.isAuthError(throwable)) {
                    AuthenticationHelper.showAuthDialog(BasePlayerServiceActivity.this.getSupportFragmentManager());
                }
                Timber.w(throwable, "Unexpected error");
            }
        }));

        // Add a subscription for the player group
        subscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(player0Name).subscribe(new Consumer<String>() {
            @Override
            public void accept(String playerName) {
                // Each distinct group name goes through onNewPlayerGroupName, which updates the my
                // players menu item.
                onNewPlayerGroupName(playerName);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (AuthenticationHelper.isAuthError(throwable)) {
                    AuthenticationHelper.showAuthDialog(BasePlayerServiceActivity.this.getSupportFragmentManager());
                }
                Timber.w(throwable, "Error updating player name");
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // isActive is set before the receiver is registered, so a no-connection broadcast can
        // already show its alert.
        isActive = true;
        registerReceiver(connectivityChangeHandler, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Applies the stored name again, since the menu item may have been rebuilt while the
        // activity was paused.
        if (playerGroupName != null) {
            onNewPlayerGroupName(playerGroupName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        isActive = false;

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is caught and ignored.
        try {
            unregisterReceiver(connectivityChangeHandler);
        } catch (IllegalArgumentException e) {
            // ignore, receiver was not registered
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        playerNotificationController.onStop();

        // Clearing here pairs with the subscriptions made in onStart and cancels any pending
        // executeRequest call as well.
        subscriptions.clear();
        requestDisposables.clear();

        // Volume keys stop driving the player once its streams are gone.
        volumeHelper.setPlayer(null);

        // Matches the bindService call in onStart.
        unbindService(mediaControlsServiceConnection);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Determine if we should bind volume control to the media stream if there is no music
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // When local audio is playing the keys keep their default handling; otherwise the volume
        // helper gets them first and super only sees keys it did not consume.
        if (audioManager != null && audioManager.isMusicActive()) {
            return super.onKeyDown(keyCode, event);
        }

        return volumeHelper.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Determine if we should bind volume control to the media stream if there is no music
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Same rule as onKeyDown, applied to key releases.
        if (audioManager != null && audioManager.isMusicActive()) {
            return super.onKeyUp(keyCode, event);
        }

        return volumeHelper.onKeyUp(keyCode) || super.onKeyUp(keyCode, event);
    }

    private void removeDialogs() {
        // Does nothing while paused, which also leaves showingPlayerNotification unchanged in that
        // case.
        if (!isActive)
            return;

        showingPlayerNotification = false;

        Fragment f = getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);

        if (f != null) {
            // commitAllowingStateLoss lets the removal go ahead even if state was already saved.
            getSupportFragmentManager().beginTransaction()
                    .remove(f)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void positiveButtonTapped(int tag, String[] notifyURL) {
        // The tag is the dialog's title string resource. For the two notification dialogs the
        // positive button fires notify URL 0, negative fires 1 and neutral fires 2, and each
        // resets the notification flag.
        if (tag == R.string.player_notification_dialog) {
            Timber.d("Firing custom request");
            fireCustomRequest(notifyURL, 0);
            resetNotificationFlag();
        } else if (tag == R.string.player_notification_upgrade) {
            Timber.d("Starting upgrade");
            fireCustomRequest(notifyURL, 0);
            resetNotificationFlag();
            // The upgrade only starts when the discovery fragment and a selected master both
            // exist, but the discovery drawer is opened either way.
            PlayerDiscoveryFragment discoveryFragment = (PlayerDiscoveryFragment) getSupportFragmentManager().findFragmentById(R.id.player_discovery);
            PlayerInfo selectedMaster = PlayerManager.getInstance().getSelectedMaster();

            if (discoveryFragment != null && selectedMaster != null) {
                discoveryFragment.startUpgrade(selectedMaster);
            }

            showDiscoveryMenu();
        } else if (tag == R.string.title_welcome) {
            Timber.d("Finished welcome screen");
            toggleNavigationMenu();
        } else if (tag == R.string.no_wifi_connection) {
            Timber.d("Show wifi settings");
            ActivityUtil.openWifiSettings(this);
        } else if (tag == R.string.playlist_clear_auto_fill_content_description) {
            Timber.d("Clear Autofill");
            PlayerManager.getInstance().clearAutoFill();
        }
    }

    private void resetNotificationFlag() {
        showingPlayerNotification = false;
    }

    /**
     * Skips null arrays, indexes past the end and blank entries; for example a two-entry array
     * with buttonIndex 2 sends nothing. Errors are only logged, and the request is held in
     * subscriptions, so onStop cancels it.
     */
    void fireCustomRequest(String[] notifyURL, int buttonIndex) {
        if (notifyURL != null && notifyURL.length > buttonIndex && StringUtils.isNotBlank(notifyURL[buttonIndex])) {
            subscriptions.add(PlayerManager.getInstance().customRequest(notifyURL[buttonIndex]).subscribe(() -> {
            }, error -> Timber.w(error, "Error executing custom request to %s", notifyURL[buttonIndex])));
        }
    }


    @Override
    public void negativeButtonTapped(int tag, String[] notifyURL) {
        if (tag == R.string.player_notification_dialog || tag == R.string.player_notification_upgrade) {
            fireCustomRequest(notifyURL, 1);
            resetNotificationFlag();
        }
    }

    @Override
    public void neutralButtonTapped(int tag, String[] notifyURL) {
        if (tag == R.string.player_notification_dialog || tag == R.string.player_notification_upgrade) {
            fireCustomRequest(notifyURL, 2);
            resetNotificationFlag();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(SERVICE_KEY, nodeService);
        outState.putString(TITLE_KEY, displayName);
        outState.putBoolean(PLAYER_DISCOVERY_MENU_IS_SHOWING_KEY, isDiscoveryMenuShowing());
    }

    @Override
    public void setPreset(Preset preset, Integer oldPresetId) {
        // For example, saving preset 5 with oldPresetId 3 sets preset 5 and then deletes preset 3,
        // and the snackbar follows the delete result; with a null or equal old ID the set result
        // passes straight through.
        subscriptions.add(PlayerManager.getInstance().setPreset(preset)
                .flatMap(result -> {
                    // If the ID changed, delete the old preset
                    if (oldPresetId != null && !oldPresetId.equals(preset.getId())) {
                        return PlayerManager.getInstance().deletePreset(oldPresetId);
                    } else {
                        return Observable.just(result);
                    }
                })
                .subscribeWith(new PlayerResponseSubscriber<PresetsResult>() {
                    @Override
                    public void onNext(PresetsResult presetsResult) {
                        showSnackbar(R.string.msg_preset_updated);
                    }
                }));
    }

    @Override
    public void deletePreset(int presetNumber) {
        // Errors from either preset call go to PlayerResponseSubscriber, which shows an alert.
        subscriptions.add(PlayerManager.getInstance().deletePreset(presetNumber)
                .subscribeWith(new PlayerResponseSubscriber<PresetsResult>() {
                    @Override
                    public void onNext(PresetsResult presetsResult) {
                        showSnackbar(R.string.msg_preset_deleted);
                    }
                }));
    }

    /**
     * The message falls back to the unknown string when blank, and a non-blank detail is added on
     * its own line; for example message "Failed" and detail "Timeout" give "Failed\nTimeout".
     */
    public void showError(ResultError errorInfo) {
        String msg;

        if (StringUtils.isNotBlank(errorInfo.getMessage())) {
            msg = errorInfo.getMessage();
        } else {
            msg = getString(R.string.unknown);
        }

        if (StringUtils.isNotBlank(errorInfo.getDetail())) {
            msg += "\n" + errorInfo.getDetail();
        }

        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    /**
     * onNext and onComplete do nothing by default; callers override onNext. Every error is logged,
     * shows the auth dialog for auth errors, then shows an alert with the request error text and
     * the exception message.
     */
    private class PlayerResponseSubscriber<T> extends DisposableObserver<T> {

        @Override
        public void onNext(T o) {
        }

        @Override
        public void onError(Throwable e) {
            Timber.w(e, "Error");
            if (AuthenticationHelper.isAuthError(e)) {
                AuthenticationHelper.showAuthDialog(BasePlayerServiceActivity.this.getSupportFragmentManager());
            }

            showError(new ResultError(getString(R.string.request_error), e.getMessage()));
        }

        @Override
        public void onComplete() {
        }
    }

    @Override
    public void onAddToPlaylist(String itemTitle, AddToPlaylistOptions options, Playlist targetPlaylist) {
        // An existing playlist is targeted by ID, name and service, with create off.
        addToPlaylist(options.getRequestParameters(), targetPlaylist.getId(),
                targetPlaylist.getName(), options.getUrlPath(), targetPlaylist.getService(), itemTitle,
                false);
    }

    @Override
    public void onAddToNewPlaylist(String itemTitle, AddToPlaylistOptions options, String targetService) {
        // The request parameters are copied into an ArrayList for the dialog; its callback arrives
        // in onCreateNewPlaylistWithItem.
        CreateNewPlaylistDialogBuilder.newCreateNewPlaylistDialog(new ArrayList<>(options.getRequestParameters()), targetService, itemTitle, options.getUrlPath()).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onCreateNewPlaylistWithItem(String playlistName, String itemTitle, String itemAddressPath,
                                            String targetService, ArrayList<String> itemRequestParameters) {
        // A new playlist has no ID; it is created by name with create set.
        addToPlaylist(itemRequestParameters, null, playlistName, itemAddressPath,
                targetService, itemTitle, true);
    }

    private void addToPlaylist(List<String> requestParameters, String targetPlaylistId,
                               String targetPlaylistName, String urlPath,
                               String targetPlaylistService, String itemTitle,
                               boolean createNewPlaylist) {
        // Each item parameter is added as a key with a null value, then playlistid, create=1 and
        // name are added as present; for example a new playlist named "Mix" adds create=1 and
        // name=Mix.
        RequestParams params = new RequestParams();
        for (String itemRequestParam : requestParameters) {
            params.put(itemRequestParam, null);
        }
        if (targetPlaylistId != null) {
            params.put("playlistid", targetPlaylistId);
        }
        if (createNewPlaylist) {
            params.put("create", "1");
        }
        if (targetPlaylistName != null) {
            params.put("name", targetPlaylistName);
        }

        // On success the snackbar names the item and playlist, using the new-playlist text when
        // one was created; failures show the auth dialog when needed and then an error dialog.
        subscriptions.add(PlayerManager.getInstance()
                .simpleAction(urlPath, targetPlaylistService, params)
                .subscribe(() -> showSnackbar(getResources().getString(
                        createNewPlaylist ? R.string.msg_item_added_to_new_playlist : R.string.msg_item_added_to_playlist,
                        itemTitle, targetPlaylistName)), error -> {
                    if (AuthenticationHelper.isAuthError(error)) {
                        AuthenticationHelper.showAuthDialog(getSupportFragmentManager());
                    }
                    ErrorDialogFragment.showError(getSupportFragmentManager(), error);
                }));
    }

    /**
     * Null before the first status after onStart, after the status stream ends or fails, and
     * between onStop and the next status.
     */
    public Player getPlayer() {
        return player;
    }

    @Override
    public void onContextMenuClicked(ContextSourceItem item, List<MenuEntry> menuEntries) {
        contextMenuController.onContextMenuClicked(item, menuEntries);
    }

    protected void showAddToPlaylistDialog(String sourceService) {
        // Uses the current player's first title line as the item title passed to the controller.
        contextMenuController.showAddToPlaylistDialog(getPlayer().getTitle1(), sourceService);
    }

    @Override
    public void onMenuItemClicked(ContextSourceItem item, MenuEntry menuEntry) {
        contextMenuController.onMenuItemClicked(item, menuEntry);
    }

    @Override
    public void onPerformMenuAction(MenuEntry menuEntry, ContextSourceItem item, Completable request) {
        // Only favourite actions get a success message: the delete subtype reports removal and
        // anything else reports addition, both with the item name; other actions succeed silently.
        executeRequest(request, "favourite".equals(menuEntry.getActionType())
                ? getString("delete".equals(menuEntry.getActionSubType()) ? R.string.msg_favourite_removed
                : R.string.msg_favourite_added, item.getName()) : null);
    }

    protected void executeRequest(Completable request, String successMessage) {
        // Clearing first cancels any earlier request still pending, so only the latest request
        // reports back.
        requestDisposables.clear();
        requestDisposables.add(request.subscribe(() -> {
            if (successMessage != null) {
                createSnackbar(successMessage, Snackbar.LENGTH_LONG).show();
            }
        }, error -> createSnackbar(getString(R.string.request_error), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.generic_error_retry, view -> executeRequest(request, successMessage)).show()));
    }

    private Snackbar createSnackbar(String text, int duration) {
        // Anchored on android.R.id.content rather than snackbarContainer, but styled the same way.
        return unifyStyle(Snackbar.make(findViewById(android.R.id.content), text, duration));
    }

    @Override
    public void onMenuActionConfirmed(ContextSourceItem item, MenuEntry menuEntry) {
        // A confirmed action goes back through the controller's onMenuItemClicked with the same
        // item and entry.
        contextMenuController.onMenuItemClicked(item, menuEntry);
    }

    @Override
    public void onBrowseMusicButtonClicked() {
        // Opens the start (navigation) drawer.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public Album getAlbum() {
        // Returns null in this base class; subclasses can override it.
        return null;
    }

    public Artist getArtist() {
        return null;
    }

    //region CurrentPlaylistContract
    public Playlist getPlaylist() {
        // Returns null in this base class, as getAlbum and getArtist do.
        return null;
    }
    //endregion

    protected boolean needsToolbar() {
        // Read only in the non-drawer branch of onCreate; returning false sets the content layout
        // without a toolbar.
        return true;
    }

}
