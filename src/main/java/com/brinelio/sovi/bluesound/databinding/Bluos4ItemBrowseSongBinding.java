/*
 * Declares the data-binding type for the bluos4_item_browse_song row layout. It exposes the two
 * indicator image views and holds four bindable values: song, overflow click listener, filtered
 * position and an album-song flag. The getters return the stored fields. The setters are abstract,
 * so a concrete subclass must store the value and schedule a rebind. The static inflate and bind
 * overloads create or look up the binding through ViewDataBinding using this layout's resource id.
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

public abstract class Bluos4ItemBrowseSongBinding extends ViewDataBinding {
  @NonNull
  public final ImageView explicitIndicator;

  @NonNull
  public final ImageView qualityIndicator;

  /**
   * The protected fields are what the getters return, so a subclass setter has to assign them for
   * getSong, getPosition and the others to report the current value.
   */
  @Bindable
  protected Song mSong;

  @Bindable
  protected View.OnClickListener mOverflowClickListener;

  @Bindable
  protected FilteredSongPosition mPosition;

  @Bindable
  protected boolean mIsAlbumSong;

  /**
   * _localFieldCount is handed to ViewDataBinding and sizes the slots the subclass can use to
   * observe objects.
   */
  protected Bluos4ItemBrowseSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setIsAlbumSong(boolean isAlbumSong);

  public boolean getIsAlbumSong() {
    return mIsAlbumSong;
  }

  @NonNull
  public static Bluos4ItemBrowseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static Bluos4ItemBrowseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the song row layout and returns its binding; root and attachToRoot keep their
    // LayoutInflater meaning.
    return ViewDataBinding.<Bluos4ItemBrowseSongBinding>inflateInternal(inflater, R.layout.bluos4_item_browse_song, root, attachToRoot, component);
  }

  @NonNull
  public static Bluos4ItemBrowseSongBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static Bluos4ItemBrowseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must attach the returned root view itself.
    return ViewDataBinding.<Bluos4ItemBrowseSongBinding>inflateInternal(inflater, R.layout.bluos4_item_browse_song, null, false, component);
  }

  public static Bluos4ItemBrowseSongBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static Bluos4ItemBrowseSongBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, found through the same
    // layout id.
    return (Bluos4ItemBrowseSongBinding)bind(component, view, R.layout.bluos4_item_browse_song);
  }
}
