/*
 * Acts as the client for one networked music player. It keeps the current host in a
 * BehaviorSubject and turns it into shared, long-running polling streams for player status and
 * sync status. Other streams are derived from the status stream: the play queue, services, mode,
 * presets, track changes and the player name. Most one-shot request methods read the current host,
 * build a WebServiceCall for it and return the result with work on the io scheduler and delivery
 * on the main thread. Volume and mute commands pass through a serialized subject onto a single
 * worker thread and push optimistic player updates back into the status stream. The singleton from
 * getInstance also tracks the selected master player, saves the last chosen host per network SSID
 * and broadcasts changes; init must run on it before anything that reads preferences, the context
 * or that per-SSID map.
 */
package com.brinelio.sovi.communication;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rx3.ReplayingShare;
import com.brinelio.sovi.authentication.Authenticators;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.PlayerInfoUtils;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.component.ContextMenuResultModel;
import com.brinelio.sovi.model.component.DialogResultModel;
import com.brinelio.sovi.model.component.ListModel;
import com.brinelio.sovi.model.component.PagedListModel;
import com.brinelio.sovi.model.component.QueueResultModel;
import com.brinelio.sovi.model.component.RowModel;
import com.brinelio.sovi.model.component.ScreenResultModel;
import com.brinelio.sovi.model.component.UiConfigurationResultModel;
import com.brinelio.sovi.model.content.AbstractErrorResult;
import com.brinelio.sovi.model.content.AddToPlaylistOptions;
import com.brinelio.sovi.model.content.Alarm;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.BluetoothDevices;
import com.brinelio.sovi.model.content.Composer;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.CurrentPlaylist;
import com.brinelio.sovi.model.content.FolderResult;
import com.brinelio.sovi.model.content.Genre;
import com.brinelio.sovi.model.content.Info;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.MessageResult;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Preset;
import com.brinelio.sovi.model.content.PresetsResult;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.SearchResult;
import com.brinelio.sovi.model.content.SectionInfo;
import com.brinelio.sovi.model.content.SlaveVolume;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.content.UnpairedSlave;
import com.brinelio.sovi.model.content.Work;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.model.player.Notification;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.model.player.Settings;
import com.brinelio.sovi.model.player.dynamic.SettingsGroup;
import com.brinelio.sovi.model.player.settings.PresetSetting;
import com.brinelio.sovi.widget.PlayerStatusService;
import com.brinelio.sovi.zones.ZonePlayerInfo;
import com.brinelio.sovi.zones.ZoneState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 * Each instance owns its own host subject, polling streams and disposables. A manager made by
 * createForHost therefore polls and queries only the host it was given, without touching the
 * singleton's selection.
 */
public class PlayerManager {

    /**
     * Preference key under which the SSID-to-host map is stored as a JSON object.
     */
    public static final String LAST_SELECTED_HOSTS = "lastSelectedHosts";

    /**
     * Sentinel meaning no player is selected. Some code compares against it by identity and some
     * with equals, so the shared instance must be passed rather than an equal copy, or the
     * identity checks will not match.
     */
    public static final PlayerInfo NO_PLAYER;
    /**
     * Sentinel host. The host subject starts with it and setHost maps null to it. Request methods
     * test for it by identity and then return an empty stream, an empty result, a completed
     * Completable or an IllegalStateException, depending on the method.
     */
    private static final Host NO_HOST = new Host();
    private static final String NO_MAC_ADDRESS = "";
    private static final String NO_NAME = "";
    /**
     * Placeholder for a missing etag in the polling loops. It is turned into null before a request
     * is built, so the call never sends it.
     */
    private static final String NO_ETAG = "";

    private static final String KEY_LAST_SELECTED_MUSIC_SERVICE = "last_selected_music_service";

    /**
     * Monitor for lazily creating INSTANCE in getInstance.
     */
    private static final Object LOCK = new Object();
    private static PlayerManager INSTANCE;

    /**
     * Holds the selected master. Because it starts at NO_PLAYER, a new subscriber always receives
     * a value at once and getSelectedMaster never sees an empty subject.
     */
    private final BehaviorSubject<PlayerInfo> selectedMasterSubject = BehaviorSubject
            .createDefault(NO_PLAYER);

    /**
     * Current host that every polling stream and request reads. Each new value restarts the
     * host-driven streams through switchMap in createConnectedObservable.
     */
    private final BehaviorSubject<Host> playerHost = BehaviorSubject.createDefault(NO_HOST);

    /**
     * Carries player objects that were changed locally (mute or volume set before the request
     * finishes). They are merged into the status stream so subscribers see the change before the
     * next poll returns.
     */
    private final PublishSubject<Player> internalPlayerUpdateSubject = PublishSubject.create();

    /**
     * Relays favourite add and delete notifications from notifyFavouritesUpdated to
     * favouritesUpdate subscribers. It does not replay, so only current subscribers are told.
     */
    private final PublishSubject<FavouritesUpdate> favouritesUpdateSubject = PublishSubject.create();

    /**
     * Volume and mute commands. The constructor subscribes to a serialized view of it, because
     * volume and toggleMute may be called from several threads.
     */
    private final Subject<VolumeControl> volumeSubject = PublishSubject.create();

    /**
     * Collects long-lived subscriptions: the volume pump, the playlist-version reset, master
     * selection and zone upgrade abort or retry.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Pending services and UI configuration fetch for a newly selected master. setSelectedMaster
     * removes it from subscriptions before starting a new one; CompositeDisposable.remove also
     * disposes it, so an older fetch can never override a newer selection.
     */
    private Disposable selectedMasterDisposable;

    /**
     * Handler for retryWhen used by the upgrade calls. A WebServiceCall.ResponseException ends the
     * stream with that error. Any other error is logged and the call is resubscribed after 5
     * seconds, with no limit on attempts.
     */
    private final Function retryUpgradeCommand = (Function<Observable<Throwable>, Observable<?>>) errors -> errors.flatMap(e -> {
        if (e instanceof WebServiceCall.ResponseException) {
            // fail on response errors
            return Observable.error(e);
        } else {
            // retry other errors after 5 seconds
            Timber.w(e, "Error while checking for upgrade");
            return Observable.timer(5, TimeUnit.SECONDS, Schedulers.computation());
        }
    });

    /**
     * Scheduler used for all network work, polling delays and status observation in this class.
     */
    Scheduler ioScheduler = Schedulers.io();

    /**
     * Status stream shared by status(), mode(), presets(), services(), observePlaylist(),
     * playerTrackChanged() and updateVolume. It polls only while someone is subscribed.
     */
    private final Observable<Player> statusObservable;

    /**
     * Shared sync-status stream built like statusObservable but without fetching the current song.
     */
    private final Observable<SyncStatus> syncStatusObservable;

    /**
     * Last play queue fetched by observePlaylist. It lets a status with the same playlist version
     * reuse the queue instead of asking the player again; its version is set to -1 whenever the
     * host changes.
     */
    private CurrentPlaylist currentPlaylist = new CurrentPlaylist();

    private final Observable<CurrentPlaylist> currentPlaylistObservable;
    /**
     * Maps a network SSID to the host last selected on that network. It starts as an immutable
     * empty map and init replaces it with the map read from preferences.
     */
    private Map<String, Host> lastSelectedHosts = Collections.emptyMap();

    private Context context;

    private SharedPreferences sharedPreferences;

    static {
        NO_PLAYER = new PlayerInfo(NO_NAME, NO_HOST, NO_MAC_ADDRESS);
    }

    /**
     * One worker thread with a queue of one and DiscardOldestPolicy. While one command runs, only
     * the newest waiting command survives. Example: while level 40 is being sent, 45 is queued and
     * then 50 evicts 45, so the player goes 40 then 50. Dragging a slider therefore never builds a
     * backlog.
     */
    private final ExecutorService volumeExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Field order matters here: statusObservable must be assigned before observePlaylist runs,
     * because that method reads the field.
     */
    private PlayerManager() {
        // Each command is wrapped in a Callable (hence the return null) and run on volumeExecutor,
        // so the blocking network calls inside updateVolume never run on the caller's thread.
        subscriptions.add(volumeSubject.serialize().subscribe(volumeControl -> volumeExecutor.submit(() -> {
            updateVolume(volumeControl);
            return null;
        }), throwable -> Timber.w(throwable, "Error fetching volume commands")));

        // Polls status for the current host. Expected errors are retried, and the current song is
        // filled in from the play queue when the status lacks it.
        statusObservable = createConnectedObservable(
                host -> fetchCurrentSongWhenUpdated(retryOnUnexpectedError(pollStatus(host))));

        // Sync status uses the same host switching and retry rules but has no song lookup.
        syncStatusObservable = createConnectedObservable(
                host -> retryOnUnexpectedError(pollSyncStatus(host)));

        // Must come after statusObservable is set, since the playlist stream is derived from it.
        currentPlaylistObservable = observePlaylist();

        // Sets the cached queue version to -1 on every host value, including the NO_HOST value
        // replayed at subscription, so a queue from one player is never reused for another.
        subscriptions.add(playerHost.subscribe(host -> currentPlaylist.setVersion(-1),
                throwable -> Timber.w(throwable, "Error fetching player host")));
    }

    /**
     * Creates the process-wide instance on first call under LOCK and returns the same object
     * afterwards. init still has to be called separately.
     */
    public static PlayerManager getInstance() {
        synchronized (LOCK) {
            if (INSTANCE == null) {
                INSTANCE = new PlayerManager();
            }
        }
        return INSTANCE;
    }

    /**
     * Returns a new manager bound to host. init is not called on it, so its preferences, context
     * and SSID map stay unset; callers use it only for host requests and polling.
     */
    public static PlayerManager createForHost(Host host) {
        PlayerManager pm = new PlayerManager();
        pm.setHost(host);
        return pm;
    }

    /**
     * Restores the master for the current network. The saved JSON map is read (defaulting to "{}",
     * an empty map) and looked up by SSID, falling back to the older single-host preference keys.
     * With no host found it selects NO_PLAYER; otherwise it records the host for this SSID and
     * checks it through pokeAndSelectMaster.
     */
    public void init(Application application) {
        context = application;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        // Replaces the empty default with the stored map, so later put and remove calls work on
        // the persisted entries.
        lastSelectedHosts = new Gson().fromJson(
                sharedPreferences.getString(LAST_SELECTED_HOSTS, "{}"),
                new TypeToken<Map<String, Host>>() {}.getType()
        );

        String ssid = NetworkHelper.getInstance().getSsid();
        Host selectedMasterHost = lastSelectedHosts.get(ssid);
        if (selectedMasterHost == null) {
            // Used only when the current SSID has no stored host.
            selectedMasterHost = createMasterHostFromPreferences();
        }
        if (selectedMasterHost == null) {
            setSelectedMaster(PlayerManager.NO_PLAYER);
        } else {
            rememberHostForSsid(selectedMasterHost, ssid);
            subscriptions.add(pokeAndSelectMaster(selectedMasterHost));
        }
    }

