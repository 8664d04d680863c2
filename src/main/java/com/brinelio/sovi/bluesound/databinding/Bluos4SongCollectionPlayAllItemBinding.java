/*
 * Declares the binding for the play-all list item: one public Button field and no variables. The
 * static inflate overloads go through ViewDataBinding.inflateInternal with this item's layout id,
 * and bind wraps a view that was already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

/** Binding for R.layout.bluos4_song_collection_play_all_item. */
public abstract class Bluos4SongCollectionPlayAllItemBinding extends ViewDataBinding {
  /**
   * The only view exposed; any click handling is attached by the caller, since the binding holds
   * no variables.
   */
  @NonNull
  public final android.widget.Button playAllButton;

  protected Bluos4SongCollectionPlayAllItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button playAllButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playAllButton = playAllButton;
  }

  @NonNull
  public static Bluos4SongCollectionPlayAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters, which suits list items that
    // their container attaches later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bluos4SongCollectionPlayAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Bluos4SongCollectionPlayAllItemBinding>inflateInternal(inflater, R.layout.bluos4_song_collection_play_all_item, root, attachToRoot, component);
  }

  @NonNull
  public static Bluos4SongCollectionPlayAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bluos4SongCollectionPlayAllItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and false, so the root gets no parent layout parameters.
    return ViewDataBinding.<Bluos4SongCollectionPlayAllItemBinding>inflateInternal(inflater, R.layout.bluos4_song_collection_play_all_item, null, false, component);
  }

  public static Bluos4SongCollectionPlayAllItemBinding bind(@NonNull View view) {
    // The view must come from this item layout, because the lookup is keyed by its id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Bluos4SongCollectionPlayAllItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding found for this layout id to this item's type.
    return (Bluos4SongCollectionPlayAllItemBinding)bind(component, view, R.layout.bluos4_song_collection_play_all_item);
  }
}
