/*
 * Serves as a shared base for browse screens. It ties the activity lifecycle to the player status
 * stream, a media-controls foreground service and a notification controller. It also sends
 * context-menu, playlist and preset dialog callbacks on to ContextMenuController or PlayerManager.
 * Between onStart and onStop it follows player status, feeding each Player to VolumeHelper so
 * hardware volume keys can act on it, and to playerStatusChanged, which may launch an in-app
 * review prefetched in onCreate. Menu actions and preset changes run as Rx requests whose outcome
 * appears as a snackbar or an error dialog. onStop clears both disposable sets, so callbacks from
 * requests still running when the activity stops do not fire.
 */
package com.brinelio.sovi;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.brinelio.sovi.analytics.CharacteristicService;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.menu.ConfirmMenuActionDialogFragment;
import com.brinelio.sovi.browse.menu.ContextMenuController;
import com.brinelio.sovi.browse.menu.ContextMenuControllerContract;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.notification.PlayerNotificationController;
import com.brinelio.sovi.browse.playback.PlaybackController;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.CurrentPlaylistFragment;
import com.brinelio.sovi.fragments.dialogs.AddToPlaylistDialogFragment;
import com.brinelio.sovi.fragments.dialogs.CreateNewPlaylistDialog;
import com.brinelio.sovi.fragments.dialogs.ErrorDialogFragment;
import com.brinelio.sovi.fragments.dialogs.PresetDialogFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.SnackbarStyleUtilKt;
import com.brinelio.sovi.helper.ViewPumpProvider;
import com.brinelio.sovi.helper.VolumeHelper;
import com.brinelio.sovi.mediacontrol.MediaControlsService;
import com.brinelio.sovi.model.content.AddToPlaylistOptions;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Preset;
import com.brinelio.sovi.model.content.PresetsResult;
import com.brinelio.sovi.model.player.Player;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Lint's Registered check, which flags activities missing from the manifest, is suppressed here.
 * onBrowseMusicButtonClicked is empty, so any behaviour for it comes from a subclass overriding
 * it.
 */
