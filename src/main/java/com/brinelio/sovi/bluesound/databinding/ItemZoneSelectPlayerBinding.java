/*
 * Declares the binding for a player entry in the group member picker. It holds no view references,
 * only four bindable values: the player, whether it is chosen, whether it can be chosen and
 * whether an upgrade is needed. Setters are abstract for an implementing class, and getters return
 * the stored fields. All static inflate and bind overloads use item_zone_select_player.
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

/** A player to choose for a fixed group: checked when chosen, dimmed when it cannot be, with an upgrade note. */
public abstract class ItemZoneSelectPlayerBinding extends ViewDataBinding {
  /**
   * A content PlayerInfo, the same type the player row uses, not the ZonePlayerInfo used by the
   * distance row.
   */
  @Bindable
  protected com.brinelio.sovi.model.content.PlayerInfo mPlayer;
  /**
   * These flags are primitives, so each reads false until it is set.
   */
  @Bindable
  protected boolean mSelected;
  @Bindable
  protected boolean mEnabled;
  @Bindable
  protected boolean mUpgradeRequired;

  /**
   * Takes no views: none of this layout's views are exposed as fields.
   */
  protected ItemZoneSelectPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player);

  @Nullable
  public com.brinelio.sovi.model.content.PlayerInfo getPlayer() {
    return mPlayer;
  }

  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  public abstract void setEnabled(boolean enabled);

  public boolean getEnabled() {
    return mEnabled;
  }

  public abstract void setUpgradeRequired(boolean upgradeRequired);

  public boolean getUpgradeRequired() {
    return mUpgradeRequired;
  }

  /**
   * Forwards a null component to the deprecated overload; attachToRoot decides whether the entry
   * is added to root.
   */
  @NonNull
  public static ItemZoneSelectPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemZoneSelectPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemZoneSelectPlayerBinding>inflateInternal(inflater, R.layout.item_zone_select_player, root, attachToRoot, component);
  }

  @NonNull
  public static ItemZoneSelectPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemZoneSelectPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemZoneSelectPlayerBinding>inflateInternal(inflater, R.layout.item_zone_select_player, null, false, component);
  }

  /**
   * Use on a view already inflated from item_zone_select_player, as the cast in the overload
   * requires.
   */
  public static ItemZoneSelectPlayerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemZoneSelectPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemZoneSelectPlayerBinding)bind(component, view, R.layout.item_zone_select_player);
  }
}
