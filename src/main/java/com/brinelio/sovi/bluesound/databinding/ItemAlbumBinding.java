/*
 * Typed view binding for the album item layout. The static inflate and bind methods create an
 * instance or attach one through the AndroidX data binding base class, which exposes the two
 * indicator images directly. The album and the two click listeners are bindable fields that only
 * subclasses write, through the abstract setters. The getters return whatever was last set, or
 * null before any set. Callers set the variables after inflating, and the views update on the next
 * binding pass.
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
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener;
import com.brinelio.sovi.model.content.Album;

public abstract class ItemAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView explicitIndicator;

  @NonNull
  public final ImageView qualityIndicator;

  /**
   * Receives the album on a play-all click; in the subclass below, a null value hides the play-all
   * button.
   */
  @Bindable
  protected SongCollectionPlayAllClickListener mPlayAllClickListener;

  @Bindable
  protected Album mAlbum;

  @Bindable
  protected View.OnClickListener mOverflowClickListener;

  protected ItemAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView explicitIndicator, ImageView qualityIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.explicitIndicator = explicitIndicator;
    this.qualityIndicator = qualityIndicator;
  }

  public abstract void setPlayAllClickListener(@Nullable SongCollectionPlayAllClickListener playAllClickListener);

  @Nullable
  public SongCollectionPlayAllClickListener getPlayAllClickListener() {
    return mPlayAllClickListener;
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
   * Delegates to the four-argument overload with a null component for layout item_album;
   * attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumBinding>inflateInternal(inflater, R.layout.item_album, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumBinding>inflateInternal(inflater, R.layout.item_album, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_album instead of inflating a new one, passing
   * item_album as the expected layout and casting the result to this type.
   */
  public static ItemAlbumBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAlbumBinding)bind(component, view, R.layout.item_album);
  }
}
