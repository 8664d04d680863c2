/*
 * Lists the players found nearby during setup and hands the one the user taps to the hosting
 * screen through its Contract. Players come from two sources: a Wi-Fi scan whose player hotspots
 * always go under "needs setup", and network discovery whose sync statuses are sorted into "needs
 * setup" or "ready to play". onCreate injects the arguments and restores saved state, and
 * onViewCreated builds the adapter and sections. onStart then starts the Wi-Fi scan, registers a
 * connectivity receiver that starts or stops discovery, and arms timers that reveal help when
 * nothing turns up; onStop undoes all of it. Flags for the location permission, a deferred
 * location dialog and a one-time scroll carry state between these callbacks and the permission
 * result.
 */
package com.brinelio.sovi.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentPlayerDetectionBinding;
import com.brinelio.sovi.bluesound.databinding.ItemPlayerDetectionHeaderBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerDetectionLookingForPlayersBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerDetectionRowBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerDetectionScreenLookingForPlayersBinding;
import com.brinelio.sovi.browse.VerticalPaddingDecoration;
import com.brinelio.sovi.discovery.PlayerDiscoveryManager;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.WifiScanner;
import com.brinelio.sovi.model.content.HotspotInfo;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Section;
import com.xwray.groupie.UpdatingGroup;
import com.xwray.groupie.databinding.BindableItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

@FragmentWithArgs
public class PlayerDetectionFragment extends ContractFragment<PlayerDetectionFragment.Contract> {

    /**
     * Activities and fragments that want to host this fragment must implement this contract.
     */
    public interface Contract {

        /**
         * Called when a row built from a Wi-Fi scan result is tapped.
         */
        void onHotspotSelected(HotspotInfo hotspotInfo);

        /**
         * Called for a tapped player that is initialized but not authorized, and only when it is
         * not upgrading.
         */
        void onNotAuthorizedPlayerSelected(PlayerInfo playerInfo);

        /**
         * Called for a tapped player that is not initialized, and only when it is not upgrading;
         * this check runs before the authorization check.
         */
        void onNotInitializedPlayerSelected(PlayerInfo playerInfo);

        /**
         * Called for a tapped player that is initialized, authorized and not upgrading.
         */
        void onConfiguredPlayerSelected(PlayerInfo playerInfo);

        /**
         * Receives each distinct scan result that WifiScanner.isPlayer rejects; these results
         * never become rows here.
         */
        void onNetworkFound(ScanResult scanResult);

        /**
         * Bound to the troubleshooting button of the layout.
         */
        void onStartTroubleshooting();
    }

    /** The "scan for Wi-Fi players" button of item_scan_for_wifi_players asks for the scan permission. */
    public interface OnWifiScanPermissionsListener {
        void onRequestWifiPermissions();
    }

    /**
     * Mark this fragment initial setup.
     */
    @Arg
    boolean inStartupSequence;

    /**
     * Mark this fragment as lost connection.
     */
    @Arg
    boolean caseLostConnection;

    /**
     * Mark this fragment as add a player.
     */
    @Arg
    boolean addAPlayerScope;

    /**
     * Placeholder shown as the header of an otherwise empty section at the top of the list, so it
     * is visible until the first player arrives and flips that section to hide-when-empty.
     */
    private static class LookingForPlayersScreenItem extends BindableItem<PlayerDetectionScreenLookingForPlayersBinding> {

        LookingForPlayersScreenItem() {
        }

        @Override
        public void bind(PlayerDetectionScreenLookingForPlayersBinding binding, int position) {
        }

        @Override
        public int getLayout() {
            return R.layout.player_detection_screen_looking_for_players;
        }
    }

    /**
     * Smaller "still looking" row placed last in the list; its section starts hidden and is
     * revealed once a player has been found.
     */
    private static class LookingForPlayersItem extends BindableItem<PlayerDetectionLookingForPlayersBinding> {

