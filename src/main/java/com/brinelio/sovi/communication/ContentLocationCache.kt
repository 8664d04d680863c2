package com.brinelio.sovi.communication

object ContentLocationCache {

    private val _map = mutableMapOf<String, String>()

    /**
     * Returns the location previously stored for this uri, or null.
     */
    fun set(uri: String, contentLocation: String) : String? {
        return _map.put(uri, contentLocation)
    }

    // Returns the cached content location for the uri and removes it from the cache
    operator fun get(uri: String) : String? {
        return _map.remove(uri)
    }
}
