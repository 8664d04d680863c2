/*
 * Shows the players found on the local network in a list, runs discovery while the drawer holding
 * this fragment is open, and acts on the list adapter's callbacks for grouping, volume, presets,
 * upgrades and zones. onStart attaches a drawer listener. Opening the drawer registers a
 * connectivity receiver, and each broadcast it gets restarts discovery. Each discovery result gets
 * a schema version and a preset setting filled in, then goes through updatePlayerInfo into the
 * shared PlayerDiscoveryState, and the adapter is refreshed from there. A main-thread timer prunes
 * stale players every 30 seconds. The adapter can pause list refreshes through updateUI, and
 * changes that arrive meanwhile are replayed once it resumes.
 */
package com.brinelio.sovi.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.ListFragment;

import com.brinelio.sovi.AudioSettingsActivity;
import com.brinelio.sovi.DynamicSettingsActivity;
import com.brinelio.sovi.adapters.PlayerListAdapter;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.PlayerListBinding;
import com.brinelio.sovi.bluetooth.BluetoothOutputActivity;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.diagnostics.Diagnostics;
import com.brinelio.sovi.discovery.DiscoveryMethodRepository;
import com.brinelio.sovi.discovery.GroupAllDialogFragment;
import com.brinelio.sovi.discovery.PlayerDiscoveryManager;
import com.brinelio.sovi.discovery.PlayerDiscoveryState;
import com.brinelio.sovi.followme.TransferNowPlayingFragment;
import com.brinelio.sovi.fragments.dialogs.ErrorDialogFragmentBuilder;
import com.brinelio.sovi.groups.RetryRemoveMasterDialogFragmentBuilder;
import com.brinelio.sovi.helper.ContextUtil;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.PlayerInfoUtils;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.TimeProvider;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.settings.PresetSetting;
import com.brinelio.sovi.model.player.settings.Setting;
import com.brinelio.sovi.settings.SettingsActivity;
import com.brinelio.sovi.setup.ConfigurePlayerActivity;
import com.brinelio.sovi.setup.PlayerDetectionActivity;
import com.brinelio.sovi.zones.MyZonesActivity;
import com.brinelio.sovi.zones.ZonePlayersActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

public class PlayerDiscoveryFragment extends ListFragment implements PlayerListAdapter.Contract {
    /**
     * Runs only the stale-player check. startStaleCheck and stopStaleCheck call
     * removeCallbacksAndMessages(null), which drops everything posted to this handler, so nothing
     * else should be posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Disposable for a Discovery subscription while it is running.
     */
    private Disposable discoverySubscription;
    /**
     * Non-null only while registered by initDiscovery. unregisterConnectivityReceiver unregisters
     * it and sets it back to null.
     */
    private BroadcastReceiver connectivityReceiver;
    private PlayerListBinding binding;
    /**
     * Set in onPause from the live discovery subscription and read in onResume to decide whether
     * to start discovery again.
     */
    private boolean discoveryWasRunning;
    private PlayerListAdapter adapter;
    /**
     * Elapsed real time of the previous long click on the "My Players" header. Two long clicks
     * less than 5000 ms apart toggle diagnostics.
     */
    private long lastLongClick;
    /**
     * Subscription to the diagnostics flag, created in onViewCreated and disposed in
     * onDestroyView.
     */
    private Disposable disposable;

    private SharedPreferences preferences;
    private ProgressBar playerProgressbar;
    private TextView playerMessage;
    /**
     * Holds the request and status subscriptions. onStop calls clear(), which disposes them but
     * leaves the container usable, so onStart can add new ones.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * When false, discovery changes only set pendingAdapterUpdate and the list is not refreshed.
     * The adapter flips it through stopUpdateUI and startUpdateUI.
     */
    private boolean updateUI;
    /**
     * True once any change was skipped while updateUI was false. startUpdateUI consumes it.
     */
    private boolean pendingAdapterUpdate;
    /**
     * Requests a list refresh only when some stale player was actually removed. It always
     * reschedules itself, so the check repeats every REFRESH_PLAYERS_TIMEOUT until stopStaleCheck
     * clears the handler.
     */
    private final Runnable staleCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (PlayerDiscoveryState.getInstance().removeStalePlayers()) {
                adapter.requestUpdate();
            }

