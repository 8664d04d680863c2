package com.brinelio.sovi.communication;

import android.net.Uri;

import androidx.core.util.Pair;
import androidx.core.util.Pools;

import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.brinelio.sovi.authentication.Authenticator;
import com.brinelio.sovi.authentication.Authenticators;
import com.brinelio.sovi.communication.cache.RequestCache;
import com.brinelio.sovi.helper.AppSettingsProvider;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.AbstractErrorResult;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.player.Host;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xml.sax.SAXException;

import timber.log.Timber;

public abstract class WebServiceCall<T> {

    private static final String FORMAT_HOST_PATH = "http://%s:%d/%s";
    private static final int NORMAL_TIMEOUT_IN_MILLIS = 15 * 1000;
    private static final int LONG_TIMEOUT_IN_MILLIS = 200 * 1000;
    private static final Pools.SynchronizedPool<SAXParser> sParserPool = new Pools.SynchronizedPool<>(5);
    private static OkHttpClient sClient;
    private static Cache sResponseCache;

    private static String language;

    protected int timeoutInMillis = NORMAL_TIMEOUT_IN_MILLIS;

    private final RequestParams mRequestParams = RequestParams.create();
    private Host mHost;
    private String mService;

    WebServiceCall() {
        // Empty constructor for child classes default.
    }

    WebServiceCall(String service) {
        this();
        // Sovi Include Service Parameter.
        mService = service;
        // The service is sent as a "service" query parameter only when it is non-null.
        if (service != null) {
            mRequestParams.put("service", service);
        }
    }

    public static String encode(String param) {
        if (param == null) {
            return "";
        }

        // Line separators are removed before encoding; null gives an empty string.
        return Uri.encode(param.replaceAll(System.lineSeparator(), ""));
    }

    public static void setResponseCache(Cache cache) {
        sResponseCache = cache;
    }

    private static String getLanguage() {
        // Computed once and cached; later changes to the default locale are not picked up. E.g.
        // en/US gives "en-US".
        if (language == null) {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage().toLowerCase(Locale.US);
            String country = locale.getCountry();
            if (StringUtils.isNotBlank(country)) {
                language += "-" + country.toUpperCase(Locale.US);
            }
        }
        return language;
    }

    public static String getUrl(Host host, String path) {
        // Absolute URLs are returned unchanged; the host is only used for relative paths.
        if (path.startsWith("http")) {
            return path;
        }

        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        return String.format(Locale.getDefault(), FORMAT_HOST_PATH, host.getIpAddress(), host.getPort(), path);
    }

    public static String getPlayerUrl(String path) {
        if (path.startsWith("http")) {
            return path;
        }

        Host host = new Host();
        PlayerInfo player = PlayerManager.getInstance().getSelectedMaster();

        // With no selected master the URL is built from a default Host.
        if (player != null) {
            host = player.getHost();
        }

        return getUrl(host, path);
    }

    HttpUrl.Builder setHost(HttpUrl.Builder builder) {
        builder.scheme("http");
        builder.host(getHost().getIpAddress());
        builder.port(getHost().getPort());
        return builder;
    }

    public Host getHost() {
        return mHost;
    }

    public WebServiceCall<T> setHost(Host host) {
        mHost = host;
        return this;
    }

    WebServiceCall<T> putRequestParam(String name, String val) {
        mRequestParams.put(name, val);
        return this;
    }

    WebServiceCall<T> putRequestParam(String name, int val) {
        mRequestParams.put(name, val);
        return this;
    }

    WebServiceCall<T> putRequestParams(RequestParams params) {
        mRequestParams.put(params);
        return this;
    }

    RequestParams getRequestParams() {
        return mRequestParams;
    }

    String getService() {
        return mService;
    }

    /**
     * Executes the web service call.
     *
     * @return the observable representing the results of this operation
     */
    final Observable<T> execute() {
        Request.Builder builder = new Request.Builder();
        createRequest(builder);
        // Set after createRequest so this value replaces any Accept-Language a subclass set.
        builder.header("Accept-Language", getLanguage());
        Request request = builder.build();
        return executeAndParseResponse(request);
    }

    void createRequest(Request.Builder builder) {
        final String path = getPath();
        builder.url(getUrl(path));
    }

    /**
     * Sets custom long timeout for services that allow a longer time to load
     */
    protected void setLongTimeOut()
    {
        timeoutInMillis = LONG_TIMEOUT_IN_MILLIS;
    }

    /**
     * Sets a custom timeout in milliseconds.
     */
    protected void setCustomTimeOut(long timeout)
    {
        // The long is cast to int, so values beyond the int range wrap.
        timeoutInMillis = (int) timeout;
    }

