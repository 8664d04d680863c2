/*
 * Connects the phone to a new player's open setup hotspot, posts the chosen player name and the
 * home Wi-Fi credentials to the player through HTTP forms, and then puts the phone back on the
 * home network. doSetup picks one of two connection observables by API level: a
 * WifiNetworkSpecifier request on Android Q and later, or a saved WifiConfiguration plus a network
 * callback below it. Either one binds the process to the hotspot network before the two form posts
 * are chained after it. The outcome is published once through the success or error LiveData.
 * restoreWifiConnection runs when the chain ends or is disposed, and restoreAttemptInProgress
 * keeps it to one run per attempt; it undoes the process binding and the hotspot network.
 */
package com.brinelio.sovi.setup;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.Event;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.content.Version;
import com.brinelio.sovi.model.content.VersionKt;
import com.brinelio.sovi.model.player.Host;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WifiPlayerConfigurationViewModel extends AndroidViewModel {

    /**
     * Host string read once per view model. It is the address stored in the in-memory SyncStatus
     * and, with port 11000, the host queried for the player's version before the credentials post.
     */
    private final String HOTSPOT_IP_ADDRESS = PlayerSetupService.hotspotHost();

    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;

    /**
     * Set on the main thread by doSetup's subscriber. It carries the SyncStatus that was built
     * after the name post succeeded.
     */
    private final MutableLiveData<Event<SyncStatus>> _setupSuccess = new MutableLiveData<>();

    /**
     * Receives any error that ends the setup chain: a failed connection, a post that reports
     * false, a version or form request failure, or the one-minute timeout.
     */
    private final MutableLiveData<Event<Throwable>> _setupError = new MutableLiveData<>();

    /**
     * Keeps track of subscriptions.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private final WifiCredentials wifiCredentials;

    private final String playerName;

    /**
     * Callback of the current Android Q request; it is non-null while registered. It is cleared
     * under the view model's lock, either by restoreWifiConnectionPostQ or by the callback's own
     * onUnavailable, so it is unregistered only once.
     */
    private ConnectivityManager.NetworkCallback networkCallbackPostQ;

    /**
     * Also supplies the last four characters used to build the placeholder MAC in
     * newPlayerSyncStatus, and is compared in quoted form against configured and connected SSIDs.
     */
    private String hotspotSsid;

    private String hotspotBssid;

    /**
     * Reset when doSetup's chain is subscribed and set by the first restoreWifiConnection call, so
     * the doOnDispose and doOnTerminate hooks do not both tear down the connection in one run.
     */
    private boolean restoreAttemptInProgress;

    /**
     * Only stores the hotspot identity, the target player name and the home credentials. Nothing
     * connects until doSetup subscribes.
     */
    WifiPlayerConfigurationViewModel(@NonNull Application context, String hotspotBssid, String hotspotSsid,
                                     String playerName, WifiCredentials wifiCredentials) {
        super(context);
        connectivityManager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.hotspotSsid = hotspotSsid;
        this.hotspotBssid = hotspotBssid;
        this.wifiCredentials = wifiCredentials;
        this.playerName = playerName;
    }

    LiveData<Event<SyncStatus>> onSetupSuccess() {
        return _setupSuccess;
    }

    LiveData<Event<Throwable>> onSetupError() {
        return _setupError;
    }

    /**
     * Disposing also fires the doOnDispose hook of a setup that is still running, so leaving the
     * screen mid-setup still restores the home Wi-Fi.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        subscriptions.dispose();
    }

    /**
     * Each call subscribes a new, independent chain that is added to subscriptions. Its result
     * arrives through onSetupSuccess or onSetupError.
     */
    @SuppressLint("TimberExceptionLogging")
    void doSetup() {
        Observable<Boolean> onNetworkAvailable;

        // Both connection observables emit one Network and then complete on success, so each post
        // step below runs once per attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            onNetworkAvailable = connectWifiAPI29.map(network -> true);
        } else {
            onNetworkAvailable = connectWifiLollipop.map(network -> true);
        }

        // Order: connect, post the name, build the SyncStatus, post the credentials, then emit
        // that same SyncStatus. A false result from either post is thrown as an error, which skips
        // the remaining steps and reaches _setupError.
        Observable<SyncStatus> onSetupComplete = onNetworkAvailable
                .observeOn(Schedulers.io())
                .concatMap(ignored -> submitPlayerName(playerName)
                        .map(result -> {
                            if (!result) {
                                throw new RuntimeException("Unable to submit the player name");
                            }

                            return newPlayerSyncStatus(playerName);
                        }), 2, Schedulers.io())
                .concatMap(playerSyncStatus -> submitWiFiCredentials(wifiCredentials)
                        .map(result -> {
                            if (!result) {
                                throw new RuntimeException("Unable to submit the wifi credentials to player");
                            }

                            return playerSyncStatus;
                        }), 2, Schedulers.io())
                .timeout(1, TimeUnit.MINUTES, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ignored -> restoreAttemptInProgress = false)
                .doOnDispose(this::restoreWifiConnection)
                .doOnTerminate(this::restoreWifiConnection);

        subscriptions.add(onSetupComplete.subscribe(
                playerSyncStatus -> _setupSuccess.setValue(new Event<>(playerSyncStatus)),
                error -> _setupError.setValue(new Event<>(error))));
    }

    @SuppressLint("TimberExceptionLogging")
    private void restoreWifiConnection() {
        // A second call in the same run, such as a disposal after termination, returns here
        // without touching the network again.
        if (restoreAttemptInProgress) {
            return;
        }

        restoreAttemptInProgress = true;

        Timber.i("restoreWifiConnection [ssid:%s]", wifiCredentials.getSsid());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            restoreWifiConnectionPostQ();
        } else {
            restoreWifiConnectionPreQ();
        }
    }

    /**
     * Synchronized with the onUnavailable block so the callback is unregistered once. Binding to
     * null returns the process to the default network.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private synchronized void restoreWifiConnectionPostQ() {
        if (networkCallbackPostQ != null) {
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.unregisterNetworkCallback(networkCallbackPostQ);
            networkCallbackPostQ = null;
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("TimberExceptionLogging")
    private void restoreWifiConnectionPreQ() {
        // cleanup connection
        bindProcessToNetwork(connectivityManager, null);

        // stop connection to the player's hotspot
        removeNetwork(hotspotSsid, wifiManager);

        // Select the network again
        List<WifiConfiguration> networkConfigurationList = wifiManager.getConfiguredNetworks();

        // iterate over the configured networks and enable the one identical to the SSID stored in this UI controller
        // to restore connectivity.
        for (WifiConfiguration wC : networkConfigurationList) {
            // Configured SSIDs are stored in double quotes, so the home SSID is wrapped the same
            // way. Every matching configuration is re-enabled with disableOthers set to true.
            if (wC.SSID.equals(String.format("\"%s\"", this.wifiCredentials.getSsid()))) {
                Timber.i("Enabling network %s", wifiCredentials.getSsid());
                wifiManager.disconnect();
                wifiManager.enableNetwork(wC.networkId, true);
            }
        }

        // Requests a fresh scan once the hotspot configuration is gone and the home network is
        // enabled again.
        wifiManager.startScan();
    }

    /**
     * Returns whether the binding was applied; a null network clears it. API 23 and later use the
     * instance method, while older releases use the static setProcessDefaultNetwork.
     */
    @SuppressLint("TimberExceptionLogging")
    private boolean bindProcessToNetwork(ConnectivityManager cm, Network network) {
        if (network != null) {
            Timber.i("Trying to bind the process to the hotspot network");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return cm.bindProcessToNetwork(network);
        } else {
            return ConnectivityManager.setProcessDefaultNetwork(network);
        }
    }

    /**
     * Finds or adds the hotspot configuration and asks the system to connect to it while disabling
     * others. It throws when enableNetwork refuses, and connectWifiLollipop turns that into an
     * emitter error.
     */
    @SuppressLint("TimberExceptionLogging")
    private void connectToHotspot(String ssid, String bssid) {
        Timber.i("Start sequence to connect to hotspot with ssid \"%s\"", ssid);

        // Add the network into the android network settings
        int networkId = getNetworkId(ssid, bssid, wifiManager);

        // was the hotspot network added to the wifi configuration settings?
        if (!wifiManager.enableNetwork(networkId, true)) {
            throw new RuntimeException("Did not enable network");
        }
    }

    /**
     * Returns the id of the first saved configuration whose SSID equals the quoted hotspot SSID.
     * Otherwise it adds an open configuration with no key management, pinned to the BSSID at the
     * highest priority, and returns the id from addNetwork. For example, an SSID of Setup-A1B2 is
     * compared and stored as "Setup-A1B2" with the quotes.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("TimberExceptionLogging")
    private int getNetworkId(String hotspotSsid, String hotspotBssid, WifiManager wifiManager) {
        int networkId = -1;

        // iterate over the configured networks and check whether the current hotspot network configuration is amongst them
        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            if (wifiConfiguration.SSID.equals(String.format("\"%s\"", hotspotSsid))) {
                networkId = wifiConfiguration.networkId;
                break;
            }
        }

        // if the network ID is -1, the hotspot network configuration was not added
        // ==> let's add the network
        if (networkId == -1) {
            final WifiConfiguration wifiNetworkSettings = new WifiConfiguration();
            wifiNetworkSettings.SSID = String.format("\"%s\"", hotspotSsid);
            wifiNetworkSettings.BSSID = hotspotBssid;
            wifiNetworkSettings.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiNetworkSettings.priority = Integer.MAX_VALUE;
            networkId = wifiManager.addNetwork(wifiNetworkSettings);
        }

        return networkId;
    }

    /**
     * Removes only the first configuration matching the quoted hotspot SSID and saves the change.
     * With no match, the configured list is left as it is.
     */
    @SuppressLint("TimberExceptionLogging")
    @SuppressWarnings("deprecation")
    private void removeNetwork(String hotspotSsid, WifiManager wifiManager) {
        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            if (wifiConfiguration.SSID.equals(String.format("\"%s\"", hotspotSsid))) {
                Timber.i("Removing network with id " + wifiConfiguration.networkId);
                wifiManager.removeNetwork(wifiConfiguration.networkId);
                wifiManager.saveConfiguration();
                break;
            }
        }
    }

    /**
     * Submits the player name to the newly added player.
     *
     * @return Observable that returns <code>true</code> if the host responds to the form request successfully,
     * <code>false</code> if not.
     */
    private Observable<Boolean> submitPlayerName(final String playerName) {
        // defer creates the service and the request on each subscription, so nothing is sent until
        // concatMap reaches this step after the hotspot connection.
        return Observable.defer(() -> updatePlayerName(playerName));
    }

    @NonNull
    private Observable<Boolean> updatePlayerName(final String playerName) {
        // The service targets the hotspot address. The process binding made during connection
        // sends the request over the hotspot network.
        PlayerSetupService service = PlayerSetupService.Factory.create(PlayerSetupService.hotspotAddress());

        Timber.i("Renaming player to %s", playerName);
        return service.updateNameViaFormPost(playerName, "0")
                .map(response -> {
                    Timber.i("Renaming player form response " + response.code());
                    // Any unsuccessful HTTP code maps to false, which doSetup turns into an error.
                    return response.isSuccessful();
                });
    }

    private Observable<Boolean> submitWiFiCredentials(final WifiCredentials wifiCredentials) {
        // Deferred like the name post, so the version query and form requests start only after the
        // name post succeeded.
        return Observable.defer(() -> updateWiFiConfig(wifiCredentials));
    }

    @SuppressLint("TimberExceptionLogging")
    @NonNull
    private Observable<Boolean> updateWiFiConfig(final WifiCredentials wifiCredentials) {
        PlayerSetupService service = PlayerSetupService.Factory.create(PlayerSetupService.hotspotAddress());
        Timber.i("Update wifi config via the wificfg form");

        // Players with firmware older than 1.16.0 get the wifi form requested first,
        // then the network credentials are submitted.
        final Completable getWiffiForm = PlayerManager.createForHost(new Host(HOTSPOT_IP_ADDRESS, 11000)).bluOSVersion()
                .take(1)
                .flatMapCompletable(rawVersion -> {
                    // For example, version 1.15.3 compares below 1.16.0 and fetches the form
                    // first, while 1.16.0 or later completes at once. Only the first version value
                    // is used, because of take(1).
                    if (VersionKt.toVersion(rawVersion).compareTo(new Version(1, 16, 0)) < 0) {
                        return service.getWifiForm();
                    } else {
                        return Completable.complete();
                    }
                });

        // WPA2 is submitted as WPA.
        final String security = "WPA2".equals(wifiCredentials.getSecurity()) ? "WPA" : wifiCredentials.getSecurity();

        // The credentials post is subscribed only after the version check and the optional form
        // fetch complete. An error in either one skips the post and fails the chain. The player
        // name is sent again together with the credentials.
        return getWiffiForm
                .andThen(service.updateWifiViaFormPost(wifiCredentials.getSsid(), security, wifiCredentials.getPassword(), playerName, 1))
                .map(response -> {
                    try {
                        // a successful response counts unless its body reports an error
                        return response.isSuccessful() && (response.body() == null || !response.body().string().contains("Error"));
                    } catch (final IOException ex) {
                        // A body that cannot be read counts as failure, in the same way as a body
                        // containing "Error".
                        return false;
                    }
                });
    }

    /**
     * Creates a new in-memory player sync status for the player being set up.
     *
     * @param playerName The name of the new player.
     */
    @NonNull
    private SyncStatus newPlayerSyncStatus(String playerName) {
        // The MAC is built from the last four characters of the hotspot SSID, so the SSID needs at
        // least four characters or substring throws. For example, an SSID ending in A1B2 gives
        // 00:00:00:00:A1:B2.
        SyncStatus playerSyncStatus = new SyncStatus(new Host(HOTSPOT_IP_ADDRESS));
        String value = hotspotSsid.substring(hotspotSsid.length() - 4);
        playerSyncStatus.setMac("00:00:00:00:" + value.substring(0, 2) + ":" + value.substring(2));
        playerSyncStatus.setName(playerName);
        return playerSyncStatus;
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private final Observable<Network> connectWifiAPI29 = Observable.create((ObservableEmitter<Network> emitter) -> {
        WifiNetworkSpecifier wifiNetworkSpecifier =
                new WifiNetworkSpecifier.Builder()
                        .setSsid(hotspotSsid)
                        .setBssid(MacAddress.fromString(hotspotBssid))
                        .build();

        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build();

        // A callback left from an earlier subscription is unregistered before it is replaced, so
        // only one request is registered at a time.
        if (networkCallbackPostQ != null) {
            connectivityManager.unregisterNetworkCallback(networkCallbackPostQ);
        }

        networkCallbackPostQ = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Binding here makes the later HTTP calls go through the hotspot. No cancellable
                // is set, so the callback stays registered after completion until
                // restoreWifiConnectionPostQ releases it.
                connectivityManager.bindProcessToNetwork(network);
                emitter.onNext(network);
                emitter.onComplete();
            }

            @Override
            public void onUnavailable() {
                Timber.w("Connecting to hotspot network with the Android Q peer to peer API failed");
                if (!emitter.isDisposed()) {
                    emitter.onError(new RuntimeException("Could not connect to hotspot " + hotspotSsid));
                }
                // Unregisters only when this callback is still the current one.
                // restoreWifiConnectionPostQ, or a newer request, may already have cleared or
                // replaced it.
                synchronized (WifiPlayerConfigurationViewModel.this) {
                    if (networkCallbackPostQ == this) {
                        connectivityManager.bindProcessToNetwork(null);
                        connectivityManager.unregisterNetworkCallback(this);
                        networkCallbackPostQ = null;
                    }
                }
            }
        };
        connectivityManager.requestNetwork(request, networkCallbackPostQ);
    });

    @SuppressWarnings("deprecation")
    private final Observable<Network> connectWifiLollipop = Observable.create((ObservableEmitter<Network> emitter) -> {
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @SuppressLint("TimberExceptionLogging")
            @Override
            public void onAvailable(Network network) {
                String ssid = wifiManager.getConnectionInfo().getSSID();
                Timber.i("We're connected to the network with ssid %s", ssid);
                NetworkInfo info = connectivityManager.getNetworkInfo(network);
                // getSSID returns the quoted form, hence the quoted hotspot SSID. Any other Wi-Fi
                // network coming up triggers another attempt to connect to the hotspot instead of
                // an error.
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && String.format("\"%s\"", hotspotSsid).equals(ssid)) {
                    boolean success = bindProcessToNetwork(connectivityManager, network);
                    if (success) {
                        Timber.i("Binding process to hotspot network successful");
                        emitter.onNext(network);
                        emitter.onComplete();
                    } else {
                        // Something went wrong - emit error
                        Timber.w("Binding process to hotspot network failed");
                        // The isDisposed check keeps a late error from being delivered after
                        // disposal, where RxJava would pass it to the global error handler.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RuntimeException("Could not connect to hotspot " + hotspotSsid));
                        }
                    }
                } else {
                    try {
                        connectToHotspot(hotspotSsid, hotspotBssid);
                    } catch (RuntimeException e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                }
            }
        };
        // Unlike connectToHotspot, a false result from this enableNetwork is not turned into an
        // error. A hotspot that never connects ends at the one-minute timeout.
        int networkId = getNetworkId(hotspotSsid, hotspotBssid, wifiManager);
        wifiManager.enableNetwork(networkId, true);

        Timber.i("[connectivityManager.requestNetwork]");
        connectivityManager.requestNetwork(request, callback);
        // Runs on disposal and also after onComplete or onError, because create's emitter disposes
        // itself once it terminates. This releases the callback in every case.
        emitter.setCancellable(() -> {
            Timber.i("[connectivityManager.unregisterNetworkCallback]");
            connectivityManager.unregisterNetworkCallback(callback);
        });
    });
}
