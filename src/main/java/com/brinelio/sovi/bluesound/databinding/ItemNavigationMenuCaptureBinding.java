/*
 * Typed handle for the capture-source menu entry. It holds four views as public final fields: the
 * source icon, type and name, and the drop-down selector. Callers get an instance through the
 * inflate overloads or bind. The variants without a component fetch the default component and then
 * pass null to the deprecated overloads, which call inflateInternal or bind with
 * R.layout.item_navigation_menu_capture. The subclass constructor supplies the views, already
 * looked up by id.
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

/** Navigation menu entry of a capture source: icon, type, player name and a drop-down to pick another. */
public abstract class ItemNavigationMenuCaptureBinding extends ViewDataBinding {
  /**
   * The views are public and final, so callers set their content and listeners directly. This
   * class declares no bindable variables for them.
   */
  @NonNull
  public final android.widget.ImageView dropDownSelector;
  @NonNull
  public final android.widget.ImageView sourceIcon;
  @NonNull
  public final android.widget.TextView sourceName;
  @NonNull
  public final android.widget.TextView sourceType;

  /**
   * The parameter order is not the layout order. The subclass passes each view from its mapped
   * slot, so reordering parameters here must be matched there.
   */
  protected ItemNavigationMenuCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView dropDownSelector, android.widget.ImageView sourceIcon, android.widget.TextView sourceName, android.widget.TextView sourceType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dropDownSelector = dropDownSelector;
    this.sourceIcon = sourceIcon;
    this.sourceName = sourceName;
    this.sourceType = sourceType;
  }

  @NonNull
  public static ItemNavigationMenuCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemNavigationMenuCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the capture layout and returns the binding cast to this type.
    return ViewDataBinding.<ItemNavigationMenuCaptureBinding>inflateInternal(inflater, R.layout.item_navigation_menu_capture, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNavigationMenuCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemNavigationMenuCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root is null and attachToRoot is false, so the inflated entry is not attached to any parent.
    return ViewDataBinding.<ItemNavigationMenuCaptureBinding>inflateInternal(inflater, R.layout.item_navigation_menu_capture, null, false, component);
  }

  public static ItemNavigationMenuCaptureBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemNavigationMenuCaptureBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.item_navigation_menu_capture, and the result is cast to this
    // type.
    return (ItemNavigationMenuCaptureBinding)bind(component, view, R.layout.item_navigation_menu_capture);
  }
}
