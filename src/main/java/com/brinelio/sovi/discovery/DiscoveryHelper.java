/*
 * Holds the static checks applied to addresses that discovery reports.
 */
package com.brinelio.sovi.discovery;

import android.util.Patterns;

/**
 * Checks on addresses found by discovery.
 */
public class DiscoveryHelper {

    /**
     * True for an IPv4 address in dotted form; host names and IPv6 addresses are not usable in
     * player URLs.
     */
    public static boolean isIpAddress(String address) {
        return address != null && Patterns.IP_ADDRESS.matcher(address).matches();
    }
}
