/*
 * Declares the zone players screen binding for R.layout.fragment_zone_players: three public views
 * plus three variables, createZoneMode, loading and a ZonePlayersFragment.Callback. The variable
 * setters are abstract, so a subclass can record what changed and schedule a rebind. The getters
 * here just return the protected fields those setters write. Instances come from the static
 * inflate and bind factories, which pass the layout id to ViewDataBinding.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.zones.ZonePlayersFragment;

public abstract class FragmentZonePlayersBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button next;

  /**
   * The three protected fields start as false, false and null until a setter runs, and only
   * subclasses write them.
   */
  protected boolean mCreateZoneMode;

  protected boolean mLoading;

  protected ZonePlayersFragment.Callback mCallback;

  protected FragmentZonePlayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentContainer, RecyclerView list, Button next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.list = list;
    this.next = next;
  }

  /**
   * Implementations must store the value in mCreateZoneMode, because getCreateZoneMode reads that
   * field directly.
   */
  public abstract void setCreateZoneMode(boolean createZoneMode);

  public boolean getCreateZoneMode() {
    return mCreateZoneMode;
  }

  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  /**
   * Implementations store the callback in mCallback, which is the field getCallback returns.
   */
  public abstract void setCallback(ZonePlayersFragment.Callback callback);

  public ZonePlayersFragment.Callback getCallback() {
    return mCallback;
  }

  @NonNull
  public static FragmentZonePlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component after discarding DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentZonePlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZonePlayersBinding>inflateInternal(inflater, R.layout.fragment_zone_players, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZonePlayersBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates without a parent, which leaves the caller to attach the returned root.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentZonePlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZonePlayersBinding>inflateInternal(inflater, R.layout.fragment_zone_players, null, false, component);
  }

  @NonNull
  public static FragmentZonePlayersBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps a view already inflated from this layout.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentZonePlayersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentZonePlayersBinding) ViewDataBinding.bind(component, view, R.layout.fragment_zone_players);
  }
}
