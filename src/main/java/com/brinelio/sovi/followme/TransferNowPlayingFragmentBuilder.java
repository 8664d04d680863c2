/*
 * Stores the transfer dialog's two required arguments in a Bundle and reads them back. The
 * constructor puts the player bundles under "players" and the source host under
 * "sourcePlayerHost". build attaches that Bundle to a new fragment or to one passed in, and the
 * fragment's onCreate calls injectArguments to copy both values into its fields.
 */
package com.brinelio.sovi.followme;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Host;

import java.util.ArrayList;

public final class TransferNowPlayingFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public TransferNowPlayingFragmentBuilder(ArrayList<Bundle> players, Host sourcePlayerHost) {
    mArguments.putParcelableArrayList("players", players);
    mArguments.putParcelable("sourcePlayerHost", sourcePlayerHost);
  }

  public static TransferNowPlayingFragment newTransferNowPlayingFragment(
        ArrayList<Bundle> players, Host sourcePlayerHost) {
    return new TransferNowPlayingFragmentBuilder(players, sourcePlayerHost).build();
  }

  public TransferNowPlayingFragment build() {
    TransferNowPlayingFragment fragment = new TransferNowPlayingFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass of the fragment receive the same arguments and keeps its type for the caller.
   */
  public <F extends TransferNowPlayingFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }

  static final void injectArguments(TransferNowPlayingFragment mTransferNowPlayingFragment) {
    Bundle args = mTransferNowPlayingFragment.getArguments();
    // Each key is checked before it is read, so a missing entry fails with a named message instead
    // of quietly leaving a field null. A key that is present with a null value still passes.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("players")) {
      throw new IllegalStateException("required argument players is not set");
    }
    mTransferNowPlayingFragment.mPlayers = args.getParcelableArrayList("players");
    if (!args.containsKey("sourcePlayerHost")) {
      throw new IllegalStateException("required argument sourcePlayerHost is not set");
    }
    mTransferNowPlayingFragment.mSourcePlayerHost = args.getParcelable("sourcePlayerHost");
  }
}
