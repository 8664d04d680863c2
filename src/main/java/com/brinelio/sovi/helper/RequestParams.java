package com.brinelio.sovi.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.communication.WebServiceCall;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to help build out complicated query parameters and store them off as a query string.
 */
public class RequestParams implements Parcelable {
    private final Map<String, String> params = new HashMap<>();

    public RequestParams() {
    }

    /**
     * Reads a count followed by key/value pairs, the same order writeToParcel writes them.
     */
    protected RequestParams(Parcel in) {
        int count = in.readInt();
        for (int i = 0; i < count; ++i) {
            params.put(in.readString(), in.readString());
        }
    }

    public static RequestParams create() {
        return new RequestParams();
    }

    public static RequestParams create(String key, String value) {
        RequestParams params = new RequestParams();
        params.put(key, value);
        return params;
    }

    public RequestParams put(RequestParams params) {
        this.params.putAll(params.params);
        return this;
    }

    /**
     * Add param to get statement.  There can be no conflicts
     *
     * @param key   Key param
     * @param value Value
     * @return This for method chaining
     */
    public RequestParams put(String key, String value) {
        // Blank keys are ignored. A repeated key overwrites the earlier value.
        if (StringUtils.isNotBlank(key)) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Unlike the String overload, this does not check for a blank key.
     */
    public RequestParams put(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }

    /**
     * Returns the live map, so changes made through it change this object.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Convert out the given params to an appropriate query string.
     *
     * @param preparer What to use as a start
     * @return The raw query string
     */
    public String toQueryString(String preparer) {
        // HashMap order is unspecified, so the order of parameters in the result can vary. With no
        // usable entries the result is "" and the preparer is left out.
        String result = "";

        for (Map.Entry<String, String> param : params.entrySet()) {
            // A blank value is kept only when the key contains '=' after its first character. That
            // key is then written as-is, as a ready-made pair. Example: preparer "?", {"a": "x",
            // "b=c": ""} gives "?a=x&b=c" (in either order).
            if (StringUtils.isNotBlank(param.getKey()) &&
                    (StringUtils.isNotBlank(param.getValue()) || param.getKey().indexOf('=') > 0)) {
                if ("".equals(result)) {
                    result += preparer;
                } else {
                    result += "&";
                }

                if (StringUtils.isNotBlank(param.getValue())) {
                    // Only values are encoded; keys are appended unencoded.
                    result += param.getKey() + "=" + WebServiceCall.encode(param.getValue());
                } else if (param.getKey().indexOf('=') > 0) {
                    result += param.getKey();
                }
            }
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<RequestParams> CREATOR = new Creator<RequestParams>() {
        @Override
        public RequestParams createFromParcel(Parcel in) {
            return new RequestParams(in);
        }

        @Override
        public RequestParams[] newArray(int size) {
            return new RequestParams[size];
        }
    };
}