            startStaleCheck();
        }
    };
    private DrawerLayout drawerLayout;
    private DrawerLayout.DrawerListener drawerListener;
    /**
     * Per-host managers reused by setVolume and toggleMute so repeated slider changes don't create
     * a new manager each time. Cleared in onStop.
     */
    private final Map<Host, PlayerManager> playerManagers = new ArrayMap<>(16);

    /**
     * Delay in milliseconds between stale-player checks, which is 30 seconds.
     */
    private static final int REFRESH_PLAYERS_TIMEOUT = 30000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the root is returned. onViewCreated recovers the binding from that view with
        // DataBindingUtil.getBinding.
        return DataBindingUtil.inflate(inflater, R.layout.player_list, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // If the view has no binding, setup stops here, no adapter is created and updateUI stays
        // false.
        binding = DataBindingUtil.getBinding(view);
        if (binding == null) {
            return;
        }

        binding.groupAllButton.setOnClickListener(v -> {
            GroupAllDialogFragment f = new GroupAllDialogFragment();
            // The target fragment lets the dialog reach back to this fragment.
            f.setTargetFragment(PlayerDiscoveryFragment.this, 0);
            f.show(getParentFragmentManager(), null);
        });

        binding.pauseAllButton.setOnClickListener(v -> pauseAllPlayers());

        // A header spacer one action bar tall pads the top of the list. It occupies list position
        // 0, which is why the click handler ignores position 0 and subtracts 1.
        Space space = new Space(view.getContext());
        space.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtil.getActionBarHeight(view.getContext())));
        getListView().addHeaderView(space);

        // The "Add player" footer comes right after the last adapter row, so a click on it yields
        // index == adapter.getCount().
        View header = LayoutInflater.from(view.getContext()).inflate(R.layout.add_player_footer, getListView(), false);
        getListView().addFooterView(header);

        // A bottom spacer one action bar tall. A click on it yields index == count + 1, which
        // matches neither branch below, so it is ignored.
        Space footerSpace = new Space(view.getContext());
        footerSpace.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtil.getActionBarHeight(view.getContext())));
        getListView().addFooterView(footerSpace);

        this.adapter = new PlayerListAdapter(getActivity(), this);
        setListAdapter(adapter);

        getListView().setOnItemClickListener((parent, view1, position, id) -> {
            if (position == 0) {
                // ignore clicks on list header
                return;
            }

            // Converts a list position to an adapter index past the header. With 4 players,
            // position 3 gives index 2, the third player, and position 5 gives index 4 == count,
            // the "Add player" footer.
            int index = position - 1;
            if (index == adapter.getCount()) {
                // clicked on "Add player" footer
                if (getContext() != null) {
                    PlayerDetectionActivity.startSetup(getContext(), false, false);
                }
            } else if (index < adapter.getCount()) {
                final PlayerInfo info = adapter.getItem(index);
                // An uninitialized player sends the user to setup, unless the
                // "disable_initialize_check" preference is set.
                if (!info.getSyncStatus().isInitialized() && !isInitializedCheckDisabled()) {
                    // launch player setup so that user can set up player
                    if (getContext() != null) {
                        PlayerDetectionActivity.startSetup(getContext(), false, false);
                    }
                } else if (info.getSyncStatus().isReconnectingToMaster()) {
                    // make the player a master again
                    if (getContext() != null) {
                        // The makeMaster request is retried once the network is available. The
                        // player info it returns is stored with the clicked item's preset setting.
                        // A subwoofer is not made the selected master.
                        subscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.createForHost(info.getHost()).makeMaster())
                                .subscribe(playerInfo -> {
                                    PlayerDiscoveryState.getInstance().update(playerInfo, info.getPresetSetting());
                                    if (!info.isSubwoofer()) {
                                        adapter.setSelectedMaster(info);
                                        PlayerManager.getInstance().setSelectedMaster(info);
                                    }
                                    updateAdapter();
                                }, e -> Timber.w(e, "Error setting player as master")));
                    }
                } else if (info.getSyncStatus().getPairSlaveOnly()) {
                    if (info.getSyncStatus().getWaitingToPair()) {
                        onPairSubwoofer(info);
                    } else {
                        // show player settings
                        SettingsActivity.showNewSettings(getContext(), info.getHost(), null, false);
                    }
                } else if (info.isMaster() || info.isNormal()) {
                    // select master
                    adapter.setSelectedMaster(info);
                    // Both the adapter and the shared PlayerManager are told about the selection,
                    // so the selectedMasterObservable subscriber in onStart sees it too.
                    PlayerManager.getInstance().setSelectedMaster(info);
                    adapter.requestUpdate();
                } else {
                    // Any other player is a slave, and clicking it selects its master. If it has
                    // no master, the click does nothing.
                    PlayerInfo master = info.getMaster();
                    if (master != null) {
                        // select the slave's master
                        adapter.setSelectedMaster(master);
                        PlayerManager.getInstance().setSelectedMaster(master);
                    }
                }
            }
        });

        // The progress bar and message sit in the list's empty view, so they show only while the
        // adapter has no rows.
        playerProgressbar = getListView().getEmptyView().findViewById(R.id.player_progressbar);
        playerMessage = getListView().getEmptyView().findViewById(R.id.player_message);

        getListView().getEmptyView().findViewById(R.id.add_a_player_button).setOnClickListener(v -> {
            if (getContext() != null) {
                PlayerDetectionActivity.startSetup(getContext(), false, false);
            }
        });

        // allow enabling diagnostics by long clicking twice on "My Players" header
        binding.myPlayersHeader.setOnLongClickListener(v -> {
            // Diagnostics turn on after two long clicks less than 5000 ms apart, e.g. at t=10000
            // and t=13000 the diff is 3000. Once diagnostics are showing, any single long click
            // turns them off. The timestamp is updated on every long click.
            long diff = TimeProvider.elapsedRealTime() - lastLongClick;
            if (Diagnostics.getShowPlayerDiscoveryDiagnostics().getValue() || diff < 5000) {
                Diagnostics.toggleShowPlayerDiscoveryDiagnostics();
            }
            lastLongClick = TimeProvider.elapsedRealTime();
            return true;
        });

        // Runs on each value of the diagnostics flag. It clears the discovery method cache before
        // switching the adapter and discovery state, so both start from fresh data.
        disposable = Diagnostics.getShowPlayerDiscoveryDiagnostics().subscribe(b -> {
            // clear the discovery method cache
            DiscoveryMethodRepository.clear();

            adapter.toggleDiagnostics(b);

            PlayerDiscoveryState.getInstance().toggleDiagnostics(b);
        }, e -> Timber.w(e, "Could not toggle diagnostics"));

        binding.manageZonesButton.setOnClickListener(v ->
                MyZonesActivity.showZones(getContext(), PlayerDiscoveryState.getInstance().getSelectablePlayers())
        );

        // Set only after the view was fully wired, so UI updates start enabled.
        updateUI = true;
    }

    private boolean isInitializedCheckDisabled() {
        // Reads the default preferences on every call rather than using the preferences field.
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("disable_initialize_check", false);
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }

        // Disposed after the diagnostics subscription, so the adapter no longer receives toggles
        // once it is torn down.
        adapter.dispose();

        super.onDestroyView();
    }

    private void pauseAllPlayers() {
        // Sends "/Pause" to each known player that is not upgrading. Each request is independent,
        // and a failure is only logged.
        for (PlayerInfo player : PlayerDiscoveryState.getInstance().getAllPlayers()) {
            if (player.notUpgrading()) {
                subscriptions.add(PlayerManager.getInstance().customRequest(player.getHost(), "/Pause")
                        .subscribe(() -> {
                        }, e -> Timber.w(e, "Error pausing player %s", player.getHost())));
            }
        }
    }

    /**
     * Groups every eligible player under the selected master. It returns early when there is no
     * adapter, no selected master or no known players.
     */
    public void groupAll() {
        if (adapter == null) {
            return;
        }

        PlayerInfo master = adapter.getSelectedMaster();
        if (master == null) {
            return;
        }

        // Copies the list so the loops below iterate a snapshot rather than the state's live
        // collection.
        List<PlayerInfo> players = new ArrayList<>(PlayerDiscoveryState.getInstance().getAllPlayers());
        if (players.isEmpty()) {
            return;
        }

        List<Host> hosts = new ArrayList<>();
        for (PlayerInfo player : players) {
            // Only hosts other than the master that are not upgrading, not zone slaves, and
            // initialized (or exempt by preference) are sent in the request.
            if (!player.equals(master) && player.notUpgrading()
                    && !player.isZoneSlave()
                    && (player.isInitialized() || isInitializedCheckDisabled())) {
                hosts.add(player.getHost());
            }
        }

        if (!hosts.isEmpty()) {
            // Looks up the state's own PlayerInfo for the master, since the adapter's instance may
            // be a different object. The loop below compares instances by reference to skip that
            // entry.
            PlayerInfo playerInfo = PlayerDiscoveryState.getInstance().getPlayer(master.getHost());
            if (playerInfo != null) {
                for (PlayerInfo info : players) {
                    if (playerInfo != info && info.notUpgrading()
                            && (info.isInitialized() || isInitializedCheckDisabled())) {
                        // Updates the local state before the request is sent, so the list shows
                        // the grouping right away.
                        PlayerDiscoveryState.getInstance().addSlave(playerInfo, info);
                    }
                }

                // Disabled until a later setGroupAllButtonVisibility call enables it again.
                binding.groupAllButton.setEnabled(false);
                adapter.requestUpdate();
            }

            // The request is sent even when the master is missing from the state, in which case
            // only the local update is skipped.
            PlayerManager.getInstance().addSlave(hosts);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener is added here and removed in onStop, so the drawer drives discovery only
        // while the fragment is started.
        addDrawerListener();

        // Prefetches only when the list is still empty, e.g. on the first start.
        if (adapter.getCount() == 0) {
            prefetchMasterSyncStatus();
        }

        // update master UI when master changes externally
        subscriptions.add(PlayerManager.getInstance()
                .selectedMasterObservable()
                .subscribe(master -> {
                    Timber.d("Setting selected master to %s", master.getName());
                    adapter.setSelectedMaster(master);
                }, e -> Timber.w(e, "Error getting selected master"))
        );

        // The status stream is retried when the network comes back. Its "can move playback" flag
        // reaches the adapter only while updateUI is true.
        subscriptions.add(
                NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status())
                        .subscribe(status -> {
                            if (updateUI) {
                                adapter.setCanMovePlayback(status.isCanMovePlayback());
                            }
                        }, e -> Timber.w(e, "Error getting master player status"))
        );
    }

    /**
     * Walks up the view ancestors and keeps the nearest DrawerLayout. Without one, no listener is
     * added and the drawer never starts discovery.
     */
    private void addDrawerListener() {
        ViewParent parent = null;
        if (getView() != null) {
            parent = getView().getParent();
        }

        while (parent instanceof ViewGroup) {
            if (parent instanceof DrawerLayout) {
                drawerLayout = (DrawerLayout) parent;
                break;
            }

            parent = parent.getParent();
        }

        if (drawerLayout != null) {
            drawerListener = new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Reacts only when the opened drawer is this fragment's view or contains it.
                    if (isMyParent(drawerView)) {
                        initDiscovery();
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // Diagnostics are reset when any drawer closes, before the isMyParent check.
                    Diagnostics.resetShowPlayerDiscoveryDiagnostics();

                    if (isMyParent(drawerView)) {
                        stopDiscovery();
                    }
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            };
            drawerLayout.addDrawerListener(drawerListener);
        }
    }

    /**
     * Returns true when drawerView is the fragment's view or one of its ancestors, and false when
     * the view is gone.
     */
    private boolean isMyParent(View drawerView) {
        if (drawerView == getView()) {
            return true;
        }

        ViewParent parent = null;
        if (getView() != null) {
            parent = getView().getParent();
        }

        while (parent != null) {
            if (parent == drawerView) {
                return true;
            }

            parent = parent.getParent();
        }

        return false;
    }

    @Override
    public void onStop() {
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(drawerListener);
        }

        subscriptions.clear();

        // Drops the cached per-host managers. setVolume and toggleMute create new ones on demand.
        playerManagers.clear();

        super.onStop();
    }

    /**
     * Retrieve and display the selected master's status ahead of full discovery.
     */
    private void prefetchMasterSyncStatus() {
        // Returns early when the activity is gone.
        if (getActivity() == null) {
            return;
        }

        // only try to prefetch master sync status if connected to wifi or ethernet
        if (!NetworkHelper.getInstance().hasWifiOrEthernetConnection()) {
            return;
        }

        // Shows the remembered master straight away, then merges its sync status (with slaves) and
        // a full discovery into one stream. takeUntil completes the stream after 15 seconds, so
        // later results are dropped without an error. Preset fetching runs on io, and results are
        // applied on the main thread.
        PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master != null) {
            adapter.setSelectedMaster(master);

            PlayerDiscoveryManager playerDiscoveryManager = PlayerDiscoveryManager.getInstance();
            Observable<SyncStatus> sync = playerDiscoveryManager.getMasterSyncStatusWithSlaves(
                    master.getHost());

            // run discovery in parallel with the master sync status request
            Observable<SyncStatus> discovery = playerDiscoveryManager.discoverPlayers();

            subscriptions.add(Observable.merge(sync, discovery)
                    .takeUntil(Observable.timer(15, TimeUnit.SECONDS, Schedulers.computation()))
                    .observeOn(Schedulers.io())
                    .flatMap(fetchPresetSetting())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            s -> updatePlayerInfo(s.first, s.second),
                            e -> Timber.w(e, "Could not prefetch master sync status")
                    ));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Discovery is also stopped on destroy, which unregisters the receiver and stops the stale
        // timer.
        stopDiscovery();
    }

    private void initDiscovery() {
        // Drops any earlier receiver first, so repeated drawer openings don't register twice.
        unregisterConnectivityReceiver();

        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current
                // state right away and starts the first discovery. Each later connectivity change
                // restarts it.
                initDiscoveryInternal();
            }
        };

        if (getActivity() != null) {
            getActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(connectivityReceiver);
            }
            connectivityReceiver = null;
        }
    }

    /**
     * Disposes any running discovery before deciding again. Without wifi or ethernet it shows the
     * no-network message and clears the list. Otherwise it makes sure the adapter has a selected
     * master, taking the adapter's own first, then PlayerManager's, then the one stored in
     * preferences.
     */
    private void initDiscoveryInternal() {
        if (discoverySubscription != null) {
            discoverySubscription.dispose();
        }

        if (adapter != null) {
            if (ContextUtil.hasWifiOrEthernetConnection(getActivity())) {
                if (adapter.getSelectedMaster() == null) {
                    PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
                    if (master == null) {
                        // fall back on last selected master
                        master = PlayerInfoUtils.createMasterFromPreferences(preferences);
                    }

                    if (master != null) {
                        adapter.setSelectedMaster(master);
                    }
                }

                startDiscovery();
            } else {
                showNoNetworkConnection();
            }
        }
    }

    private void startDiscovery() {
        Timber.i("Discovery P0: Start Discovery");

        PlayerDiscoveryState.getInstance().setKeepStalePlayers(false);

        if (discoverySubscription != null) {
            discoverySubscription.dispose();
        }

        // doOnSubscribe sits upstream of retryWhen, so onStartDiscovery runs again on every
        // resubscription and resets the progress UI on each retry. The schema and preset lookups
        // run on io.
        discoverySubscription = PlayerDiscoveryManager.getInstance()
                .discoverPlayers()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> onStartDiscovery())
                .observeOn(Schedulers.io())
                .flatMap(fetchSchemaVersion())
                .flatMap(fetchPresetSetting())
                .retryWhen((throwableObservable) -> throwableObservable
                        .flatMap(throwable -> {
                            // retry on any error except TimeoutException
                            if (throwable instanceof IOException) {
                                Timber.w(throwable, "Encountered IOException. Retrying discovery");
                                return Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
                            } else if (throwable instanceof TimeoutException) {
                                return Observable.error(throwable);
                            } else {
                                Timber.e(throwable, "Unexpected discovery error, retrying");
                                return Observable.timer(1, TimeUnit.SECONDS, Schedulers.computation());
                            }
                        })
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> updatePlayerInfo(s.first, s.second),
                        e -> {
                            // On timeout the discovery state is reset, the list is refreshed and
                            // "no players found" is shown. Other errors are only logged.
                            if (e instanceof TimeoutException) {
                                Timber.i("Discovery timed out");
                                PlayerDiscoveryState.getInstance().reset();
                                adapter.requestUpdate();
                                onStopDiscovery();
                            } else {
                                Timber.e(e, "Error during discovery");
                            }
                        });

        // Players are marked as seen when discovery starts, and the 30-second stale check is
        // armed.
        PlayerDiscoveryState.getInstance().markAllPlayersAsSeen();

        startStaleCheck();
    }

    /**
     * Every step tolerates repeated calls: the subscription and receiver are checked for null, and
     * clearing the handler is idempotent.
     */
    private void stopDiscovery() {
        if (discoverySubscription != null) {
            Timber.i("Discovery P0: Stop Discovery");
            discoverySubscription.dispose();
            discoverySubscription = null;
        }

        unregisterConnectivityReceiver();

        stopStaleCheck();
    }

    /**
     * Fills in the schema version when the sync status lacks it, from the cached player or from the player itself.
     */
    private Function<SyncStatus, Observable<SyncStatus>> fetchSchemaVersion() {
        return syncStatus -> {
            // A schema version of 0 counts as missing, and upgrading players are skipped. A
            // positive version cached in the discovery state is used first. Otherwise the player
            // is queried, and a failed query propagates as an error to discovery's retryWhen.
            if (syncStatus.notUpgrading() && syncStatus.getSchemaVersion() == 0) {
                PlayerInfo playerInfo = PlayerDiscoveryState.getInstance().getPlayer(syncStatus.getHost());
                if (playerInfo != null && playerInfo.getSyncStatus().getSchemaVersion() > 0) {
                    syncStatus.setSchemaVersion(playerInfo.getSyncStatus().getSchemaVersion());
                    return Observable.just(syncStatus);
                } else {
                    return PlayerManager.createForHost(syncStatus.getHost()).schemaVersion()
                            .flatMap(version -> {
                                syncStatus.setSchemaVersion(version);
                                return Observable.just(syncStatus);
                            });
                }
            }
            return Observable.just(syncStatus);
        };
    }

    private Function<SyncStatus, Observable<Pair<SyncStatus, PresetSetting>>> fetchPresetSetting() {
        return new Function<SyncStatus, Observable<Pair<SyncStatus, PresetSetting>>>() {
            @Override
            public Observable<Pair<SyncStatus, PresetSetting>> apply(final SyncStatus syncStatus) {
                // The audio preset URL takes precedence over the dynamic settings URL. With
                // neither, the status is passed on paired with null.
                String url = null;
                if (syncStatus.getAudioPresetUrl() != null) {
                    url = syncStatus.getAudioPresetUrl();
                } else if (syncStatus.getDynamicSettingsUrl() != null) {
                    url = syncStatus.getDynamicSettingsUrl();
                }

                if (url != null) {
                    // A failed fetch is logged and replaced by a pair with a null setting, so one
                    // player's preset error doesn't end the discovery stream.
                    return PlayerManager.getInstance().getPresetSetting(syncStatus.getHost(), url)
                            .map(p -> new Pair<>(syncStatus, p))
                            .doOnError(e -> Timber.w("Could not fetch preset settings"))
                            .onErrorResumeWith(Observable.just(new Pair<>(syncStatus, null)));
                } else {
                    return Observable.just(new Pair<>(syncStatus, null));
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts only if discovery was live when the fragment paused. initDiscovery registers
        // the receiver, whose broadcast starts discovery.
        if (discoveryWasRunning) {
            initDiscovery();
        }

        // Refreshes the list on every resume, whether or not discovery restarts.
        adapter.requestUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Captured before stopDiscovery disposes the subscription and sets it to null.
        discoveryWasRunning = discoverySubscription != null && !discoverySubscription.isDisposed();

        stopDiscovery();
    }

    private void updatePlayerInfo(SyncStatus syncStatus, PresetSetting presetSetting) {
        // The stale timer is paused while a result is applied and rearmed at the end, so each
        // result pushes the next stale check 30 seconds later.
        stopStaleCheck();

        // The same MAC as the selected master but a different host means the master is now at
        // another address. A new PlayerInfo built from this status is selected in both
        // PlayerManager and the adapter.
        if (adapter.getSelectedMaster() != null && syncStatus.getMac() != null
                && syncStatus.getMac().equals(adapter.getSelectedMaster().getMacAddress())
                && !adapter.getSelectedMaster().getHost().equals(syncStatus.getHost())) {
            Timber.d("Selected master changed IP, reselect this master");

            PlayerInfo playerInfo = new PlayerInfo(syncStatus);
            PlayerManager.getInstance().setSelectedMaster(playerInfo);
            adapter.setSelectedMaster(playerInfo);
        }

        Setting setting = null;
        if (presetSetting != null) {
            setting = presetSetting.setting;
        }

        // update reports whether the state actually changed, and only then does the list need a
        // refresh.
        boolean changed = PlayerDiscoveryState.getInstance().update(syncStatus, setting);
        Timber.d("Update = %s", changed);

        // While updates are paused, |= keeps pendingAdapterUpdate true once any change arrives.
        // E.g. a true change while paused sets it, and later false results leave it set.
        if (changed && updateUI) {
            setGroupAllButtonVisibility();

            adapter.requestUpdate();
        } else {
            pendingAdapterUpdate |= changed;
        }

        startStaleCheck();
    }

    private void startStaleCheck() {
        // Clears every pending post first, so at most one stale check is queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(staleCheckRunnable, REFRESH_PLAYERS_TIMEOUT);
    }

    private void stopStaleCheck() {
        handler.removeCallbacksAndMessages(null);
    }

    private ProgressBar getPlayerProgressbar() {
        return playerProgressbar;
    }

    private TextView getPlayerMessage() {
        return playerMessage;
    }

    private void showNoNetworkConnection() {
        if (adapter != null) {
            // Clearing the adapter makes the empty view show, now with the no-wifi message and no
            // spinner.
            getPlayerProgressbar().setVisibility(View.GONE);
            getPlayerMessage().setText(R.string.no_wifi_connection);
            adapter.clear();
        }
    }

    private void onStartDiscovery() {
        getPlayerProgressbar().setVisibility(View.VISIBLE);
        getPlayerMessage().setText(R.string.discovering);
    }

    private void onStopDiscovery() {
        getPlayerProgressbar().setVisibility(View.GONE);
        getPlayerMessage().setText(R.string.no_players_found);
    }

    private void setGroupAllButtonVisibility() {
        int numPlayers = 0;
        // Counts non-upgrading players only when more than one is selectable, and enables the
        // button for two or more. E.g. 3 selectable players with 2 upgrading gives a count of 1,
        // so the button is disabled.
        if (PlayerDiscoveryState.getInstance().getSelectablePlayers().size() > 1) {
            for (PlayerInfo info : PlayerDiscoveryState.getInstance().getSelectablePlayers()) {
                if (info.notUpgrading()) {
                    numPlayers++;
                }
            }
        }
        binding.groupAllButton.setEnabled(numPlayers > 1);
    }

    private void updateAdapter() {
        setGroupAllButtonVisibility();

        adapter.requestUpdate();
    }

    @Override
    public void stopUpdateUI() {
        updateUI = false;
    }

    @Override
    public void startUpdateUI() {
        updateUI = true;

        // Replays the skipped changes as one notifyDataSetChanged rather than a requestUpdate, and
        // clears the flag first.
        if (pendingAdapterUpdate) {
            pendingAdapterUpdate = false;

            setGroupAllButtonVisibility();

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVolume(Host node, int volumeLevel, boolean userTriggered) {
        Timber.d("Setting volume of node %s to %d", node, volumeLevel);

        // Caches a manager per host. The selected master's volume still goes through the shared
        // PlayerManager instance, and other hosts use their cached manager.
        PlayerManager manager = playerManagers.get(node);
        if (manager == null) {
            manager = PlayerManager.createForHost(node);
            playerManagers.put(node, manager);
        }

        PlayerInfo selectedMaster = PlayerManager.getInstance().getSelectedMaster();
        if (selectedMaster != null && node.equals(selectedMaster.getHost())) {
            PlayerManager.getInstance().volume(volumeLevel, userTriggered);
        } else {
            manager.volume(volumeLevel, userTriggered);
        }
    }

    @Override
    public void toggleMute(Host node, boolean mute) {
        Timber.d("Toggle mute level of node %s", node);

        // Same routing as setVolume: the selected master uses the shared manager, and every other
        // host uses its own cached one.
        PlayerManager manager = playerManagers.get(node);
        if (manager == null) {
            manager = PlayerManager.createForHost(node);
            playerManagers.put(node, manager);
        }

        PlayerInfo selectedMaster = PlayerManager.getInstance().getSelectedMaster();
        if (selectedMaster != null && node.equals(selectedMaster.getHost())) {
            PlayerManager.getInstance().toggleMute(mute);
        } else {
            manager.toggleMute(mute);
        }
    }

    @Override
    public void removeSlave(PlayerInfo master, PlayerInfo slave) {
        // The ungroup request goes out first, then the local state is updated and the list
        // refreshed without waiting for the response.
        PlayerManager.getInstance().removeSlave(Collections.singletonList(slave.getHost()));

        PlayerDiscoveryState.getInstance().removeSlave(master, slave);

        adapter.requestUpdate();

        setGroupAllButtonVisibility();
    }

    @Override
    public void addSlave(PlayerInfo master, PlayerInfo slave) {
        // Acts only when the master is known to the discovery state. The button state is
        // re-evaluated either way.
        PlayerInfo playerInfo = PlayerDiscoveryState.getInstance().getPlayer(master.getHost());
        if (playerInfo != null) {
            PlayerManager.getInstance().addSlave(Collections.singletonList(slave.getHost()));

            PlayerDiscoveryState.getInstance().addSlave(playerInfo, slave);

            adapter.requestUpdate();
        }

        setGroupAllButtonVisibility();
    }

    @Override
    public void removeSlaves(PlayerInfo master) {
        // Returns early when the master passed in has no slaves. After that it works from the
        // state's own copy of the master.
        if (master.getSlaves().isEmpty()) {
            return;
        }

        PlayerInfo playerInfo = PlayerDiscoveryState.getInstance().getPlayer(master.getHost());
        if (playerInfo != null) {
            List<Host> slaves = new ArrayList<>(playerInfo.getSlaveCount());
            for (PlayerInfo playerSlave : playerInfo.getSlaves()) {
                // Zone and paired slaves are left out of the ungroup request.
                if (!playerSlave.isZoneSlave() && !playerSlave.isPairedSlave()) {
                    slaves.add(playerSlave.getHost());
                }
            }

            PlayerDiscoveryState.getInstance().removeSlaves(playerInfo);

            // The request goes to the master's own host through a new manager, not through the
            // shared instance.
            PlayerManager.createForHost(master.getHost()).removeSlave(slaves);

            // Drops the master's expanded state, since it no longer has slaves to show.
            adapter.removeExpandStatus(master);

            adapter.requestUpdate();

            setGroupAllButtonVisibility();
        }
    }

    @Override
    public void onActivatePreset(PlayerInfo info, Setting setting) {
        RequestParams params = new RequestParams();
        params.put(setting.getId(), setting.getValue());

        // Players with schema version 23 or higher take the setting through its own URL. Older
        // players get it posted to their dynamic settings URL.
        if (info.getSyncStatus().getSchemaVersion() >= 23) {
            subscriptions.add(PlayerManager.getInstance()
                    .updateSetting(info.getHost(), setting.getUrl(), params)
                    .subscribe(() -> Timber.d("Updated preset"),
                            e -> Timber.w(e, "Unable to update preset"))
            );
        } else {
            subscriptions.add(PlayerManager.getInstance()
                    .postDynamicSettings(info.getHost(), info.getDynamicSettingsUrl(), params)
                    .subscribe(g -> Timber.d("Updated preset"),
                            e -> Timber.w(e, "Unable to update preset"))
            );
        }
    }

    @Override
    public void onOpenPlayerSettings(PlayerInfo info) {
        // Checked in order: a pair-slave-only player with version 27 or higher, then any version
        // 23 or higher opening the "audio" section, then a dynamic settings URL, then the legacy
        // screen. E.g. a pair-slave-only player at version 25 takes the second branch.
        int schemaVersion = info.getSyncStatus().getSchemaVersion();

        if (schemaVersion >= 27 && info.getSyncStatus().getPairSlaveOnly()) {
            // open the new Settings activity for the paired speaker
            SettingsActivity.showNewSettings(getContext(), info.getHost(), null, false);
        } else if (schemaVersion >= 23) {
            // open the new Settings activity
            SettingsActivity.showNewSettings(getContext(), info.getHost(), "audio");
        } else if (info.getDynamicSettingsUrl() != null) {
            // open dynamic settings
            DynamicSettingsActivity.showDynamicSettings(getContext(), info.getHost(), info.getDynamicSettingsUrl());
        } else {
            // open legacy audio settings
            AudioSettingsActivity.openAudioSettingsForPlayer(getActivity(), info.getSyncStatus());
        }
    }

    public void startUpgrade(PlayerInfo updatePlayer) {
        PlayerInfo player = PlayerDiscoveryState.getInstance().getPlayer(updatePlayer.getHost());
        if (player != null) {
            // The stage is set on the state's copy before the refresh, so the refreshed row reads
            // it. The refresh happens only while updateUI is true.
            player.setUpgradeStatusStage(3);
        }

        if (updateUI) {
            updateAdapter();
        }
    }

    @Override
    public void abortUpgrade(Host host) {
        PlayerInfo player = PlayerDiscoveryState.getInstance().getPlayer(host);
        if (player != null) {
            // The local stage is set before the "/Abort" request goes out. A failed request is
            // only logged and leaves the stage as set.
            player.setUpgradeStatusStage(101);
        }

        subscriptions.add(PlayerManager.getInstance()
                .customRequest(host, "/Abort")
                .subscribe(() -> {
                }, e -> Timber.e(e, "Could not abort upgrade")));

        updateAdapter();
    }

    @Override
    public void retryUpgrade(Host host) {
        PlayerInfo player = PlayerDiscoveryState.getInstance().getPlayer(host);
        if (player != null) {
            // Like abortUpgrade, the stage is set locally first, then "/TryAgain" is sent, and a
            // failure is only logged.
            player.setUpgradeStatusStage(102);
        }

        subscriptions.add(PlayerManager.getInstance()
                .customRequest(host, "/TryAgain")
                .subscribe(() -> {
                }, e -> Timber.e(e, "Could not retry upgrade")));

        updateAdapter();
    }

    @Override
    public void onEditZone(PlayerInfo zoneMaster) {
        ZonePlayersActivity.editZone(getContext(), zoneMaster);
    }

    @Override
    public void onDeleteZone(PlayerInfo zoneMaster) {
        // Does nothing for a null master or one without slaves. Only zone slaves go into the
        // request, and the local removal and refresh happen before it completes.
        if (zoneMaster != null && zoneMaster.getSlaveCount() > 0) {
            List<Host> slaves = new ArrayList<>(zoneMaster.getSlaveCount());
            for (PlayerInfo zoneSlave : zoneMaster.getSlaves()) {
                if (zoneSlave.isZoneSlave()) {
                    slaves.add(zoneSlave.getHost());
                }
            }

            PlayerDiscoveryState.getInstance().removeZoneSlaves(zoneMaster);

            updateAdapter();

            subscriptions.add(
                    PlayerManager.createForHost(zoneMaster.getHost())
                            .removeSlaves(slaves)
                            .subscribe(() -> Timber.d("Delete group was successful."), e -> Timber.w(e, "Delete group was unsuccessful")));
        }
    }

    @Override
    public void onTransferNowPlaying(PlayerInfo master) {
        // Offers every selectable player except the current master, sorted with
        // PlayerInfo.COMPARATOR.
        List<PlayerInfo> players = new ArrayList<>(PlayerDiscoveryState.getInstance().getSelectablePlayers());
        players.remove(master);
        Collections.sort(players, PlayerInfo.COMPARATOR);

        TransferNowPlayingFragment fragment = TransferNowPlayingFragment.create(master.getHost(), players, this);
        fragment.show(getParentFragmentManager(), null);
    }

    /**
     * On success the target player becomes the selected master. A ResponseException shows its
     * message in an error dialog, and any other error is ignored.
     */
    public void onMovePlayback(Host from, PlayerInfo player) {
        subscriptions.add(PlayerManager.createForHost(from)
                .movePlayback(player.getHost())
                .subscribe(() -> PlayerManager.getInstance().setSelectedMaster(player), e -> {
                    if (e instanceof WebServiceCall.ResponseException) {
                        ErrorDialogFragmentBuilder.newErrorDialogFragment(((WebServiceCall.ResponseException) e).getResultError().getMessage()).show(getParentFragmentManager(), null);
                    }
                }));
    }

    @Override
    public void removeMasterFromGroup(PlayerInfo master) {
        // A ResponseException opens a retry dialog with the host and the server's message. Other
        // errors are only logged.
        subscriptions.add(PlayerManager.getInstance().removeSlaves(Collections.singletonList(master.getHost()))
                .subscribe(() -> {
                }, e -> {
                    if (e instanceof WebServiceCall.ResponseException) {
                        RetryRemoveMasterDialogFragmentBuilder.
                                newRetryRemoveMasterDialogFragment(master.getHost(),
                                        ((WebServiceCall.ResponseException) e).getResultError().getMessage())
                                .show(getParentFragmentManager(), null);

                    } else {
                        Timber.w(e, "Error ungrouping master");
                    }
                }));
    }

    @Override
    public void onNextExternalSource(PlayerInfo master) {
        PlayerManager.getInstance().nextExternalSource();
    }

    @Override
    public void onPreviousExternalSource(PlayerInfo master) {
        PlayerManager.getInstance().previousExternalSource();
    }

    @Override
    public void onPlayerBluetoothOutput(PlayerInfo player) {
        if (getActivity() != null) {
            BluetoothOutputActivity.showBluetoothDevices(getActivity(), player.getHost());
        }
    }

    @Override
    public void toggleExpand(PlayerInfo info) {
        // The expand state is toggled before the refresh so the redrawn row reflects it.
        adapter.toggleExpand(info);
        adapter.requestUpdate();
    }

    @Override
    public void onPairSubwoofer(PlayerInfo player) {
        ConfigurePlayerActivity.setupSubwoofer(getActivity(), player.getHost(), player.getModel(), player.getModelName(), true);
    }
}
