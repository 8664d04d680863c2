/*
 * Holds direct references to the eleven views of the players screen and offers static factories
 * that inflate that layout or bind to an existing instance of it. The views are final and set once
 * by the constructor. There are no binding variables, so callers work with the views directly.
 * Every factory resolves to the fragment_players layout and returns the concrete binding as this
 * type.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.brinelio.sovi.bluesound.R;

public abstract class FragmentPlayersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addAPlayerButton;

  @NonNull
  public final LinearLayout allPlayersActions;

  @NonNull
  public final TextView discoveringMessage;

  @NonNull
  public final ProgressBar discoveringProgressbar;

  /**
   * The implementation's id map finds empty and list through the platform ids android.R.id.empty
   * and android.R.id.list rather than app ids.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final MaterialButton groupAll;

  @NonNull
  public final MaterialButton help;

  @NonNull
  public final ListView list;

  @NonNull
  public final ImageView manageZonesButton;

  @NonNull
  public final MaterialButton pauseAll;

  @NonNull
  public final TextView title;

  /**
   * The parameters come in alphabetical order of field name, which the implementation's casts from
   * its slot array must follow.
   */
  protected FragmentPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addAPlayerButton, LinearLayout allPlayersActions, TextView discoveringMessage,
      ProgressBar discoveringProgressbar, LinearLayout empty, MaterialButton groupAll,
      MaterialButton help, ListView list, ImageView manageZonesButton, MaterialButton pauseAll,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAPlayerButton = addAPlayerButton;
    this.allPlayersActions = allPlayersActions;
    this.discoveringMessage = discoveringMessage;
    this.discoveringProgressbar = discoveringProgressbar;
    this.empty = empty;
    this.groupAll = groupAll;
    this.help = help;
    this.list = list;
    this.manageZonesButton = manageZonesButton;
    this.pauseAll = pauseAll;
    this.title = title;
  }

  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's return value is discarded, and the call forwards with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentPlayersBinding>inflateInternal(inflater, R.layout.fragment_players, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is not attached to anything.
    return ViewDataBinding.<FragmentPlayersBinding>inflateInternal(inflater, R.layout.fragment_players, null, false, component);
  }

  public static FragmentPlayersBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentPlayersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a fragment_players layout.
    return (FragmentPlayersBinding)bind(component, view, R.layout.fragment_players);
  }
}
