/*
 * Typed binding for the song row inside an album, layout item_album_song, exposing the explicit
 * and quality indicator images as fields. It holds four bindable values: the song, an overflow
 * click listener, a filtered position and the album artist. Each is written only by a subclass
 * through its abstract setter and read back by a plain getter that returns null until set. The
 * static inflate and bind overloads create an instance or attach one; those without a component
 * forward a null component.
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
import com.brinelio.sovi.browse.songs.FilteredSongPosition;
import com.brinelio.sovi.model.content.Song;

public abstract class ItemAlbumSongBinding extends ViewDataBinding {
  @NonNull
  public final ImageView explicitIndicator;

  @NonNull
  public final ImageView qualityIndicator;

  @Bindable
  protected Song mSong;

  @Bindable
  protected View.OnClickListener mOverflowClickListener;

  /**
   * Held beside the song rather than inside it; null until setPosition runs.
   */
  @Bindable
  protected FilteredSongPosition mPosition;

  /**
   * A plain string kept apart from the song; null until setAlbumArtist is called.
   */
  @Bindable
  protected String mAlbumArtist;

  protected ItemAlbumSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setAlbumArtist(@Nullable String albumArtist);

  @Nullable
  public String getAlbumArtist() {
    return mAlbumArtist;
  }

  /**
   * Inflates item_album_song through the overload that takes a component, passing null for it.
   */
  @NonNull
  public static ItemAlbumSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumSongBinding>inflateInternal(inflater, R.layout.item_album_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlbumSongBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumSongBinding>inflateInternal(inflater, R.layout.item_album_song, null, false, component);
  }

  /**
   * Binds an existing item_album_song view instead of inflating a new one, and the result is cast
   * to this type.
   */
  public static ItemAlbumSongBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemAlbumSongBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAlbumSongBinding)bind(component, view, R.layout.item_album_song);
  }
}
