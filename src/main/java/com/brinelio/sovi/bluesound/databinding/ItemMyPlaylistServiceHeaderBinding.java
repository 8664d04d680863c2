/*
 * Declares the binding for the item_my_playlist_service_header layout: a public headerText view
 * and two bindable strings, the text and a content description. The static inflate and bind
 * overloads create or attach the binding through ViewDataBinding with that layout id. Callers then
 * pass values to the abstract setters, whose implementations store them and request a rebind,
 * while the getters return the stored fields unchanged.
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

/** Header of one service in My Playlists, with the service icon drawn left of the text. */
public abstract class ItemMyPlaylistServiceHeaderBinding extends ViewDataBinding {
  /**
   * Set once from the constructor argument.
   */
  @NonNull
  public final android.widget.TextView headerText;
  /**
   * Null until setText is called, and getText returns it as stored.
   */
  @Bindable
  protected java.lang.String mText;
  @Bindable
  protected java.lang.String mContentDescription;

  protected ItemMyPlaylistServiceHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  /**
   * Both setters accept null.
   */
  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  public abstract void setContentDescription(@Nullable java.lang.String contentDescription);

  @Nullable
  public java.lang.String getContentDescription() {
    return mContentDescription;
  }

  @NonNull
  public static ItemMyPlaylistServiceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches and discards the default component, then delegates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemMyPlaylistServiceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and when attachToRoot is true it also receives the view.
    return ViewDataBinding.<ItemMyPlaylistServiceHeaderBinding>inflateInternal(inflater, R.layout.item_my_playlist_service_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyPlaylistServiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemMyPlaylistServiceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMyPlaylistServiceHeaderBinding>inflateInternal(inflater, R.layout.item_my_playlist_service_header, null, false, component);
  }

  public static ItemMyPlaylistServiceHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemMyPlaylistServiceHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_my_playlist_service_header.
    return (ItemMyPlaylistServiceHeaderBinding)bind(component, view, R.layout.item_my_playlist_service_header);
  }
}