        LookingForPlayersItem() {
        }

        @Override
        public void bind(PlayerDetectionLookingForPlayersBinding binding, int position) {
        }

        @Override
        public int getLayout() {
            return R.layout.player_detection_looking_for_players;
        }
    }

    /**
     * The adapter holds needsSetup before readyToPlay, so players needing setup appear above
     * configured ones.
     */
    private PlayerSection readyToPlayPlayerSection;
    private PlayerSection needsSetupPlayerSection;
    private Section lookingForPlayersScreen;
    private Section lookingForPlayersRow;

    /**
     * Indicates if the user clicked "Don't ask again"
     */
    boolean userDeniedPermission;

    /**
     * Request code passed with every Wi-Fi scan permission request made by this fragment.
     */
    private static final int RC_PERMISSIONS = 1;

    private FragmentPlayerDetectionBinding binding;
    /**
     * A new receiver is created in each onStart and unregistered in the matching onStop.
     */
    private BroadcastReceiver connectivityReceiver;

    /**
     * Holds the Wi-Fi scan, the periodic scan trigger and both help timers. clear() in onStop
     * disposes them but keeps the container usable for the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PlayerDetectionViewModel playerDetectionViewModel;
    /**
     * Kept apart from disposables because each connectivity broadcast replaces it; startDiscovery
     * and its filtered variant dispose the previous one first.
     */
    private Disposable discoverySubscription;

    /**
     * Set the first time the list is scrolled to the top for a new hotspot or needs-setup player,
     * so later arrivals don't move the list again.
     */
    private boolean scrolledUpOnce;

    /**
     * If the fragment resumes this flag indicates if the enable location {@link EnableLocationDialogFragment}
     * should be shown.
     */
    private boolean showEnableLocationFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The lifecycle owner lets LiveData-backed values bound in the layout update on their own.
        binding = FragmentPlayerDetectionBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the help-button and no-player state is shared with other
        // fragments of the same activity and survives this view.
        playerDetectionViewModel = new ViewModelProvider(getActivity()).get(PlayerDetectionViewModel.class);
        playerDetectionViewModel.getShowHelpButton().observe(getViewLifecycleOwner(), binding::setShowHelpButton);

        GroupAdapter adapter = new GroupAdapter();
        // Routing order: hotspot first, then upgrading players are ignored, then not initialized
        // before not authorized. For example, an initialized but unauthorized player that is not
        // upgrading goes to onNotAuthorizedPlayerSelected, while the same player during an upgrade
        // does nothing.
        adapter.setOnItemClickListener((item, view1) -> {
            if (item instanceof DetectedPlayerItem) {
                DetectedPlayer player = ((DetectedPlayerItem) item).player;
                if (player.isHotspot()) {
                    getContract().onHotspotSelected(player.getHotspotInfo());
                } else if (player.notUpgrading()) {
                    if (player.notInitialized()) {
                        getContract().onNotInitializedPlayerSelected(player.getPlayerInfo());
                    } else if (player.notAuthorized()) {
                        getContract().onNotAuthorizedPlayerSelected(player.getPlayerInfo());
                    } else {
                        getContract().onConfiguredPlayerSelected(player.getPlayerInfo());
                    }
                }
            }
        });

        // Each Section here is built around a single header item. Hide-when-empty on the row
        // section hides its header at first, while the screen section stays visible until it is
        // switched the other way.
        this.lookingForPlayersScreen = new Section(new LookingForPlayersScreenItem());
        this.needsSetupPlayerSection = new PlayerSection(getContext(), getString(R.string.setup_needs_setup), addAPlayerScope);
        this.readyToPlayPlayerSection = new PlayerSection(getContext(), getString(R.string.setup_ready_to_play), addAPlayerScope);
        this.lookingForPlayersRow = new Section(new LookingForPlayersItem());
        this.lookingForPlayersRow.setHideWhenEmpty(true);

