/*
 * Lists the players found on the local network, often inside a navigation drawer, and turns
 * actions from the list rows into player requests: volume, grouping, upgrades, presets and
 * settings. Discovery runs as an RxJava stream from PlayerDiscoveryManager. Each status in it gets
 * a schema version and a preset setting on an IO thread, then is merged into the shared
 * PlayerDiscoveryState singleton on the main thread, and the adapter redraws from that state.
 * Discovery starts only when a registered connectivity receiver gets a broadcast. Drawer open and
 * close, onResume and onPause, and onDestroy start or stop it. A main-thread Handler timer drops
 * players that go 30 seconds without an update. The adapter can suspend redraws through
 * stopUpdateUI and startUpdateUI, and a pending flag remembers changes that arrive meanwhile.
 */
package com.brinelio.sovi.playerdrawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.ListFragment;
import androidx.lifecycle.ViewModelProvider;

import com.brinelio.sovi.AudioSettingsActivity;
import com.brinelio.sovi.DynamicSettingsActivity;
import com.brinelio.sovi.adapters.PlayerListAdapter;
import com.brinelio.sovi.analytics.FirebaseAnalyticsHelper;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.PlayerListBinding;
import com.brinelio.sovi.bluetooth.BluetoothOutputActivity;
import com.brinelio.sovi.browse.ResultErrorDialogFragment;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.diagnostics.Diagnostics;
import com.brinelio.sovi.discovery.DiscoveryMethodRepository;
import com.brinelio.sovi.discovery.PlayerDiscoveryManager;
import com.brinelio.sovi.discovery.PlayerDiscoveryState;
import com.brinelio.sovi.fragments.dialogs.ErrorDialogFragment;
import com.brinelio.sovi.groups.RetryRemoveMasterDialogFragmentBuilder;
import com.brinelio.sovi.helper.ContextUtil;
import com.brinelio.sovi.helper.EventObserver;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.TimeProvider;
import com.brinelio.sovi.model.content.ListeningModeModel;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.PlayerViewModel;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.content.ZoneSlave;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.settings.PresetSetting;
import com.brinelio.sovi.settings.SettingsActivity;
import com.brinelio.sovi.setup.ConfigurePlayerActivity;
import com.brinelio.sovi.setup.PlayerDetectionActivity;
import com.brinelio.sovi.zones.MyZonesActivity;
import com.brinelio.sovi.zones.ZonePlayersActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;

import timber.log.Timber;

/**
 * The ListFragment's own adapter calls back into it through PlayerListAdapter.Contract. The
 * adapter, the binding and the empty-view widgets are set only in onViewCreated, and the lifecycle
 * methods below use them directly.
 */
public class PlayerDiscoveryFragment extends ListFragment implements PlayerListAdapter.Contract {

    /**
     * Used both as the newInstance argument key and as the saved-state key, so overlay mode
     * survives recreation of the fragment.
     */
    private static final String EXTRA_OVERLAY_MODE = "overlay_mode";

    /**
     * Delay in milliseconds before the stale check runs, here 30 s. Every discovery update
     * restarts this countdown, so players are only dropped after 30 s with no status from any
     * player.
     */
    private static final int REFRESH_PLAYERS_TIMEOUT = 30000;

    /**
     * The running discovery stream. When it is non-null and not disposed, discovery counts as
     * running, which onPause records in discoveryWasRunning.
     */
    private Disposable discoverySubscription;
    private PlayerListBinding binding;
    /**
     * Holds request and observer subscriptions. onStop clears it, so everything added while the
     * fragment is started is disposed when it stops, and the container can be reused on the next
     * start.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Set by initDiscovery and reset to null on unregister, so a receiver is never unregistered
     * twice.
     */
    private BroadcastReceiver connectivityReceiver;

    private DrawerLayout.DrawerListener drawerListener;

    /**
     * Subscription to the diagnostics flag, created in onViewCreated and disposed in
     * onDestroyView.
     */
    private Disposable disposable;
    private PlayerListAdapter adapter;

    /**
     * Nearest DrawerLayout ancestor found in onStart. When the fragment is not inside a drawer it
     * stays null and no drawer events drive discovery.
     */
    private DrawerLayout drawerLayout;

    /**
     * Bound to the main looper, so the stale check runs on the UI thread next to the adapter
     * updates. Only staleCheckRunnable is posted here, which lets removeCallbacksAndMessages(null)
     * act as "cancel the stale check".
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One PlayerManager per host for volume and mute, so repeated volume changes reuse one
     * manager. onStop clears it.
     */
    private final Map<Host, PlayerManager> playerManagers = new ArrayMap<>(16);

    /**
     * Snapshot taken in onPause and read in onResume to decide whether discovery restarts.
     */
    private boolean discoveryWasRunning;

    /**
     * Becomes true once the adapter exists in onViewCreated. After that, stopUpdateUI and
     * startUpdateUI toggle it. While it is false, discovery changes only set pendingAdapterUpdate.
     */
    private boolean updateUI;

    /**
     * Once set, it stays true until startUpdateUI clears it and redraws.
     */
    private boolean pendingAdapterUpdate;

    private ProgressBar playerProgressbar;
    private TextView playerMessage;

    /**
     * When true, the manage-zones and add-player buttons and the add-player footer are hidden, and
     * a close button that finishes the activity is shown.
     */
    private boolean overlayMode = false;

    /**
     * Elapsed real time of the last long press on the header. The diagnostics toggle uses it to
     * detect two long presses within 5 s.
     */
    private long lastLongClick;

