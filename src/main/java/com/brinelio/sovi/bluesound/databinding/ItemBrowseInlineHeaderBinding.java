/*
 * Binds the item_browse_inline_header layout to two values: a nullable title and a hasMoreItems
 * flag. Subclasses write both protected fields through the abstract setters, and the getters read
 * them back. Every static inflate and bind overload leads to ViewDataBinding.inflateInternal or
 * bind with that same layout resource, so each instance is tied to that one layout.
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

public abstract class ItemBrowseInlineHeaderBinding extends ViewDataBinding {
  /**
   * Holds the Java default of false until setHasMoreItems stores a value.
   */
  protected boolean mHasMoreItems;

  @Nullable
  protected String mTitle;

  protected ItemBrowseInlineHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * ItemBrowseInlineHeaderBindingImpl stores the value, marks it dirty and requests a rebind, so
   * the text view changes on the next binding pass rather than at once.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setHasMoreItems(boolean hasMoreItems);

  public boolean getHasMoreItems() {
    return mHasMoreItems;
  }

  /**
   * Passes a null component to the four-argument form. With attachToRoot true the inflated layout
   * is added to root as its child, as with LayoutInflater.
   */
  @NonNull
  public static ItemBrowseInlineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseInlineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBrowseInlineHeaderBinding>inflateInternal(inflater, R.layout.item_browse_inline_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root view is attached nowhere until the caller adds it.
   */
  @NonNull
  public static ItemBrowseInlineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseInlineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBrowseInlineHeaderBinding>inflateInternal(inflater, R.layout.item_browse_inline_header, null, false, component);
  }

  /**
   * The view must already be inflated from item_browse_inline_header, since the result of bind is
   * cast to this type.
   */
  public static ItemBrowseInlineHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemBrowseInlineHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemBrowseInlineHeaderBinding)bind(component, view, R.layout.item_browse_inline_header);
  }
}
