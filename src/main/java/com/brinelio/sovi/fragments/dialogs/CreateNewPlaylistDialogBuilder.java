/*
 * Stores the request parameters, service, source item and URL action path for
 * CreateNewPlaylistDialog in a Bundle. It writes them onto the dialog's fields when
 * injectArguments is called. The static factory and build attach the Bundle to a new dialog.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import java.util.ArrayList;

public final class CreateNewPlaylistDialogBuilder {
  private final Bundle mArguments;

  public CreateNewPlaylistDialogBuilder(ArrayList<String> requestParameters, String service,
      String sourceItem, String urlActionPath) {
    mArguments = new Bundle();
    mArguments.putStringArrayList("requestParameters", requestParameters);
    mArguments.putString("service", service);
    mArguments.putString("sourceItem", sourceItem);
    mArguments.putString("urlActionPath", urlActionPath);
  }

  public static CreateNewPlaylistDialog newCreateNewPlaylistDialog(
      ArrayList<String> requestParameters, String service, String sourceItem, String urlActionPath) {
    return new CreateNewPlaylistDialogBuilder(requestParameters, service, sourceItem, urlActionPath).build();
  }

  /**
   * Checks each key in the order requestParameters, service, sourceItem, urlActionPath. It throws
   * IllegalStateException for the first one missing, or when no arguments are set at all. Null
   * values pass, since only presence is tested.
   */
  static final void injectArguments(CreateNewPlaylistDialog fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("requestParameters")) {
      throw new IllegalStateException("required argument requestParameters is not set");
    }
    // The fields are assigned directly, so they must stay visible within this package.
    fragment.mRequestParameters = (ArrayList<String>) args.getStringArrayList("requestParameters");
    if (!args.containsKey("service")) {
      throw new IllegalStateException("required argument service is not set");
    }
    fragment.mService = (String) args.getString("service");
    if (!args.containsKey("sourceItem")) {
      throw new IllegalStateException("required argument sourceItem is not set");
    }
    fragment.mSourceItem = (String) args.getString("sourceItem");
    if (!args.containsKey("urlActionPath")) {
      throw new IllegalStateException("required argument urlActionPath is not set");
    }
    fragment.mUrlActionPath = (String) args.getString("urlActionPath");
  }

  /**
   * Every call to build hands this same Bundle object to the new dialog.
   */
  public CreateNewPlaylistDialog build() {
    CreateNewPlaylistDialog fragment = new CreateNewPlaylistDialog();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Gives a subclass instance the same arguments.
   */
  public <F extends CreateNewPlaylistDialog> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
