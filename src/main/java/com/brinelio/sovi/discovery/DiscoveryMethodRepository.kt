/*
 * Records, for each IP address, when a player was last found by LSDP and when by mDNS, and turns
 * those times into relative strings for display. Each entry is a Pair of elapsed-real-time stamps:
 * LSDP first, mDNS second. A value of 0 means the player was never found that way.
 */
package com.brinelio.sovi.discovery

import android.text.format.DateUtils

import com.brinelio.sovi.helper.elapsedRealTime

object DiscoveryMethodRepository {

    private const val NEVER = "(never)"
    private val discoveredMethods = LinkedHashMap<String, Pair<Long, Long>>()

    @JvmStatic
    fun discoveredViaLsdp(ipAddress: String) {
        // Keeps the stored mDNS stamp, so recording one method never erases the other.
        val old = discoveredMethods.getOrElse(ipAddress) { Pair(0L, 0L) }
        discoveredMethods[ipAddress] = Pair(elapsedRealTime(), old.second)
    }

    @JvmStatic
    fun discoveredViaMDns(ipAddress: String) {
        val old = discoveredMethods.getOrElse(ipAddress) { Pair(0L, 0L) }
        discoveredMethods[ipAddress] = Pair(old.first, elapsedRealTime())
    }

    @JvmStatic
    fun lastDiscoveryViaMDns(ipAddress: String): CharSequence {
        val timestamp = discoveredMethods.getOrElse(ipAddress, { Pair(0L, 0L) }).second

        // A stamp of 0, or no entry at all, yields "(never)" instead of a time span.
        return if (timestamp > 0L) {
            DateUtils.getRelativeTimeSpanString(timestamp, elapsedRealTime(), 0, DateUtils.FORMAT_SHOW_TIME)
        } else {
            NEVER
        }
    }

    @JvmStatic
    fun lastDiscoveryViaLsdp(ipAddress: String): CharSequence {
        val timestamp = discoveredMethods.getOrElse(ipAddress, { Pair(0L, 0L) }).first

        return if (timestamp > 0L) {
            DateUtils.getRelativeTimeSpanString(timestamp, elapsedRealTime(), 0, DateUtils.FORMAT_SHOW_TIME)
        } else {
            NEVER
        }
    }

    @JvmStatic
    fun clear() {
        discoveredMethods.clear()
    }
}
