/*
 * Binds the item_browse_song layout to a Song, a FilteredSongPosition and an overflow click
 * listener. Each sits in a protected nullable field that subclasses write through the abstract
 * setters and the getters return. Two ImageViews, explicitIndicator and qualityIndicator, come in
 * through the subclass constructor and are exposed as final public fields, so callers reach those
 * views directly. Every static inflate and bind overload uses item_browse_song, and the short
 * forms pass a null component.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.songs.FilteredSongPosition;
import com.brinelio.sovi.model.content.Song;

public abstract class ItemBrowseSongBinding extends ViewDataBinding {
  @Nullable
  protected View.OnClickListener mOverflowClickListener;

  @Nullable
  protected FilteredSongPosition mPosition;

  @Nullable
  protected Song mSong;

  /**
   * Final and set once in the constructor, so it refers to the same view for the life of the
   * binding.
   */
  @NonNull
  public final ImageView explicitIndicator;

  @NonNull
  public final ImageView qualityIndicator;

  protected ItemBrowseSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView explicitIndicator, ImageView qualityIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.explicitIndicator = explicitIndicator;
    this.qualityIndicator = qualityIndicator;
  }

  public abstract void setSong(@Nullable Song song);

  @Nullable
  public Song getSong() {
    return mSong;
  }

  public abstract void setOverflowClickListener(@Nullable View.OnClickListener overflowClickListener);

  @Nullable
  public View.OnClickListener getOverflowClickListener() {
    return mOverflowClickListener;
  }

  public abstract void setPosition(@Nullable FilteredSongPosition position);

  @Nullable
  public FilteredSongPosition getPosition() {
    return mPosition;
  }

  @NonNull
  public static ItemBrowseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument form reaches this with a null component.
    return ViewDataBinding.<ItemBrowseSongBinding>inflateInternal(inflater, R.layout.item_browse_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBrowseSongBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the caller must attach the returned root view.
    return ViewDataBinding.<ItemBrowseSongBinding>inflateInternal(inflater, R.layout.item_browse_song, null, false, component);
  }

  public static ItemBrowseSongBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The cast assumes the view was inflated from item_browse_song.
   */
  @Deprecated
  public static ItemBrowseSongBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBrowseSongBinding)bind(component, view, R.layout.item_browse_song);
  }
}