    /**
     * Reads a master saved under the older preference keys. The sentinel default address stands
     * for "not stored", so null is returned when the key is absent. If the key is present, the
     * port defaults to 11000 and the version string to "1.2.3".
     * PlayerInfoUtils.removeSelectedMaster is called before the Host is built from the three
     * values.
     */
    @Nullable
    public Host createMasterHostFromPreferences() {
        // legacy support
        String ipAddress = sharedPreferences.getString("selected_master_host", "1.2.3.4");
        if (!"1.2.3.4".equals(ipAddress)) {
            int port = sharedPreferences.getInt("selected_master_port", 11000);
            String version = sharedPreferences.getString("selected_master_version", "1.2.3");
            PlayerInfoUtils.removeSelectedMaster(sharedPreferences);
            return new Host(ipAddress, port, version);
        }
        return null;
    }

    /**
     * Asks host for its sync status through a temporary manager and selects the real master. If
     * the status names a master, the same check is repeated on that host. Example: picking grouped
     * player B whose status names A queries B, then A, and selects A. Nothing is done when host is
     * null or already the selected master's host.
     */
    private Disposable pokeAndSelectMaster(final Host host) {
        if (host != null && !selectedMasterSubject.getValue().getHost().equals(host)) {
            return createForHost(host).syncStatus().take(1).subscribe(new Consumer<SyncStatus>() {
                @Override
                public void accept(SyncStatus syncStatus) {
                    // The recursive call's disposable is kept in subscriptions so it lives beyond
                    // this one-shot subscriber.
                    if (syncStatus.getMaster() != null) {
                        subscriptions.add(pokeAndSelectMaster(syncStatus.getMaster()));
                    } else {
                        // Only a host with no master of its own is stored for the SSID and
                        // selected.
                        rememberHostForSsid(host, NetworkHelper.getInstance().getSsid());

                        PlayerInfo player = new PlayerInfo(syncStatus);
                        setSelectedMaster(player);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Timber.w(throwable, "Error fetching SyncStatus for host %s", host);
                }
            });
        }
        // Empty disposable when no lookup was needed.
        return Disposable.empty();
    }

    /**
     * Stores the host for the SSID in memory only. It is written to preferences in
     * persistAndBroadcastSelectedMaster. Null hosts and blank SSIDs are ignored.
     */
    private void rememberHostForSsid(Host selectedMasterHost, String ssid) {
        if (selectedMasterHost != null && StringUtils.isNotBlank(ssid)) {
            lastSelectedHosts.put(ssid, selectedMasterHost);
        }
    }

    /**
     * Changing the host restarts the status and sync polling for the new host. A null host is
     * stored as NO_HOST, which pauses polling instead of completing the streams.
     */
    public void setHost(final Host host) {
        playerHost.onNext(host == null ? NO_HOST : host);
    }

    <T> Observable<T> createConnectedObservable(final Function<Host, Observable<T>> provider) {
        // defer builds the host pipeline when the shared stream is first subscribed.
        // ReplayingShare then lets every subscriber share one upstream subscription and hands the
        // latest value to late subscribers at once. switchMap drops the previous host's poll
        // whenever a new host arrives.
        return Observable.defer(new Supplier<ObservableSource<T>>() {
            @Override
            public ObservableSource<T> get() {
                return observePlayerHost().observeOn(
                        ioScheduler)
                        .switchMap(provider);
            }
        }).compose(ReplayingShare.<T>instance());
    }

    /**
     * Sorts polling errors. IOException or an unauthorized ResponseException ends the stream with
     * that error after 1 second. Any other error is logged and the poll is resubscribed after 5
     * seconds, e.g. a parse failure leads to a new poll 5 seconds later.
     */
    private <T> Observable<T> retryOnUnexpectedError(Observable<T> upstream) {
        return upstream.retryWhen(errors -> errors.flatMap(throwable -> {
            if (throwable instanceof IOException
                    || (throwable instanceof WebServiceCall.ResponseException
                    && ((WebServiceCall.ResponseException) throwable).isUnauthorized())) {
                // no retry when not connected to network or unauthorized; the error is delayed by a second
                return Observable.timer(1, TimeUnit.SECONDS, ioScheduler)
                        .flatMap(aLong -> Observable.error(throwable));
            } else {
                Timber.w(throwable, "Unexpected error occurred, retrying in 5 seconds");
                return Observable.timer(5, TimeUnit.SECONDS, ioScheduler);
            }
        }));
    }

    /**
     * Applied to every stream returned to callers: subscription and network work happen on
     * ioScheduler, and results are delivered on the Android main thread.
     */
    private <T> ObservableTransformer<T, T> schedulers() {
        return upstream -> upstream.subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Endless status loop for one host. Each pass reads the etag kept from the previous reply,
     * sends it (null the first time) and stores the reply's etag. repeat then resubscribes, and
     * take(1) picks up the new value. Example: the first request has no etag; the reply carries
     * "e1"; the next request sends "e1". A reply without an etag makes the next request send none.
     */
    private Observable<Player> pollStatus(final Host host) {
        final BehaviorSubject<String> etag = BehaviorSubject.createDefault(NO_ETAG);

        return etag.take(1)
                .observeOn(ioScheduler)
                .flatMap(s -> {
                    WebServiceCall<Player> call = new WSCStatus(NO_ETAG.equals(s) ? null : s);
                    call.setHost(host);
                    return call.execute();
                })
                .doOnNext(player -> etag.onNext(player.getEtag() == null ? NO_ETAG : player.getEtag()))
                .repeat();
    }

    /**
     * Sync-status loop for one host. The whole last SyncStatus is kept so its etag and upgrade
     * flag decide the next request and its pacing. The seed is an empty SyncStatus for the host,
     * so the first request sends no etag if that seed has none.
     */
    private Observable<SyncStatus> pollSyncStatus(final Host host) {
        final BehaviorSubject<SyncStatus> etag =
                BehaviorSubject.createDefault(new SyncStatus(host));

        // Time of the previous pacing decision, starting when the stream is built. It is used to
        // keep etag-driven repeats at least about a second apart.
        final AtomicLong lastCall = new AtomicLong(System.currentTimeMillis());
        return etag.take(1)
                .observeOn(ioScheduler)
                .flatMap(s -> {
                    WebServiceCall<SyncStatus> call = new WSCSyncStatus(host, NO_ETAG.equals(s.getEtag()) ? null : s.getEtag());
                    return call.execute();
                })
                .doOnNext(syncStatus -> etag.onNext(syncStatus))
                .repeatWhen(
                        completions -> completions.flatMap(o -> etag
                                .take(1)
                                .flatMap(new Function<SyncStatus, Observable<?>>() {
                                    @Override
                                    public Observable<?> apply(SyncStatus syncStatus) {
                                        // With an etag the loop repeats at once if more than 1000
                                        // ms passed since the last decision, else it waits for the
                                        // rest of the second, but at least 100 ms. Example: 300 ms
                                        // elapsed gives a 700 ms wait; 950 ms elapsed gives
                                        // max(50, 100) = 100 ms.
                                        if(syncStatus.getEtag() != null) {
                                            long current = System.currentTimeMillis();
                                            long duration = current - lastCall.getAndSet(current);

                                            if (duration > 1000) {
                                                return Observable.just(true);
                                            } else {
                                                return Observable.timer(Math.max(1000 - duration, 100), TimeUnit.MILLISECONDS,
                                                        Schedulers.computation());
                                            }
                                        } else {
                                            // Without an etag the loop falls back to fixed
                                            // polling: every second while the player reports an
                                            // upgrade, otherwise every 10 seconds.
                                            if (syncStatus.isUpgrading()) {
                                                return Observable.timer(1, TimeUnit.SECONDS, Schedulers.computation());
                                            } else {
                                                return Observable.timer(10, TimeUnit.SECONDS, Schedulers.computation());
                                            }
                                        }
                                    }
                                })));
    }

    /**
     * Same etag loop as pollStatus but for an explicit host, with no retry rule, so any error ends
     * the stream. It repeats until disposed and delivers on the main thread.
     */
    public Observable<BluetoothDevices> pollBluetoothDevices(final Host host) {
        final BehaviorSubject<String> etag = BehaviorSubject.createDefault(NO_ETAG);

        return etag.take(1)
                .observeOn(ioScheduler)
                .flatMap(s -> {
                    WebServiceCall<BluetoothDevices> call = new WSCBluetoothDevices(NO_ETAG.equals(s) ? null : s);
                    call.setHost(host);
                    return call.execute();
                })
                .doOnNext(bluetoothDevices -> etag.onNext(bluetoothDevices.getEtag() == null ? NO_ETAG : bluetoothDevices.getEtag()))
                .repeat()
                .compose(this.<BluetoothDevices>schedulers());
    }

    /**
     * Asks host to connect the Bluetooth device; the flag true selects connect and
     * bluetoothDisconnect passes false to the same call type.
     */
    public Observable<AbstractErrorResult> bluetoothConnect(Host host, String deviceId) {
        WebServiceCall<AbstractErrorResult> call = new WSCBluetoothConnect(true, deviceId);
        call.setHost(host);
        return call.execute().compose(this.<AbstractErrorResult>schedulers());
    }

    public Observable<AbstractErrorResult> bluetoothDisconnect(Host host, String deviceId) {
        WebServiceCall<AbstractErrorResult> call = new WSCBluetoothConnect(false, deviceId);
        call.setHost(host);
        return call.execute().compose(this.<AbstractErrorResult>schedulers());
    }

    /**
     * Unpairs the device on host. The result is passed through unchanged, including any error it
     * reports.
     */
    public Observable<AbstractErrorResult> bluetoothUnpair(Host host, String deviceId) {
        WebServiceCall<AbstractErrorResult> call = new WSCBluetoothUnpair(deviceId);
        call.setHost(host);
        return call.execute().compose(this.<AbstractErrorResult>schedulers());
    }

    /**
     * Puts the current song on each status. updatePlayerStatus decides per status whether the song
     * must be fetched. concatMap keeps statuses in order, so a slow fetch delays later statuses
     * instead of letting them overtake it. Local optimistic updates are merged in after this step
     * and skip the fetch.
     */
    private Observable<Player> fetchCurrentSongWhenUpdated(final Observable<Player> upstream) {
        return upstream
                .map(player -> new Pair<>(player, shouldFetchPlaylist(player)))
                .scan(updatePlayerStatus())
                .concatMap(playerBooleanPair -> {
                    // No fetch needed: the status passes through with the song it has, possibly
                    // carried over from the previous status.
                    if (!playerBooleanPair.second) {
                        return Observable.just(playerBooleanPair.first);
                    }

                    final Player player = playerBooleanPair.first;
                    // Asks for a one-entry range starting and ending at the current index, so the
                    // reply's entry 0 is the playing song.
                    return getPlaylist(player.getCurrentSongIndex(), player.getCurrentSongIndex())
                            .map(new Function<CurrentPlaylist, Player>() {
                                @Override
                                public Player apply(CurrentPlaylist fetchedPlaylist) {
                                    // An empty reply leaves the song unset, so the next changed
                                    // status is flagged for another fetch.
                                    if (fetchedPlaylist.getLength() > 0) {
                                        Song song = fetchedPlaylist.getSong(0);
                                        if (song != null) {
                                            song.setService(player.getService());
                                        }
                                        player.setCurrentSong(song);
                                    }
                                    return player;
                                }
                            });
                })
                .mergeWith(internalPlayerUpdateSubject.observeOn(
                        ioScheduler));
    }

    /**
     * Public status stream on the main thread. Late subscribers get the last status at once
     * because of ReplayingShare.
     */
    public Observable<Player> status() {
        return statusObservable.compose(this.<Player>schedulers());
    }

    /**
     * Emits the current selection at once and then each change.
     */
    public Observable<PlayerInfo> selectedMasterObservable() {
        return selectedMasterSubject;
    }

    /**
     * Accumulator for scan in fetchCurrentSongWhenUpdated. The first status passes through
     * untouched with its shouldFetchPlaylist flag; after that, each result pairs the player to
     * emit with whether its song must be fetched.
     */
    BiFunction<Pair<Player, Boolean>, Pair<Player, Boolean>, Pair<Player, Boolean>> updatePlayerStatus() {
        return new BiFunction<Pair<Player, Boolean>, Pair<Player, Boolean>, Pair<Player, Boolean>>() {
            @Override
            public Pair<Player, Boolean> apply(Pair<Player, Boolean> last, Pair<Player, Boolean> current) {
                Player lastPlayer = last.first;
                Player currentPlayer = current.first;

                if (currentPlayer.isUnchanged(lastPlayer)) {
                    // keep the previous player, only take over the current position
                    lastPlayer.getSongCursor().setPosition(currentPlayer.getSongCursor().getPosition());
                    return new Pair<>(lastPlayer, false);
                } else {
                    // When the track has not moved, the song already fetched for the previous
                    // status is copied over, so no second fetch is made.
                    boolean trackChanged = playerTrackChanged(lastPlayer, currentPlayer);
                    if (!trackChanged) {
                        currentPlayer.setCurrentSong(lastPlayer.getCurrentSong());
                    }

                    // Fetch when the track moved or when no song is known. Example: same track but
                    // a previous fetch returned nothing, so the song is still null and the flag is
                    // true.
                    return new Pair<>(currentPlayer, trackChanged || currentPlayer.getCurrentSong() == null);
                }
            }
        };
    }

    /**
     * Reads the host at fetch time. After the host is cleared the result is empty, and the status
     * waiting for it in fetchCurrentSongWhenUpdated is not emitted.
     */
    private Observable<CurrentPlaylist> getPlaylist(int from, int to) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<CurrentPlaylist> call = new WSCCurrentPlaylist(from, to);
        call.setHost(host);
        return call.execute();
    }

    /**
     * Unlike the methods that read the host value directly, this waits for the first real host, so
     * calls made before a host is set are delayed rather than dropped.
     */
    private <T> Observable<T> withHost(final Function<Host, Observable<T>> merger) {
        return host().flatMap(merger);
    }

    public Observable<Player> mode() {
        // uses the status observable because that has the player host populated
        return statusObservable.distinctUntilChanged(new Function<Player, String>() {
            @Override
            public String apply(Player player) {
                return player.getHost() + "/" + player.getMode();
            }
        }).compose(this.<Player>schedulers());
    }

    /**
     * Play queue stream tied to status. A fetch happens only when the host or the playlist version
     * changes, and a version matching the cached queue reuses the cache. flatMap lets fetches
     * overlap, and each reply replaces the cache.
     */
    private Observable<CurrentPlaylist> observePlaylist() {
        // uses the status observable because that has the player host populated
        return statusObservable.observeOn(ioScheduler)
                .distinctUntilChanged(new Function<Player, String>() {
                    @Override
                    public String apply(Player player) {
                        return player.getHost() + "/" + player.getPlaylistVersion();
                    }
                })
                .flatMap(new Function<Player, Observable<CurrentPlaylist>>() {
                    @Override
                    public Observable<CurrentPlaylist> apply(Player player) {
                        // Version -1 means unknown; it is the value set on host change, so a
                        // cached queue is never reused across players.
                        if (player.getPlaylistVersion() > -1
                                && currentPlaylist.getVersion() == player.getPlaylistVersion()) {
                            return Observable.just(currentPlaylist);
                        }

                        // Fetches the first section, entries 0 to 20; later sections come from
                        // playlistNextSection.
                        WebServiceCall<CurrentPlaylist> call = new WSCCurrentPlaylist(0, 20);
                        call.setHost(player.getHost());
                        return call.execute();
                    }
                })
                .doOnNext(new Consumer<CurrentPlaylist>() {
                    @Override
                    public void accept(CurrentPlaylist playlist) {
                        currentPlaylist = playlist;
                    }
                });
    }

    /**
     * Main-thread view of the shared queue stream.
     */
    public Observable<CurrentPlaylist> playlist() {
        return currentPlaylistObservable.compose(this.<CurrentPlaylist>schedulers());
    }

    /**
     * One-shot range request against the current host; it returns empty when no host is set and
     * does not touch the cached queue.
     */
    public Observable<CurrentPlaylist> playlist(int from, int to) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<CurrentPlaylist> call = new WSCCurrentPlaylist(from, to);
        call.setHost(host);
        return call.execute().compose(this.<CurrentPlaylist>schedulers());
    }

