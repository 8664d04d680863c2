/*
 * Declares the binding for the fragment_select_players layout. It holds the four views given to
 * its constructor, keeps the canContinue and explanation values behind getters, and leaves their
 * setters to a subclass. Static inflate and bind methods obtain an instance through
 * ViewDataBinding, using the default component when none is given.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentSelectPlayersBinding extends ViewDataBinding {
  @NonNull
  public final Button dontSeeYourPlayer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button next;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass setter; the getter only returns it and triggers nothing.
   */
  protected boolean mCanContinue;

  @Nullable
  protected String mExplanation;

  /**
   * The subclass finds the views and passes them in; the local field count goes to ViewDataBinding
   * unchanged.
   */
  protected FragmentSelectPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button dontSeeYourPlayer, RecyclerView list, Button next, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dontSeeYourPlayer = dontSeeYourPlayer;
    this.list = list;
    this.next = next;
    this.toolbar = toolbar;
  }

  public abstract void setCanContinue(boolean canContinue);

  public boolean getCanContinue() {
    return mCanContinue;
  }

  public abstract void setExplanation(@Nullable String explanation);

  @Nullable
  public String getExplanation() {
    return mExplanation;
  }

  @NonNull
  public static FragmentSelectPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    // Each short overload forwards to a component-taking one and supplies
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_select_players into root as attachToRoot says and
    // returns the binding created for it.
    return ViewDataBinding.<FragmentSelectPlayersBinding>inflateInternal(inflater, R.layout.fragment_select_players, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view is left unattached.
    return ViewDataBinding.<FragmentSelectPlayersBinding>inflateInternal(inflater, R.layout.fragment_select_players, null, false, component);
  }

  public static FragmentSelectPlayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectPlayersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_select_players.
    return (FragmentSelectPlayersBinding)bind(component, view, R.layout.fragment_select_players);
  }
}
