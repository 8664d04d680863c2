/*
 * Stores string attributes in an Android Bundle and offers map-like get and put, value equality
 * and a lazily computed hash. put is the only mutator shown and clears the cached hash on every
 * call, so hashCode recomputes from the Bundle on its next use. Subclasses in this package read
 * and write the contents field directly.
 */
package com.brinelio.sovi.model.content;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AbstractStringMap {
    /**
     * Cached hash; 0 means not yet computed, so a map whose real hash is 0 is recomputed on each
     * call.
     */
    private int mHashCode = 0;

    Bundle contents;

    protected AbstractStringMap() {
        contents = new Bundle();
    }

    /**
     * Builds a new Bundle from the original's, so later puts on one map don't change the other's
     * key set; the cached hash carries over because the contents start equal.
     */
    AbstractStringMap(AbstractStringMap original) {
        contents = new Bundle(original.contents);
        mHashCode = original.mHashCode;
    }

    public String get(String key) {
        return contents.getString(key);
    }

    public void put(String key, String value) {
        // Keys are interned; a null value removes the key instead of storing null.
        String internalKey = key.intern();
        if (value == null) {
            contents.remove(internalKey);
        } else {
            // Only values under the "service" key are interned as well.
            if ("service".equals(internalKey)) {
                value = value.intern();
            }

            contents.putString(internalKey, value);
        }

        // Every put, removals included, invalidates the cached hash.
        mHashCode = 0;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>(contents.size());

        for (String key : contents.keySet()) {
            // getString gives null for a key holding a non-String object, so such entries are
            // skipped.
            String value = contents.getString(key);

            if (value != null) {
                map.put(key, value);
            }
        }

        return map;
    }

    @Override
    public int hashCode() {
        int hash = mHashCode;
        if (hash != 0) {
            return hash;
        }

        // Folds only the values, in Bundle key order, as result*31+valueHash; e.g. a single value
        // with hash 5 gives 31+5 = 36.
        int result = 1;

        for (String key : contents.keySet()) {
            Object v = contents.get(key);
            result = result * 31 + (v == null ? 0 : v.hashCode());
        }

        mHashCode = result;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Requires the exact same runtime class, so an Album never equals an Artist with identical
        // contents.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final Bundle other = ((AbstractStringMap)obj).contents;

        // Equal sizes plus every key here matching make the key sets equal; a key absent from
        // other reads as null and fails unless this side's value is null too.
        if (contents.size() != other.size()) {
            return false;
        }

        for (String key : contents.keySet()) {
            Object v1 = contents.get(key);
            Object v2 = other.get(key);

            if (v1 == null) {
                if (v2 != null) {
                    return false;
                }
            } else if (!v1.equals(v2)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(100);
        builder.append('[');

        for (String key : contents.keySet()) {
            Object v = contents.get(key);
            builder.append(key);
            builder.append(":\"");
            builder.append(v);
            builder.append("\" ");
        }

        builder.append(']');
        return builder.toString();
    }
}
