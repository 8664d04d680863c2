/*
 * Runs discovery as one Observable. LSDP and mDNS sources announce hosts, each new host is
 * long-polled for its SyncStatus, and every status is passed downstream. A shared set stops a host
 * that both sources announce, or that is announced again, from being polled twice while its
 * polling runs. init must run before discoverPlayers, because discoverPlayers uses the Wi-Fi
 * manager and multicast lock that init creates. withSlaves instead gives a one-off snapshot of a
 * master and its slaves.
 */
package com.brinelio.sovi.discovery;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.content.ZoneSlave;
import com.brinelio.sovi.model.player.Host;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Finds players on the local network by LSDP and mDNS and reads the /SyncStatus of each one.
 */
public class PlayerDiscoveryManager {

    /**
     * Without any SyncStatus for this long, discovery ends with a TimeoutException.
     */
    private static final long DISCOVERY_TIMEOUT_SECONDS = 30;

    /**
     * Guards the lazy creation of the single instance in getInstance.
     */
    private static final Object LOCK = new Object();
    private static PlayerDiscoveryManager INSTANCE;

    private WifiManager.MulticastLock multicastLock;
    private WifiManager wifiManager;

    public static PlayerDiscoveryManager getInstance() {
        synchronized (LOCK) {
            if (INSTANCE == null) {
                INSTANCE = new PlayerDiscoveryManager();
            }
        }
        return INSTANCE;
    }

    /**
     * The application context is used so the manager holds no activity.
     */
    public void init(Application application) {
        wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Android drops incoming multicast (mDNS) unless a lock is held.
        multicastLock = wifiManager.createMulticastLock("sovi-discovery");
    }

    /**
     * Emits the SyncStatus of every player found, again each time its long-polled SyncStatus
     * answers (at least every ~10 s), until disposed. A player whose polling fails is dropped until
     * it is announced again; a 401 gives a SyncStatus that is not authorized, named by the address.
     */
    public Observable<SyncStatus> discoverPlayers() {
        // defer reads the local address on each subscription, so a network change between
        // subscriptions is picked up. The timeout outside the defer restarts with each emitted
        // SyncStatus. The multicast lock is acquired per subscription and released on completion,
        // error or disposal.
        return Observable.defer(() -> {
                    InetAddress localAddress = findLocalAddress();
                    // With no local address the LSDP socket listens on all addresses.
                    InetAddress broadcastAddress = localAddress == null ? null : NetworkHelper.getInstance().getBroadcastAddress(localAddress);
                    Timber.v("Discovery P0: local address %s, broadcast address %s", localAddress, broadcastAddress);
                    // The set is concurrent because hosts are added from both source threads and
                    // removed when each host's polling ends.
                    Set<Host> polled = ConcurrentHashMap.newKeySet();
                    // filter passes a host only when it was not already in the set. doFinally
                    // removes it when polling completes, fails or is disposed, so a later
                    // announcement starts a new poll; flatMap polls all hosts at the same time.
                    return Observable.merge(
                                    Observable.create(new LSDPPlayerDiscoveryOnSubscribe(broadcastAddress)).subscribeOn(Schedulers.io()),
                                    JmDNSPlayerDiscoveryOnSubscribe.createObservable(localAddress).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()))
                            .filter(polled::add)
                            .flatMap(host -> pollSyncStatus(host).doFinally(() -> polled.remove(host)));
                })
                .timeout(DISCOVERY_TIMEOUT_SECONDS, TimeUnit.SECONDS, Schedulers.computation())
                .doOnSubscribe(disposable -> multicastLock.acquire())
                .doFinally(() -> multicastLock.release());
    }

    /**
     * The master's SyncStatus, then one of each of its slaves; completes.
     */
    public Observable<SyncStatus> getMasterSyncStatusWithSlaves(Host master) {
        return withSlaves(master, false);
    }

    /**
     * The zone master's SyncStatus, then one of each of its slaves and zone slaves (which may be on
     * another subnet, out of reach of discovery); completes.
     */
    public Observable<SyncStatus> zoneSyncStatus(Host zoneMaster) {
        return withSlaves(zoneMaster, true);
    }

    private Observable<SyncStatus> withSlaves(Host master, boolean zoneSlaves) {
        // concatMap keeps the output in order: the master first, then each slave one after
        // another.
        return syncStatusOnce(master).concatMap(syncStatus -> {
            // LinkedHashSet keeps the slaves' order and drops duplicates, so a zone slave equal to
            // a listed slave is asked only once.
            Set<Host> slaves = new LinkedHashSet<>(syncStatus.getSlaves());
            if (zoneSlaves) {
                for (ZoneSlave zoneSlave : syncStatus.getZoneSlaves()) {
                    slaves.add(new Host(zoneSlave.getId(), zoneSlave.getPort()));
                }
            }
            // An unreachable slave is left out rather than failing the master.
            return Observable.fromIterable(slaves)
                    .concatMap(slave -> syncStatusOnce(slave).onErrorComplete())
                    .startWithItem(syncStatus);
        });
    }

    private Observable<SyncStatus> syncStatusOnce(Host host) {
        // take(1) ends the status stream after its first answer, so the snapshot completes.
        return PlayerManager.createForHost(host).syncStatus().take(1);
    }

    private Observable<SyncStatus> pollSyncStatus(Host host) {
        return PlayerManager.createForHost(host).syncStatus()
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof WebServiceCall.ResponseException
                            && ((WebServiceCall.ResponseException) throwable).isUnauthorized()) {
                        SyncStatus unauthorized = new SyncStatus(host, false);
                        unauthorized.setName(host.getIpAddress());
                        return Observable.just(unauthorized);
                    }
                    Timber.w(throwable, "Discovery P2: Stopped polling SyncStatus of %s", host);
                    return Observable.empty();
                });
    }

    /**
     * The first IPv4 address with a broadcast address on an interface that is up and not loopback:
     * the device's Wi-Fi or Ethernet network.
     */
    /**
     * The device's address on its Wi-Fi network, as Android reports it; null when it has none.
     */
    private InetAddress findLocalAddress() throws UnknownHostException {
        // getIpAddress holds the first octet in its lowest byte and is 0 when there is no Wi-Fi
        // address.
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        // The bytes are taken lowest first, so 0x0101A8C0 gives 192.168.1.1.
        return InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
    }
}
