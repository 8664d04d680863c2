/*
 * Discovers players over mDNS. createObservable opens a JmDNS instance on the given address for
 * each subscription and closes it when the stream ends. subscribe registers one listener for four
 * service types. Each added service triggers a resolution request, and a resolved service with an
 * IP address becomes a Host built from that address, its port and its "version" property. The host
 * is recorded in DiscoveryMethodRepository and then emitted. Cancelling removes the listener from
 * each type.
 */
package com.brinelio.sovi.discovery;

import com.brinelio.sovi.model.player.Host;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.exceptions.Exceptions;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

class JmDNSPlayerDiscoveryOnSubscribe implements ObservableOnSubscribe<Host> {

    private static final String HOSTNAME = "sovi";
    private static final String TYPE_MUSC_TCP = "_musc._tcp.local.";
    private static final String TYPE_MUSP_TCP = "_musp._tcp.local.";
    private static final String TYPE_MUSZ_TCP = "_musz._tcp.local.";
    private static final String TYPE_MUSH_TCP = "_mush._tcp.local.";

    static Observable<Host> createObservable(InetAddress hostAddress) {
        // A null address gives an empty stream that completes at once, and no JmDNS instance is
        // created.
        if (hostAddress == null) {
            return Observable.empty();
        }

        // Observable.using ties the JmDNS lifetime to the subscription. These lambdas cannot throw
        // checked exceptions, so create and close failures are rethrown unchecked through
        // Exceptions.propagate.
        return Observable.using(() -> {
                    try {
                        return JmDNS.create(hostAddress, HOSTNAME);
                    } catch (IOException e) {
                        throw Exceptions.propagate(e);
                    }
                },
                jmDNS -> Observable.create(new JmDNSPlayerDiscoveryOnSubscribe(jmDNS)),
                jmDNS -> {
                    try {
                        jmDNS.close();
                    } catch (IOException e) {
                        throw Exceptions.propagate(e);
                    }
                });
    }

    /**
     * Owned by the using() disposer, which closes it; this class only adds and removes listeners.
     */
    private final JmDNS jmDNS;

    private JmDNSPlayerDiscoveryOnSubscribe(JmDNS jmDNS) {
        this.jmDNS = jmDNS;
    }

    @Override
    public void subscribe(ObservableEmitter<Host> observableEmitter) {
        ServiceListener serviceListener = new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                // An added event carries no address or port, so resolution is requested here and
                // the result arrives later through serviceResolved.
                event.getDNS().requestServiceInfo(event.getType(), event.getName());
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                // do nothing
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                // A resolution can arrive after the subscriber has disposed, and emitting is
                // skipped in that case.
                if (!observableEmitter.isDisposed()) {
                    // Only the first host address is checked; if DiscoveryHelper.isIpAddress
                    // rejects it, the service is dropped without trying other entries.
                    String host = event.getInfo().getHostAddresses()[0];
                    if (DiscoveryHelper.isIpAddress(host)) {
                        int port = event.getInfo().getPort();
                        String version = event.getInfo().getPropertyString("version");
                        Host player = new Host(host, port, version);
                        // Recorded before onNext, so the discovery method is already stored when
                        // subscribers receive the host.
                        DiscoveryMethodRepository.discoveredViaMDns(player.getIpAddress());
                        observableEmitter.onNext(player);
                    }
                }
            }
        };

        jmDNS.addServiceListener(TYPE_MUSC_TCP, serviceListener);
        jmDNS.addServiceListener(TYPE_MUSP_TCP, serviceListener);
        jmDNS.addServiceListener(TYPE_MUSZ_TCP, serviceListener);
        jmDNS.addServiceListener(TYPE_MUSH_TCP, serviceListener);

        // This runs on disposal, before the using() disposer closes the JmDNS instance.
        observableEmitter.setCancellable(() -> {
            jmDNS.removeServiceListener(TYPE_MUSC_TCP, serviceListener);
            jmDNS.removeServiceListener(TYPE_MUSP_TCP, serviceListener);
            jmDNS.removeServiceListener(TYPE_MUSZ_TCP, serviceListener);
            jmDNS.removeServiceListener(TYPE_MUSH_TCP, serviceListener);
        });
    }
}
