/*
 * Declares the header binding for the item_my_favourites_header layout: one public TextView and
 * three bindable inputs, a more-items flag, a title and a content description. Callers create it
 * with inflate or bind, which go through ViewDataBinding with that layout id, and then call the
 * abstract setters. The subclass stores each value, marks its own dirty bit and requests a rebind,
 * while the getters return the stored fields.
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

/** Header of one service in My Favourites: its name, and an arrow when it has more items. */
public abstract class ItemMyFavouritesHeaderBinding extends ViewDataBinding {
  /**
   * Assigned once from the constructor argument and never changed.
   */
  @NonNull
  public final android.widget.TextView textview;
  /**
   * Defaults to false until setHasMoreItems runs.
   */
  @Bindable
  protected boolean mHasMoreItems;
  @Bindable
  protected java.lang.String mTitle;
  /**
   * This is a stored value only, and it reaches a view only on the next binding pass.
   */
  @Bindable
  protected java.lang.String mContentDescription;

  protected ItemMyFavouritesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView textview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textview = textview;
  }

  /**
   * The primitive parameter means no null can arrive this way; the subclass's setVariable unboxes
   * a Boolean before calling it.
   */
  public abstract void setHasMoreItems(boolean hasMoreItems);

  public boolean getHasMoreItems() {
    return mHasMoreItems;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setContentDescription(@Nullable java.lang.String contentDescription);

  @Nullable
  public java.lang.String getContentDescription() {
    return mContentDescription;
  }

  @NonNull
  public static ItemMyFavouritesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and dropped before delegating with null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemMyFavouritesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyFavouritesHeaderBinding>inflateInternal(inflater, R.layout.item_my_favourites_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyFavouritesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemMyFavouritesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMyFavouritesHeaderBinding>inflateInternal(inflater, R.layout.item_my_favourites_header, null, false, component);
  }

  public static ItemMyFavouritesHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemMyFavouritesHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_my_favourites_header.
    return (ItemMyFavouritesHeaderBinding)bind(component, view, R.layout.item_my_favourites_header);
  }
}
