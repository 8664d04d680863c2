/*
 * Describes one browse request as a path plus query held in an OkHttp HttpUrl, together with the
 * expected result type, a display style, a refresh flag and optional search-prompt data. Instances
 * come from fromUrl, from fromRequest, which walks a request Element and its parameter children,
 * or from the nested Builder. buildUpon turns an existing instance back into a Builder. Query
 * values are read back from the url, toUrl points it at a concrete host and port, and the
 * Parcelable methods rebuild it from its encoded path and query.
 */
package com.brinelio.sovi.browse;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Genre;
import com.brinelio.sovi.model.player.Element;
import com.brinelio.sovi.model.player.Host;

import java.util.Map;

import okhttp3.HttpUrl;

public class BrowseOptions implements Parcelable {
    /**
     * Every url is built on this fixed scheme and host; toUrl swaps in the target Host's address
     * and port, so until then only path and query carry meaning.
     */
    private static final HttpUrl BASE_URL = HttpUrl.parse("http://b.com");

    private BrowseResult resultType;

    private boolean refresh;
    private String style;

    private HttpUrl url;

    private String searchPrompt;
    private String searchFilterParameter;

    private BrowseOptions() {
    }

    /**
     * Path and query arrive already encoded and are set with the encoded setters, so the parcel
     * constructor and Builder.build can pass encodedPath and encodedQuery straight through without
     * encoding them twice.
     */
    private BrowseOptions(String path, String query, BrowseResult resultType, String searchPrompt, String searchFilterParameter, String style, boolean refresh) {
        this.url = BASE_URL.newBuilder().encodedPath(path).encodedQuery(query).build();
        this.resultType = resultType;
        this.searchPrompt = searchPrompt;
        this.searchFilterParameter = searchFilterParameter;
        this.refresh = refresh;
        this.style = style;
    }

    /**
     * For strings starting with "/", ':' becomes %3A and '+' becomes %20 before parsing, so
     * "/Search?q=a+b" yields q decoded as "a b". The query is then decoded through HttpUrl, and
     * each name and value pair is added again in order, repeated names included.
     */
    public static BrowseOptions fromUrl(BrowseResult resultType, String url) {
        if (url.startsWith("/")) {
            url = url.replace(":", "%3A");
            url = url.replace("+", "%20");
        }

        Uri uri = Uri.parse(url);
        String encodedQuery = uri.getEncodedQuery();
        HttpUrl query = BASE_URL.newBuilder()
                .encodedQuery(encodedQuery)
                .build();
        Builder builder = new Builder(uri.getPath())
                .resultType(resultType);
        for (String name : query.queryParameterNames()) {
            for (String value : query.queryParameterValues(name)) {
                builder.urlBuilder.addQueryParameter(name, value);
            }
        }
        return builder.build();
    }

