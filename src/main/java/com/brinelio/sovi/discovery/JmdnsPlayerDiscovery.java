/*
 * Turns mDNS service discovery into an RxJava stream of players. Each subscription opens its own
 * JmDNS instance on the given local address, listens for two music service types and emits a Host
 * for every resolved service. Observable.using ties the instance's lifetime to the subscription,
 * and subscribe registers the listener and removes it on dispose. Removed services are not
 * signalled, so the stream only grows until disposal or an error.
 */
package com.brinelio.sovi.discovery;

import com.brinelio.sovi.model.player.Host;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.exceptions.Exceptions;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

class JmdnsPlayerDiscovery implements ObservableOnSubscribe<Host> {
    /**
     * Music service types. Both _musc._tcp and _musp._tcp are listened for, as they are
     * separate service types.
     */
    private static final String MUSIC_SERVICE_TYPE = "_musc._tcp.local.";
    private static final String MUSIC_SERVICE_TYPE2 = "_musp._tcp.local.";

    private static final String HOSTNAME = "sovi";
    private static final String TAG = "JmDnsPlayerDiscovery";

    private final JmDNS mDns;

    private JmdnsPlayerDiscovery(JmDNS mDns) {
        this.mDns = mDns;
    }

    static Observable<Host> createObservable(final InetAddress localAddress) {
        // With no local address there is nothing to bind to, so subscribers get a stream that
        // completes at once without players.
        if (localAddress == null) {
            return Observable.empty();
        }

        return Observable.using(() -> {
            try {
                return JmDNS.create(localAddress, HOSTNAME);
            } catch (IOException e) {
                // Exceptions.propagate wraps the checked IOException so it can leave the lambda,
                // and the subscriber then receives it as onError.
                throw Exceptions.propagate(e);
            }
        }, (mDns) -> Observable.create(new JmdnsPlayerDiscovery(mDns)), (mDns) -> {
            try {
                mDns.close();
            } catch (IOException e) {
                throw Exceptions.propagate(e);
            }
        });

    }

    @Override
    public void subscribe(final ObservableEmitter<Host> emitter) {
        final ServiceListener serviceListener = new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                // An added event carries no address or port yet, so resolution is requested here
                // and the result arrives later through serviceResolved.
                event.getDNS().requestServiceInfo(event.getType(), event.getName());
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                // The service has been removed.
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                if (!emitter.isDisposed()) {
                    // Only the first host address is used, so a service with several addresses
                    // yields a single Host.
                    Host player = new Host(event.getInfo().getHostAddresses()[0], event.getInfo().getPort());
                    emitter.onNext(player);
                }
            }
        };

        mDns.addServiceListener(MUSIC_SERVICE_TYPE, serviceListener);
        mDns.addServiceListener(MUSIC_SERVICE_TYPE2, serviceListener);

        // One listener serves both service types, so both registrations must be undone on dispose.
        emitter.setCancellable(() -> {
            mDns.removeServiceListener(MUSIC_SERVICE_TYPE, serviceListener);
            mDns.removeServiceListener(MUSIC_SERVICE_TYPE2, serviceListener);
        });
    }
}
