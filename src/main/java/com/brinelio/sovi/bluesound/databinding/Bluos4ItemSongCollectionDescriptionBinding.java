/*
 * Declares the binding for a collection description row. It has one public view, descriptionText,
 * and four bound values: the collapsed flag, read-more visibility, a toggle listener and the
 * description text. A subclass supplies the setters. Static factories inflate the
 * bluos4_item_song_collection_description layout or attach to an existing view, and the overloads
 * without a component pass null on. Getters return the protected fields, so they show whatever the
 * subclass setters last stored.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluos4.ui.browse.songcollection.SongCollectionDescriptionItem;

public abstract class Bluos4ItemSongCollectionDescriptionBinding extends ViewDataBinding {
  /**
   * These fields are written by the subclass setters and read back by the getters without locking.
   */
  protected boolean mCollapsed;

  protected String mDescription;

  protected SongCollectionDescriptionItem.ToggleReadMoreLessListener mListener;

  protected boolean mReadMoreVisible;

  @NonNull
  public final TextView descriptionText;

  /**
   * _localFieldCount is the number of observable slots the subclass will register, and
   * descriptionText is taken from the subclass's mapped view array.
   */
  protected Bluos4ItemSongCollectionDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
  }

  public boolean getCollapsed() {
    return mCollapsed;
  }

  public abstract void setCollapsed(boolean Collapsed);

  public boolean getReadMoreVisible() {
    return mReadMoreVisible;
  }

  public abstract void setReadMoreVisible(boolean ReadMoreVisible);

  @Nullable
  public SongCollectionDescriptionItem.ToggleReadMoreLessListener getListener() {
    return mListener;
  }

  public abstract void setListener(
      @Nullable SongCollectionDescriptionItem.ToggleReadMoreLessListener Listener);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setDescription(@Nullable String Description);

  @NonNull
  public static Bluos4ItemSongCollectionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The result of getDefaultComponent is discarded; the next call passes a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static Bluos4ItemSongCollectionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the binding typed as this class.
    return ViewDataBinding.<Bluos4ItemSongCollectionDescriptionBinding>inflateInternal(inflater, R.layout.bluos4_item_song_collection_description, root, attachToRoot, component);
  }

  @NonNull
  public static Bluos4ItemSongCollectionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With two arguments, null resolves to the Object-component overload, which inflates with no
    // parent and without attaching.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static Bluos4ItemSongCollectionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<Bluos4ItemSongCollectionDescriptionBinding>inflateInternal(inflater, R.layout.bluos4_item_song_collection_description, null, false, component);
  }

  public static Bluos4ItemSongCollectionDescriptionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static Bluos4ItemSongCollectionDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that the base bind produces for this layout id.
    return (Bluos4ItemSongCollectionDescriptionBinding)bind(component, view, R.layout.bluos4_item_song_collection_description);
  }
}