    /**
     * Creates and returns a new instance of the player discovery fragment in overlay mode.
     *
     * @return a fragment showing the available playback devices
     */
    public static PlayerDiscoveryFragment newInstance() {
        PlayerDiscoveryFragment fragment = new PlayerDiscoveryFragment();

        Bundle extras = new Bundle();
        // Only this factory sets overlay mode. A fragment created without arguments stays in
        // normal mode.
        extras.putBoolean(EXTRA_OVERLAY_MODE, true);

        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the mode comes from the arguments. After recreation it comes from the
        // saved state, where onSaveInstanceState stored it. With neither, it stays false.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                overlayMode = args.getBoolean(EXTRA_OVERLAY_MODE, false);
            }
        } else {
            overlayMode = savedInstanceState.getBoolean(EXTRA_OVERLAY_MODE, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(EXTRA_OVERLAY_MODE, overlayMode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the root view is returned. onViewCreated gets the binding back with
        // DataBindingUtil.getBinding on that root.
        return DataBindingUtil.inflate(inflater, R.layout.player_list, container, false).getRoot();
    }

    /**
     * Displays the music player pane.
     *
     * @param view The created View.
     * @param savedInstanceState The instance state.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the model is shared with other components of the same
        // activity. The lambda handles each selected listening mode for a host that is still in
        // the discovery state. Otherwise the selection is dropped.
        ListeningModeViewModel listeningModeViewModel = new ViewModelProvider(requireActivity()).get(ListeningModeViewModel.class);
        listeningModeViewModel.getOnListeningModeSelected().observe(getViewLifecycleOwner(), new EventObserver<>(model -> {
            PlayerInfo player = PlayerDiscoveryState.getInstance().getPlayer(model.getHost());
            if (player != null) {
                final ListeningModeModel listeningMode = model.getMode();
                // The cached preset value is changed first so the row shows the new mode at once,
                // before the request below is even sent.
                if (player.getPresetSetting() != null) {
                    player.getPresetSetting().setValue(listeningMode.getName());
                    adapter.requestUpdate();
                }
                onActivatePreset(player, model.getId(), model.getUrl(), listeningMode.getName());
            }
            return Unit.INSTANCE;
        }));

        // Everything else is wired only when a binding exists. If getBinding returns null, no
        // listeners or adapter are set and updateUI stays false.
        binding = (PlayerListBinding) DataBindingUtil.getBinding(view);
        if (binding != null) {

            if (overlayMode) {
                binding.manageZonesButton.setVisibility(View.GONE);
                binding.addAPlayerButton.setVisibility(View.GONE);

                binding.closeButton.setVisibility(View.VISIBLE);
                binding.closeButton.setOnClickListener(v -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                });
            }

            binding.groupAllButton.setOnClickListener(v -> {
                FirebaseAnalyticsHelper.trackGroupAllButtonClick();

                // This listener is registered on each click under the same key, replacing the
                // previous one. The group runs only when the dialog returns a result of true.
                getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_GROUP_ALL_DIALOG", this, (requestKey, result) -> {
                    if (result.getBoolean("result")) {
                        groupAll();
                    }
                });
                GroupAllDialogFragment dialogFragment = new GroupAllDialogFragment();
                dialogFragment.show(getParentFragmentManager(), null);
            });

            binding.pauseAllButton.setOnClickListener(v -> pauseAllPlayers());

            // Spacer with the height of the action bar.
            View emptyHeader = new Space(view.getContext());
            // This header takes list position 0, which the item click listener subtracts before it
            // indexes into the adapter.
            emptyHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ContextUtil.getActionBarHeight(view.getContext())));

            // Start the list with an empty space so the first item does not overlap with
            // the main toolbar.
            getListView().addHeaderView(emptyHeader);

            // The add-player footer sits right after the last player row, at adapter position
            // getCount() once the header offset is removed.
            if (!overlayMode) {
                // Add a player footer.
                View footerView = LayoutInflater.from(view.getContext()).inflate(R.layout.add_player_footer, getListView(), false);
                getListView().addFooterView(footerView);
            }

            // A spacer of the same height at the bottom to leave a bit of whitespace at the end of the list.
            View emptyFooter = new Space(view.getContext());
            emptyFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ContextUtil.getActionBarHeight(view.getContext())));
            getListView().addFooterView(emptyFooter);

            adapter = new PlayerListAdapter(getActivity(), this);
            setListAdapter(adapter);

            // Positions include the header. For example, with 3 players: 0 is the top spacer and
            // is ignored. 1 to 3 become adapter indexes 0 to 2. 4 equals getCount() and opens
            // player setup. 5 is past the count and is ignored.
            getListView().setOnItemClickListener((parent, clickedView, position, id) -> {
                // -1 for header
                if (position == 0) {
                    return;
                }

                position -= 1;

                if (position == adapter.getCount()) {
                    Context context = getContext();
                    if (context != null)  {
                        PlayerDetectionActivity.startSetup(context, false, false);
                    }
                    return;
                }

                if (position > adapter.getCount()) {
                    return;
                }

                final PlayerInfo clickedPlayer = adapter.getItem(position);

                // Unauthorized players always get the login dialog first, whatever their sync
                // state.
                if (!clickedPlayer.isAuthorized()) {
                    AuthenticationHelper.showAuthDialog(getParentFragmentManager(), clickedPlayer.getHost());
                    return;
                }

                // The branch is chosen in this order. A player reconnecting to its master is made
                // master by a request. A pair-slave-only player goes to subwoofer pairing or to
                // root settings. A master or normal player is selected directly. Any other player
                // selects its master. Uninitialized players go to setup, unless the developer
                // preference disables the check.
                if (clickedPlayer.isInitialized() || isInitializedCheckDisabled()) {
                    if (clickedPlayer.getSyncStatus().isReconnectingToMaster()) {
                        Context context = getContext();
                        if (context != null) {
                            // The makeMaster result replaces the player's status in the shared
                            // state, keeping its current preset setting. A subwoofer is never made
                            // the selected master.
                            subscriptions.add(NetworkHelper.getInstance()
                                    .retryWhenNetworkAvailable(PlayerManager.createForHost(clickedPlayer.getHost())
                                    .makeMaster())
                                    .subscribe(syncStatus -> {
                                        PlayerDiscoveryState.getInstance().update(syncStatus, clickedPlayer.getPresetSetting());
                                        if (!clickedPlayer.isSubwoofer()) {
                                            adapter.setSelectedMaster(clickedPlayer);
                                            PlayerManager.getInstance().setSelectedMaster(clickedPlayer);
                                        }
                                        updateAdapter();
                                    }, throwable -> Timber.w(throwable, "Error setting player as master")));
                        }
                    } else if (clickedPlayer.getSyncStatus().getPairSlaveOnly()) {
                        if (clickedPlayer.getSyncStatus().getWaitingToPair()) {
                            onPairSubwoofer(clickedPlayer);
                        } else {
                            SettingsActivity.showNewRootSettings(getContext(), clickedPlayer.getHost());
                        }
                    } else if (clickedPlayer.isMaster() || clickedPlayer.isNormal()) {
                        selectNewMaster(clickedPlayer);
                    } else {
                        selectNewMaster(clickedPlayer.getMaster());
                    }

                } else {
                    Context context = getContext();
                    if (context != null) {
                        PlayerDetectionActivity.startSetup(context, false, false);
                    }
                }
            });

            // These widgets live in the list's empty view, shown while the adapter has no rows.
            // onStartDiscovery, onStopDiscovery and showNoNetworkConnection change their progress
            // and message.
            playerProgressbar = getListView().getEmptyView().findViewById(R.id.player_progressbar);
            playerMessage = getListView().getEmptyView().findViewById(R.id.player_message);

            View addPlayerButton = getListView().getEmptyView().findViewById(R.id.add_a_player_button);
            addPlayerButton.setOnClickListener(v -> {
                Context context = getContext();
                if (context != null)  {
                    PlayerDetectionActivity.startSetup(context, false, false);
                }
            });

            // Long click "MY PLAYERS" to show extended player info
            binding.myPlayersHeader.setOnLongClickListener(v -> {
                // Turning diagnostics on needs two long presses less than 5000 ms apart. Once they
                // are on, a single press turns them off. For example, presses at 0 ms and 3000 ms
                // give diff = 3000 < 5000, so diagnostics toggle on. A lone press after a long gap
                // only records its time.
                long diff = TimeProvider.elapsedRealTime() - lastLongClick;
                if (Diagnostics.getShowPlayerDiscoveryDiagnostics().getValue() || diff < 5000) {
                    Diagnostics.toggleShowPlayerDiscoveryDiagnostics();
                }
                lastLongClick = TimeProvider.elapsedRealTime();
                return true;
            });

            // For each emitted value, the recorded discovery methods are cleared and the flag is
            // pushed to both the adapter and the shared state, so the two always show the same
            // mode.
            disposable = Diagnostics.getShowPlayerDiscoveryDiagnostics().subscribe(diagnosticsEnabled -> {
                DiscoveryMethodRepository.clear();
                adapter.toggleDiagnostics(diagnosticsEnabled);
                PlayerDiscoveryState.getInstance().toggleDiagnostics(diagnosticsEnabled);
            }, throwable -> Timber.w(throwable, "Could not toggle diagnostics"));

            binding.manageZonesButton.setOnClickListener(v -> MyZonesActivity.showZones(getContext(), PlayerDiscoveryState.getInstance().getSelectablePlayers()));

            // Set last, after the adapter exists, because updatePlayerInfo and other callers use
            // the adapter once this is true.
            updateUI = true;
        }
    }

    /**
     * Asks the player for a single status as a reachability probe. Only when that succeeds does
     * the player become the selected master in both the adapter and PlayerManager. A null player,
     * such as the missing master of a slave, is ignored. On failure an auth error opens the login
     * dialog, and every error is logged.
     */
    private void selectNewMaster(PlayerInfo clickedPlayer) {
        if (clickedPlayer != null) {
            subscriptions.add(PlayerManager.createForHost(clickedPlayer.getHost())
                    .status()
                    .take(1)
                    .subscribe(status -> {
                // We successfully fetched the player status, assume this player is up and running.
                adapter.setSelectedMaster(clickedPlayer);
                PlayerManager.getInstance().setSelectedMaster(clickedPlayer);
                adapter.requestUpdate();
            }, throwable -> {
                if (AuthenticationHelper.isAuthError(throwable)) {
                    AuthenticationHelper.showAuthDialog(getParentFragmentManager(), clickedPlayer.getHost());
                }

                Timber.w(throwable, "Error getting player status");
            }));
        }
    }

    private boolean isInitializedCheckDisabled() {
        // Developer preference. When it is true, uninitialized players are treated as initialized,
        // both for row clicks and for group-all.
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("disable_initialize_check", false);
    }

    @Override
    public void onDestroyView() {
        // Ties the diagnostics subscription to the view's lifetime, matching where onViewCreated
        // created it.
        if (disposable != null) {
            disposable.dispose();
        }

        adapter.dispose();
        super.onDestroyView();
    }

    /**
     * Sends /Pause to each known player that is not upgrading, one request per player. Failures
     * are only logged, so one unreachable player does not keep the others from pausing.
     */
    private void pauseAllPlayers() {
        PlayerDiscoveryState discoveryState = PlayerDiscoveryState.getInstance();
        Collection<PlayerInfo> allPlayers = discoveryState.getAllPlayers();
        for (final PlayerInfo playerInfo : allPlayers) {
            if (playerInfo.notUpgrading()) {
                subscriptions.add(PlayerManager.getInstance()
                        .customRequest(playerInfo.getHost(), "/Pause")
                        .subscribe(() -> { }, throwable -> Timber.w(throwable, "Error pausing player %s", playerInfo.getHost())));
            }
        }
    }

    /**
     * Joins every eligible player to the selected master in one addSlave request. A player is
     * skipped if it is the master itself, upgrading, a zone slave, uninitialized (unless the
     * preference disables the check) or unauthorized. For example, with master A, normal B,
     * upgrading C and unauthorized D, the request carries only [B]. Nothing is sent without an
     * adapter, a selected master or an eligible player.
     */
    private void groupAll() {
        if (adapter == null) {
            return;
        }

        PlayerInfo selectedMaster = adapter.getSelectedMaster();
        if (selectedMaster == null) {
            return;
        }

        // The loop runs over a copy rather than the shared state's live collection.
        Collection<PlayerInfo> allPlayers = new ArrayList<>(PlayerDiscoveryState.getInstance().getAllPlayers());
        if (allPlayers.isEmpty()) {
            return;
        }

        List<Host> hosts = new ArrayList<>();

        for (PlayerInfo playerInfo : allPlayers) {
            if (playerInfo.equals(selectedMaster) ||
                    !playerInfo.notUpgrading() ||
                    playerInfo.isZoneSlave() ||
                    !(playerInfo.isInitialized() || isInitializedCheckDisabled()) ||
                    !playerInfo.isAuthorized()) {
                continue;
            }
            hosts.add(playerInfo.getHost());
        }

        if (!hosts.isEmpty()) {
            subscriptions.add(PlayerManager.getInstance()
                    .addSlave(hosts)
                    .subscribe(messageResult -> {
                        ResultError resultError = messageResult.getResultError();
                        if (resultError != null) {
                            // A reply that carries a ResultError is shown as a dialog. A failed
                            // request goes to the generic error dialog.
                            ResultErrorDialogFragment.showError(getParentFragmentManager(), resultError);
                        }
                    }, throwable -> ErrorDialogFragment.showError(getParentFragmentManager(), throwable)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        addDrawerListener();

        // An empty adapter means the list has not been filled yet, so the selected master's group
        // is fetched ahead of the general scan.
        if (adapter.getCount() == 0) {
            // prefetch master status when happening the first time
            prefetchMasterSyncStatus();
        }

        // Both subscriptions go into subscriptions and end in onStop. The status stream only
        // updates the move-playback flag while UI updates are allowed.
        subscriptions.add(PlayerManager.getInstance().selectedMasterObservable()
                .subscribe(player -> {
            Timber.d("Setting selected master to %s", player.getName());
            adapter.setSelectedMaster(player);
        }, throwable -> Timber.w(throwable, "Error getting selected master")));

        subscriptions.add(NetworkHelper.getInstance()
                .retryWhenNetworkAvailable(PlayerManager.getInstance().status())
                .subscribe(player -> {
                    if (updateUI) {
                        adapter.setCanMovePlayback(player.isCanMovePlayback());
                    }
                },
                throwable -> Timber.w(throwable, "Error getting master player status")));

        // Registers the connectivity receiver. The discovery stream itself starts when that
        // receiver fires.
        initDiscovery();
    }

    @SuppressWarnings("ConstantConditions")
    private void addDrawerListener() {
        // Walks up the view ancestors and stops at the first DrawerLayout. If there is no view, or
        // no DrawerLayout above it, nothing is registered.
        ViewParent parent = getView() != null ? getView().getParent() : null;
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
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    // Ignore
                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    if (isMyParent(drawerView)) {
                        initDiscovery();
                    }
                }

                // Diagnostics reset whenever any drawer closes, but discovery stops only when the
                // closed drawer contains this fragment.
                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    // Reset debug menu
                    Diagnostics.resetShowPlayerDiscoveryDiagnostics();

                    if (isMyParent(drawerView)) {
                        stopDiscovery();
                    }
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    // Ignore
                }
            };

            drawerLayout.addDrawerListener(drawerListener);
        }
    }

    /**
     * True when the drawer view is the fragment's root view or one of its ancestors. The walk ends
     * when getParent returns null at the top of the hierarchy.
     */
    private boolean isMyParent(View parent) {
        if (parent == getView()) {
            return true;
        }

        ViewParent myParent = getView() != null ? getView().getParent() : null;
        while (myParent != null) {
            if (myParent == parent) {
                return true;
            }

            myParent = myParent.getParent();
        }

        return false;
    }

    @Override
    public void onStop() {
        // Removing the listener keeps a stopped fragment from restarting discovery on drawer
        // events. The discovery stream is not in subscriptions, so clearing them leaves it
        // running; onPause, onDestroy and drawer close stop it instead.
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(drawerListener);
        }

        subscriptions.clear();
        playerManagers.clear();
        super.onStop();
    }

    /**
     * Runs only with Wi-Fi or Ethernet and a known selected master. It merges the master's status
     * with its slaves and a full scan, takes emissions for at most 15 s, and adds preset settings
     * on the IO scheduler. The results reach updatePlayerInfo on the main thread, just like
     * regular discovery, and onStop disposes the stream through subscriptions.
     */
    @SuppressWarnings("initialization.fields.uninitialized")
    private void prefetchMasterSyncStatus() {
        if (getActivity() != null && NetworkHelper.getInstance().hasWifiOrEthernetConnection()) {
            PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();

            if (master != null) {
                adapter.setSelectedMaster(master);

                PlayerDiscoveryManager discoveryManager = PlayerDiscoveryManager.getInstance();

                Observable<SyncStatus> masterSyncStatus = discoveryManager.getMasterSyncStatusWithSlaves(master.getHost());
                Observable<SyncStatus> scanAllPlayers = discoveryManager.discoverPlayers();

                subscriptions.add(Observable.merge(masterSyncStatus, scanAllPlayers)
                        .takeUntil(Observable.timer(15, TimeUnit.SECONDS, Schedulers.computation()))
                        .observeOn(Schedulers.io())
                        // retrieve preset setting from master
                        .flatMap(fetchPresetSetting())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> updatePlayerInfo(pair.first, pair.second),
                                throwable -> Timber.w(throwable, "Could not prefetch master sync status")));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy, as a last stop of the stream, the receiver and the stale
        // timer.
        stopDiscovery();
    }

    /**
     * Calling this method initializes discovery. Furthermore registers a ConnectivityActionReceiver
     * to automatically start discovery when the network state is changed and a connection is established.
     */
    private void initDiscovery() {
        // Drops any earlier receiver first, so repeated calls from onStart, drawer open and
        // onResume never leave two receivers registered.
        unregisterConnectivityReceiver();

        // start discovery, if network is available
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent is not inspected. Each connectivity broadcast restarts discovery, and
                // initDiscoveryInternal checks the network itself.
                initDiscoveryInternal();
            }
        };

        if (getActivity() != null) {
            ContextCompat.registerReceiver(getActivity(), connectivityReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
        }
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            // The field is cleared even without an activity, so the next initDiscovery always
            // registers a fresh receiver.
            if (getActivity() != null) {
                getActivity().unregisterReceiver(connectivityReceiver);
            }
            connectivityReceiver = null;
        }
    }

    /**
     * Disposes any running stream first. Then, with Wi-Fi or Ethernet, it gives the adapter
     * PlayerManager's selected master if it has none, and starts discovery. Without a network it
     * shows the no-connection message and empties the list. With no adapter, meaning no bound
     * view, only the disposal happens.
     */
    private void initDiscoveryInternal() {
        if (discoverySubscription != null) {
            discoverySubscription.dispose();
        }

        if (adapter != null) {
            // Checks first for network connection. Maybe there is no point in
            // discovering something because network is down.
            if (ContextUtil.hasWifiOrEthernetConnection(getActivity())) {
                if (adapter.getSelectedMaster() == null) {
                    PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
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
        // Start player discovery
        Timber.i("Discovery P0: Start Discovery");
        PlayerDiscoveryState state = PlayerDiscoveryState.getInstance();
        // Turns off keeping stale players, so the stale timer started below may remove them during
        // this run.
        state.setKeepStalePlayers(false);

        if (discoverySubscription != null) {
            discoverySubscription.dispose();
        }

        discoverySubscription = PlayerDiscoveryManager.getInstance().discoverPlayers()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onStartDiscovery())
                .observeOn(Schedulers.io())
                // retrieve schema version of each player
                .flatMap(fetchSchemaVersion())
                // retrieve preset setting from master
                .flatMap(fetchPresetSetting())
                .retryWhen(errors -> errors.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
                    if (throwable instanceof IOException) {
                        Timber.w(throwable, "Encountered IOException. Retrying discovery");
                        return Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
                    } else if (throwable instanceof TimeoutException) {
                        return Observable.error(throwable);
                    } else {
                        Timber.w(throwable, "Unexpected discovery error, retrying");
                        return Observable.timer(1, TimeUnit.SECONDS, Schedulers.computation());
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> updatePlayerInfo(pair.first, pair.second), throwable -> {
            // On timeout the shared state is reset, the list redraws and the "no players found"
            // message replaces the progress. Other terminal errors are only logged.
            if (throwable instanceof TimeoutException ) {
                Timber.i("Discovery timed out");
                // discovery aborted
                PlayerDiscoveryState.getInstance().reset();
                adapter.requestUpdate();
                onStopDiscovery();
            } else {
                Timber.w(throwable, "Error during discovery");
            }
        });

        // Runs right after subscribing, then the stale timer starts its first 30 s period.
        state.markAllPlayersAsSeen();
        startStaleCheck(); // Remove stale players.
    }

    /**
     * Stops the stream, unregisters the receiver so connectivity changes cannot restart it, and
     * cancels the stale timer. A second call only repeats the receiver and timer steps.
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
     * Statuses from players that are not upgrading and report schema 0 get a version. A positive
     * version already stored for that host is reused with no request; for example, a stored 27 is
     * copied in. Otherwise the player is asked for its version. Other statuses pass through
     * unchanged. An error from that request reaches the retry policy.
     */
    private Function<SyncStatus, Observable<SyncStatus>> fetchSchemaVersion() {
        return syncStatus -> {
            if (syncStatus.notUpgrading() && syncStatus.getSchemaVersion() == 0) {
                PlayerInfo player = PlayerDiscoveryState.getInstance().getPlayer(syncStatus.getHost());
                if (player != null && player.getSyncStatus().getSchemaVersion() > 0) {
                    // Reuse from a previously discovered player.
                    syncStatus.setSchemaVersion(player.getSyncStatus().getSchemaVersion());
                    return Observable.just(syncStatus);
                }
                return PlayerManager.createForHost(syncStatus.getHost()).schemaVersion()
                    .flatMap((Function<Integer, ObservableSource<SyncStatus>>) schemaVersion -> {
                        syncStatus.setSchemaVersion(schemaVersion);
                        return Observable.just(syncStatus);
                    });
            } else {
                return Observable.just(syncStatus);
            }
        };
    }

    /**
     * Prefers the audio preset URL and falls back to the dynamic settings URL. A failed fetch is
     * logged and becomes a pair with a null preset, so one player's failure does not end the
     * discovery stream. With no URL at all, the pair carries null straight away.
     */
    private Function<SyncStatus, Observable<Pair<SyncStatus, PresetSetting>>> fetchPresetSetting() {
        return syncStatus -> {
            String presetSettingUrl;
            if (syncStatus.getAudioPresetUrl() != null) {
                presetSettingUrl = syncStatus.getAudioPresetUrl();
            } else {
                presetSettingUrl = syncStatus.getDynamicSettingsUrl();
            }
            if (presetSettingUrl != null) {
                return PlayerManager.getInstance().getPresetSetting(syncStatus.getHost(), presetSettingUrl)
                        .map(presetSetting -> new Pair<>(syncStatus, presetSetting))
                        .doOnError(t -> Timber.w(t, "Could not fetch preset settings"))
                        .onErrorResumeWith(Observable.just(new Pair<SyncStatus, PresetSetting>(syncStatus, null)));
            } else {
                return Observable.just(new Pair<>(syncStatus, null));
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // Discovery restarts only if it was running when the fragment paused. The redraw from
        // shared state happens either way.
        if (discoveryWasRunning) {
            initDiscovery();
        }
        adapter.requestUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must be read before stopDiscovery disposes the stream and nulls the field.
        discoveryWasRunning = discoverySubscription != null && !discoverySubscription.isDisposed();
        stopDiscovery();
    }

    private void updatePlayerInfo(SyncStatus syncStatus, PresetSetting presetSetting) {
        // The timer is cancelled here and restarted at the end, so every status pushes stale
        // removal back by another 30 s.
        stopStaleCheck();

        // Make sure that if a player's ip address has changed, we follow along with adapterSelectedMaster
        if (adapter.getSelectedMaster() != null
                && syncStatus.getMac() != null
                && syncStatus.getMac().equals(adapter.getSelectedMaster().getMacAddress())
                && !adapter.getSelectedMaster().getHost().equals(syncStatus.getHost())) {
            Timber.d("Selected master changed IP, reselect this master");
            PlayerInfo playerInfo = new PlayerInfo(syncStatus);
            PlayerManager.getInstance().setSelectedMaster(playerInfo);
            adapter.setSelectedMaster(playerInfo);
        }

        boolean updated = PlayerDiscoveryState.getInstance()
                .update(syncStatus, presetSetting != null ? presetSetting.setting : null);
        Timber.d("Update = %s", updated);
        if (updated && updateUI) {
            setGroupAllButtonVisibility();
            adapter.requestUpdate();
        } else {
            // Remembers a change that happened while redraws were suspended. Once it is true,
            // later unchanged updates do not clear it.
            pendingAdapterUpdate = pendingAdapterUpdate || updated;
        }

        startStaleCheck();
    }

    private void startStaleCheck() {
        // Clears any queued run before posting, so only one stale check is ever pending.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(staleCheckRunnable, REFRESH_PLAYERS_TIMEOUT);
    }

    private void stopStaleCheck() {
        handler.removeCallbacksAndMessages(null);
    }

    private final Runnable staleCheckRunnable = new Runnable() {
        @Override
        public void run() {

            // The runnable reschedules itself, so while no update arrives, stale players are
            // checked every 30 s.
            if (PlayerDiscoveryState.getInstance().removeStalePlayers()) {
                adapter.requestUpdate();
            }

            startStaleCheck();
        }
    };

    private ProgressBar getPlayerProgressbar() {
        return playerProgressbar;
    }

    private TextView getPlayerMessage() {
        return playerMessage;
    }

    private void showNoNetworkConnection() {
        // The adapter stands in for a bound view here, since it is created together with the
        // empty-view widgets used below.
        if (adapter != null) {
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

    /**
     * Enables Group All only with more than one selectable player, at least two of which are not
     * upgrading. For example, 3 selectable players with 1 upgrading gives a count of 2, so the
     * button is enabled. With 2 selectable and 1 upgrading the count is 1, so it is disabled.
     */
    private void setGroupAllButtonVisibility() {
        Collection<PlayerInfo> players = PlayerDiscoveryState.getInstance().getSelectablePlayers();
        int upgradableNodeCount = 0;
        boolean enabled = false;

        if (players.size() > 1) {
            upgradableNodeCount = 0;
            for (PlayerInfo playerInfo : PlayerDiscoveryState.getInstance().getSelectablePlayers()) {
                if (playerInfo.notUpgrading()) {
                    upgradableNodeCount++;
                }
            }
            enabled = upgradableNodeCount > 1;
        }
        binding.groupAllButton.setEnabled(enabled);
    }

    private void updateAdapter() {
        // Used after local state changes outside discovery, refreshing the button and the list
        // together.
        setGroupAllButtonVisibility();
        adapter.requestUpdate();
    }

    /**
     * Prevents the adapter from updating the UI.
     * This must be balanced with a following startUpdateUI.
     */
    @Override
    public void stopUpdateUI() {
        updateUI = false;
    }

    /**
     * Allow the adapter to resume updating the UI. When resumed, the adapter will perform a
     * synchronous update of the UI.
     */
    @Override
    public void startUpdateUI() {
        updateUI = true;
        if (pendingAdapterUpdate) {
            pendingAdapterUpdate = false;
            // The button is recomputed too, because updatePlayerInfo skipped it while updates were
            // suspended.
            setGroupAllButtonVisibility();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVolume(Host host, int volume, boolean bluetooth) {
        Timber.d("Setting volume of node %s to %d", host, volume);

        // A manager is created and cached for the host on first use. If the host is
        // PlayerManager's selected master, the shared instance is used instead, and the cached one
        // sits unused.
        PlayerManager playerManager = playerManagers.get(host);
        if (playerManager == null) {
            playerManager = PlayerManager.createForHost(host);
            playerManagers.put(host, playerManager);
        }

        PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master != null && host.equals(master.getHost())) {
            playerManager = PlayerManager.getInstance();
        }

        playerManager.volume(volume, bluetooth);
    }

    @Override
    public void toggleMute(Host host, boolean bluetooth) {
        Timber.d("Toggle mute level of node %s", host);

        // Follows the same manager choice as setVolume: cached per host, but the shared instance
        // for the selected master.
        PlayerManager playerManager = playerManagers.get(host);
        if (playerManager == null) {
            playerManager = PlayerManager.createForHost(host);
            playerManagers.put(host, playerManager);
        }

        PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master != null && host.equals(master.getHost())) {
            playerManager = PlayerManager.getInstance();
        }

        playerManager.toggleMute(bluetooth);
    }

    @Override
    public void removeSlave(PlayerInfo master, PlayerInfo slave) {
        PlayerManager.getInstance().removeSlave(Collections.singletonList(slave.getHost()));
        // Local state changes right away, without waiting on the player, so the list and button
        // update at once.
        PlayerDiscoveryState.getInstance().removeSlave(master, slave);
        adapter.requestUpdate();
        setGroupAllButtonVisibility();
    }

    @Override
    public void addSlave(PlayerInfo master, PlayerInfo slave) {
        // The request goes out only while the master is still in the discovery state. Errors
        // appear as dialogs, and the button state is refreshed either way.
        if (PlayerDiscoveryState.getInstance().getPlayer(master.getHost()) != null) {
            subscriptions.add(PlayerManager.getInstance()
                    .addSlave(Collections.singletonList(slave.getHost()))
                    .subscribe(messageResult -> {
                        ResultError resultError = messageResult.getResultError();
                        if (resultError != null) {
                            ResultErrorDialogFragment.showError(getParentFragmentManager(), resultError);
                        }
                    }, throwable -> ErrorDialogFragment.showError(getParentFragmentManager(), throwable)));
        }

        setGroupAllButtonVisibility();
    }

    @Override
    public void removeSlaves(PlayerInfo master) {
        // Returns early based on the passed master's slaves. The list that is sent comes from the
        // stored copy in the shared state.
        if (master.getSlaves().isEmpty()) {
            return;
        }

        PlayerInfo info = PlayerDiscoveryState.getInstance().getPlayer(master.getHost());
        if (info != null) {
            List<Host> slaves = new ArrayList<>(info.getSlaveCount());
            for (PlayerInfo slave : info.getSlaves()) {
                // Zone slaves and paired slaves are left out of the host list built for the
                // request.
                if (!slave.isZoneSlave() && !slave.isPairedSlave()) {
                    slaves.add(slave.getHost());
                }
            }

            PlayerDiscoveryState.getInstance().removeSlaves(info);

            PlayerManager.createForHost(master.getHost())
                    .removeSlave(slaves);
            adapter.removeExpandStatus(master);
            adapter.requestUpdate();

            setGroupAllButtonVisibility();
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Adapter Callback
    // ////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivatePreset(PlayerInfo player, String presetId, String url, String name) {
        RequestParams params = new RequestParams();
        params.put(presetId, name);
        // Schema 23 and later update the setting at the given URL. Older players post to their
        // dynamic settings URL instead, and the url argument is not used. In both cases the
        // parameters map the preset id to the mode name.
        if (player.getSyncStatus().getSchemaVersion() >= 23) {
            subscriptions.add(PlayerManager.getInstance().updateSetting(player.getHost(), url, params)
                    .subscribe(() -> Timber.d("Updated preset"),
                            throwable -> Timber.w(throwable, "Unable to update preset")));
        } else {
            subscriptions.add(PlayerManager.getInstance().postDynamicSettings(player.getHost(), player.getDynamicSettingsUrl(), params)
                    .subscribe(s -> Timber.d("Updated preset"),
                            throwable -> Timber.w(throwable, "Unable to update preset")));
        }
    }

    @Override
    public void onOpenPlayerSettings(PlayerInfo playerInfo) {
        int schemaVersion = playerInfo.getSyncStatus().getSchemaVersion();
        // Chooses the settings screen. Schema 27 or later with pair-slave-only, or class "hub",
        // opens root settings. Schema 23 or later opens the audio page. Next comes the dynamic
        // settings URL if there is one, and otherwise the older audio settings. For example,
        // schema 25 with pair-slave-only opens the audio page, because the first rule needs 27.
        if ((schemaVersion >= 27 && playerInfo.getSyncStatus().getPairSlaveOnly()) || "hub".equals(playerInfo.getSyncStatus().getClazz())) {
            SettingsActivity.showNewRootSettings(getContext(), playerInfo.getHost());
        } else if (schemaVersion >= 23) {
            SettingsActivity.showNewSettings(getContext(), playerInfo.getHost(), "audio");
        } else if (playerInfo.getDynamicSettingsUrl() != null) {
            DynamicSettingsActivity.showDynamicSettings(getContext(), playerInfo.getHost(), playerInfo.getDynamicSettingsUrl());
        } else {
            AudioSettingsActivity.openAudioSettingsForPlayer(getActivity(), playerInfo.getSyncStatus());
        }
    }

    public void startUpgrade(PlayerInfo master) {
        // Sets stage value 3 on the stored player object. The list redraws only while UI updates
        // are allowed.
        PlayerInfo info = PlayerDiscoveryState.getInstance().getPlayer(master.getHost());
        if (info != null) {
            info.setUpgradeStatusStage(3);
        }
        if (updateUI) {
            updateAdapter();
        }
    }

    @Override
    public void abortUpgrade(PlayerInfo master) {
        PlayerInfo info = PlayerDiscoveryState.getInstance().getPlayer(master.getHost());
        if (info != null) {
            info.setUpgradeStatusStage(101);
        }
        // If no zone slaves can be aborted, /Abort goes to the master. Otherwise each such zone
        // slave gets its own abort, using its id and port, and the master gets no request. The
        // stored player's stage is set to 101 before either path.
        List<ZoneSlave> abortableZoneSlaves = master.getAbortableZoneSlaves();
        if (abortableZoneSlaves.isEmpty()) {
            subscriptions.add(PlayerManager.getInstance().customRequest(master.getHost(), "/Abort")
                    .subscribe(() -> { }, throwable -> Timber.e(throwable, "Could not abort upgrade")));
        } else {
            for (ZoneSlave zoneSlave : abortableZoneSlaves) {
                PlayerManager.getInstance().abort(master.getHost(), zoneSlave.getId(), zoneSlave.getPort());
            }
        }
        updateAdapter();
    }

    @Override
    public void retryUpgrade(PlayerInfo master) {
        PlayerInfo info = PlayerDiscoveryState.getInstance().getPlayer(master.getHost());
        if (info != null) {
            info.setUpgradeStatusStage(102);
        }
        // Same shape as abortUpgrade. /TryAgain goes to the master unless some zone slaves are in
        // an error state, in which case each of them is retried by id and port. The stage is set
        // to 102.
        List<ZoneSlave> zoneSlavesInErrorState = master.getZoneSlavesInErrorState();
        if (zoneSlavesInErrorState.isEmpty()) {
            subscriptions.add(PlayerManager.getInstance().customRequest(master.getHost(), "/TryAgain")
                    .subscribe(() -> { }, throwable -> Timber.e(throwable, "Could not retry upgrade")));
        } else {
            for (ZoneSlave zoneSlave : zoneSlavesInErrorState) {
                PlayerManager.getInstance().retry(master.getHost(), zoneSlave.getId(), zoneSlave.getPort());
            }
        }
        updateAdapter();
    }

    @Override
    public void onEditZone(PlayerInfo master) {
        // Zone controllers open the "zone" settings page. Other masters open the zone players
        // editor.
        if (master.getSyncStatus().getZoneController()) {
            SettingsActivity.showNewSettings(getContext(), master.getHost(), "zone");
        } else {
            ZonePlayersActivity.editZone(getContext(), master);
        }
    }

    @Override
    public void onDeleteZone(PlayerInfo master) {
        if (master == null) {
            return;
        }
        // Two ways to delete. A zone controller with an ungroup path removes the fixed group
        // locally and then calls that path. Otherwise the zone slave hosts are collected, and the
        // group is removed locally and by request only if there are any. In both cases the list
        // changes before the request, and failures are only logged.
        if (master.getSyncStatus().getZoneController() && master.getSyncStatus().getZoneUngroup() != null) {
            Timber.d("Deleting new zone controller");

            PlayerDiscoveryState.getInstance().deleteFixedGroup(master);
            updateAdapter();

            subscriptions.add(PlayerManager.createForHost(master.getHost())
                            .customRequest(master.getSyncStatus().getZoneUngroup())
                            .subscribe(() -> Timber.d("Delete group was successful."),
                                    throwable -> Timber.w(throwable, "Delete group was unsuccessful")));
        } else {
            List<Host> zoneSlaves = new ArrayList<>();
            for (PlayerInfo playerInfo : master.getSlaves()) {
                if (playerInfo.isZoneSlave()) {
                    zoneSlaves.add(playerInfo.getHost());
                }
            }
            if (!zoneSlaves.isEmpty()) {
                PlayerDiscoveryState.getInstance().removeZoneSlaves(master);
                updateAdapter();

                subscriptions.add(PlayerManager.createForHost(master.getHost())
                        .removeSlaves(zoneSlaves)
                        .subscribe(() -> Timber.d("Delete group was successful."),
                                throwable -> Timber.w(throwable, "Delete group was unsuccessful")));
            }
        }
    }

    @Override
    public void onTransferNowPlaying(PlayerInfo currentMaster) {
        // Candidates are all selectable players except the current master, sorted with
        // PlayerInfo.COMPARATOR. The dialog gets this fragment as its callback target.
        List<PlayerInfo> availableMasters = new ArrayList<>(PlayerDiscoveryState.getInstance().getSelectablePlayers());
        availableMasters.remove(currentMaster);
        Collections.sort(availableMasters, PlayerInfo.COMPARATOR);

        TransferNowPlayingFragment f = TransferNowPlayingFragment.create(currentMaster.getHost(), availableMasters, this);
        f.show(getParentFragmentManager(), null);
    }

    public void onMovePlayback(Host source, PlayerInfo target) {
        // The selected master switches to the target only after the move succeeds. A failure opens
        // an error dialog.
        subscriptions.add(PlayerManager.createForHost(source).movePlayback(target.getHost())
                .subscribe(() -> PlayerManager.getInstance().setSelectedMaster(target),
                        throwable -> ErrorDialogFragment.showError(getParentFragmentManager(), throwable)));
    }

    @Override
    public void removeMasterFromGroup(PlayerInfo master) {
        // A ResponseException opens a retry dialog showing the player's error message. Other
        // errors are only logged.
        subscriptions.add(PlayerManager.getInstance()
                .removeSlaves(Collections.singletonList(master.getHost()))
                .subscribe(() -> { },
                        throwable -> {
                            if (throwable instanceof WebServiceCall.ResponseException) {
                                WebServiceCall.ResponseException exception = (WebServiceCall.ResponseException)throwable;
                                ResultError resultError = exception.getResultError();
                                RetryRemoveMasterDialogFragmentBuilder.newRetryRemoveMasterDialogFragment(master.getHost(), resultError.getMessage())
                                        .show(getParentFragmentManager(), null);

                            } else {
                                Timber.w(throwable, "Error ungrouping master");
                            }
                        }));
    }

    @Override
    public void onNextExternalSource(PlayerInfo master) {
        // Goes through the shared PlayerManager instance, so it acts on that manager's selected
        // master.
        PlayerManager.getInstance().nextExternalSource();
    }

    @Override
    public void onPreviousExternalSource(PlayerInfo master) {
        PlayerManager.getInstance().previousExternalSource();
    }

    @Override
    public void onPlayerBluetoothOutput(PlayerInfo playerInfo) {
        if (getActivity() != null) {
            BluetoothOutputActivity.showBluetoothDevices(getActivity(), playerInfo.getHost());
        }
    }

    @Override
    public void toggleExpand(PlayerInfo playerInfo) {
        // The expanded state lives in the adapter, so toggling it must be followed by a redraw.
        adapter.toggleExpand(playerInfo);
        adapter.requestUpdate();
    }

    @Override
    public void onPairSubwoofer(PlayerInfo player) {
        ConfigurePlayerActivity.setupSubwoofer(getActivity(), player.getHost(), player.getModel(), player.getModelName(), true);
    }

    @Override
    public void onListeningModeSelectorTap(PlayerInfo playerInfo) {
        // Builds the dialog from the player's preset id and URL and the listening modes of a
        // PlayerViewModel built from the player.
        ListeningModesDialogFragmentBuilder.newListeningModesDialogFragment(
                playerInfo.getHost(),
                playerInfo.getPresetSetting().getId(),
                new PlayerViewModel(playerInfo).getListeningModesViewModel(),
                playerInfo.getPresetSetting().getUrl())
                .show(getParentFragmentManager(), "dialog");
    }

    @Override
    public void onRePair(PlayerInfo playerInfo) {
        ConfigurePlayerActivity.pairPlayers(getActivity(), playerInfo);
    }

}
