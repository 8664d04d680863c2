/*
 * Packs the player's BSSID and SSID and the scan results into a fragment arguments Bundle under
 * fixed keys, and unpacks them into ConnectToWifiFragment's fields. Callers create the fragment
 * through newConnectToWifiFragment or build, and the fragment calls injectArguments from onCreate.
 */
package com.brinelio.sovi.setup;

import android.net.wifi.ScanResult;
import android.os.Bundle;

import java.util.ArrayList;

public final class ConnectToWifiFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ConnectToWifiFragmentBuilder(String playerBssid, String playerSsid,
      ArrayList<ScanResult> scanResults) {
    mArguments.putString("playerBssid", playerBssid);
    mArguments.putString("playerSsid", playerSsid);
    mArguments.putParcelableArrayList("scanResults", scanResults);
  }

  public static ConnectToWifiFragment newConnectToWifiFragment(
      String playerBssid, String playerSsid, ArrayList<ScanResult> scanResults) {
    return new ConnectToWifiFragmentBuilder(playerBssid, playerSsid, scanResults)
        .build();
  }

  /**
   * Each key must be present, or an IllegalStateException names the first missing one. A key
   * stored with a null value still passes this check.
   */
  static final void injectArguments(ConnectToWifiFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("playerBssid")) {
      throw new IllegalStateException("required argument playerBssid is not set");
    }
    fragment.playerBssid = args.getString("playerBssid");
    if (!args.containsKey("playerSsid")) {
      throw new IllegalStateException("required argument playerSsid is not set");
    }
    fragment.playerSsid = args.getString("playerSsid");
    if (!args.containsKey("scanResults")) {
      throw new IllegalStateException("required argument scanResults is not set");
    }
    fragment.scanResults = args.getParcelableArrayList("scanResults");
  }

  public ConnectToWifiFragment build() {
    ConnectToWifiFragment fragment = new ConnectToWifiFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches this builder's arguments to a caller-supplied instance, for example a subclass,
   * instead of creating a new fragment.
   */
  public <F extends ConnectToWifiFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
