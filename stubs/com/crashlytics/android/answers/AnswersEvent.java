// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers, not served): an event's custom attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {
    final Map<String, Object> customAttributes = new LinkedHashMap<>();

    /**
     * Stores every pair exactly as given, whereas Fabric Answers drops null keys or values,
     * shortens long strings and caps the number of attributes.
     */
    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, Number value) {
        customAttributes.put(key, value);
        return (T) this;
    }
}