    /**
     * Reloads the service list only when the host or the services version in the status changes.
     * switchMap drops a pending reply once a newer version arrives.
     */
    public Observable<NodeService.ServicesResult> services() {
        return statusObservable.observeOn(ioScheduler)
                .distinctUntilChanged(new Function<Player, String>() {
                    @Override
                    public String apply(Player player) {
                        return player.getHost() + "/" + player.getServicesVersion();
                    }
                }).switchMap(new Function<Player, ObservableSource<NodeService.ServicesResult>>() {
                    @Override
                    public ObservableSource<NodeService.ServicesResult> apply(Player player) {
                        WebServiceCall<NodeService.ServicesResult> call = new WSCServices();
                        call.setHost(player.getHost());
                        return call.execute();
                    }
                })
                .compose(this.<NodeService.ServicesResult>schedulers());
    }

    /**
     * Fails with IllegalStateException when no host is set, so the caller sees the missing host
     * instead of an empty result.
     */
    public Observable<Integer> schemaVersion() {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.error(new IllegalStateException("No host"));
        }

        WebServiceCall<Integer> call = new WSCSchemaVersion();
        call.setHost(host);
        return call.execute().compose(this.<Integer>schedulers());
    }

    /**
     * Lists players not yet paired; it errors without a host in the same way as schemaVersion.
     */
    public Observable<ArrayList<UnpairedSlave>> getUnpairedSlaves() {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.error(new IllegalStateException("No host"));
        }

        WebServiceCall<ArrayList<UnpairedSlave>> call = new WSCGetUnpairedSlaves();
        call.setHost(host);
        return call.execute().compose(this.<ArrayList<UnpairedSlave>>schedulers());
    }

    /**
     * Turns host values into a stream for switchMap. For NO_HOST it emits never, so switchMap
     * stops the previous host's work and the stream stays quiet but alive until a real host
     * arrives. serialize guards against setHost being called from several threads.
     */
    private Observable<Host> observePlayerHost() {
        return playerHost.serialize().switchMap(new Function<Host, ObservableSource<Host>>() {
            @Override
            public ObservableSource<Host> apply(Host host) {
                if (host == NO_HOST) {
                    return Observable.never();
                } else {
                    return Observable.just(host);
                }
            }
        });
    }

    /**
     * Set the volume for this and, if applicable, grouped players.
     */
    public void volume(int volume, final boolean isGroupRequest) {
        // Volume changes are dropped when no host is set.
        Host host = playerHost.getValue();
        if (host == NO_HOST)
            return;

        // Clamps to 0..100 before queueing, e.g. 130 becomes 100 and -5 becomes 0.
        if (volume < 0) {
            volume = 0;
        } else if (volume > 100) {
            volume = 100;
        }

        // Queues the command; the constructor's subscription hands it to volumeExecutor.
        volumeSubject.onNext(VolumeControl.createLevelVolumeControl(volume, isGroupRequest));
    }

    /**
     * Queues a mute toggle. Its level is -1 and is not used by updateVolume.
     */
    public void toggleMute(boolean isGroupRequest) {
        Host host = playerHost.getValue();
        if (host == NO_HOST)
            return;

        volumeSubject.onNext(VolumeControl.createToggleMuteVolumeControl(isGroupRequest));
    }

    /**
     * Uses the group path by default.
     */
    public void volume(int volume) {
        volume(volume, true);
    }

    /**
     * Runs on the volumeExecutor thread and blocks until the request finishes, so at most one
     * volume or mute request is in flight. Every error is logged and swallowed so the worker stays
     * usable for later commands.
     */
    private synchronized void updateVolume(final VolumeControl volumeControl) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return;
        }

        if (volumeControl.toggleMute) {
            // firstElement takes the replayed latest status if there is one, else waits for the
            // first poll.
            statusObservable.firstElement().toObservable()
                    .flatMapCompletable(new Function<Player, CompletableSource>() {
                        @Override
                        public CompletableSource apply(Player player) {
                            // Reads the host again because it may have changed while waiting for
                            // the status.
                            final Host hostNow = playerHost.getValue();
                            if (player.isFixedVolume() || hostNow == NO_HOST || !player.getCanMute()) {
                                return Completable.complete();
                            }

                            // The toggled mute value from the status is written into the player
                            // and published before the request is sent, so the UI flips at once.
                            int mute = player.getToggleMute();
                            WebServiceCall mt = WSCVolume.muteRequest(hostNow, mute, volumeControl.group);

                            // publish the updated player
                            player.setMute(mute);
                            internalPlayerUpdateSubject.onNext(player);

                            Timber.d("Setting mute level for player " + player.getHost().getIpAddress() + " to " + mute);
                            return mt.execute().ignoreElements();
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Timber.w(throwable, "Error toggling mute");
                        }
                    })
                    .onErrorComplete()
                    .blockingAwait();
        } else {
            if (volumeControl.group) {
                // Live set volume commands: wait for player status to be obtained and then set client volume
                // the last request will be executed ;)
                final int volumeLevel = volumeControl.level;

                // Needs the status to know whether the player has fixed volume and whether it has
                // group volume.
                statusObservable.firstElement().toObservable()
                        .flatMapCompletable(new Function<Player, CompletableSource>() {
                            @Override
                            public CompletableSource apply(Player player) {
                                final Host hostNow = playerHost.getValue();
                                if (player.isFixedVolume() || hostNow == NO_HOST) {
                                    return Completable.complete();
                                }

                                // With group volume, the group level is set optimistically and
                                // sent to the current host with the group flag on.
                                if (player.hasGroupVolume()) {
                                    player.setGroupVolume(volumeLevel);
                                    internalPlayerUpdateSubject.onNext(player);

                                    Timber.d("Execute Volume on " + hostNow.getIpAddress() + " to: " + volumeLevel + " (group true)");

                                    return WSCVolume.levelRequest(playerHost.getValue(), volumeLevel, true).execute()
                                            .ignoreElements();
                                } else {
                                    // Without group volume, the level goes to the selected
                                    // master's host with the group flag off, unless that master
                                    // has fixed volume.
                                    PlayerInfo currentMaster = getSelectedMaster();

                                    if (currentMaster != null && !currentMaster.isFixedVolume()) {
                                        player.setVolume(volumeLevel);
                                        internalPlayerUpdateSubject.onNext(player);

                                        Timber.d("Execute Volume on " + currentMaster.getHost() + " to: " + volumeLevel + " (group false)");

                                        // Errors on this request are dropped, so the optimistic
                                        // level stays shown until the next status corrects it.
                                        return WSCVolume.levelRequest(currentMaster.getHost(), volumeLevel, false).execute()
                                                .onErrorResumeWith(Observable.<Void>empty())
                                                .ignoreElements();
                                    }

                                    return Completable.complete();
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Timber.w(throwable, "Error updating volume");
                            }
                        })
                        .onErrorComplete()
                        .blockingAwait();
            } else {
                // Single-player path: the level is sent to the host read at the start of this
                // method, with no status lookup and no optimistic update.
                Timber.d("Execute Volume on " + host + " to: " + volumeControl.level + " (group false)");

                WSCVolume.levelRequest(host, volumeControl.level, false)
                        .execute()
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Timber.w(throwable, "Setting volume failed: ");
                            }
                        })
                        .onErrorResumeWith(Observable.<Void>empty())
                        .compose(PlayerManager.this.<Void>schedulers())
                        .ignoreElements()
                        .blockingAwait();
            }
        }
    }

    /**
     * Emits the current host once it is real, then completes. observeOn moves the wait onto
     * ioScheduler, and take(1) ends the stream after the first real host.
     */
    private Observable<Host> host() {
        return playerHost.serialize()
                .observeOn(ioScheduler)
                .flatMap(new Function<Host, ObservableSource<Host>>() {
                    @Override
                    public ObservableSource<Host> apply(Host host) {
                        if (host == NO_HOST) {
                            return Observable.empty();
                        } else {
                            return Observable.just(host);
                        }
                    }
                })
                .take(1);
    }

    public PlayerInfo getSelectedMaster() {
        return selectedMasterSubject.getValue();
    }

    /**
     * Selects a master in one of three ways. NO_PLAYER clears the selection. A player whose
     * services are already known is applied at once. Any other player is applied only after its
     * services and UI configuration have been fetched through a temporary manager; until then the
     * previous selection stays in place.
     */
    public void setSelectedMaster(final PlayerInfo selectedMaster) {
        if (NO_PLAYER.equals(selectedMaster)) {
            // send special leave events immediately
            if (selectedMasterSubject.getValue() != NO_PLAYER) {
                persistAndBroadcastSelectedMaster(NO_PLAYER);
            }
        } else if (selectedMaster.getServices() != null) {
            Timber.d("No need to fetch /Services and /ui/Configuration. Setting host and selected master to %s",
                    selectedMaster.toLogString());
            persistAndBroadcastSelectedMaster(selectedMaster);
        } else {
            Timber.d(
                    "Attempt to fetch /Services and /ui/Configuration for %s",
                    selectedMaster.toLogString()
            );

            // Cancels a pending fetch for an earlier selection.
            if (selectedMasterDisposable != null) {
                subscriptions.remove(selectedMasterDisposable);
            }

            PlayerManager newSelectedMasterPm = createForHost(selectedMaster.getHost());
            // zip pairs the first services reply with the first UI configuration. The appended
            // empty model is paired when no configuration arrives before completion. The services
            // stream of the temporary manager starts only after that manager's first status poll.
            Observable<Pair<NodeService.ServicesResult, UiConfigurationResultModel>> zippedModels =
                    Observable.zip(
                            newSelectedMasterPm.services(),
                            newSelectedMasterPm.uiConfiguration()
                                    .concatWith(Observable.just(new UiConfigurationResultModel())),
                            Pair::new);
            selectedMasterDisposable = NetworkHelper.getInstance()
                    .retryWhenNetworkAvailable(zippedModels)
                    .take(1)
                    .subscribe(
                            modelsPair -> {
                                // Updating services, if they're available to be returned
                                if (!modelsPair.first.services.isEmpty()) {
                                    Timber.d("Received /Services response for %s", selectedMaster.toLogString());
                                    selectedMaster.setServices(modelsPair.first);
                                }

                                // Updating uiConfiguration, if it's available to be returned
                                if (!modelsPair.second.getItems().isEmpty()) {
                                    Timber.d("Received /ui/Configuration response for %s", selectedMaster.toLogString());
                                    selectedMaster.setUiConfiguration(modelsPair.second);
                                }

                                Timber.i(
                                        "Successfully fetched /Services and/or /ui/Configuration. Setting host and selected master to %s",
                                        selectedMaster.toLogString()
                                );
                                // Applied only on success. On error only a log line is written and
                                // the previous master stays selected.
                                persistAndBroadcastSelectedMaster(selectedMaster);

                            },
                            throwable -> {
                                Timber.w(
                                        throwable,
                                        "Error fetching /Services and/or /ui/Configuration for %s. Ignoring.",
                                        selectedMaster.toLogString()
                                );
                            }
                    );
            subscriptions.add(selectedMasterDisposable);
        }
    }

    /**
     * Saves and announces a change of master, then always sets the host and emits the player. The
     * SSID map is updated for the current network (the entry removed when clearing) and written as
     * JSON. The same intent starts PlayerStatusService and goes out as a local broadcast.
     * Re-selecting an equal player skips the save and the broadcast but still re-emits.
     */
    private void persistAndBroadcastSelectedMaster(final PlayerInfo selectedMaster) {
        if (!selectedMaster.equals(getSelectedMaster())) {
            String ssid = NetworkHelper.getInstance().getSsid();
            if (selectedMaster == NO_PLAYER) {
                lastSelectedHosts.remove(ssid);
            } else {
                rememberHostForSsid(selectedMaster.getHost(), ssid);
            }
            sharedPreferences.edit()
                    .putString(LAST_SELECTED_HOSTS, new Gson().toJson(lastSelectedHosts))
                    .apply();

            Intent intent = new Intent(context, PlayerStatusService.class);
            intent.setAction("com.brinelio.sovi.ACTION_PLAYER_CHANGED");
            context.startService(intent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        // setHost comes before the subject emits, so subscribers reacting to the new master
        // already see the matching host.
        setHost(selectedMaster.getHost());
        selectedMasterSubject.onNext(selectedMaster);
    }

    /**
     * Returns null until an id has been stored.
     */
    public String getLastSelectedMusicService() {
        return sharedPreferences.getString(KEY_LAST_SELECTED_MUSIC_SERVICE, null);
    }

    public void setLastSelectedMusicService(String id) {
        sharedPreferences.edit().putString(KEY_LAST_SELECTED_MUSIC_SERVICE, id).apply();
    }

    /**
     * Browses the radio service with the given id.
     */
    public Observable<ItemsResult> radioBrowse(String id) {
        // Waits for a host (see withHost), then browses with only the service id set; category and
        // type are null.
        return withHost(host -> {
            WebServiceCall<ItemsResult> call = new WSCRadioBrowse(id, null, null);
            call.setHost(host);
            return call.execute();
        }).compose(this.<ItemsResult>schedulers());
    }

    /**
     * Same as above but with the full browse options.
     */
    public Observable<ItemsResult> radioBrowse(final BrowseOptions options) {
        return withHost(host -> {
            WebServiceCall<ItemsResult> call = new WSCRadioBrowse(options);
            call.setHost(host);
            return call.execute();
        }).compose(this.<ItemsResult>schedulers());
    }

    /**
     * Browses one category and type within a service.
     */
    public Observable<ItemsResult> radioBrowse(final String serviceId, final String category,
                                               final String type) {
        return withHost(host -> {
            WebServiceCall<ItemsResult> call = new WSCRadioBrowse(serviceId, category, type);
            call.setHost(host);
            return call.execute();
        }).compose(this.<ItemsResult>schedulers());
    }

    @SuppressWarnings(("rawtypes"))
    public Observable<Player> playerTrackChanged() {
        // Emits the current status once, then only statuses whose track differs from the one
        // before. The scanned branch starts with a seed flagged false, so its first value (the
        // replayed latest status) is filtered out and the first status is not emitted twice.
        return Observable.concat(statusObservable.take(1),
                statusObservable.map(new Function<Player, Pair<Player, Boolean>>() {
                    @Override
                    public Pair<Player, Boolean> apply(Player player) {
                        return new Pair<>(player, false);
                    }
                })
                        .scan(new BiFunction<Pair<Player, Boolean>, Pair<Player, Boolean>, Pair<Player, Boolean>>() {
                            @Override
                            public Pair<Player, Boolean> apply(Pair<Player, Boolean> last, Pair<Player, Boolean> current) {
                                final Player player = current.first;
                                boolean changed = playerTrackChanged(last.first, player);
                                return new Pair<>(player, changed);
                            }
                        })
                        .filter(new Predicate<Pair<Player, Boolean>>() {
                            @Override
                            public boolean test(Pair<Player, Boolean> pair) {
                                return pair.second;
                            }
                        })
                        .map(new Function<Pair<Player, Boolean>, Player>() {
                            @Override
                            public Player apply(Pair<Player, Boolean> pair) {
                                return pair.first;
                            }
                        })
        ).compose(this.<Player>schedulers());
    }

    /**
     * The track counts as changed when the playlist version or the current song index differs;
     * otherwise the stream check below decides.
     */
    boolean playerTrackChanged(Player last, Player current) {
        if (last.getPlaylistVersion() != current.getPlaylistVersion()) {
            // Playlist changed
            return true;
        } else if (last.getCurrentSongIndex() != current.getCurrentSongIndex()) {
            // Song index changed
            return true;
        }
        return playerStreamChanged(last, current);
    }

    /**
     * Compares stream URLs: both null means no change, and a null on only one side means a change.
     * Different URLs mean a change. With the same URL it compares the playing song, e.g. one radio
     * URL going from song "A" to "B" counts as a change. If the earlier status had no playing
     * song, it counts as no change.
     */
    private boolean playerStreamChanged(Player last, Player current) {
        if (last.getStreamURL() == null && current.getStreamURL() == null) {
            return false;
        }

        if (last.getStreamURL() != null && current.getStreamURL() == null) {
            return true;
        }

        if (last.getStreamURL() == null && current.getStreamURL() != null) {
            return true;
        }

        if (last.getStreamURL() != null && current.getStreamURL() != null
                && !last.getStreamURL().equals(current.getStreamURL())) {
            return true;
        }

        return last.getPlayingSong() != null && !last.getPlayingSong().equals(current.getPlayingSong());
    }

    /**
     * Returns true if the current song is unknown and has to be fetched from the play queue.
     */
    private boolean shouldFetchPlaylist(Player player) {
        // True only for a queue track whose song is unknown, e.g. index 3 with no song and no
        // stream URL. Index -1 or any stream URL means there is no queue entry to fetch.
        return player.getCurrentSong() == null
                && player.getCurrentSongIndex() > -1
                && player.getStreamURL() == null;
    }

    public Observable<String> bluOSVersion() {
        // Waits for a real host and requests the version string from it. flatMap, not switchMap,
        // so each later host adds a new request without cancelling earlier ones.
        return observePlayerHost()
                .observeOn(ioScheduler)
                .flatMap(new Function<Host, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Host host) {
                        WebServiceCall<String> call = new WSCGitVersion();
                        call.setHost(host);
                        return call.execute();
                    }
                }).compose(this.<String>schedulers());
    }

    /**
     * The song is added through WSCAddSong; without a host the Completable fails with
     * IllegalStateException instead of completing.
     */
    public Completable play(BrowseOptions options, Song item, boolean albumTrack) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.error(new IllegalStateException("No host"));
        }

        WebServiceCall<Void> call = new WSCAddSong(options, item, albumTrack);
        call.setHost(host);
        return call.execute().compose(this.<Void>schedulers()).ignoreElements();
    }

    public Completable play(BrowseOptions options, Work item) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.error(new IllegalStateException("No host"));
        }

        WebServiceCall<Void> call = new WSCAddWork(options, item);
        call.setHost(host);
        return call.execute().compose(this.<Void>schedulers()).ignoreElements();
    }

    public Completable play(final Album item) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.error(new IllegalStateException("No host"));
        }

        WebServiceCall<Void> call = new WSCAddAlbum(item);
        call.setHost(host);
        return call.execute().compose(this.<Void>schedulers()).ignoreElements();
    }

    public Completable play(final Playlist item) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.error(new IllegalStateException("No host"));
        }

        WebServiceCall<Void> call = new WSCAddPlaylist(item);
        call.setHost(host);
        return call.execute().compose(this.<Void>schedulers()).ignoreElements();
    }

    /**
     * Passes -1 for both song and seek, which sends the play command with those values.
     */
    public void play() {
        play(-1L, -1L);
    }

    /**
     * Plays a stream URL; fireAndForget sets the current host and ignores the result and any
     * error.
     */
    public void play(String streamUrl) {
        fireAndForget(new WSCPlay(streamUrl));
    }

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public void play(long song, long seek) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return;
        }

        WebServiceCall<Void> call = new WSCPlay(song, seek);
        call.setHost(host);
        call.execute()
                .onErrorResumeWith(Observable.empty())
                .compose(PlayerManager.this.<Void>schedulers())
                .subscribe();
    }

    public void play(Item item) {
        play(item, -1L);
    }

    public void play(Item item, boolean clear) {
        play(item, -1L, clear);
    }

    public void play(Item item, long offset) {
        play(item, offset, false);
    }

    /**
     * Items with a file name are added through WSCAddItem; others are played through WSCPlay with
     * the offset and clear flag.
     */
    public void play(Item item, long offset, boolean clear) {
        if (item.getFileName() != null) {
            fireAndForget(new WSCAddItem(item));
        } else {
            fireAndForget(new WSCPlay(item, offset, clear));
        }
    }

    /**
     * Transport commands are sent by name as fire-and-forget calls to the current host.
     */
    public void pause() {
        fireAndForget("Pause");
    }

    public void back() {
        fireAndForget("Back");
    }

    public void skip() {
        fireAndForget("Skip");
    }

    public void shuffle(boolean shuffle) {
        // Maps the flag to state 1 or 0.
        fireAndForget(WSCFireAndForget.fireAndForget("Shuffle")
                .putRequestParam("state", shuffle ? 1 : 0));
    }

    public void repeat(int state) {
        // The remainder keeps non-negative states within 0..2, e.g. 3 becomes 0 and 5 becomes 2.
        fireAndForget(WSCFireAndForget.fireAndForget("Repeat")
                .putRequestParam("state", state % 3));
    }

    /**
     * Plays from queue index 0 with seek -1.
     */
    public void restartPlayQueue() {
        fireAndForget(new WSCPlay(0L, -1L));
    }

    /**
     * Targets an explicit host and completes quietly for NO_HOST. The overloads that use the
     * current host instead fail with IllegalStateException.
     */
    public Completable customRequest(Host host, String url, long skip) {
        if (host == NO_HOST) {
            return Completable.complete();
        }

        WebServiceCall<Void> call = new WSCCustom(url, skip);
        call.setHost(host);
        return call.execute().compose(this.<Void>schedulers()).ignoreElements();
    }

    public Completable customRequest(Host host, String url) {
        // skip -1 is the value passed when no skip is wanted.
        return customRequest(host, url, -1L);
    }

    public Completable customRequest(String url, long skip) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.error(new IllegalStateException("No host"));
        }

        return customRequest(host, url, skip);
    }

    public Completable customRequest(String url) {
        return customRequest(url, -1L);
    }

    /**
     * Custom request built from browse options; it fails without a host.
     */
    public Completable customRequest(BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.error(new IllegalStateException("No host"));
        }

        WebServiceCall<Void> call = new WSCCustom(options);
        call.setHost(host);
        return call.execute().compose(this.<Void>schedulers()).ignoreElements();
    }

    /**
     * Wraps a bare command name in a fire-and-forget call.
     */
    private void fireAndForget(String command) {
        fireAndForget(WSCFireAndForget.fireAndForget(command));
    }

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    private <T> void fireAndForget(WebServiceCall<T> call) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return;
        }

        // A host already set on the call is kept, so a call aimed at another player is not
        // redirected to the current one.
        if (call.getHost() == null && host != null) {
            call.setHost(host);
        }

        if (call.getHost() != null) {
            call.execute()
                    .onErrorResumeWith(Observable.empty())
                    .compose(this.<T>schedulers())
                    .ignoreElements()
                    .subscribe();
        }
    }

    /**
     * Moves a queue entry from oldPos to newPos. Unlike the fire-and-forget commands, the caller
     * gets completion or the error.
     */
    public Completable move(int oldPos, int newPos) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.error(new IllegalStateException("No host"));
        }

        return WSCFireAndForget
                .fireAndForget("Move")
                .setHost(host)
                .putRequestParam("old", oldPos)
                .putRequestParam("new", newPos)
                .execute()
                .compose(this.<Void>schedulers())
                .ignoreElements();
    }

    /**
     * Aborts a grouped player's upgrade through master. The subscription is kept in subscriptions
     * and errors are only logged. master is compared with NO_HOST by identity.
     */
    public void abort(final Host master, String id, int port) {
        if (master != NO_HOST) {
            subscriptions.add(WSCFireAndForget
                    .fireAndForget("Abort")
                    .setHost(master)
                    .putRequestParam("slave", id)
                    .putRequestParam("port", port)
                    .execute()
                    .compose(this.<Void>schedulers())
                    .ignoreElements()
                    .subscribe(
                            () -> {
                            },
                            throwable -> Timber.e(throwable, "Could not abort zone-slave upgrade for id %s", id)));
        }
    }

    /**
     * Same request shape as abort, with the TryAgain command.
     */
    public void retry(final Host master, String id, int port) {
        if (master != NO_HOST) {
            subscriptions.add(WSCFireAndForget
                    .fireAndForget("TryAgain")
                    .setHost(master)
                    .putRequestParam("slave", id)
                    .putRequestParam("port", port)
                    .execute()
                    .compose(this.<Void>schedulers())
                    .ignoreElements()
                    .subscribe(
                            () -> {
                            },
                            throwable -> Timber.e(throwable, "Could not retry zone-slave upgrade for id %s", id)));
        }
    }

    /**
     * Loads the 20 queue entries from start, e.g. start 40 requests 40 to 59. skip(1) ignores the
     * replayed current host, so the request is cancelled only when the host actually changes
     * before the reply.
     */
    public Observable<CurrentPlaylist> playlistNextSection(int start) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<CurrentPlaylist> call =
                new WSCCurrentPlaylist(start, start + 19);
        call.setHost(host);

        return call.execute().takeUntil(playerHost.skip(1)).compose(
                this.<CurrentPlaylist>schedulers());
    }

    /**
     * Removes the queue entry with this id as a fire-and-forget call.
     */
    public void deleteSong(int id) {
        fireAndForget(WSCFireAndForget.fireAndForget("Delete")
                .putRequestParam("id", id));
    }

    /**
     * Completes without sending anything when no host is set.
     */
    public Completable simpleAction(String command, String extraPath, RequestParams params) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.complete();
        }

        WebServiceCall<Void> call = new WSCSimple(command, extraPath, params);
        call.setHost(host);
        return call.execute().compose(this.<Void>schedulers()).ignoreElements();
    }

    public void notifyFavouritesUpdated(ContextSourceItem item, boolean delete) {
        // Only current subscribers of favouritesUpdate receive this.
        favouritesUpdateSubject.onNext(new FavouritesUpdate(item, delete));
    }

    public Observable<FavouritesUpdate> favouritesUpdate() {
        // Both subscription and delivery happen on the main thread.
        return favouritesUpdateSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result body is discarded, and only completion or an error reaches the caller.
     */
    public Completable simpleActionWithResult(String command, String extraPath, RequestParams params) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.complete();
        }

        WebServiceCall<AbstractErrorResult> call = new WSCSimpleWithResult(command, extraPath, params);
        call.setHost(host);
        return call.execute().compose(this.<AbstractErrorResult>schedulers()).ignoreElements();
    }

    /**
     * Completes quietly without a host.
     */
    public Completable setInitialized() {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.complete();
        }
        WebServiceCall<AbstractErrorResult> call = new WSCSetInitialized();
        call.setHost(host);
        return call.execute().compose(this.<AbstractErrorResult>schedulers()).ignoreElements();
    }

    /**
     * Saves the current play queue as a playlist with the given name.
     */
    public Completable saveCurrentPlaylist(final String name) {
        // Waits for a host through withHost and hides the reply, so only completion or an error
        // remains.
        return withHost(new Function<Host, Observable<Void>>() {
            @Override
            public Observable<Void> apply(Host host) {
                WSCSave call = new WSCSave(name);
                call.setHost(host);
                return call.execute().ignoreElements().toObservable();
            }
        }).compose(this.<Void>schedulers()).ignoreElements();
    }

    /**
     * Clears the current play queue.
     */
    public Completable clearCurrentPlaylist() {
        // Clears the queue once a host is available.
        return withHost(new Function<Host, Observable<Void>>() {
            @Override
            public Observable<Void> apply(Host host) {
                WebServiceCall<Void> call = WSCFireAndForget.fireAndForget("Clear");
                call.setHost(host);
                return call.execute();
            }
        }).compose(this.<Void>schedulers()).ignoreElements();
    }

    public void clearAutoFill() {
        // Sends Clear with nextlist set to 1.
        fireAndForget(WSCFireAndForget.fireAndForget("Clear")
                .putRequestParam("nextlist", "1"));
    }

    /**
     * Builds browse options for the Genres path limited to serviceId, then runs the same call as
     * the options-based overload.
     */
    @Deprecated
    public Observable<List<Genre>> genres(final String serviceId) {
        return withHost(new Function<Host, Observable<List<Genre>>>() {
            @Override
            public Observable<List<Genre>> apply(Host host) {
                WebServiceCall<List<Genre>> call =
                        new WSCGenres(new BrowseOptions.Builder("/Genres")
                                .service(serviceId)
                                .build());
                call.setHost(host);
                return call.execute();
            }
        }).compose(this.<List<Genre>>schedulers());
    }

    /**
     * Waits for a host, then loads genres for options.
     */
    public Observable<List<Genre>> genres(final BrowseOptions options) {
        return withHost(new Function<Host, Observable<List<Genre>>>() {
            @Override
            public Observable<List<Genre>> apply(Host host) {
                WebServiceCall<List<Genre>> call = new WSCGenres(options);
                call.setHost(host);
                return call.execute();
            }
        }).compose(this.<List<Genre>>schedulers());
    }

    /**
     * Runs a named action against the current host and returns its message; empty without a host.
     */
    public Observable<MessageResult> action(String command) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<MessageResult> call = new WSCAction(command);
        call.setHost(host);
        return call.execute().compose(this.<MessageResult>schedulers());
    }

    /**
     * Searches a service with the given parameters; empty without a host.
     */
    public Observable<SearchResult> search(String service, RequestParams params) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<SearchResult> call = new WSCSearch(service, params);
        call.setHost(host);
        return call.execute().compose(this.<SearchResult>schedulers());
    }

    public Observable<SearchResult> search(BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<SearchResult> call = new WSCSearch(options);
        call.setHost(host);
        return call.execute().compose(this.<SearchResult>schedulers());
    }

    /**
     * Loads details for the named notification; empty without a host.
     */
    public Observable<Notification> notificationDetails(String name) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<Notification> call = new WSCNotification(name);
        call.setHost(host);
        return call.execute().compose(this.<Notification>schedulers());
    }

    /**
     * Groups the listed players under the current host.
     */
    public Observable<MessageResult> addSlave(List<Host> slaves) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<MessageResult> call = WSCAddSlave.addSlaves(slaves);
        call.setHost(host);
        return call.execute().compose(this.<MessageResult>schedulers());
    }

    /**
     * Builds a stereo pair: the current host becomes the master and rightSlave its partner.
     * masterLeft true sets master left and slave right, false swaps them. A blank or null zone
     * name is not sent.
     */
    public Completable addStereoZone(final String zoneName,
                                     final Host rightSlave, boolean masterLeft) {

        final Host master = playerHost.getValue();
        if (master == NO_HOST) {
            return Completable.complete();
        }

        WSCAddSlave call = WSCAddSlave.addZoneSlave(rightSlave);
        if (masterLeft) {
            call.setChannelMode("left");
            call.setSlaveChannelModes("right");
        } else {
            call.setChannelMode("right");
            call.setSlaveChannelModes("left");
        }

        if (zoneName != null && zoneName.trim().length() > 0) {
            call.setGroupName(zoneName);
        }
        call.setHost(master);
        // Makes the call raise an error instead of returning its result normally, so callers see
        // failures through the Completable.
        call.setThrowExceptionOnError(true);

        return call.execute().compose(this.<MessageResult>schedulers()).ignoreElements();
    }

    /**
     * Builds a group from state: the slaves' hosts, channel modes and distances plus the master's
     * channel mode and distance. The group name is sent only when not blank.
     */
    public Completable addHomeTheaterGroup(final ZoneState state) {
        final Host master = playerHost.getValue();
        if (master == NO_HOST) {
            return Completable.complete();
        }

        WSCAddSlave call = WSCAddSlave.addZoneSlaves(state.getSlaveHosts());
        if (state.getName() != null && state.getName().trim().length() > 0) {
            call.setGroupName(state.getName());
        }
        call.setChannelMode(state.getMaster().getChannelMode());
        call.setDistance(state.getMasterDistance());
        call.setSlaveChannelModes(state.getSlaveChannelModes());
        call.setSlaveDistances(state.getSlaveDistances());
        call.setHost(master);
        call.setThrowExceptionOnError(true);

        return call.execute().compose(this.<MessageResult>schedulers()).ignoreElements();
    }

    /**
     * Adds host to the current player as a subwoofer pair slave and returns the reply message.
     */
    public Observable<MessageResult> pairWithSub(Host host) {
        final Host master = playerHost.getValue();
        if (master == NO_HOST) {
            return Observable.empty();
        }

        WSCAddSlave call = WSCAddSlave.addZoneSlave(host);
        call.setSlaveChannelModes("subwoofer");
        call.setIsPairSlave();
        call.setHost(master);
        call.setThrowExceptionOnError(true);

        return call.execute().compose(this.<MessageResult>schedulers());
    }

    /**
     * Does nothing when no host is set or the list is empty; otherwise the removal is sent without
     * waiting for a result.
     */
    public void removeSlave(List<Host> slaves) {
        Host master = playerHost.getValue();
        if (master == NO_HOST || slaves.isEmpty()) {
            return;
        }

        fireAndForget(new WSCRemoveSlave(master, slaves));
    }

    public Completable removeSlaves(List<Host> slaves) {
        return removeSlaves(slaves, false);
    }

    /**
     * Completes at once for no host or an empty list. Each reply is mapped to a plain Object so
     * only completion or an error reaches the caller.
     */
    public Completable removeSlaves(List<Host> slaves, boolean forceRemove) {
        Host master = playerHost.getValue();
        if (master == NO_HOST || slaves.isEmpty()) {
            return Completable.complete();
        }

        WSCRemoveSlave call = new WSCRemoveSlave(master, slaves);
        call.setForceRemove(forceRemove);

        return call.execute()
                .map(new Function<AbstractErrorResult, Object>() {
                    @Override
                    public Object apply(AbstractErrorResult abstractErrorResult) {
                        return new Object();
                    }
                }).compose(this.<Object>schedulers()).ignoreElements();
    }

    /**
     * Waits for a host, loads alarms and returns only the list from the raw result.
     */
    public Observable<List<Alarm>> alarms() {
        return withHost(new Function<Host, Observable<List<Alarm>>>() {
            @Override
            public Observable<List<Alarm>> apply(Host host) {
                WebServiceCall call = new WSCAlarms(null, null);
                call.setHost(host);
                return call.execute().map(new Function() {
                    @Override
                    public Object apply(Object o) {
                        return ((ResultListWithError<Alarm>) o).getList();
                    }
                });
            }
        }).compose(this.<List<Alarm>>schedulers());
    }

    /**
     * Saves an alarm and returns the alarm list from the reply.
     */
    public Observable<List<Alarm>> setAlarm(Alarm alarm) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall call = new WSCAlarms(null, alarm);
        call.setHost(host);
        return call.execute().map(new Function() {
            @Override
            public Object apply(Object o) {
                return ((ResultListWithError<Alarm>) o).getList();
            }
        }).compose(this.<List<Alarm>>schedulers());
    }

    /**
     * Deletes by alarm id and returns the remaining alarm list from the reply.
     */
    public Observable<List<Alarm>> deleteAlarm(Alarm alarm) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall call = new WSCAlarms(alarm.getId(), null);
        call.setHost(host);
        return call.execute().map(new Function() {
            @Override
            public Object apply(Object o) {
                return ((ResultListWithError<Alarm>) o).getList();
            }
        }).compose(this.<List<Alarm>>schedulers());
    }

    /**
     * Without a host this returns a result with an empty list instead of an empty stream, so
     * subscribers still get one value.
     */
    public Observable<ResultListWithError<Song>> songs(final BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new ResultListWithError<Song>(Collections.<Song>emptyList()));
        }

        WebServiceCall<ResultListWithError<Song>> call = new WSCSongs(options);
        call.setHost(host);
        return call.execute().compose(this.<ResultListWithError<Song>>schedulers());
    }

    /**
     * Same empty-result rule as songs.
     */
    public Observable<ResultListWithError<ContextSourceItem>> songCollection(final BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new ResultListWithError<ContextSourceItem>(Collections.<ContextSourceItem>emptyList()));
        }

        WebServiceCall<ResultListWithError<ContextSourceItem>> call = new WSCSongCollection(options);
        call.setHost(host);
        return call.execute().compose(this.<ResultListWithError<ContextSourceItem>>schedulers());
    }

    /**
     * Loads the player's settings; empty without a host.
     */
    public Observable<Settings> settings() {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<Settings> call = new WSCSettings();
        call.setHost(host);
        return call.execute().compose(this.<Settings>schedulers());
    }

    /**
     * Loads a settings page from endpoint on an explicit host. Null and NO_HOST both give an empty
     * stream.
     */
    public Observable<com.brinelio.sovi.model.player.settings.Settings> newSettings(Host host, String endpoint) {
        if (host == null || host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<com.brinelio.sovi.model.player.settings.Settings> call = new WSCNewSettings(endpoint);
        call.setHost(host);
        return call.execute().compose(PlayerManager.this.<com.brinelio.sovi.model.player.settings.Settings>schedulers());
    }

    /**
     * Sends params to a settings endpoint on host; null and NO_HOST both complete without a
     * request.
     */
    public Completable updateSetting(Host host, String endpoint, RequestParams params) {
        if (host == null || host == NO_HOST) {
            return Completable.complete();
        }

        WebServiceCall<Void> call = new WSCUpdateSetting(endpoint, params);
        call.setHost(host);
        return call.execute().compose(PlayerManager.this.<Void>schedulers()).ignoreElements();
    }

    /**
     * Loads section info for the given browse options; empty without a host.
     */
    public Observable<List<SectionInfo>> sectionInfo(BrowseOptions options) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<List<SectionInfo>> call = new WSCSectionInfo(options);
        call.setHost(host);
        return call.execute().compose(PlayerManager.this.<List<SectionInfo>>schedulers());
    }

    /**
     * A missing service yields the model's empty value, while a missing host yields no value at
     * all. Parameters with null or blank values are left out of the request.
     */
    public Observable<ScreenResultModel> screen(String screenContentService, Map<String, String> params) {

        if (screenContentService == null || screenContentService.isEmpty()) {
            return Observable.just(ScreenResultModel.Companion.empty());
        }

        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<ScreenResultModel> call = new WSCScreen(screenContentService);
        call.setHost(host);
        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value != null && !value.isBlank()) {
                call.putRequestParam(entry.getKey(), value);
            }
        }
        Timber.d(
                "Refreshing screen contents with http request for uri %s",
                screenContentService
        );
        return call.execute().compose(schedulers());
    }

    /**
     * Same two rules: no service gives an empty list model, no host gives an empty stream.
     */
    public Observable<ListModel> browseObjects(String browseContentService) {
        if (browseContentService == null || browseContentService.isEmpty()) {
            return Observable.just(ListModel.Companion.empty());
        }

        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }
        WebServiceCall<ListModel> call = new WSCBrowseObjects(browseContentService);
        call.setHost(host);
        return call.execute().compose(schedulers());
    }

    /**
     * Unlike screen, every parameter entry is copied, including null or blank values.
     */
    public Observable<PagedListModel> browseGrouped(String browseContentService, Map<String, String> params) {
        if (browseContentService == null || browseContentService.isEmpty()) {
            return Observable.just(PagedListModel.Companion.empty());
        }

        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<PagedListModel> call = new WSCBrowseGrouped(browseContentService);
        call.setHost(host);

        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            call.putRequestParam(entry.getKey(), entry.getValue());
        }

        return call.execute().compose(schedulers());
    }

    /**
     * A missing URL gives an empty stream here, not an empty model.
     */
    public Observable<ListModel> fetchList(String key, String itemServiceUrl) {
        if (itemServiceUrl == null || itemServiceUrl.isEmpty()) {
            return Observable.empty();
        }

        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<ListModel> call = new WSCList(key, itemServiceUrl);
        call.setHost(host);

        return call.execute().compose(schedulers());
    }

    /**
     * Follows the same rules as fetchList for a single row.
     */
    public Observable<RowModel> fetchRow(String name, String itemServiceUrl) {
        if (itemServiceUrl == null || itemServiceUrl.isEmpty()) {
            return Observable.empty();
        }

        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<RowModel> call = new WSCRow(name, itemServiceUrl);
        call.setHost(host);

        return call.execute().compose(schedulers());
    }


    /**
     * A missing uri gives an empty menu model; a missing host gives an empty stream.
     */
    public Observable<ContextMenuResultModel> contextMenu(String uri) {
        if (uri == null || uri.isEmpty()) {
            return Observable.just(ContextMenuResultModel.Companion.empty());
        }

        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<ContextMenuResultModel> call = new WSCContextMenu(uri);
        call.setHost(host);
        return call.execute().compose(schedulers());
    }

    /**
     * Empty without a host. setSelectedMaster relies on this by appending a default model.
     */
    public Observable<UiConfigurationResultModel> uiConfiguration() {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<UiConfigurationResultModel> call = new WSCUiConfiguration();
        call.setHost(host);
        return call.execute().compose(PlayerManager.this.<UiConfigurationResultModel>schedulers());
    }

    /**
     * Loads queue data from path with params; empty without a host.
     */
    public Observable<QueueResultModel> queue(String path, Map<String, String> params) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<QueueResultModel> call = new WSCQueue(path, params);
        call.setHost(host);

        return call.execute().compose(PlayerManager.this.<QueueResultModel>schedulers());
    }

    /**
     * Loads the dialog behind a player link path; empty without a host.
     */
    public Observable<DialogResultModel> playerLink(String path) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<DialogResultModel> call = new WSCPlayerLink(path);
        call.setHost(host);

        return call.execute().compose(PlayerManager.this.<DialogResultModel>schedulers());
    }

    /**
     * Waits for a host, then loads all presets; both arguments are null.
     */
    private Observable<PresetsResult> loadPresets() {
        return withHost(new Function<Host, Observable<PresetsResult>>() {
            @Override
            public Observable<PresetsResult> apply(Host host) {
                WebServiceCall<PresetsResult> call = new WSCPresets(null, null);
                call.setHost(host);
                return call.execute();
            }
        });
    }

    public Observable<PresetsResult> presets() {
        // uses the status observable because that has the player host populated
        return statusObservable.distinctUntilChanged(new Function<Player, String>() {
            @Override
            public String apply(Player player) {
                return player.getHost() + "/" + player.getPresetsVersion();
            }
        }).flatMap(new Function<Player, Observable<PresetsResult>>() {
            @Override
            public Observable<PresetsResult> apply(Player player) {
                return loadPresets();
            }
        }).compose(this.<PresetsResult>schedulers());
    }

    /**
     * Deletes the preset with this id and returns the updated presets.
     */
    public Observable<PresetsResult> deletePreset(int id) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<PresetsResult> call = new WSCPresets(id, null);
        call.setHost(host);
        return call.execute().compose(this.<PresetsResult>schedulers());
    }

    /**
     * Without a host this returns an empty PresetsResult instead of an empty stream.
     */
    public Observable<PresetsResult> setPreset(Preset preset) {
        Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new PresetsResult());
        }

        WebServiceCall<PresetsResult> call = new WSCPresets(null, preset);
        call.setHost(host);
        return call.execute().compose(this.<PresetsResult>schedulers());
    }

    /**
     * Plays a preset by sending its id as a string parameter; fire-and-forget.
     */
    public void preset(Preset preset) {
        fireAndForget(new WSCSimple(
                "Preset",
                null,
                RequestParams.create("id", String.valueOf(preset.getId()))
        ));
    }

    /**
     * Sends the sleep call without waiting for a result.
     */
    public void sleepTimer() {
        fireAndForget(new WSCSleep());
    }

    /**
     * Loads add-to-playlist options for an item in a service; empty without a host.
     */
    public Observable<AddToPlaylistOptions> addToPlaylistOptions(String serviceId, String itemPlaylistId, RequestParams params) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        final WebServiceCall<AddToPlaylistOptions> call = new WSCAddToPlaylistOptions(
                serviceId,
                itemPlaylistId,
                params
        );
        call.setHost(host);

        return call.execute().compose(this.<AddToPlaylistOptions>schedulers());
    }

    /**
     * Loads the service's playlist list; empty without a host.
     */
    public Observable<AddToPlaylistOptions.PlaylistList> getPlaylistList(String serviceId) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        final WebServiceCall<AddToPlaylistOptions.PlaylistList> call = new WSCPlaylistList(serviceId);
        call.setHost(host);

        return call.execute().compose(this.<AddToPlaylistOptions.PlaylistList>schedulers());
    }

    /**
     * Main-thread view of the shared sync-status stream.
     */
    public Observable<SyncStatus> syncStatus() {
        return syncStatusObservable.compose(this.<SyncStatus>schedulers());
    }

    /**
     * The host is handed to the call's constructor and used without any NO_HOST check.
     */
    @Deprecated
    public Observable<SettingsGroup> postDynamicSettings(Host host, String url, RequestParams params) {
        return new WSCDynamicSettings(host, url, params).execute().compose(PlayerManager.this.<SettingsGroup>schedulers());
    }

    @Deprecated
    public Observable<SettingsGroup> getDynamicSettings(Host host, String url) {
        return new WSCDynamicSettings(host, url).execute().compose(PlayerManager.this.<SettingsGroup>schedulers());
    }

    /**
     * Loads a preset setting from url on host; null or NO_HOST gives an empty stream.
     */
    public Observable<PresetSetting> getPresetSetting(Host host, String url) {
        if (host == null || host == NO_HOST) {
            return Observable.empty();
        }

        final WebServiceCall<PresetSetting> call = new WSCPresetSetting(url);
        call.setHost(host);
        return call.execute().compose(PlayerManager.this.<PresetSetting>schedulers());
    }

    /**
     * @see #syncStatus() for status response
     */
    public Observable<SyncStatus> makeMaster() {
        // Promotes the current host; the reply is a SyncStatus, and later changes show up in
        // syncStatus.
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<SyncStatus> call = new WSCSetMaster();
        call.setHost(host);
        return call.execute().compose(PlayerManager.this.<SyncStatus>schedulers());
    }

    /**
     * Passes volume through to WSCSlaveVolume.setMasterVolume and sends the result as a
     * fire-and-forget call.
     */
    public void slaveVolume(String volume) {
        fireAndForget(WSCSlaveVolume.setMasterVolume(volume));
    }

    /**
     * Without a host the Single never emits or fails, so the caller waits until it disposes.
     * firstOrError takes the first reply and fails if the call completes with none.
     */
    public Single<SlaveVolume> setSlaveVolume(String id, Integer levelPercent,
                                              String slaveChannelMode) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Single.never();
        }

        WebServiceCall<SlaveVolume> call = WSCSlaveVolume.setSlaveVolume(id, levelPercent, slaveChannelMode);
        call.setHost(host);
        return call.execute().compose(PlayerManager.this.<SlaveVolume>schedulers()).firstOrError();
    }

    /**
     * Same no-host and first-reply rules as setSlaveVolume.
     */
    public Single<SlaveVolume> getSlaveVolume(String id, Integer delta) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Single.never();
        }

        WebServiceCall<SlaveVolume> call = WSCSlaveVolume.getSlaveVolume(id, delta);
        call.setHost(host);
        return call.execute().compose(PlayerManager.this.<SlaveVolume>schedulers()).firstOrError();
    }

    /**
     * Groups the slaves in state under the current host with the zone name and channel modes;
     * fails without a host.
     */
    public Completable createZone(ZoneState state) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.error(new IllegalStateException("No host"));
        }

        ZonePlayerInfo master = state.getMaster();
        WSCAddSlave call = WSCAddSlave.addZoneSlaves(state.getSlaveHosts());
        call.setGroupName(state.getName());
        call.setChannelMode(master.getChannelMode());
        call.setSlaveChannelModes(state.getSlaveChannelModes());
        call.setHost(host);
        call.setThrowExceptionOnError(true);

        return call.execute().compose(this.<MessageResult>schedulers()).ignoreElements();
    }

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public Completable playTestSound(boolean frontLeftRight, String... groupNames) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Completable.complete();
        }

        final WSCPlayTestSound call = new WSCPlayTestSound(
                true,
                frontLeftRight,
                groupNames
        );
        call.setHost(host);

        // The never-ending tail keeps this Completable open so doOnDispose fires only when the
        // caller disposes, not when the play request finishes.
        final Completable playerPrep =
                customRequest("/Play?url=Alarms%3AAlarm")
                        .concatWith(Completable.never())
                        .unsubscribeOn(ioScheduler)
                        .doOnDispose(new Action() {
                            @Override
                            public void run() {
                                customRequest("/Stop").onErrorComplete().subscribe();
                            }
                        });

        // Only response errors switch to the alarm fallback; other errors, such as network
        // failures, reach the caller.
        final Observable<Void> playerPlugin = call.execute()
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof WebServiceCall.ResponseException) {
                        return playerPrep.toObservable().cast(Void.class).concatWith(Observable.never());
                    } else {
                        return Observable.error(throwable);
                    }
                });

        // unsubscribeOn moves upstream disposal off the disposing thread onto ioScheduler.
        return playerPlugin.concatWith(Observable.<Void>never())
                .unsubscribeOn(ioScheduler)
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        WebServiceCall<Void> stopCall =
                                new WSCPlayTestSound(
                                        false,
                                        frontLeftRight,
                                        groupNames
                                );
                        stopCall.setHost(host);
                        stopCall.execute()
                                .onErrorResumeWith(Observable.<Void>empty())
                                .compose(PlayerManager.this.<Void>schedulers())
                                .subscribe();
                    }
                }).compose(this.<Void>schedulers()).ignoreElements();
    }

    public Completable playTestSound(boolean frontLeftRight) {
        // Passes a null varargs array for groupNames.
        return playTestSound(frontLeftRight, null);
    }

    /**
     * Asks the current host to move playback to host. Every reply is replaced by an empty stream,
     * so only completion or an error remains.
     */
    public Completable movePlayback(Host host) {
        final Host applicationHost = playerHost.getValue();
        if (applicationHost == NO_HOST) {
            return Completable.complete();
        }

        WSCMovePlayback call = new WSCMovePlayback(host);
        call.setHost(applicationHost);
        return call.execute()
                .flatMap(new Function<AbstractErrorResult, ObservableSource<? extends AbstractErrorResult>>() {
                    @Override
                    public ObservableSource<? extends AbstractErrorResult> apply(AbstractErrorResult result) {
                        return Observable.empty();
                    }
                }).compose(this.<AbstractErrorResult>schedulers())
                .ignoreElements();
    }

    /**
     * Starts a forced update and emits true. Network errors retry every 5 seconds through
     * retryUpgradeCommand, while response errors reach the caller.
     */
    public Observable<Boolean> forceUpdate() {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.error(new IllegalStateException("No host"));
        }

        final WebServiceCall update = WSCUpdate.forForcedUpdate();
        update.setHost(host);

        return update.execute()
                .retryWhen(retryUpgradeCommand)
                .map(result -> true)
                .compose(this.<Boolean>schedulers());
    }

    /**
     * Checks for an upgrade and starts it if one is available, then emits whether an upgrade was
     * started or is running. Each check and start call goes first to the host's own port and, on
     * error, to port 81 on the same address.
     */
    public Observable<Boolean> startUpdateIfAvailable(String checkUrl, Integer step) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.error(new IllegalStateException("No host"));
        }

        WebServiceCall checkCall = WSCUpgrade.forUpgradeCheck(checkUrl, step);
        checkCall.setHost(host);

        final WSCUpgrade startCall = WSCUpgrade.forUpgrade(checkUrl, step);
        startCall.setHost(host);

        final WebServiceCall checkCallFallback = WSCUpgrade.forUpgradeCheck(checkUrl, step);
        checkCallFallback.setHost(new Host(host.getIpAddress(), 81));

        final WSCUpgrade startCallFallback = WSCUpgrade.forUpgrade(checkUrl, step);
        startCallFallback.setHost(new Host(host.getIpAddress(), 81));

        // try on default port first, then fall back to port 81
        Observable<WSCUpgrade.UpgradeResult> upgradeCheck = checkCall.execute()
                .onErrorResumeWith(checkCallFallback.execute());

        // The check is repeated until stage 0 reports ready. If it still fails after
        // retryUpgradeCommand, a fixed UpgradeResult takes its place and the same decision below
        // is applied to it.
        return waitForStage0Ready(upgradeCheck)
                .retryWhen(retryUpgradeCommand)
                .onErrorResumeWith(Observable.just(new WSCUpgrade.UpgradeResult(true, null, true)))
                .flatMap((Function<WSCUpgrade.UpgradeResult, ObservableSource<Boolean>>) upgradeResult -> {
                    // An available update starts the upgrade, and the result is true even if the
                    // start fails after retries. An upgrade already running also gives true;
                    // otherwise false.
                    if (upgradeResult.updateAvailable != null && upgradeResult.updateAvailable) {
                        return startCall.execute()
                                .onErrorResumeWith(startCallFallback.execute())
                                .retryWhen(retryUpgradeCommand)
                                .onErrorResumeWith(Observable.just(new WSCUpgrade.UpgradeResult(true, true, true)))
                                .map((Function<WSCUpgrade.UpgradeResult, Boolean>) updateResult -> true);
                    } else if (upgradeResult.upgrading) {
                        return Observable.just(true);
                    } else {
                        return Observable.just(false);
                    }
                })
                .compose(this.<Boolean>schedulers());
    }

    /**
     * Keeps only results with stage0Ready set. When a check completes without one, it runs again 5
     * seconds later; take(1) ends after the first ready result.
     */
    private Observable<WSCUpgrade.UpgradeResult> waitForStage0Ready(Observable<WSCUpgrade.UpgradeResult> result) {
        return result.filter(new Predicate<WSCUpgrade.UpgradeResult>() {
            @Override
            public boolean test(WSCUpgrade.UpgradeResult result) {
                return result.stage0Ready;
            }
        }).repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Object> objectObservable) {
                return objectObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Object o) {
                        return Observable.timer(5, TimeUnit.SECONDS, Schedulers.computation());
                    }
                });
            }
        }).take(1);
    }

    /**
     * Without a host this returns a result with an empty list instead of an empty stream.
     */
    public Observable<ResultListWithError<Playlist>> playlists(final BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new ResultListWithError<Playlist>(Collections.<Playlist>emptyList()));
        }

        WebServiceCall<ResultListWithError<Playlist>> call = new WSCPlaylists(options);
        call.setHost(host);
        return call.execute().compose(this.<ResultListWithError<Playlist>>schedulers());
    }

    /**
     * Loads playlists from a custom path, parsed by a PlaylistsHandler built with itemPlaylistId;
     * an empty-list result without a host.
     */
    public Observable<ResultListWithError<Playlist>> playlists(final String path, final String itemPlaylistId) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new ResultListWithError<Playlist>(Collections.<Playlist>emptyList()));
        }

        WebServiceCall<ResultListWithError<Playlist>> call = new WSCCustomResultListWithError<Playlist>(
                path,
                itemPlaylistId,
                new PlaylistsHandler(itemPlaylistId)
        );
        call.setHost(host);
        return call.execute().compose(this.<ResultListWithError<Playlist>>schedulers());
    }

    /**
     * Same empty-result rule for artists, folders, composers, albums and works below.
     */
    public Observable<ResultListWithError<Artist>> artists(final BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new ResultListWithError<Artist>(Collections.<Artist>emptyList()));
        }

        WebServiceCall<ResultListWithError<Artist>> call = new WSCArtists(options);
        call.setHost(host);
        return call.execute().compose(this.<ResultListWithError<Artist>>schedulers());
    }

    /**
     * Without a host an empty FolderResult is returned.
     */
    public Observable<FolderResult> folders(final BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new FolderResult());
        }

        WebServiceCall<FolderResult> call = new WSCFolders(options);
        call.setHost(host);
        return call.execute().compose(this.<FolderResult>schedulers());
    }

    public Observable<ResultListWithError<Composer>> composers(final BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new ResultListWithError<Composer>(Collections.<Composer>emptyList()));
        }

        WebServiceCall<ResultListWithError<Composer>> call = new WSCComposers(options);
        call.setHost(host);
        return call.execute().compose(this.<ResultListWithError<Composer>>schedulers());
    }

    public Observable<ResultListWithError<Album>> albums(BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new ResultListWithError<Album>(Collections.<Album>emptyList()));
        }

        WebServiceCall<ResultListWithError<Album>> call = new WSCAlbums(options);
        call.setHost(host);
        return call.execute().compose(this.<ResultListWithError<Album>>schedulers());
    }

    public Observable<ResultListWithError<Work>> works(BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.just(new ResultListWithError<Work>(Collections.<Work>emptyList()));
        }

        WebServiceCall<ResultListWithError<Work>> call = new WSCWorks(options);
        call.setHost(host);
        return call.execute().compose(this.<ResultListWithError<Work>>schedulers());
    }

    /**
     * Info, unlike the list loaders above, gives an empty stream without a host.
     */
    public Observable<Info> info(BrowseOptions options) {
        final Host host = playerHost.getValue();
        if (host == NO_HOST) {
            return Observable.empty();
        }

        WebServiceCall<Info> call = new WSCInfo(options);
        call.setHost(host);
        return call.execute().compose(this.<Info>schedulers());
    }

    /**
     * Returns the player name (master or slave as appropriate) whenever the player status or sync
     * status updates. If there is a selected master, its name is sent initially.
     */
    public Observable<String> playerName() {
        // Needs at least one status and one sync status before the first name. The player's group
        // name wins, then the sync group name, then the sync name. Repeats are filtered out.
        Observable<String> names = Observable
                .combineLatest(
                        status(),
                        syncStatus(),
                        new BiFunction<Player, SyncStatus, Pair<Player, SyncStatus>>() {
                            @Override
                            public Pair<Player, SyncStatus> apply(Player player, SyncStatus syncStatus) {
                                return new Pair<>(player, syncStatus);
                            }
                        })
                .map(new Function<Pair<Player, SyncStatus>, String>() {
                    @Override
                    public String apply(Pair<Player, SyncStatus> pair) {
                        if (pair.first.getGroupName() != null) {
                            return pair.first.getGroupName();
                        } else if (pair.second.getGroupName() != null) {
                            return pair.second.getGroupName();
                        } else {
                            return pair.second.getName();
                        }
                    }
                })
                .distinctUntilChanged();
        // The selected master's name is emitted first when known, so a name shows at once. The
        // master is read when this method is called, not when the stream is subscribed.
        PlayerInfo selectedMaster = getSelectedMaster();
        return selectedMaster != null && selectedMaster.getName() != null
                ? names.startWith(Observable.just(selectedMaster.getName()))
                : names;
    }

    /**
     * Stores credentials for the current host; nothing is stored while no host is set.
     */
    public void addAuthenticator(String username, String password) {
        addAuthenticator(playerHost.getValue(), username, password);
    }

    /**
     * Credentials are registered by the host's IP address, so every port on that address shares
     * them.
     */
    public void addAuthenticator(Host host, String username, String password) {
        if (host != NO_HOST) {
            Authenticators.add(host.getIpAddress(), username, password);
        }
    }

    /**
     * Steps to the next external source by sending id "+"; previousExternalSource sends "-".
     */
    public void nextExternalSource() {
        fireAndForget(new WSCSimple("ExternalSource", null, RequestParams.create("id", "+")));
    }

    public void previousExternalSource() {
        fireAndForget(new WSCSimple("ExternalSource", null, RequestParams.create("id", "-")));
    }

    /**
     * Checks again that the saved master answers, then for each selected master either reports it
     * available or gives up. A version reply within 7 seconds counts as available and runs the
     * callback; otherwise the singleton's selection is cleared. Errors from the version request
     * are turned into silence, so only the timer decides failure. take(1) ends after the first
     * outcome.
     */
    public Disposable ensureMasterAvailable(final Function0 whenMasterAvailable) {
        pokeAndSelectMasterForCurrentSsid();

        return NetworkHelper.getInstance().retryWhenNetworkAvailable(
                selectedMasterObservable().switchMap(new Function<PlayerInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(PlayerInfo player) {
                        // With NO_PLAYER selected, the temporary manager has NO_HOST and never
                        // emits, so the 7-second timer always wins.
                        return PlayerManager.createForHost(player.getHost()).bluOSVersion()
                                .map(new Function<String, Boolean>() {
                                    @Override
                                    public Boolean apply(String version) {
                                        return false;
                                    }
                                })
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> apply(Throwable throwable) {
                                        return Observable.empty();
                                    }
                                })
                                .mergeWith(Observable.timer(7, TimeUnit.SECONDS, Schedulers.computation()).map(new Function<Long, Boolean>() {
                                    @Override
                                    public Boolean apply(Long aLong) {
                                        return true;
                                    }
                                }));
                    }
                })
        ).take(1).subscribe(retry -> {
            if (retry) {
                // Clears the singleton's selection even when this method was called on another
                // instance.
                getInstance().setSelectedMaster(NO_PLAYER);
            } else if (whenMasterAvailable != null) {
                whenMasterAvailable.invoke();
            }
        }, throwable -> {
            // errors are ignored
        });
    }

    /**
     * Reads the SSID and returns when it is blank or "<unknown ssid>". A stored host for the
     * network is checked and selected; an unknown network clears the selection.
     */
    public void pokeAndSelectMasterForCurrentSsid() {
        String ssid = NetworkHelper.getInstance().getSsid();
        if (StringUtils.isNotBlank(ssid) && !"<unknown ssid>".equals(ssid)) {
            Host selectedMasterHost = lastSelectedHosts.get(ssid);
            if (selectedMasterHost == null) {
                setSelectedMaster(PlayerManager.NO_PLAYER);
            } else {
                pokeAndSelectMaster(selectedMasterHost);
            }
        }
    }

    /**
     * One queued volume command: a level in 0..100, or a mute toggle that carries level -1, each
     * with the group flag passed on to updateVolume.
     */
    private record VolumeControl(int level, boolean toggleMute, boolean group) {
        static VolumeControl createLevelVolumeControl(int level, boolean group) {
            return new VolumeControl(level, false, group);
        }

        static VolumeControl createToggleMuteVolumeControl(boolean group) {
            return new VolumeControl(-1, true, group);
        }
    }

    /**
     * Value sent to favouritesUpdate subscribers: the item affected and whether it was deleted
     * rather than added.
     */
    public static class FavouritesUpdate {
        private final ContextSourceItem item;
        private final boolean deleted;

        FavouritesUpdate(ContextSourceItem item, boolean deleted) {
            this.item = item;
            this.deleted = deleted;
        }

        public ContextSourceItem getItem() {
            return item;
        }

        public boolean isDelete() {
            return deleted;
        }
    }
}
