/*
 * Declares the binding for a collection info row that shows one string, Info, whose setter a
 * subclass supplies. Static factories inflate the bluos4_song_collection_info_item layout or
 * attach to an existing view. No named views are exposed, so callers use setInfo and the binding's
 * root view.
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

public abstract class Bluos4SongCollectionInfoItemBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setInfo; it stays null until a value is set.
   */
  protected String mInfo;

  protected Bluos4SongCollectionInfoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  public abstract void setInfo(@Nullable String Info);

  @NonNull
  public static Bluos4SongCollectionInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result of getDefaultComponent is discarded, and a null component is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static Bluos4SongCollectionInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<Bluos4SongCollectionInfoItemBinding>inflateInternal(inflater, R.layout.bluos4_song_collection_info_item, root, attachToRoot, component);
  }

  @NonNull
  public static Bluos4SongCollectionInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static Bluos4SongCollectionInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<Bluos4SongCollectionInfoItemBinding>inflateInternal(inflater, R.layout.bluos4_song_collection_info_item, null, false, component);
  }

  public static Bluos4SongCollectionInfoItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static Bluos4SongCollectionInfoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that the base bind produces for this layout id.
    return (Bluos4SongCollectionInfoItemBinding)bind(component, view, R.layout.bluos4_song_collection_info_item);
  }
}