    /**
     * Only request elements of type browseRequest, request, contextRequest, searchRequest or
     * artworkRequest are accepted; any other type throws IllegalArgumentException. The url
     * attribute becomes the path, and refresh is true only for the exact string "true". Children
     * are applied in document order, which matters because an epochid parameter removes genreid
     * values added before it and blocks later ones.
     */
    public static BrowseOptions fromRequest(Element request, String service, ContextSourceItem contextItem, Genre genre, boolean includeXmlParameter, String query) {
        if ("browseRequest".equals(request.type) || "request".equals(request.type)
                || "contextRequest".equals(request.type) || "searchRequest".equals(request.type)
                || "artworkRequest".equals(request.type)) {
            Builder builder = new Builder(request.getAttribute("url"))
                    .service(service)
                    .resultType(request.getAttribute("resultType"))
                    .style(request.getAttribute("style"))
                    .refresh("true".equals(request.getAttribute("refresh")));

            // The xmlRequestParameter attribute is used only when asked for and only when it
            // contains '='; Builder.parameter then needs exactly one name and one value.
            if (includeXmlParameter) {
                String xmlParameter = request.getAttribute("xmlRequestParameter");
                if (xmlParameter != null && xmlParameter.contains("=")) {
                    builder.parameter(xmlParameter);
                }
            }

            boolean epochIdProvided = false;
            for (Element element : request.getChildren()) {
                if ("requestParameter".equals(element.type)) {
                    // The element text is either a name=value pair or a bare name, which is added
                    // with a null value.
                    builder.parameter(element.text);
                } else if ("requestItemParameter".equals(element.type)) {
                    String name = element.getAttribute("name");
                    String source = element.getAttribute("source");
                    // With no source attribute, the value is looked up on the item under the
                    // parameter's own name.
                    if (source == null) {
                        source = name;
                    }

                    String value = null;
                    if (contextItem != null) {
                        value = contextItem.getAttribute(source);
                    }

                    // Example: if genreid=5 was added by an earlier child and the item has an
                    // epochid, genreid is removed here, and epochIdProvided stops any later
                    // genreid child from adding it back.
                    if ("epochid".equals(element.getAttribute("name")) && value != null) {
                        builder.removeParameter("genreid");
                        epochIdProvided = true;
                    }

                    // fall back to the selected genre when the item has no genre id
                    if (value == null && "genreid".equals(source) && genre != null) {
                        value = genre.getGenreId();
                    }

                    boolean optional = "true".equals(element.getAttribute("optional"));
                    // A required parameter with a null or empty value aborts the whole build with
                    // IllegalArgumentException; an optional one with no value is skipped.
                    if (!optional && TextUtils.isEmpty(value)) {
                        throw new IllegalArgumentException("source attribute " + source + " is not set for parameter " + name);
                    }

                    if (!TextUtils.isEmpty(value) && (!"genreid".equals(name) || !epochIdProvided)) {
                        builder.parameter(name, value);
                    }
                } else if ("genreItemParameter".equals(element.type)) {
                    // The parameter counts as optional through its own attribute or when the
                    // request's genreFilter is "default"; a missing genre then skips this child
                    // instead of throwing.
                    boolean optional = "true".equals(element.getAttribute("optional")) || "default".equals(request.getAttribute("genreFilter"));
                    if (genre == null) {
                        if (!optional) {
                            throw new IllegalArgumentException("Genre is required for browseRequest to " + request.getAttribute("url"));
                        } else {
                            continue;
                        }
                    }

                    // The genre name is sent when the element asks for source "genre" or when the
                    // genre has no id; otherwise the genre id is sent.
                    if ("genre".equals(element.getAttribute("source")) || TextUtils.isEmpty(genre.getGenreId())) {
                        builder.parameter(element.getAttribute("name"), genre.getName());
                    } else {
                        builder.parameter(element.getAttribute("name"), genre.getGenreId());
                    }
                } else if ("searchFilter".equals(element.type)) {
                    // searchFilterParameter must be set before searchFilterValue, which adds the
                    // query under that name; a null or empty query adds the parameter with an
                    // empty value.
                    builder.searchPrompt(element.getAttribute("prompt"));
                    builder.searchFilterParameter(element.getAttribute("parameterName"));
                    builder.searchFilterValue(query == null || query.isEmpty() ? "" : query);
                }
            }

            return builder.build();
        }

        throw new IllegalArgumentException();
    }

    /**
     * These overloads leave the xml parameter off and pass no search query; the ContextSourceItem
     * overloads take the service from the item and pass no genre.
     */
    public static BrowseOptions fromRequest(Element request, String service, ContextSourceItem contextItem, Genre genre) {
        return fromRequest(request, service, contextItem, genre, false, null);
    }

    public static BrowseOptions fromRequest(Element request, String service) {
        return fromRequest(request, service, null, null);
    }

    public static BrowseOptions fromRequest(Element request, ContextSourceItem contextItem) {
        return fromRequest(request, contextItem.getService(), contextItem, null);
    }

    public static BrowseOptions fromRequest(Element request, ContextSourceItem contextItem, boolean includeXmlParameters) {
        return fromRequest(request, contextItem.getService(), contextItem, null, includeXmlParameters, null);
    }

    /**
     * Checks presence through the first value, so a name that appears without a value reads as
     * null here and counts as absent.
     */
    public boolean hasParameter(String name) {
        return url.queryParameter(name) != null;
    }

    public boolean hasParameters() {
        return !url.queryParameterNames().isEmpty();
    }

    public BrowseResult getResultType() {
        return resultType;
    }

    public String getStyle() {
        return style;
    }

    public boolean isRefresh() {
        return refresh;
    }

