/*
 * Keeps one shared instance that, once init has stored the application context and WifiManager,
 * tracks connectivity through a registered connectivity broadcast receiver. Each broadcast updates
 * two BehaviorSubjects: a connected flag and a network name (SSID, "Ethernet" or "Emulator"), and
 * networkChanged() exposes that name debounced. waitForConnectivity and retryWhenNetworkAvailable
 * use the same broadcast to resubscribe a failing source once wifi or ethernet is back. init must
 * run before getSsid, hasWifiOrEthernetConnection or waitForConnectivity, since all of them read
 * fields that init sets.
 */
package com.brinelio.sovi.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class NetworkHelper {
    /**
     * Seeded with false, and the receiver only pushes a value that differs from the current one,
     * so subscribers see transitions and never a repeat of the same state.
     */
    public final BehaviorSubject<Boolean> connectivity = BehaviorSubject.createDefault(false);

    public final Map<String, String> wifiPasswords = new HashMap<>();
    /**
     * Seeded with "" so getValue() is never null and the equals checks in the receiver always have
     * a value to compare against.
     */
    private final BehaviorSubject<String> networkChanged = BehaviorSubject.createDefault("");
    private WifiManager wifiManager;

    private Context context;

    @SuppressLint("StaticFieldLeak")
    private static NetworkHelper INSTANCE;
    private static final Object LOCK = new Object();

    private NetworkHelper() {
    }

    /**
     * The lock makes concurrent first calls share a single instance; creating it does not
     * initialise it, so init still has to be called.
     */
    public static NetworkHelper getInstance() {
        synchronized (LOCK) {
            if (INSTANCE == null) {
                INSTANCE = new NetworkHelper();
            }
        }

        return INSTANCE;
    }

    public void init(@NonNull Application application) {
        // Holds the Application object rather than an activity, so the static instance keeps only
        // the process-wide context.
        context = application;
        wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);

        // Setup connectivity and network change listeners
        initConnectivityReceiver(application);
    }

    @SuppressLint("InlinedApi")
    public boolean hasWifiOrEthernetConnection() {
        return ContextUtil.hasWifiOrEthernetConnection(context);
    }

    /**
     * Looks up the interface that owns the address, then returns the broadcast of the entry whose
     * address matches. It returns null when no interface owns it, no entry matches, the lookup
     * throws, or the entry has no broadcast, as with IPv6.
     */
    public InetAddress getBroadcastAddress(InetAddress address) {
        try {
            NetworkInterface iface = NetworkInterface.getByInetAddress(address);
            if (iface != null) {
                for (InterfaceAddress addr : iface.getInterfaceAddresses()) {
                    if (addr.getAddress().equals(address)) {
                        return addr.getBroadcast();
                    }
                }
            }
        } catch (SocketException e) {
            Timber.w(e, "Error getting broadcast address for %s", address);
        }
        return null;
    }

    /**
     * Register for notifications when the network changes.  Emits the SSID for wifi,
     * "Ethernet" for ethernet and "Emulator" on an emulator.  Starts with "".
     *
     * @return Debounced observable stream of the current network name
     */
    @NonNull
    public Observable<String> networkChanged() {
        // A new subscriber gets the replayed current name only after 100 ms pass with no newer
        // value, and a burst of broadcasts inside that window yields just the last name.
        return networkChanged
                .debounce(100, TimeUnit.MILLISECONDS, Schedulers.computation());
    }

    private void initConnectivityReceiver(Application application) {
        // Setup receiver to listen for connectivity changes
        ContextCompat.registerReceiver(application, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both branches emit only on a change, so repeated broadcasts reporting the same
                // state are absorbed here.
                if (ContextUtil.hasWifiOrEthernetConnection(context)) {
                    if (!connectivity.getValue()) {
                        connectivity.onNext(true);
                    }
                } else {
                    if (connectivity.getValue()) {
                        connectivity.onNext(false);
                    }
                }

                // Wifi is checked first, then ethernet, then the emulator, so a device reporting
                // both wifi and ethernet is named by its SSID.
                if (ContextUtil.hasWifiConnection(context)) {
                    String ssid = getSsid();
                    Timber.v("Discovery P0: Wifi connected to [" + ssid + "]");
                    // "<unknown ssid>" is re-emitted on every broadcast even when it matches the
                    // last value, while a real SSID is emitted only when it differs from the
                    // current one.
                    if ("<unknown ssid>".equals(ssid) ||
                            !networkChanged.getValue().equals(ssid)) {
                        Timber.v("Discovery P0: Wifi SSID changed to [" + ssid + "]");
                        networkChanged.onNext(ssid);
                    }
                } else if (ContextUtil.hasEthernetConnection(context) &&
                        !networkChanged.getValue().equals("Ethernet")) {
                    Timber.v("Discovery P0: Ethernet connected");
                    networkChanged.onNext("Ethernet");
                } else if (ContextUtil.isEmulator() &&
                        !networkChanged.getValue().equals("Emulator")) {
                    Timber.v("Discovery P0: Emulator connected");
                    networkChanged.onNext("Emulator");
                } else {
                    // Going offline emits no name, so networkChanged keeps the last network, and
                    // reconnecting to that same network produces no new emission.
                    Timber.v("Discovery P0: Device is offline");
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Needs init to have set wifiManager. It returns the platform's SSID string as is, which can
     * be the "<unknown ssid>" placeholder that the receiver checks for.
     */
    public String getSsid() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getSSID();
    }

    /**
     * Emits true and completes on the first broadcast that finds wifi or ethernet; broadcasts that
     * report no such connection are ignored and the stream stays open.
     */
    public Observable<Boolean> waitForConnectivity() {
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (hasWifiOrEthernetConnection()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }
            };
            ContextCompat.registerReceiver(context, receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
            // The cancellable runs on dispose and also after onComplete, so the receiver is
            // unregistered in both cases.
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        });
    }

    /**
     * Each IOException waits 5 s, then registers the receiver and waits for a connection, and its
     * emission triggers a resubscribe. Any other error ends the stream. Two IOExceptions in a row
     * therefore mean two waits and a third subscription.
     */
    public <T> Observable<T> retryWhenNetworkAvailable(@NonNull Observable<T> observable) {
        return observable.retryWhen(errors ->
                errors.flatMap(error -> {
                    if (error instanceof IOException) {
                        return waitForConnectivity()
                                .delaySubscription(5L, TimeUnit.SECONDS, Schedulers.computation());
                    }
                    return Observable.error(error);
                }));
    }

    private boolean saveWifiPasswords;

    public boolean getSaveWifiPasswords() {
        return saveWifiPasswords;
    }

    public void setSaveWifiPasswords(boolean saveWifiPasswords) {
        this.saveWifiPasswords = saveWifiPasswords;
    }
}
