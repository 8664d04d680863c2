/*
 * Gives the core tests their network helpers. These are raw requests to the player named "living"
 * or to another named player, blocking waits that turn the app's RxJava streams into a value, an
 * error or a completion, and the Held loopback server whose reply the tests can change between
 * requests. All waits go through StandIn.waitUntil with a 20-second limit.
 */
package com.brinelio.sovi.core;

import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.model.player.Host;
import com.sun.net.httpserver.HttpServer;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The tests' lines to the stand-in player "living" and to a server of held replies; waits for the app's streams. */
final class Net {
    /**
     * Resolved once when the class loads; requests that do not name a player go to this host.
     */
    static final String HOST = addr("living");

    /** A stand-in player's address: -D{name}.address, else stubs/player/players.properties. */
    static String addr(String name) {
        return StandIn.address(name);
    }

    /** A raw request to the stand-in, as a user's other controller would send it. */
    static String get(String path) {
        return get(new Host(HOST), path);
    }

    /** A request to a stand-in player (port 11000). */
    static String get(Host host, String path) {
        return StandIn.get(host.getIpAddress(), path);
    }

    /** The first value (or the error) of an app stream that delivers on the main thread. */
    static <T> T first(Observable<T> o) {
        // Holds either the first value or the error, whichever arrives.
        AtomicReference<Object> got = new AtomicReference<>();
        // take(1) ends the subscription after one value; a stream that completes with no value
        // leaves the holder empty, and the wait then runs out.
        var d = o.take(1).subscribe(got::set, got::set);
        waitUntil("a reply", () -> got.get() != null);
        // Disposing releases any long-running stream once the value has been taken.
        d.dispose();
        // Runtime exceptions are rethrown as they are, and anything else is wrapped, so callers
        // only ever catch RuntimeException.
        if (got.get() instanceof Throwable t) throw t instanceof RuntimeException r ? r : new IllegalStateException(t);
        @SuppressWarnings("unchecked") T t = (T) got.get();
        return t;
    }

    /** The error an app stream ends with. */
    static Throwable error(Observable<?> o) {
        // A stream that delivers a value instead of an error is an assertion failure.
        try {
            first(o);
        } catch (RuntimeException e) {
            return e;
        }
        throw new AssertionError("no error");
    }

    /** The error a completable ends with, or null once it completes. */
    static Throwable end(Completable c) {
        AtomicReference<Object> got = new AtomicReference<>();
        // The string "done" marks completion, so only a Throwable in the holder means an error.
        c.subscribe(() -> got.set("done"), got::set);
        waitUntil("completion", () -> got.get() != null);
        return got.get() instanceof Throwable t ? t : null;
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        StandIn.waitUntil(null, 20_000, what, condition);
    }

    /** A loopback server answering every request with the held reply; it records what it got. */
    static final class Held implements AutoCloseable {
        /**
         * The server's handler thread adds to this list while the test reads it, so every access
         * locks on the list.
         */
        final List<com.sun.net.httpserver.HttpExchange> requests = new ArrayList<>();
        final HttpServer server;
        /**
         * The test thread writes these and the handler reads them, hence volatile; the values are
         * read per request, so changes apply from the next request on.
         */
        volatile int code = 200;
        volatile String body = "";
        volatile String header;

        Held() throws IOException {
            // Port 0 lets the system pick a free port, and host() reports the one it chose.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10);
            server.createContext("/", ex -> {
                synchronized (requests) {
                    requests.add(ex);
                }
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                // The header is sent only when a test has set it.
                if (header != null) ex.getResponseHeaders().set("x-sovi-ui-context", header);
                // The exact body length is sent before the body is written.
                ex.sendResponseHeaders(code, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            server.start();
        }

        Host host() {
            // Builds the Host from the address and port the server is actually bound to.
            return new Host(server.getAddress().getAddress().getHostAddress(), server.getAddress().getPort());
        }

        com.sun.net.httpserver.HttpExchange last() {
            synchronized (requests) {
                // Throws if no request has arrived yet.
                return requests.get(requests.size() - 1);
            }
        }

        @Override
        public void close() {
            // A delay of 0 stops the server without waiting for exchanges in progress.
            server.stop(0);
        }
    }
}
