/*
 * Keeps in-memory credentials keyed by host; adding an existing host replaces its entry, and
 * unknown hosts return null.
 */
package com.brinelio.sovi.authentication

object Authenticators {

    private val authenticators = mutableMapOf<String, Authenticator>()

    @JvmStatic
    fun add(host: String, username: String, password: String) {
        authenticators[host] = Authenticator(host, username, password)
    }

    @JvmStatic
    fun get(host: String): Authenticator? {
        return authenticators[host]
    }
}
