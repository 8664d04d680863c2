/*
 * Declares the binding type for the artist grid item layout: it keeps the bound Artist for
 * subclasses and offers static inflate and bind factories that all resolve to
 * R.layout.item_artist_grid, with setArtist left to the concrete binding.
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
import com.brinelio.sovi.model.content.Artist;

public abstract class ItemArtistGridBinding extends ViewDataBinding {
  /**
   * Written by the concrete setArtist; getArtist returns it as is, possibly null.
   */
  @Nullable protected Artist mArtist;

  protected ItemArtistGridBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public Artist getArtist() {
    return mArtist;
  }

  @NonNull
  public static ItemArtistGridBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component's value is discarded, and the shorter overloads always pass null as
    // the binding component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemArtistGridBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // inflateInternal creates the view from item_artist_grid and returns its binding cast to this
    // type; attachToRoot decides whether the new view is added to root.
    return (ItemArtistGridBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_artist_grid, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemArtistGridBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemArtistGridBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // No parent is given and the view is never attached.
    return (ItemArtistGridBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_artist_grid, null, false, bindingComponent);
  }

  @NonNull
  public static ItemArtistGridBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ItemArtistGridBinding bind(@NonNull View view, Object bindingComponent) {
    // Attaches a binding to a view already inflated from item_artist_grid instead of inflating a
    // new one.
    return (ItemArtistGridBinding)bind(bindingComponent, view, R.layout.item_artist_grid);
  }

  public abstract void setArtist(@Nullable Artist Artist);
}
