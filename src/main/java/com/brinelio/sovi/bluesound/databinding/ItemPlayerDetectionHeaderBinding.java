/*
 * Holds the single bindable title of a detected-players section header and exposes the inflate and
 * bind entry points for R.layout.item_player_detection_header. The subclass implements setTitle to
 * store into mTitle and refresh the view; getTitle reads the stored value. The overloads without a
 * component fetch the default component and forward a null component to the deprecated variants.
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

/** Section title in the list of detected players. */
public abstract class ItemPlayerDetectionHeaderBinding extends ViewDataBinding {
  /**
   * This is protected so the subclass setter can write it. Null is allowed and is passed on to the
   * TextView unchanged.
   */
  @Bindable
  protected java.lang.String mTitle;

  protected ItemPlayerDetectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * This is abstract because the subclass must also mark the title dirty and request a rebind.
   */
  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    // This can return a value that the view does not show yet, until the pending rebind runs.
    return mTitle;
  }

  @NonNull
  public static ItemPlayerDetectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemPlayerDetectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlayerDetectionHeaderBinding>inflateInternal(inflater, R.layout.item_player_detection_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlayerDetectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemPlayerDetectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root is null and attachToRoot is false, so the header is not attached to a parent.
    return ViewDataBinding.<ItemPlayerDetectionHeaderBinding>inflateInternal(inflater, R.layout.item_player_detection_header, null, false, component);
  }

  public static ItemPlayerDetectionHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemPlayerDetectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.item_player_detection_header, and the result is cast to this
    // type.
    return (ItemPlayerDetectionHeaderBinding)bind(component, view, R.layout.item_player_detection_header);
  }
}
