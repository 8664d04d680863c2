/*
 * Stores a Host in an argument Bundle and sets that Bundle on a BluetoothOutputFragment.
 * injectArguments later reads the Host back from a fragment's arguments and passes it to setHost.
 */
package com.brinelio.sovi.bluetooth;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Host;

public final class BluetoothOutputFragmentBuilder {
  private final Bundle mArguments;

  public BluetoothOutputFragmentBuilder(Host host) {
    mArguments = new Bundle();
    mArguments.putParcelable("host", host);
  }

  public static BluetoothOutputFragment newBluetoothOutputFragment(Host host) {
    return new BluetoothOutputFragmentBuilder(host).build();
  }

  /**
   * Throws if the arguments are missing or have no "host" key, so a fragment built some other way
   * fails at once. A key holding a null Host still passes.
   */
  static final void injectArguments(BluetoothOutputFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("host")) {
      throw new IllegalStateException("required argument host is not set");
    }
    target.setHost((Host) args.getParcelable("host")
        );
  }

  public BluetoothOutputFragment build() {
    BluetoothOutputFragment fragment = new BluetoothOutputFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the same arguments as build() gives a plain fragment.
   */
  public <F extends BluetoothOutputFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