@SuppressLint("Registered")
public class BaseBrowseActivity extends AppCompatActivity implements ContextMenuControllerContract, ConfirmMenuActionDialogFragment.Contract,
        AddToPlaylistDialogFragment.Contract, CreateNewPlaylistDialog.Contract, PresetDialogFragment.Contract,
        CurrentPlaylistFragment.Contract {
    /**
     * getService reads the launching intent's extra under this key and returns null when the
     * intent has none.
     */
    protected static final String EXTRA_SERVICE = "service";

    /**
     * Holds only the current executeRequest subscription. executeRequest clears this set before
     * adding, so starting a new request disposes any one still running, along with its snackbar
     * callback.
     */
    private final CompositeDisposable mRequestDisposables = new CompositeDisposable();
    protected ContextMenuController contextMenuController;

    protected PlaybackController mPlaybackController;
    private PlayerNotificationController mPlayerNotificationController;

    /**
     * Holds the player status subscription and preset requests. onStop clears it and onStart
     * subscribes to status again.
     */
    protected CompositeDisposable disposable = new CompositeDisposable();

    private VolumeHelper volumeHelper;

    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;
    /**
     * Starts false, so the first playing status after launch does not count. It becomes true on an
     * idle or paused status, and the next playing status resets it, giving at most one review
     * attempt per pause-to-play change.
     */
    private boolean playerWasPaused;

    /**
     * Passed to bindService in onStart and to unbindService in onStop; both calls must use this
     * same instance.
     */
    private final ServiceConnection mMediaControlsServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lock orientation to portrait on phones
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (savedInstanceState != null) {
            // Remove stale dialog instances
            FragmentUtils.removeFragment(this, "popupMenuDialog");
        }

        // Built before any menu callback below can reach it, with this activity as its host.
        contextMenuController = new ContextMenuController(this);

        mPlaybackController = new PlaybackController(this);
        // The lambda passed here returns true unconditionally.
        mPlayerNotificationController = new PlayerNotificationController(this, () -> true);

        volumeHelper = new VolumeHelper();

        // A ReviewInfo is needed to launch the review flow, so it is requested up front. If the
        // request fails, reviewInfo stays null and playerStatusChanged never launches a review.
        if (CharacteristicService.getInAppReviewAllowed()) {
            reviewManager = ReviewManagerFactory.create(this);

            Task<ReviewInfo> requestFlow = reviewManager.requestReviewFlow();
            requestFlow.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // Save a reference to the review info so we can launch the flow at a later time
                    // when the app is ready to show the in-app review.
                    reviewInfo = task.getResult();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop does not touch the controller, so its subscriptions are only released here.
        contextMenuController.clearSubscriptions();
    }

    @Override
    protected void onStart() {
        super.onStart();

        mPlayerNotificationController.onStart();

        // doOnSubscribe detaches VolumeHelper from the player left over from the previous start
        // until the first status arrives. Each emission then updates the helper and runs the
        // review check. An error ends the stream, and an authentication error also shows the auth
        // dialog.
        disposable.add(PlayerManager.getInstance()
                .status()
                .doOnSubscribe(disposable -> volumeHelper.setPlayer(null))
                .subscribe(player -> {
                    volumeHelper.setPlayer(player);
                    playerStatusChanged(player);
                }, e -> {
                    if (AuthenticationHelper.isAuthError(e)) {
                        AuthenticationHelper.showAuthDialog(getSupportFragmentManager());
                    }

                    Timber.w(e, "Error getting player status");
                }));

        // setAction changes this intent itself, so the bind call also gets the START_FOREGROUND
        // action. Flags 0 omit BIND_AUTO_CREATE, so bindService does not create the service; the
        // start call before it does.
        Intent intent = new Intent(this, MediaControlsService.class);
        ContextCompat.startForegroundService(this, intent.setAction("com.brinelio.sovi.mediacontrols.START_FOREGROUND"));
        bindService(intent, mMediaControlsServiceConnection, 0);
    }

    /**
     * Example: statuses paused, playing, playing, paused, playing set the flag to true, false
     * (review launched if allowed and loaded), false, true, false (launched again). Statuses that
     * are neither idle/paused nor playing/streaming leave the flag unchanged.
     */
    private void playerStatusChanged(Player player) {
        if (player.isIdleOrPaused()) {
            playerWasPaused = true;
        } else if (player.isPlayingOrStreaming() && playerWasPaused) {
            playerWasPaused = false;

            // When player switches from stopped/paused to a playing state ask user for review
            if (CharacteristicService.getInAppReviewAllowed() && reviewManager != null && reviewInfo != null) {
                reviewManager.launchReviewFlow(this, reviewInfo);
            }
        }
    }

    @Override
    protected void onStop() {
        mPlayerNotificationController.onStop();

        try {
            // unbindService throws IllegalArgumentException when the connection is not bound.
            // Catching it lets the rest of onStop still run.
            unbindService(mMediaControlsServiceConnection);
        } catch (IllegalArgumentException e) {
            // ignore
        }

        // clear disposes the subscriptions but keeps both sets usable, so later onStart calls and
        // requests can add to them again.
        disposable.clear();
        mRequestDisposables.clear();

        // Done after the status stream is disposed, so volume keys stop targeting the player while
        // the activity is stopped.
        volumeHelper.setPlayer(null);

        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onNavigateBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected void attachBaseContext (Context base) {
        // Wrapping the base context makes ViewPump's inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Runs one request at a time. On success a long snackbar shows message when it is non-null. On
     * failure an indefinite snackbar offers retry, which calls this method again with the same
     * Completable, resubscribing and replacing whatever request is current.
     */
    protected void executeRequest(final Completable completable, final String message) {
        mRequestDisposables.clear();

        mRequestDisposables.add(completable
                .subscribe(() -> {
                    if (message != null) {
                        createSnackbar(message, Snackbar.LENGTH_LONG).show();
                    }
                }, e -> {
                    Snackbar snackbar = createSnackbar(getString(R.string.request_error), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.generic_error_retry, view -> executeRequest(completable, message));
                    snackbar.show();
                }));
    }

    protected Snackbar createSnackbar(String message, int duration) {
        // Uses a view with id snackbar_anchor if the layout has one, and falls back to the window
        // content view otherwise.
        View root = findViewById(R.id.snackbar_anchor);
        if (root == null) {
            root = findViewById(android.R.id.content);
        }

        Snackbar snackbar = Snackbar.make(root, message, duration);
        // The snackbar returned by unifyStyle replaces the one from make and is what callers
        // receive.
        snackbar = SnackbarStyleUtilKt.unifyStyle(snackbar);
        return snackbar;
    }

    @Override
    public void onMenuItemClicked(ContextSourceItem item, MenuEntry menuItem) {
        contextMenuController.onMenuItemClicked(item, menuItem);
    }

    @Override
    public void onContextMenuClicked(final ContextSourceItem item, final List<MenuEntry> menuItems) {
        contextMenuController.onContextMenuClicked(item, menuItems);
    }

    /**
     * Picks a confirmation message from the entry's action type and subtype, then hands the
     * completable to executeRequest. Example: type add with subtype now gives msg_playing_song
     * with the item name, while add with any other subtype gives msg_added_to_queue. Unknown
     * types, or addtoplaylist with no playlist name found, leave msg null, so success shows
     * nothing while failure still offers retry.
     */
    @Override
    public void onPerformMenuAction(MenuEntry menuEntry, ContextSourceItem contextItem, Completable completable) {
        String msg = null;

        if ("favourite".equals(menuEntry.getActionType())) {
            // The constant-first equals copes with a null subtype. Only delete counts as removal;
            // any other subtype, null included, is reported as an addition.
            msg = getString("delete".equals(menuEntry.getActionSubType()) ? R.string.msg_favourite_removed : R.string.msg_favourite_added,
                    contextItem.getName());
        } else if ("addAll".equals(menuEntry.getActionType()) || "add".equals(menuEntry.getActionType())) {
            msg = "now".equals(menuEntry.getActionSubType()) ? getString(R.string.msg_playing_song, contextItem.getName())
                    : getString(R.string.msg_added_to_queue, contextItem.getName());
        } else if ("preset".equals(menuEntry.getActionType())) {
            msg = getString(R.string.msg_preset_added);
        } else if ("addtoplaylist".equals(menuEntry.getActionType())) {
            String name = contextMenuController.getPlaylistName(contextItem);
            if (name != null) {
                msg = getString(R.string.msg_item_added_to_playlist, contextItem.getName(), name);
            }
        }

        executeRequest(completable, msg);
    }

    @Override
    public void onMenuActionConfirmed(ContextSourceItem contextItem, MenuEntry menuEntry) {
        contextMenuController.onMenuItemConfirmed(contextItem, menuEntry);
    }

    protected String getService() {
        return getIntent().getStringExtra(EXTRA_SERVICE);
    }

    @Override
    public void onAddToNewPlaylist(String name, AddToPlaylistOptions mode, String fragmentTag) {
        contextMenuController.onAddToNewPlaylist(name, mode, fragmentTag);
    }

    @Override
    public void onAddToPlaylist(String fragmentTag, AddToPlaylistOptions mode, Playlist playlist) {
        contextMenuController.onAddToPlaylist(mode, playlist);
    }

    @Override
    public void onCreateNewPlaylistWithItem(String name, String sourceItem, String urlActionPath, String service, ArrayList<String> itemsToAdd) {
        contextMenuController.onCreateNewPlaylistWithItem(name, urlActionPath, service, itemsToAdd);
    }

    /**
     * Volume keys go to VolumeHelper only while no music is active on the device. If the helper
     * does not consume the key, normal key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        if (audioManager != null && audioManager.isMusicActive()) {
            // Local media is active, avoid interfering with it
            return super.onKeyDown(keyCode, event);
        }

        return volumeHelper.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        if (audioManager != null && audioManager.isMusicActive()) {
            // Local media is active, avoid interfering with it
            return super.onKeyUp(keyCode, event);
        }

        return volumeHelper.onKeyUp(keyCode) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void setPreset(final Preset preset, final Integer oldPresetId) {
        disposable.add(PlayerManager.getInstance().setPreset(preset)
                .flatMap((Function<PresetsResult, ObservableSource<PresetsResult>>) presetsResult -> {
                    if (oldPresetId != null && !oldPresetId.equals(preset.getId())) {
                        return PlayerManager.getInstance().deletePreset(oldPresetId);
                    } else {
                        return Observable.just(presetsResult);
                    }
                })
                .subscribeWith(new PlayerResponseSubscriber<PresetsResult>() {
                    @Override
                    public void onNext(PresetsResult presetsResult) {
                        createSnackbar(getString(R.string.msg_preset_updated), Snackbar.LENGTH_LONG).show();
                    }
                }));

    }

    @Override
    public void deletePreset(final int presetId) {
        // Shows the same updated message as setPreset once the delete emits a result. Errors go to
        // PlayerResponseSubscriber's dialog.
        disposable.add(PlayerManager.getInstance().deletePreset(presetId)
                .subscribeWith(new PlayerResponseSubscriber<PresetsResult>() {
                    @Override
                    public void onNext(PresetsResult presetsResult) {
                        createSnackbar(getString(R.string.msg_preset_updated), Snackbar.LENGTH_LONG).show();
                    }
                }));
    }

    @Override
    public void onBrowseMusicButtonClicked() {
        // Override in subclass
    }

    /**
     * Base observer for player requests. onNext and onComplete do nothing unless overridden, and
     * any error is logged and shown in an error dialog through this activity's fragment manager.
     */
    private class PlayerResponseSubscriber<T> extends DisposableObserver<T> {
        @Override
        public void onNext(T t) {
            // ignored
        }

        @Override
        public void onError(Throwable t) {
            Timber.w(t, "Error");
            ErrorDialogFragment.showError(getSupportFragmentManager(), t);
        }

        @Override
        public void onComplete() {

        }
    }
}
