/*
 * Supplies cache keys from a proxy's string form and reports that these keys apply to proxies.
 */
package com.burgstaller.okhttp;

import com.burgstaller.okhttp.CacheKeyProvider;
import java.net.Proxy;

public final class DefaultProxyCacheKeyProvider implements CacheKeyProvider {
    @Override // com.burgstaller.okhttp.CacheKeyProvider
    public String getCachingKey(Object key) {
        // A key that is not a Proxy throws ClassCastException here.
        return getCachingKey((Proxy) key);
    }

    public String getCachingKey(Proxy proxy) {
        // A null proxy gives a null key.
        if (proxy != null) {
            return proxy.toString();
        }
        return null;
    }

    @Override // com.burgstaller.okhttp.CacheKeyProvider
    public boolean applyToProxy() {
        return true;
    }
}
