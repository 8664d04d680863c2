/*
 * Packs a host, an id, a listening modes model and a URL into a Bundle under fixed keys and sets
 * it as the arguments of a ListeningModesDialogFragment. injectArguments reads those keys back and
 * passes each value to the fragment's matching setter. The Bundle is the builder's only state, and
 * every fragment built from the same builder instance gets that same Bundle.
 */
package com.brinelio.sovi.playerdrawer;

import android.os.Bundle;

import com.brinelio.sovi.model.content.ListeningModesModel;
import com.brinelio.sovi.model.player.Host;

public final class ListeningModesDialogFragmentBuilder {
  /**
   * Filled once in the constructor; both build methods set this same instance as the arguments.
   */
  private final Bundle mArguments = new Bundle();

  public ListeningModesDialogFragmentBuilder(Host host, String id, ListeningModesModel listeningModes,
      String url) {
    mArguments.putParcelable("host", host);
    mArguments.putString("id", id);
    mArguments.putParcelable("listeningModes", listeningModes);
    mArguments.putString("url", url);
  }

  public static ListeningModesDialogFragment newListeningModesDialogFragment(Host host, String id,
      ListeningModesModel listeningModes, String url) {
    return new ListeningModesDialogFragmentBuilder(host, id, listeningModes, url).build();
  }

  /**
   * Injects the arguments into the fragment. Throws an
   * exception if a required argument is not found.
   */
  static final void injectArguments(ListeningModesDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    // Keys are checked one at a time, so the first absent key is the one reported, and setters for
    // earlier keys have already run. A key that is present but holds null passes its check.
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("host")) throw new IllegalStateException("required argument host is not set");
    fragment.setHost(args.<Host> getParcelable("host"));
    if (!args.containsKey("id")) throw new IllegalStateException("required argument id is not set");
    fragment.setId(args.getString("id"));
    if (!args.containsKey("listeningModes")) throw new IllegalStateException("required argument listeningModes is not set");
    fragment.setListeningModes(args.<ListeningModesModel> getParcelable("listeningModes"));
    if (!args.containsKey("url")) throw new IllegalStateException("required argument url is not set");
    fragment.setUrl(args.getString("url"));
  }

  /**
   * Creates a new {@link ListeningModesDialogFragment}, injects the field values
   * into the new instance and returns it.
   */
  public ListeningModesDialogFragment build() {
    ListeningModesDialogFragment fragment = new ListeningModesDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Injects field values into an existing {@link ListeningModesDialogFragment}
   * instance.
   */
  public <F extends ListeningModesDialogFragment> F build(F fragment) {
    // Unlike build(), this returns the caller's own subclass type so no cast is needed.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
