/*
 * Declares the data-bound view holder for a list row with artwork, a title, a subtitle and an
 * optional overflow click listener. The four variables are stored in protected fields that the
 * getters return. The setters are abstract, so a concrete subclass records each value and applies
 * it to the layout. Instances come from the static inflate and bind methods for
 * item_generic_list_item_artwork_subtitle. The overloads without a component fetch the default
 * component and delegate with null to the deprecated ones, which do the work.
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

/**
 * Abstract, so callers always get a subclass from inflate or bind, which supplies the setters.
 */
public abstract class ItemGenericListItemArtworkSubtitleBinding extends ViewDataBinding {
  /**
   * Nullable. It holds the last value given to setImageUrl, and getImageUrl returns it unchanged.
   */
  @Nullable
  protected String mImageUrl;

  /**
   * Nullable. It holds the last listener passed to setOverflowClickListener, which the getter
   * exposes.
   */
  @Nullable
  protected View.OnClickListener mOverflowClickListener;

  /**
   * Nullable. It stores the subtitle separately from the title so the two can be set on their own.
   */
  @Nullable
  protected String mSubtitle;

  /**
   * Nullable. It holds the last title passed to setTitle.
   */
  @Nullable
  protected String mTitle;

  protected ItemGenericListItemArtworkSubtitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  /**
   * Implemented in the subclass; the getter only reflects what was last stored there.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * The title is independent of the subtitle, so setting one never changes the other's field.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  /**
   * Accepts null; the getter then returns null.
   */
  public abstract void setOverflowClickListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getOverflowClickListener() {
    return mOverflowClickListener;
  }

  @NonNull
  public static ItemGenericListItemArtworkSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards attachToRoot unchanged, so root becomes the parent only when requested.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGenericListItemArtworkSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_generic_list_item_artwork_subtitle and returns its binding.
    return ViewDataBinding.<ItemGenericListItemArtworkSubtitleBinding>inflateInternal(inflater, R.layout.item_generic_list_item_artwork_subtitle, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGenericListItemArtworkSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with no parent, so the row comes back unattached.
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGenericListItemArtworkSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root with attachToRoot false, so no container layout parameters are applied.
    return ViewDataBinding.<ItemGenericListItemArtworkSubtitleBinding>inflateInternal(inflater, R.layout.item_generic_list_item_artwork_subtitle, null, false, component);
  }

  public static ItemGenericListItemArtworkSubtitleBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds to an already-inflated view through the null-component overload.
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGenericListItemArtworkSubtitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires the view to come from item_generic_list_item_artwork_subtitle.
    return (ItemGenericListItemArtworkSubtitleBinding)bind(component, view, R.layout.item_generic_list_item_artwork_subtitle);
  }
}
