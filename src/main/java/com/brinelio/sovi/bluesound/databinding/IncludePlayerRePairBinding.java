/*
 * Declares the binding type for the include_player_re_pair layout. It exposes rePairButton as a
 * public final field and holds a PlayerInfo in mPlayer. getPlayer reads that field, and a subclass
 * implements setPlayer, which drives the message text. The static inflate and bind overloads
 * forward a null component to deprecated variants that call ViewDataBinding.inflateInternal or
 * bind with R.layout.include_player_re_pair.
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

/** Row part shown while a paired player waits to be paired again, with its re-pair button. */
public abstract class IncludePlayerRePairBinding extends ViewDataBinding {
  /**
   * Picked out by id in the subclass constructor; this binding never attaches a listener, so
   * callers wire the button themselves.
   */
  @NonNull
  public final android.widget.Button rePairButton;
  /**
   * The only bound value; it is protected so the subclass setter can store it.
   */
  @Bindable
  protected com.brinelio.sovi.model.content.PlayerInfo mPlayer;

  protected IncludePlayerRePairBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button rePairButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rePairButton = rePairButton;
  }

  /**
   * Null is allowed; the subclass then formats the message with an empty name.
   */
  public abstract void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player);

  @Nullable
  public com.brinelio.sovi.model.content.PlayerInfo getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static IncludePlayerRePairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static IncludePlayerRePairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the layout id fixed.
    return ViewDataBinding.<IncludePlayerRePairBinding>inflateInternal(inflater, R.layout.include_player_re_pair, root, attachToRoot, component);
  }

  @NonNull
  public static IncludePlayerRePairBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static IncludePlayerRePairBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the caller places the returned root.
    return ViewDataBinding.<IncludePlayerRePairBinding>inflateInternal(inflater, R.layout.include_player_re_pair, null, false, component);
  }

  public static IncludePlayerRePairBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static IncludePlayerRePairBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from include_player_re_pair, or the cast does not hold.
    return (IncludePlayerRePairBinding)bind(component, view, R.layout.include_player_re_pair);
  }
}
