/*
 * Packs the arguments of the dialog that names a new playlist into a Bundle and copies them back
 * onto the dialog's fields. Callers create the dialog through the static factory or build, which
 * attach the Bundle, and the dialog calls injectArguments from its onCreate, so the arguments must
 * be set before then.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import java.util.ArrayList;

public final class AddToNewPlaylistDialogBuilder {
  private final Bundle mArguments;

  public AddToNewPlaylistDialogBuilder(ArrayList<String> params, String path,
      Boolean saveQueue, String service) {
    mArguments = new Bundle();
    mArguments.putStringArrayList("params", params);
    mArguments.putString("path", path);
    // The Boolean is unboxed here, and injectArguments boxes the stored primitive back into the
    // dialog's saveQueue field.
    mArguments.putBoolean("saveQueue", saveQueue);
    mArguments.putString("service", service);
  }

  public static AddToNewPlaylistDialog newAddToNewPlaylistDialog(ArrayList<String> params, String path,
      Boolean saveQueue, String service) {
    return new AddToNewPlaylistDialogBuilder(params, path, saveQueue, service).build();
  }

  /**
   * Each key is checked before it is read. A missing Bundle or a missing key throws
   * IllegalStateException naming the first one absent, in the order params, path, saveQueue,
   * service. A key stored with a null value passes, because containsKey only tests presence.
   */
  static final void injectArguments(AddToNewPlaylistDialog fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("params")) {
      throw new IllegalStateException("required argument params is not set");
    }
    fragment.params = (ArrayList<String>) args.getStringArrayList("params");
    if (!args.containsKey("path")) {
      throw new IllegalStateException("required argument path is not set");
    }
    fragment.path = args.getString("path");
    if (!args.containsKey("saveQueue")) {
      throw new IllegalStateException("required argument saveQueue is not set");
    }
    fragment.saveQueue = args.getBoolean("saveQueue");
    if (!args.containsKey("service")) {
      throw new IllegalStateException("required argument service is not set");
    }
    fragment.service = args.getString("service");
  }

  public AddToNewPlaylistDialog build() {
    AddToNewPlaylistDialog fragment = new AddToNewPlaylistDialog();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the same arguments.
   */
  public <F extends AddToNewPlaylistDialog> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