        adapter.add(lookingForPlayersScreen);
        adapter.add(needsSetupPlayerSection);
        adapter.add(readyToPlayPlayerSection);
        adapter.add(lookingForPlayersRow);

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        // With no item animator, rows rebuilt by each updatePlayer call are swapped in place
        // without change animations.
        binding.list.setItemAnimator(null);

        int padding = getResources().getDimensionPixelSize(R.dimen.discovery_list_vertical_padding);
        binding.list.addItemDecoration(new VerticalPaddingDecoration(padding));

        // After "don't ask again" the system would not show the prompt, so a dialog is shown
        // instead; otherwise the permission is requested again.
        binding.setOnRequestLocationPermissionClick(v -> {
            if (userDeniedPermission) {
                if (isAdded()) {
                    new RequestLocationPermissionDialogFragment().show(getParentFragmentManager(), null);
                }
            } else {
                requestPermissions(new String[]{SetupUtil.getWifiScanPermission()}, RC_PERMISSIONS);
            }
        });

        binding.setOnOpenTroubleShootingClick(v -> getContract().onStartTroubleshooting());

        // Lost connection takes precedence over add-a-player scope when choosing the explanation
        // text.
        binding.setExplanation(caseLostConnection ? R.string.lost_connection_explanation : addAPlayerScope ? R.string.setup_select_player : R.string.setup_or_connect_select_player);