    /**
     * Return the response of the web service call as a model object.
     *
     * @param request the request to execute
     * @return the model object representing the results of this operation
     */
    private Observable<T> executeAndParseResponse(final Request request) {
        // Deferred so the client, cache and authentication are chosen at subscribe time, not when
        // execute() is called.
        return Observable.defer(() -> {
            OkHttpClient okHttpClient = getOkHttpClient(timeoutInMillis);
            if (sResponseCache != null && RequestCache.hasCacheSession(request.url())) {
                OkHttpClient.Builder builder = RequestCache.apply(okHttpClient.newBuilder()
                        .cache(sResponseCache));
                okHttpClient = builder.build();
            }
            return createResponseObservable(authenticatorProcessor(okHttpClient, request).newCall(request));
        })
        .flatMap(response -> {
            if (!response.isSuccessful()) {
                // Only a 500 has its body read, as the error detail; the body must be read before
                // the response is closed below.
                ResultError error = new ResultError(response.message(),
                        response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR && response.body() != null ? response.body().string().trim() : null, null, response.code());
                Observable<Pair<Integer, InputStream>> unsuccessfulResponse = Observable.error(new ResponseException(error));
                try {
                    response.close();
                } catch (Throwable t) {
                    Timber.d(t, "Error closing unsuccessful response with code %d", response.code());
                }
                return unsuccessfulResponse;
            }

            String uiContext = response.header("x-sovi-ui-context");

            if (uiContext != null) {
                AppSettingsProvider.INSTANCE.setUiContext(uiContext);
            }

            String contentLocationHeader = response.header("content-location");
            if (StringUtils.isNotBlank(contentLocationHeader)) {
                // Remember the content location for the request path.
                String path = UriUtil.getPathAndQuery(request.url().uri());
                ContentLocationCache.INSTANCE.set(path, contentLocationHeader);
            }

            // The body stream is parsed by the next flatMap while it handles this onNext, before
            // using() closes the response; parsing on another scheduler would read a closed
            // stream.
            return Observable.<Pair<Integer, InputStream>, Response>using(() -> response, localResponse -> {
                // A 204 is turned into an empty stream only when noContent() supplies a result;
                // otherwise it ends up in the empty branch with nothing emitted.
                if (localResponse.code() == HttpURLConnection.HTTP_NO_CONTENT && noContent() != null) {
                    // Fake the response to contain an empty string.
                    return Observable.just(new Pair<>(HttpURLConnection.HTTP_NO_CONTENT, new ByteArrayInputStream(
                            "".getBytes(StandardCharsets.UTF_8))));
                }
                else if (localResponse.body() != null && localResponse.body().contentLength() != 0) {
                    return Observable.just(new Pair<>(localResponse.code(), localResponse.body().byteStream()));
                }
                else {
                    // Nothing to parse
                    return Observable.empty();
                }
            }, localResponse -> {
                try {
                    localResponse.close();
                } catch (Throwable t) {
                    Timber.d(t, "Error closing response");
                }
            });
        })
        .flatMap(input -> {
            // The 204 marker pair routes to noContent() instead of the parser, so the empty stream
            // is never parsed.
            if (input.first == HttpURLConnection.HTTP_NO_CONTENT) {
                T noContent = noContent();
                if (noContent == null) {
                    return Observable.empty();
                }
                return Observable.just(noContent);
            }
            else {
                // Lazy parser creation to avoid creation if not required.
                SAXParser parser;
                // If no parser can be acquired, return before the try so the finally never
                // releases a null parser.
                try {
                    parser = getParser();
                } catch (Throwable t) {
                    return Observable.error(t);
                }

                try {
                    T useResult = parseResult(parser, input.second);
                    // Return different result according to input.
                    if (useResult == null) {
                        return Observable.empty();
                    }
                    // If an error was found during parsing, emit it as a ResponseException.
                    else if (useResult instanceof AbstractErrorResult && ((AbstractErrorResult) useResult).getResultError() != null) {
                        return Observable.error(new WebServiceCall.ResponseException(((AbstractErrorResult) useResult).getResultError()));
                    }
                    // In all other cases (success) return the result.
                    return Observable.just(useResult);
                } catch (Throwable t) {
                    // I/O and SAX parse errors are delivered; other exceptions are ignored.
                    if (t instanceof IOException || t instanceof SAXException) {
                        return Observable.error(t);
                    }
                    return Observable.empty();
                } finally {
                    releaseParser(parser);
                }
            }
        })
        .unsubscribeOn(Schedulers.io());
    }

    /**
     * Returns the fully constructed url
     *
     * @param path the path to append to the host
     * @return the url for the set host, or for the selected player if no host is set
     */
    String getUrl(String path) {
        if (mHost != null) {
            return getUrl(mHost, path);
        }
        else {
            return getPlayerUrl(path);
        }
    }

    /**
     * Returns the path that specifies the complete path to be called.
     *
     * @return the path
     */
    String getPath() {
        // The action must not be null here; the base getAction() returns null, so subclasses that
        // rely on this path override it.
        String action = getAction();
        // If the action already has a query, extra params are joined with "&", e.g. "Browse?key=1"
        // then "&service=...".
        String queryString = action.contains("?") ? "&" : "?";
        return action + mRequestParams.toQueryString(queryString);
    }