    @Override
    public String toString() {
        // Renders as the encoded path and the encoded query joined by " : ".
        return getAction() + " : " + url.encodedQuery();
    }

    public String getAction() {
        return url.encodedPath();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof BrowseOptions))
            return false;

        BrowseOptions other = (BrowseOptions) o;
        return this.url.equals(other.url);
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    /**
     * The Builder starts from this url, result type, search fields and style.
     */
    public Builder buildUpon() {
        return new Builder(this);
    }

    public String getService() {
        // Returns the first service value, or null when there is none.
        return url.queryParameter("service");
    }

    public String getServiceContentDescription(Context context) {
        String service = url.queryParameter("service");
        // LocalMusic maps to a localized description; any other service name, or null, is returned
        // unchanged.
        if ("LocalMusic".equals(service)) {
            return context.getString(R.string.desc_local_music);
        }

        return service;
    }

    public HttpUrl toUrl(Host host) {
        // Only host and port are replaced; scheme, path and query stay as built.
        return url.newBuilder().host(host.getIpAddress()).port(host.getPort()).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; resultType travels as its
        // constant name for valueOf, and refresh travels as the string "true" or "false".
        dest.writeString(url.encodedPath());
        dest.writeString(url.encodedQuery());
        dest.writeString(resultType.name());
        dest.writeString(searchPrompt);
        dest.writeString(searchFilterParameter);
        dest.writeString(style);
        dest.writeString(String.valueOf(refresh));
    }

    public String getGenre() {
        return url.queryParameter("genre");
    }

    public String getSection() {
        return url.queryParameter("section");
    }

    public String getParameter(String name) {
        return url.queryParameter(name);
    }

    public RequestParams getRequestParameters() {
        RequestParams params = new RequestParams();
        // Each name keeps only its first value, so repeated parameters collapse to one entry.
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }

        return params;
    }

    public String getSearchPrompt() {
        return searchPrompt;
    }

    public String getSearchFilterParameter() {
        return searchFilterParameter;
    }

    public static final Creator<BrowseOptions> CREATOR = new Creator<BrowseOptions>() {
        @Override
        public BrowseOptions createFromParcel(Parcel source) {
            return new BrowseOptions(source);
        }

        @Override
        public BrowseOptions[] newArray(int size) {
            return new BrowseOptions[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them and passes the encoded path and query
     * through the main constructor to rebuild the url.
     */
    private BrowseOptions(Parcel in) {
        this(
                in.readString(),
                in.readString(),
                BrowseResult.valueOf(in.readString()),
                in.readString(),
                in.readString(),
                in.readString(),
                "true".equals(in.readString())
        );
    }

    /**
     * Collects path and query parameters in an HttpUrl.Builder along with the non-url fields, and
     * build copies them into a new BrowseOptions. Some setters replace a parameter and others
     * append, so the order of calls decides the final query.
     */
    public static class Builder {
        private HttpUrl.Builder urlBuilder = BASE_URL.newBuilder();

        private BrowseResult type;

        private boolean refresh;
        private String style;

        private String searchPrompt;
        private String searchFilterParameter;

        Builder(BrowseOptions options) {
            urlBuilder = options.url.newBuilder();
            type = options.resultType;
            searchPrompt = options.searchPrompt;
            searchFilterParameter = options.searchFilterParameter;
            style = options.style;
        }

        /**
         * A path without a leading slash is split on '/' and each segment is encoded, so
         * "Browse/Tracks" adds two segments; a path starting with "/" is taken as already encoded
         * and replaces the whole path.
         */
        public Builder(@NonNull String path) {
            if (!path.startsWith("/")) {
                urlBuilder.addPathSegments(path);
            } else {
                urlBuilder.encodedPath(path);
            }
        }

        Builder requestParameters(@Nullable String query) {
            // For each name in the raw query, existing values are dropped before the new ones are
            // added; "a=1&a=2" replaces every earlier a with those two values.
            HttpUrl url = BASE_URL.newBuilder().query(query).build();
            for (String name : url.queryParameterNames()) {
                urlBuilder.removeAllQueryParameters(name);
                for (String value : url.queryParameterValues(name)) {
                    urlBuilder.addQueryParameter(name, value);
                }
            }

            return this;
        }

        public Builder service(@NonNull String service) {
            urlBuilder.setQueryParameter("service", service);
            return this;
        }

        public Builder length(int length) {
            // Any start and end parameters are removed before length is set to a single value;
            // section below does the same.
            urlBuilder.removeAllQueryParameters("start");
            urlBuilder.removeAllQueryParameters("end");

            urlBuilder.setQueryParameter("length", String.valueOf(length));
            return this;
        }

        public Builder section(@NonNull String section) {
            urlBuilder.removeAllQueryParameters("start");
            urlBuilder.removeAllQueryParameters("end");

            urlBuilder.setQueryParameter("section", section);
            return this;
        }

        public Builder genre(@NonNull String genre) {
            urlBuilder.setQueryParameter("genre", genre);
            return this;
        }

        public Builder category(@NonNull String category) {
            urlBuilder.setQueryParameter("category", category);
            return this;
        }

        public Builder recent() {
            urlBuilder.setQueryParameter("recent", "1");
            return this;
        }

        /**
         * "name=value" splits into both parts. "a=b=c" yields three parts and throws
         * IllegalArgumentException, and so does "a=", because split drops the trailing empty part
         * and leaves only ["a"]. A string without '=' is added as a name with a null value.
         */
        public Builder parameter(@NonNull String parameter) {
            if (parameter.contains("=")) {
                String[] parts = parameter.split("=");
                if (parts.length != 2) throw new IllegalArgumentException();

                return parameter(parts[0], parts[1]);
            }

            return parameter(parameter, null);
        }

        public Builder parameter(@NonNull String name, String value) {
            // Appends rather than replaces, so two calls with the same name give two values; the
            // value is encoded by WebServiceCall.encode and then added as already encoded.
            urlBuilder.addEncodedQueryParameter(name, WebServiceCall.encode(value));
            return this;
        }

        public Builder removeParameter(@NonNull String name) {
            urlBuilder.removeAllQueryParameters(name);
            return this;
        }

        public Builder replaceParameter(@NonNull String name, String value) {
            // Same encoding as parameter, but every earlier value for the name is removed first.
            urlBuilder.removeAllQueryParameters(name);
            urlBuilder.addEncodedQueryParameter(name, WebServiceCall.encode(value));
            return this;
        }

        public Builder resultType(@NonNull String type) {
            // Strings that match no type map to BrowseResult.UNKNOWN through fromType.
            this.type = BrowseResult.fromType(type);
            return this;
        }

        public Builder resultType(BrowseResult resultType) {
            this.type = resultType;
            return this;
        }

        public Builder style(String style) {
            this.style = style;
            return this;
        }

        public Builder refresh(boolean refresh) {
            this.refresh = refresh;
            return this;
        }

        public Builder action(@NonNull String action) {
            urlBuilder.encodedPath(action);
            return this;
        }

        /**
         * A key containing '=' is parsed as a query string of its own, and each name in it is
         * added with its first value while the entry's own value is ignored; other keys are added
         * with their values. Every addition appends.
         */
        public Builder parameters(RequestParams params) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                String key = entry.getKey();
                if (key.contains("=")) {
                    Uri uri = Uri.parse("http://dummy.com?" + key);
                    for (String name : uri.getQueryParameterNames()) {
                        parameter(name, uri.getQueryParameter(name));
                    }
                } else {
                    parameter(entry.getKey(), entry.getValue());
                }
            }

            return this;
        }

        public Builder clearParameter(String name) {
            urlBuilder.removeAllQueryParameters(name);
            return this;
        }

        public BrowseOptions build() {
            // Building and reading back through HttpUrl hands the path and query on in encoded
            // form, matching what the private constructor expects.
            HttpUrl url = urlBuilder.build();
            String path = url.encodedPath();
            String query = url.encodedQuery();
            return new BrowseOptions(path, query, type, searchPrompt, searchFilterParameter, style, refresh);
        }

        void searchPrompt(String searchPrompt) {
            this.searchPrompt = searchPrompt;
        }

        void searchFilterParameter(String searchFilterParameter) {
            this.searchFilterParameter = searchFilterParameter;
        }

        /**
         * Adds the value under whatever searchFilterParameter holds at the moment of the call.
         */
        void searchFilterValue(String searchFilterValue) {
            parameter(searchFilterParameter, searchFilterValue);
        }
    }
}
