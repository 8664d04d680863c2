/*
 * Exposes four views of the fragment_my_players layout: the dont-see-your-player and next buttons,
 * the player list and the toolbar. It also holds two bindable values, canContinue and explanation.
 * Subclasses supply the setters that store those values and schedule view updates; the getters
 * here only return what was last stored. The static inflate and bind overloads all lead to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_my_players, using the default
 * binding component unless one is passed in.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Binding for R.layout.fragment_my_players. */
public abstract class FragmentMyPlayersBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button dontSeeYourPlayer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.Button next;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Starts as false, so getCanContinue reports false on a fresh binding until the setter runs.
   */
  @Bindable
  protected boolean mCanContinue;

  /**
   * Stays null until setExplanation is called, so getExplanation can return null.
   */
  @Bindable
  protected String mExplanation;

  protected FragmentMyPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button dontSeeYourPlayer,
      androidx.recyclerview.widget.RecyclerView list,
      android.widget.Button next,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dontSeeYourPlayer = dontSeeYourPlayer;
    this.list = list;
    this.next = next;
    this.toolbar = toolbar;
  }

  /**
   * FragmentMyPlayersBindingImpl assigns mCanContinue before requesting a rebind, so
   * getCanContinue reflects the call at once, even while bindings are still pending.
   */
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
  public static FragmentMyPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that this overload and the deprecated component-taking one
    // share one code path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyPlayersBinding>inflateInternal(inflater, R.layout.fragment_my_players, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back unattached, and the caller
    // must place it in a container.
    return ViewDataBinding.<FragmentMyPlayersBinding>inflateInternal(inflater, R.layout.fragment_my_players, null, false, component);
  }

  public static FragmentMyPlayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPlayersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyPlayersBinding)bind(component, view, R.layout.fragment_my_players);
  }
}