    /**
     * Returns the OkHttpClient shared by this WebServiceCall and all its subclasses, creating it if needed.
     * If the given timeout differs from the normal timeout, a copy with that read timeout is returned.
     *
     * @param timeout the read timeout in milliseconds
     * @return The OKHttpClient instance
     */
    OkHttpClient getOkHttpClient(long timeout) {

        // Created once, on first use, and shared by all calls; the dispatcher limits below apply
        // to every derived client too.
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(UserAgentInterceptor.INSTANCE)
                    .addNetworkInterceptor(SoviHeaderInterceptor.INSTANCE)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            // Allow many simultaneous requests, with a limit per host.
            sClient.dispatcher().setMaxRequests(256);
            sClient.dispatcher().setMaxRequestsPerHost(16);
        }

        // Only the normal timeout reuses the shared client; any other value gets a derived client
        // with that read timeout, sharing the dispatcher and connection pool.
        if (timeout != NORMAL_TIMEOUT_IN_MILLIS) {
            return sClient.newBuilder()
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            return sClient;
        }
    }

    private OkHttpClient authenticatorProcessor(OkHttpClient okHttpClient, Request request)
    {
        String hostAddress = "";
        Pattern pattern = Pattern.compile("//(.*?):");
        Matcher matcher = pattern.matcher(request.url().toString());

        if (matcher.find())
        {

            hostAddress = matcher.group(1);

        }

        if (hostAddress != null && !hostAddress.isEmpty())
        {
            Authenticator auth;
            auth = Authenticators.get(hostAddress);
            if (auth != null) {
                final DigestAuthenticator authenticator = new DigestAuthenticator(new Credentials(auth.getUser(), auth.getPassword()));

                // A new auth cache per client, so a digest challenge is not reused across calls.
                final Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();

                okHttpClient = okHttpClient.newBuilder()
                        .authenticator(new CachingAuthenticatorDecorator(authenticator, authCache))
                        .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                        .build();
            }
        }

        return okHttpClient;
    }

    private Observable<Response> createResponseObservable(final Call call) {

        return Observable.create(new ObservableOnSubscribe<Response>() {
            // Set by the cancellable so that a response which arrives after disposal is closed
            // instead of emitted.
            private volatile boolean cancelled;

            @Override
            public void subscribe(final ObservableEmitter<Response> subscriber) {
                try {
                    subscriber.setCancellable(() -> {
                        cancelled = true;
                        call.cancel();
                    });

                    // A call that was already cancelled is never executed, but the stream still
                    // completes.
                    if (!call.isCanceled()) {
                        Response response = call.execute();
                        // Check to see if we were disposed before the response was received
                        if (!cancelled && !subscriber.isDisposed()) {
                            subscriber.onNext(response);
                        } else {
                            // No receiver will ever receive this response so we need to close it now to release the
                            // connection
                            Timber.d("Disposed before response");
                            response.close();
                        }
                    }
                    subscriber.onComplete();
                } catch (Throwable t) {
                    // An IOException raised after cancellation completes quietly instead of
                    // erroring; any other throwable also completes.
                    if (!subscriber.isDisposed()) {
                        // Deliver IOExceptions as errors unless already disposed
                        if (t instanceof IOException && !cancelled) {
                            subscriber.onError(t);
                        } else {
                            subscriber.onComplete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses the given response stream.
     *
     * @param parser   the SAX parser to use
     * @param response the response to parse
     * @return the result object
     * @throws IOException
     * @throws SAXException
     */
    abstract T parseResult(SAXParser parser, InputStream response) throws IOException, SAXException;

    /**
     * Get an appropriate SAXParser instance for use with parsing this response.
     *
     * @return A SAXParser for use in parsing the response
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    synchronized SAXParser getParser() throws ParserConfigurationException, SAXException {
        // The pool holds at most five parsers; when it is empty a new one is created, and a
        // release into a full pool drops the parser.
        SAXParser parser = sParserPool.acquire();
        if (parser == null) {
            parser = SAXParserFactory.newInstance().newSAXParser();
        }
        return parser;
    }

    /**
     * Release the currently in use SAXParser back into the pool for reuse by another WebService response.
     *
     * @param parser The Parser to release
     */
    synchronized void releaseParser(SAXParser parser) {
        sParserPool.release(parser);
    }

    /**
     * Return the service action.
     *
     * @return the service action
     */
    String getAction() {
        return null;
    }

    /**
     * Fallback method when a given HTTP response was an empty response (empty body).
     *
     * @return the result object
     */
    T noContent() {
        return null;
    }

    /**
     * Carries the ResultError from either an HTTP failure or a parsed error result; its message
     * comes from that error.
     */
    public static class ResponseException extends RuntimeException {
        private final ResultError result;

        public ResponseException(ResultError result) {
            super(result.getMessage());
            this.result = result;
        }

        public ResultError getResultError() {
            return result;
        }

        public boolean isUnauthorized() {
            return result.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED;
        }

        public int getCode() {
            return result.getCode();
        }
    }

}
