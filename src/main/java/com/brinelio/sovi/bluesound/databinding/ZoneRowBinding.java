/*
 * Declares the typed binding for the zone_row layout, holding a PlayerInfo and an icon resource id
 * for the layout to display. Getters read the protected fields, and the setters are abstract so
 * the concrete subclass can record which value changed and schedule a rebind. The static inflate
 * and bind overloads all go through ViewDataBinding with the zone_row layout id.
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
import com.brinelio.sovi.model.content.PlayerInfo;

public abstract class ZoneRowBinding extends ViewDataBinding {
  @Bindable
  protected PlayerInfo mPlayer;

  /**
   * This is a plain int with no null state; it is read together with the player's icon URL when
   * the row's image is loaded.
   */
  @Bindable
  protected int mIconResource;

  protected ZoneRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPlayer(@Nullable PlayerInfo player);

  @Nullable
  public PlayerInfo getPlayer() {
    return mPlayer;
  }

  public abstract void setIconResource(int iconResource);

  public int getIconResource() {
    return mIconResource;
  }

  @NonNull
  public static ZoneRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ZoneRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object __bindingComponent) {
    // The shorter overloads pass null for the component; the single-argument form also passes no
    // parent and no attach.
    return ViewDataBinding.<ZoneRowBinding>inflateInternal(inflater, R.layout.zone_row, root, attachToRoot, __bindingComponent);
  }

  @NonNull
  public static ZoneRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ZoneRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object __bindingComponent) {
    return ViewDataBinding.<ZoneRowBinding>inflateInternal(inflater, R.layout.zone_row, null, false, __bindingComponent);
  }

  @NonNull
  public static ZoneRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ZoneRowBinding bind(@NonNull View view, @Nullable Object __bindingComponent) {
    // The layout id tells ViewDataBinding which binding to create for the given view.
    return ViewDataBinding.<ZoneRowBinding>bind(__bindingComponent, view, R.layout.zone_row);
  }
}
