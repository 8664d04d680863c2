package com.brinelio.sovi.communication.cache;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.communication.UserAgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Caching is driven by marker query parameters on the request URL. The application interceptor
 * reads them, and the network interceptor strips them before the server sees the request.
 */
public class RequestCache {

    private static final String CACHE_SESSION_PARAMETER = "__cache_session__";

    private static final String CACHE_SESSION_DURATION_PARAMETER = "__cache_session_duration__";

    private RequestCache() {
        // utility class
    }

    /**
     * Add caching decoration to the given {@link OkHttpClient.Builder}.
     *
     * @param builder The builder to decorate
     * @return The builder with caching decoration
     */
    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        builder.addInterceptor(UserAgentInterceptor.INSTANCE);
        builder.addInterceptor(chain -> {
            Request request = chain.request();

            // The marker parameters stay in the URL here, so they are part of the OkHttp cache
            // key. A new session value therefore never hits entries stored under an older one.
            if (request.url().queryParameter(CACHE_SESSION_PARAMETER) != null) {
                // Accept cached data, even if stale, up to the session duration.
                String durationParam = request.url().queryParameter(CACHE_SESSION_DURATION_PARAMETER);
                // Without a duration, Integer.MAX_VALUE seconds makes the cache age effectively
                // unlimited. A given duration must fit an int, or Integer.parseInt throws.
                int duration = Integer.MAX_VALUE;
                if (durationParam != null) {
                    duration = Integer.parseInt(durationParam);
                }
                // Setting both limits serves a cached response up to the duration old, even past
                // its server freshness. For example, 60 gives max-age 60s and max-stale 60s.
                request = request.newBuilder().cacheControl(new CacheControl.Builder()
                                .maxAge(duration, TimeUnit.SECONDS)
                                .maxStale(duration, TimeUnit.SECONDS).build())
                        .build();
            }

            Response response = chain.proceed(request);
            response.cacheResponse();

            return response;
        });

        // Network interceptors run only when a request actually goes to the network, so cache hits
        // never reach this code.
        builder.addNetworkInterceptor(chain -> {
            Request request = chain.request();

            if (request.url().queryParameter(CACHE_SESSION_PARAMETER) != null) {
                Request cacheRequest = request.newBuilder()
                        .url(request.url().newBuilder()
                                .removeAllQueryParameters(CACHE_SESSION_PARAMETER)
                                .removeAllQueryParameters(CACHE_SESSION_DURATION_PARAMETER).build())
                        .build();
                Response response = chain.proceed(cacheRequest);

                // Attaching the original marked request makes the cache store the response
                // under the marked URL. Dropping Cache-Control and Expires keeps server
                // headers from blocking storage or shortening freshness, so the request's
                // max-age and max-stale decide. The body stays open for the caller.
                return response.newBuilder().request(request).removeHeader("Cache-Control").removeHeader("Expires").build();
            }

            return chain.proceed(request);
        });
        return builder;
    }

    /**
     * Enable caching for the request without a limit on the cache age.
     *
     * @param session Session to use for caching. Typically a UUID or something that could act as a unique session
     *                identifier
     * @param options BrowseOptions to decorate
     * @return The BrowseOptions having being decorated
     */
    public static BrowseOptions cache(String session, BrowseOptions options) {
        return options.buildUpon()
                .parameter(CACHE_SESSION_PARAMETER, session).build();
    }

    /**
     * Enable caching for the request using a maximum age in seconds.
     *
     * @param session         Session to use for caching. Typically a UUID or something that could act as a unique session
     *                        identifier
     * @param durationSeconds Duration to used for maximum cache age in seconds
     * @param options         BrowseOptions to decorate
     * @return The BrowseOptions having being decorated
     */
    public static BrowseOptions cache(String session, long durationSeconds, BrowseOptions options) {
        return options.buildUpon()
                .parameter(CACHE_SESSION_PARAMETER, session)
                .parameter(CACHE_SESSION_DURATION_PARAMETER, String.valueOf(durationSeconds))
                .build();
    }

    /**
     * Remove the caching session if set for the request.
     *
     * @param options BrowseOptions to remove caching session from
     * @return The BrowseOptions having cache session removed
     */
    public static BrowseOptions uncached(BrowseOptions options) {
        // Returns the same instance when no session is set.
        return hasCacheSession(options) ? options.buildUpon()
                .clearParameter(CACHE_SESSION_PARAMETER)
                .clearParameter(CACHE_SESSION_DURATION_PARAMETER)
                .build() : options;
    }

    /**
     * Check if the given BrowseOptions has a cache session.
     * @param options The BrowseOptions to check
     * @return True if the BrowseOptions has a cache session set
     */
    public static boolean hasCacheSession(BrowseOptions options) {
        return options.hasParameter(CACHE_SESSION_PARAMETER);
    }

    /**
     * Check if the given URL has a cache session.
     * @param url The URL to check
     * @return True if the URL has a cache session set
     */
    public static boolean hasCacheSession(HttpUrl url) {
        return url.queryParameter(CACHE_SESSION_PARAMETER) != null;
    }
}
