/*
 * Declares the two bindable values of the pair-with-subwoofer row, the player and whether it is
 * selected, and the ways to inflate or bind its layout. The fields are protected so the subclass
 * setters can store into them before scheduling a rebind; the getters only read them back. The
 * static inflate and bind overloads go through the default component into inflateInternal or bind
 * with R.layout.item_pair_with_sub_player.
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

/** A player that a subwoofer can pair with; the chosen one is checked. */
public abstract class ItemPairWithSubPlayerBinding extends ViewDataBinding {
  /**
   * This may be null. The implementation then passes null for both the icon URL and the name.
   */
  @Bindable
  protected com.brinelio.sovi.model.content.PlayerInfo mPlayer;
  /**
   * This is a primitive, so it is false until setSelected is called.
   */
  @Bindable
  protected boolean mSelected;

  protected ItemPairWithSubPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * This is abstract so the subclass can set its dirty bit and request a rebind. Writing mPlayer
   * directly would skip the view update.
   */
  public abstract void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player);

  @Nullable
  public com.brinelio.sovi.model.content.PlayerInfo getPlayer() {
    return mPlayer;
  }

  public abstract void setSelected(boolean selected);

  /**
   * This returns the stored value, which can be ahead of what the radio button shows until the
   * pending rebind runs.
   */
  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemPairWithSubPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemPairWithSubPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPairWithSubPlayerBinding>inflateInternal(inflater, R.layout.item_pair_with_sub_player, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPairWithSubPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemPairWithSubPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root is null and attachToRoot is false, so the row is not added to a parent.
    return ViewDataBinding.<ItemPairWithSubPlayerBinding>inflateInternal(inflater, R.layout.item_pair_with_sub_player, null, false, component);
  }

  public static ItemPairWithSubPlayerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemPairWithSubPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.item_pair_with_sub_player, and the result is cast to this
    // type.
    return (ItemPairWithSubPlayerBinding)bind(component, view, R.layout.item_pair_with_sub_player);
  }
}
