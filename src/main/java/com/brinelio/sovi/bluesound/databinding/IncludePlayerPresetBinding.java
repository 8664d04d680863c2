/*
 * Declares the binding type for the include_player_preset layout. It exposes no views by id and
 * carries two values: a String in mText and a Drawable in mIcon. Each value has a getter here and
 * an abstract setter that the subclass implements. The static inflate and bind helpers resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.include_player_preset. The non-deprecated
 * overloads forward a null component to the deprecated ones, which do the work.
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

/** One selectable preset button (icon and label) in a player row or settings preset row. */
public abstract class IncludePlayerPresetBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.String mText;
  @Bindable
  protected android.graphics.drawable.Drawable mIcon;

  /**
   * No view references are passed up, because the layout has none reachable by id.
   */
  protected IncludePlayerPresetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  /**
   * May be null; the subclass passes a null icon straight to the ImageView.
   */
  public abstract void setIcon(@Nullable android.graphics.drawable.Drawable icon);

  @Nullable
  public android.graphics.drawable.Drawable getIcon() {
    return mIcon;
  }

  @NonNull
  public static IncludePlayerPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static IncludePlayerPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every path ends here or in the bind variant below, with the layout id fixed.
    return ViewDataBinding.<IncludePlayerPresetBinding>inflateInternal(inflater, R.layout.include_player_preset, root, attachToRoot, component);
  }

  @NonNull
  public static IncludePlayerPresetBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static IncludePlayerPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent or attachment, so the caller must attach the returned root.
    return ViewDataBinding.<IncludePlayerPresetBinding>inflateInternal(inflater, R.layout.include_player_preset, null, false, component);
  }

  public static IncludePlayerPresetBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static IncludePlayerPresetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from include_player_preset.
    return (IncludePlayerPresetBinding)bind(component, view, R.layout.include_player_preset);
  }
}
