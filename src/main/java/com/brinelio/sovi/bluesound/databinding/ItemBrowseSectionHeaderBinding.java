/*
 * Binds item_browse_section_header to one nullable title. Subclasses write it through setTitle,
 * and getTitle reads it back. Every static inflate and bind overload uses that same layout
 * resource, and the short forms pass a null component, so each instance is tied to that one
 * layout.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class ItemBrowseSectionHeaderBinding extends ViewDataBinding {
  @Nullable
  protected String mTitle;

  protected ItemBrowseSectionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * ItemBrowseSectionHeaderBindingImpl stores the value and schedules a rebind, so the text view
   * updates on the next binding pass.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * view, as with LayoutInflater.
   */
  @NonNull
  public static ItemBrowseSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBrowseSectionHeaderBinding>inflateInternal(inflater, R.layout.item_browse_section_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBrowseSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBrowseSectionHeaderBinding>inflateInternal(inflater, R.layout.item_browse_section_header, null, false, component);
  }

  /**
   * The view must come from item_browse_section_header, because the result of bind is cast to this
   * type.
   */
  public static ItemBrowseSectionHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemBrowseSectionHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemBrowseSectionHeaderBinding)bind(component, view, R.layout.item_browse_section_header);
  }
}
