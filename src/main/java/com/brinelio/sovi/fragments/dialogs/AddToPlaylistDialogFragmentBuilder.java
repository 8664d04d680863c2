package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import com.brinelio.sovi.helper.RequestParams;

/**
 * Collects the action, request parameters, service and source item for AddToPlaylistDialogFragment
 * into a Bundle. It copies them back onto the fragment's package-private fields when the fragment
 * calls injectArguments from onCreate. RequestParams travels as a Parcelable, and the other three
 * values travel as strings.
 */
public final class AddToPlaylistDialogFragmentBuilder {
  private final Bundle mArguments;

  public AddToPlaylistDialogFragmentBuilder(String action, RequestParams params, String service,
      String sourceItem) {
    mArguments = new Bundle();
    mArguments.putString("action", action);
    mArguments.putParcelable("params", params);
    mArguments.putString("service", service);
    mArguments.putString("sourceItem", sourceItem);
  }

  public static AddToPlaylistDialogFragment newAddToPlaylistDialogFragment(String action,
      RequestParams params, String service, String sourceItem) {
    return new AddToPlaylistDialogFragmentBuilder(action, params, service, sourceItem).build();
  }

  /**
   * All four keys are required and are checked in the order action, params, service, sourceItem.
   * No Bundle, or the first key missing, throws IllegalStateException. Keys stored with null
   * values pass, since containsKey only tests presence.
   */
  static final void injectArguments(AddToPlaylistDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("action")) {
      throw new IllegalStateException("required argument action is not set");
    }
    fragment.action = (String) args.getString("action");
    if (!args.containsKey("params")) {
      throw new IllegalStateException("required argument params is not set");
    }
    fragment.params = (RequestParams) args.getParcelable("params");
    if (!args.containsKey("service")) {
      throw new IllegalStateException("required argument service is not set");
    }
    fragment.service = (String) args.getString("service");
    if (!args.containsKey("sourceItem")) {
      throw new IllegalStateException("required argument sourceItem is not set");
    }
    fragment.sourceItem = (String) args.getString("sourceItem");
  }

  /**
   * Every call to build hands this same Bundle object to the new fragment.
   */
  public AddToPlaylistDialogFragment build() {
    AddToPlaylistDialogFragment fragment = new AddToPlaylistDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Gives a subclass instance the same arguments.
   */
  public <F extends AddToPlaylistDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
