/*
 * Typed binding for the album list-row layout item_album_list. It has the same inflate and bind
 * entry points as the album item binding but only two variables: the album and an overflow click
 * listener. The indicator images are exposed as fields. The variables are written only through the
 * abstract setters a subclass implements, and the getters return the last value set, or null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.Album;

public abstract class ItemAlbumListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView explicitIndicator;

  @NonNull
  public final ImageView qualityIndicator;

  @Bindable
  protected Album mAlbum;

  @Bindable
  protected View.OnClickListener mOverflowClickListener;

  protected ItemAlbumListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView explicitIndicator, ImageView qualityIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.explicitIndicator = explicitIndicator;
    this.qualityIndicator = qualityIndicator;
  }

  public abstract void setAlbum(@Nullable Album album);

  @Nullable
  public Album getAlbum() {
    return mAlbum;
  }

  public abstract void setOverflowClickListener(@Nullable View.OnClickListener overflowClickListener);

  @Nullable
  public View.OnClickListener getOverflowClickListener() {
    return mOverflowClickListener;
  }

  /**
   * Forwards with a null component to the overload that inflates item_album_list; with
   * attachToRoot false, root only supplies the layout parameters.
   */
  @NonNull
  public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumListBinding>inflateInternal(inflater, R.layout.item_album_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumListBinding>inflateInternal(inflater, R.layout.item_album_list, null, false, component);
  }

  /**
   * Attaches to a view that already holds the item_album_list layout, without inflating.
   */
  public static ItemAlbumListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemAlbumListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAlbumListBinding)bind(component, view, R.layout.item_album_list);
  }
}