        // In startup or lost-connection mode there is no home or up action; only startup forces
        // the help button on, overriding the ViewModel value observed above.
        if (inStartupSequence || caseLostConnection) {
            FragmentUtils.setSupportActionBarDisplayShowHomeEnabled(this, false);
            FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, false);
            binding.setExplanationIndent(R.dimen.system_padding);
            if (inStartupSequence) {
                binding.setShowHelpButton(true);
            }
        } else {
            // Show as up can actually be a close button.
            FragmentUtils.setSupportActionBarDisplayShowHomeEnabled(this, true);
            FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);
            FragmentUtils.setSupportActionBarNavigationIcon(this, R.drawable.ic_close);
            binding.setExplanationIndent(R.dimen.explanation_indent);
        }

        // Blank title until the first player or hotspot arrives, at which point the scan and
        // discovery callbacks set the real one.
        FragmentUtils.setSupportActionBarTitle(this, " ");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are injected before state is restored, and both happen before onViewCreated
        // reads the flags.
        PlayerDetectionFragmentBuilder.injectArguments(this);
        PlayerDetectionFragmentState.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        PlayerDetectionFragmentState.saveInstanceState(this, outState);
    }

    /**
     * The id given to super comes from PlayerSection.createOrGetIdForPlayer and stays the same for
     * a player across updates, so the UpdatingGroup can match old and new rows.
     */
    private static class DetectedPlayerItem extends BindableItem<PlayerDetectionRowBinding> {

        private final Context context;
        private final DetectedPlayer player;

        DetectedPlayerItem(Context context, int id, DetectedPlayer player) {
            super(id);
            this.player = player;
            this.context = context;
        }

        @Override
        public void bind(@NonNull PlayerDetectionRowBinding binding, int position, @NonNull List<Object> payloads) {
            // Payloads are ignored; every partial update performs a full rebind.
            bind(binding, position);
        }

        @Override
        public void bind(@NonNull PlayerDetectionRowBinding binding, int position) {
            // The player is set only when it differs from the bound one by DetectedPlayer.equals,
            // which compares PlayerInfo or BSSID.
            if (!player.equals(binding.getPlayer())) {
                binding.setPlayer(player);
            }

            // Status priority: upgrading, not initialized, not authorized, hotspot, sub, then
            // model name. A hotspot has no PlayerInfo, so notInitialized is true and it shows the
            // needs-setup text. The final branch therefore only ever sees a non-null PlayerInfo.
            if (player.getPlayerInfo() != null && player.getPlayerInfo().isUpgrading()) {
                binding.setStatus(context.getString(R.string.setup_player_updating));
            } else if (player.notInitialized()) {
                binding.setStatus(context.getString(R.string.setup_needs_setup));
            } else if (player.notAuthorized()) {
                binding.setStatus(context.getString(R.string.setup_needs_authorization));
            } else if (player.isHotspot()) {
                binding.setStatus(null);
            } else if (player.isPulseSub) {
                binding.setStatus(context.getString(R.string.setup_pulse_sub));
            } else {
                binding.setStatus(player.getPlayerInfo().getModelName());
            }
        }

        /**
         * Identity follows the wrapped player only, and hashCode uses the same value, keeping both
         * consistent.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o instanceof DetectedPlayerItem) {
                DetectedPlayerItem that = (DetectedPlayerItem) o;
                return player.equals(that.player);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return player.hashCode();
        }

        @Override
        public int getLayout() {
            return R.layout.player_detection_row;
        }
    }

    /**
     * On Android M and later a scan needs the scan permission and at least one non-passive
     * location provider. Without them the method asks for whichever is missing and returns without
     * scanning. A later permission grant or onStart calls it again.
     */
    private void startWifiScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (getContext() != null && ContextCompat.checkSelfPermission(getContext(), SetupUtil.getWifiScanPermission()) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestLocationPermissionsForWifiScan();
                return;
            }

            if (hasNotEnabledLocationProviders()) {
                // A dialog can't be shown while the fragment is not resumed, so the request is
                // deferred to onResume through showEnableLocationFragment.
                if (isResumed()) {
                    if (isAdded()) {
                        new EnableLocationDialogFragment().show(getParentFragmentManager(), null);
                    }
                } else {
                    showEnableLocationFragment = true;
                }
                return;
            }

        }

        // Reaching here means scanning is possible, so the denied flag and the "scan for Wi-Fi
        // players" button are reset.
        userDeniedPermission = false;
        binding.setShowScanForWifiPlayer(false);

        // distinct() passes each result at most once per subscription, as judged by its equals and
        // hashCode, and results are handled on the main thread because they change views.
        disposables.add(WifiScanner.createWiFiScannerObservable().distinct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScanResult>() {

                    @Override
                    public void onComplete() {
                        Timber.w("onCompleted (WiFiScannerObservable)");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error while scanning for networks");
                    }

                    @Override
                    public void onNext(ScanResult scanResult) {
                        Timber.i("onNext [scanResult:%s]", scanResult);
                        if (WifiScanner.isPlayer(scanResult)) {
                            // ScanResult.timestamp is in microseconds since boot.
                            if (SystemClock.elapsedRealtime() - scanResult.timestamp / 1000L > 25000L) {
                                // Don't show scan results older than 25 seconds.
                                return;
                            }
                            // The first found player switches the screen from the placeholder to
                            // the list: real title, explanation, top placeholder hidden, bottom
                            // "looking" row shown.
                            FragmentUtils.setSupportActionBarTitle(PlayerDetectionFragment.this, caseLostConnection ?
                                    R.string.lost_connection_title :
                                    R.string.menu_my_players);
                            binding.setShowExplanation(true);
                            lookingForPlayersScreen.setHideWhenEmpty(true);
                            lookingForPlayersRow.setHideWhenEmpty(false);

                            // Hotspots always count as needing setup, whatever the fragment mode.
                            PlayerSection section = needsSetupPlayerSection;
                            section.updatePlayer(new DetectedPlayer(new HotspotInfo(scanResult)));

                            if (!scrolledUpOnce) {
                                scrolledUpOnce = true;
                                binding.list.scrollToPosition(0);
                            }

                        } else {
                            getContract().onNetworkFound(scanResult);
                        }
                    }
                }));

        // Triggers a new scan every 15 seconds, first after 15 seconds, off the main thread.
        // Results are delivered through the scanner observable above.
        disposables.add(Observable.interval(15, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(e -> {
                    if (getContext() != null) {
                        WifiManager wifiService = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if (wifiService != null) {
                            wifiService.startScan();
                        }
                    }
                }, e -> {
                    // Rethrows the error the same way RxJava handles a subscription without an
                    // error handler.
                    throw new OnErrorNotImplementedException(e);
                }));
    }

    /**
     * Returns true when no LocationManager is available, including when the context is null, or
     * when every provider is passive or disabled. For example, GPS off but network on returns
     * false.
     */
    private boolean hasNotEnabledLocationProviders() {
        LocationManager locationManager = null;
        if (getContext() != null) {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager != null) {
            for (String provider : locationManager.getAllProviders()) {
                if (!provider.equals(LocationManager.PASSIVE_PROVIDER) && locationManager.isProviderEnabled(provider)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void requestLocationPermissionsForWifiScan() {
        // When the system suggests a rationale, no request is made; the help button and the scan
        // button are shown so the user can ask again with context.
        if (getActivity() != null &&
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), SetupUtil.getWifiScanPermission())) {

            playerDetectionViewModel.showHelpButton();
            binding.setShowScanForWifiPlayer(true);


        } else {
            // After "don't ask again" the system would reject silently, so no request is made.
            if (!userDeniedPermission) {
                requestPermissions(new String[]{SetupUtil.getWifiScanPermission()}, RC_PERMISSIONS);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start runs the permission and location checks again, so a change made in settings
        // is picked up on return.
        startWifiScan();

        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Discovery runs only while on Wi-Fi or Ethernet, and add-a-player scope limits it
                // to the filtered variant.
                if (NetworkHelper.getInstance().hasWifiOrEthernetConnection()) {
                    if (addAPlayerScope) {
                        startDiscoverySoundbarOrNotInitializedPlayersOnly();
                    } else {
                        startDiscovery();
                    }
                } else {
                    stopDiscovery();
                }
            }
        };

        if (getContext() != null) {
            ContextCompat.registerReceiver(getContext(), connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
        }

        // Both timers count hotspots too, since those sit in needsSetup's list. The help button
        // appears after 10 seconds and the no-player screen after 20, but only if both sections
        // are still empty then.
        disposables.add(Observable.timer(10, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    if (needsSetupPlayerSection.mPlayers.isEmpty() && readyToPlayPlayerSection.mPlayers.isEmpty()) {
                        playerDetectionViewModel.showHelpButton();
                    }
                }, e -> Timber.w(e, "Error while waiting for players")));

        disposables.add(Observable.timer(20, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    if (needsSetupPlayerSection.mPlayers.isEmpty() && readyToPlayPlayerSection.mPlayers.isEmpty()) {
                        playerDetectionViewModel.showNoPlayerScreen();
                    }
                }, e -> Timber.w(e, "Error while waiting for players")));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so that turning location off elsewhere brings back the help and
        // scan buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasNotEnabledLocationProviders()) {
            playerDetectionViewModel.showHelpButton();
            binding.setShowScanForWifiPlayer(true);
        }

        // The flag is cleared before showing, so the deferred dialog appears once.
        if (showEnableLocationFragment) {
            showEnableLocationFragment = false;
            if (isAdded()) {
                new EnableLocationDialogFragment().show(getParentFragmentManager(), null);
            }
        }
    }

    private void onSyncStatusReceived(SyncStatus syncStatus) {
        PlayerInfo playerInfo = new PlayerInfo(syncStatus);

        // Equivalent to: accept unless the player is pair-slave-only and already initialized and
        // authorized.
        if (!playerInfo.isPairSlaveOnly() ||
                (playerInfo.isPairSlaveOnly() && (!playerInfo.isInitialized() || !playerInfo.isAuthorized()))) {

            FragmentUtils.setSupportActionBarTitle(PlayerDetectionFragment.this, caseLostConnection ?
                    R.string.lost_connection_title :
                    R.string.menu_my_players);
            binding.setShowExplanation(true);
            lookingForPlayersScreen.setHideWhenEmpty(true);
            lookingForPlayersRow.setHideWhenEmpty(false);
            PlayerSection section;
            // In add-a-player scope every accepted player goes to needs setup. Otherwise
            // configured hubs and subwoofers are skipped after the list switch above, and other
            // configured players go to ready to play.
            if (addAPlayerScope || !playerInfo.isInitialized() || !playerInfo.isAuthorized()) {
                section = needsSetupPlayerSection;
            } else {
                if (playerInfo.isHub() || playerInfo.isSubwoofer()) {
                    return;
                }
                section = readyToPlayPlayerSection;
            }
            // The scope flag decides isPulseSub inside DetectedPlayer.
            DetectedPlayer player = new DetectedPlayer(playerInfo, addAPlayerScope);
            section.updatePlayer(player);
            // A player that needs setup or sign-in comes in above the rows shown: scroll up to it once, as to a hotspot.
            if (section == needsSetupPlayerSection && !scrolledUpOnce) {
                scrolledUpOnce = true;
                binding.list.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear() rather than dispose() so onStart can add new subscriptions to the same
        // container.
        disposables.clear();
        stopDiscovery();
        if (getContext() != null) {
            // Unregisters the receiver created in the matching onStart.
            getContext().unregisterReceiver(connectivityReceiver);
        }
    }

    private void startDiscovery() {
        // Disposing first keeps repeated connectivity broadcasts from stacking discovery
        // subscriptions.
        if (discoverySubscription != null) {
            discoverySubscription.dispose();
        }

        Timber.d("startDiscovery");
        // retry() resubscribes after every error, so the error callback is not reached by failures
        // of discoverPlayers.
        discoverySubscription = PlayerDiscoveryManager.getInstance().discoverPlayers()
                .retry()
                .subscribe(this::onSyncStatusReceived,
                        e -> Timber.w(e, "Error during discovery, fatal"));
    }

    private void startDiscoverySoundbarOrNotInitializedPlayersOnly() {
        if (discoverySubscription != null) {
            discoverySubscription.dispose();
        }

        // Keeps statuses whose model matches either of the two listed codes, plus any player that
        // is not initialized or not authorized.
        discoverySubscription = PlayerDiscoveryManager.getInstance().discoverPlayers()
                .filter(syncStatus -> "P425".equals(syncStatus.getModel()) ||
                        "P400".equals(syncStatus.getModel()) ||
                        !syncStatus.isInitialized() || !syncStatus.isAuthorized())
                .retry()
                .subscribe(this::onSyncStatusReceived,
                        e -> Timber.w(e, "Error during discovery, fatal"));
    }

    private void stopDiscovery() {
        // Nulling the field makes repeated calls no-ops, so the log and dispose run once per
        // subscription.
        if (discoverySubscription != null) {
            Timber.d("stopDiscovery");
            discoverySubscription.dispose();
            discoverySubscription = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.d("onRequestPermissionsResult");

        // An empty permissions array is treated as a cancelled request.
        if (permissions.length == 0) {
            // Request was cancelled. There's nothing more to do.
            Timber.d("Request was cancelled");
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission has been granted.
            startWifiScan();
        } else {
            // Permission has been denied.
            //
            // There are two different cases:
            //   1. The permission has been denied at least once.
            //   2. The user has checked "don't show again".
            userDeniedPermission = !shouldShowRequestPermissionRationale(permissions[0]);
            playerDetectionViewModel.showHelpButton();
            binding.setShowScanForWifiPlayer(true);
        }
    }

    /**
     * Coordinates incoming players and exposes them in the UI. Also maintains a mapping of players to
     * stable identifiers.
     */
    private static class PlayerSection extends Section {
        /**
         * Single child of the section; update() replaces its items, and the stable ids let
         * unchanged rows be kept.
         */
        private final UpdatingGroup mPlayerGroup = new UpdatingGroup();
        /**
         * Maps BSSID, MAC address or host string to the id of its row. Entries are never removed,
         * so a player keeps its id after leaving and returning.
         */
        private final ArrayMap detectedPlayerIds = new ArrayMap(16);
        /**
         * Ids start at 1 because incrementAndGet runs before the first use; each section has its
         * own counter.
         */
        private final AtomicInteger mNextDetectedPlayerId = new AtomicInteger(0);
        /**
         * Sorted by name; the fragment's timers also read it to decide whether anything was found.
         */
        private final List<DetectedPlayer> mPlayers = new ArrayList<>(16);
        private final Context context;

        PlayerSection(Context context, final String title, boolean addAPlayerScope) {
            if (!addAPlayerScope) {
                setHeader(new PlayerDetectionHeader(title));
            }
            setHideWhenEmpty(true);
            add(mPlayerGroup);
            this.context = context;
        }

        /**
         * Adds or replaces a player, and re-sorts all players by name.
         *
         * @param player The player to add or replace.
         */
        void updatePlayer(DetectedPlayer player) {
            // remove() uses DetectedPlayer.equals, so an updated status replaces the earlier entry
            // for the same player or BSSID instead of duplicating it. For example, with [Den,
            // kitchen], adding Attic sorts case-insensitively to [Attic, Den, kitchen]. All items
            // are rebuilt each time, and their stable ids let the group keep existing rows.
            mPlayers.remove(player);
            mPlayers.add(player);

            Collections.sort(mPlayers);

            List<BindableItem> groups = new ArrayList<>(16);

            for (DetectedPlayer p : mPlayers) {
                groups.add(new DetectedPlayerItem(context, createOrGetIdForPlayer(p), p));
            }
            mPlayerGroup.update(groups);
        }

        private int createOrGetIdForPlayer(DetectedPlayer player) {
            // Key choice: BSSID for hotspots, else MAC address when known, else the host as text.
            // For example, the first hotspot gets 1 and a player with a MAC gets 2; the same
            // hotspot seen again gets 1 back.
            if (player.isHotspot()) {
                Integer playerId = (Integer) detectedPlayerIds.get(player.getHotspotInfo().getBSSID());
                if (playerId != null) {
                    return playerId;
                } else {
                    int nextId = mNextDetectedPlayerId.incrementAndGet();
                    detectedPlayerIds.put(player.getHotspotInfo().getBSSID(), nextId);
                    return nextId;
                }
            }
            if (player.getPlayerInfo().getMacAddress() != null) {
                Integer playerId = (Integer) detectedPlayerIds.get(player.getPlayerInfo().getMacAddress());
                if (playerId != null) {
                    return playerId;
                } else {
                    int nextId = mNextDetectedPlayerId.incrementAndGet();
                    detectedPlayerIds.put(player.getPlayerInfo().getMacAddress(), nextId);
                    return nextId;
                }
            } else {
                Integer playerId = (Integer) detectedPlayerIds.get(player.getPlayerInfo().getHost().toString());
                if (playerId != null) {
                    return playerId;
                } else {
                    int nextId = mNextDetectedPlayerId.incrementAndGet();
                    detectedPlayerIds.put(player.getPlayerInfo().getHost().toString(), nextId);
                    return nextId;
                }
            }
        }
    }

    private static class PlayerDetectionHeader extends BindableItem<ItemPlayerDetectionHeaderBinding> {
        private final String title;

        public PlayerDetectionHeader(String title) {
            this.title = title;
        }

        @Override
        public void bind(ItemPlayerDetectionHeaderBinding binding, int position) {
            binding.setTitle(title);
        }

        public String getTitle() {
            return this.title;
        }

        @Override
        public int getLayout() {
            return R.layout.item_player_detection_header;
        }

        /**
         * Keeps taps on the title from reaching the adapter's click listener.
         */
        @Override
        public boolean isClickable() {
            return false;
        }
    }

    /**
     * Wraps exactly one of PlayerInfo or HotspotInfo; each constructor sets the other to null.
     */
    public static class DetectedPlayer implements Comparable<DetectedPlayer> {

        private final PlayerInfo playerInfo;
        private final HotspotInfo hotspotInfo;
        private final boolean isPulseSub;

        DetectedPlayer(PlayerInfo playerInfo, boolean addAPlayerScope) {
            this.playerInfo = playerInfo;
            this.hotspotInfo = null;
            // Only true in add-a-player scope for a configured player, which there has passed the
            // model filter rather than the needs-setup condition.
            this.isPulseSub = addAPlayerScope && playerInfo.isInitialized() && playerInfo.isAuthorized();
        }

        DetectedPlayer(HotspotInfo hotspotInfo) {
            this.playerInfo = null;
            this.hotspotInfo = hotspotInfo;
            this.isPulseSub = false;
        }

        boolean isHotspot() {
            return hotspotInfo != null;
        }

        /**
         * A hotspot is named by its SSID.
         */
        public String getName() {
            if (playerInfo != null) {
                return playerInfo.getName();
            } else {
                return hotspotInfo.getSSID();
            }
        }

        public String getIconUrl() {
            if (playerInfo != null) {
                return playerInfo.getPlayerIconUrl();
            }

            return null;
        }

        @DrawableRes
        public int getIconResource() {
            // Icon priority: upgrading, hotspot, sub, else 0 for no drawable resource.
            if (playerInfo != null && playerInfo.isUpgrading()) {
                return R.drawable.ic_upgrade;
            }

            if (hotspotInfo != null) {
                return R.drawable.ic_player_hotspot;
            }

            if (isPulseSub) {
                return R.drawable.ic_player_sub;
            }

            return 0;
        }

        public PlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        HotspotInfo getHotspotInfo() {
            return hotspotInfo;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            // Players compare by PlayerInfo and hotspots by BSSID; a player never equals a
            // hotspot.
            if (o instanceof DetectedPlayer) {
                if (this.playerInfo != null) {
                    DetectedPlayer that = (DetectedPlayer) o;
                    if (that.getPlayerInfo() == null) {
                        return false;
                    }
                    return this.playerInfo.equals(that.getPlayerInfo());
                }

                if (this.hotspotInfo != null) {
                    DetectedPlayer that = (DetectedPlayer) o;
                    if (that.getHotspotInfo() == null) {
                        return false;
                    }
                    return this.hotspotInfo.getBSSID().equals(that.getHotspotInfo().getBSSID());
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same wrapped object that equals compares.
            if (this.playerInfo != null) {
                return this.playerInfo.hashCode();
            }
            if (this.hotspotInfo != null) {
                return this.hotspotInfo.hashCode();
            }
            return super.hashCode();
        }

        @Override
        public int compareTo(DetectedPlayer detectedPlayer) {
            // Case-insensitive name order used by Collections.sort in PlayerSection.updatePlayer.
            return getName().compareToIgnoreCase(detectedPlayer.getName());
        }

        boolean notInitialized() {
            // True for hotspots, which carry no PlayerInfo.
            return this.playerInfo == null || !this.playerInfo.isInitialized();
        }

        boolean notAuthorized() {
            return this.playerInfo == null || !this.playerInfo.isAuthorized();
        }

        /**
         * Is the player not upgrading.
         * <p>
         * Note: We consider the player not upgrading if we have no info on it yet.
         *
         * @return true, if the player is not upgrading otherwise false.
         */
        boolean notUpgrading() {
            return this.playerInfo == null || this.playerInfo.notUpgrading();
        }
    }
}
