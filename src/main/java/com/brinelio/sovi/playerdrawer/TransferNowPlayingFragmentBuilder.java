package com.brinelio.sovi.playerdrawer;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Host;

import java.util.ArrayList;

/**
 * Stores the dialog's values in the arguments Bundle, so a recreated fragment can read them back
 * through injectArguments.
 */
public final class TransferNowPlayingFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public TransferNowPlayingFragmentBuilder(ArrayList<Bundle> players, Host sourcePlayerHost) {
    // Null values are still stored under their keys, so injectArguments accepts them.
    mArguments.putParcelableArrayList("players", players);
    mArguments.putParcelable("sourcePlayerHost", sourcePlayerHost);
  }

  public static TransferNowPlayingFragment newTransferNowPlayingFragment(ArrayList<Bundle> players,
      Host sourcePlayerHost) {
    return new TransferNowPlayingFragmentBuilder(players, sourcePlayerHost).build();
  }

  /**
   * Injects the arguments into the fragment's fields. Throws an
   * exception if a required argument is not found.
   */
  static final void injectArguments(TransferNowPlayingFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set");
    // The first missing key throws. mPlayers may already be assigned when sourcePlayerHost is the
    // key that is absent.
    if (!args.containsKey("players")) throw new IllegalStateException("required argument players is not set");
    fragment.mPlayers = args.getParcelableArrayList("players");
    if (!args.containsKey("sourcePlayerHost")) throw new IllegalStateException("required argument sourcePlayerHost is not set");
    fragment.mSourcePlayerHost = args.<Host> getParcelable("sourcePlayerHost");
  }

  /**
   * Creates a new {@link TransferNowPlayingFragment}, injects the field values
   * into the new instance and returns it.
   */
  public TransferNowPlayingFragment build() {
    TransferNowPlayingFragment fragment = new TransferNowPlayingFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Injects field values into an existing {@link TransferNowPlayingFragment}
   * instance.
   */
  public <F extends TransferNowPlayingFragment> F build(F fragment) {
    // Overwrites existing arguments. Fragments built by this builder share one Bundle.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
