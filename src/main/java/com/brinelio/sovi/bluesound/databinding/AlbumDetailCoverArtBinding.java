/*
 * Declares the binding type for the album_detail_cover_art layout and exposes its ImageView as
 * coverArt. The constructor takes the view that the concrete subclass mapped and stores it once.
 * The static inflate and bind helpers without a component use DataBindingUtil's default component
 * and forward to the deprecated overloads, which pass R.layout.album_detail_cover_art to
 * inflateInternal or ViewDataBinding.bind.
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

/** Binding for R.layout.album_detail_cover_art. */
public abstract class AlbumDetailCoverArtBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView coverArt;

  protected AlbumDetailCoverArtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView coverArt) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and set before any subclass code runs, so subclasses can use coverArt
    // right after calling this constructor.
    this.coverArt = coverArt;
  }

  @NonNull
  public static AlbumDetailCoverArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumDetailCoverArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlbumDetailCoverArtBinding>inflateInternal(inflater, R.layout.album_detail_cover_art, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumDetailCoverArtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumDetailCoverArtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the ImageView is returned unattached; the caller must add it to
    // a container.
    return ViewDataBinding.<AlbumDetailCoverArtBinding>inflateInternal(inflater, R.layout.album_detail_cover_art, null, false, component);
  }

  public static AlbumDetailCoverArtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumDetailCoverArtBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated album_detail_cover_art layout, or the cast to
    // this type does not hold.
    return (AlbumDetailCoverArtBinding)bind(component, view, R.layout.album_detail_cover_art);
  }
}
