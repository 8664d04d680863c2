/*
 * Declares the data-bound view holder for a generic list row with optional artwork. It carries
 * three variables: an image URL, a text string and an optional click listener for an overflow
 * button. A concrete subclass implements the setters and turns them into view changes; the getters
 * return the stored values. Instances come from the static inflate and bind methods for the
 * item_generic_list_item_artwork layout, and the overloads without a component pass null to the
 * deprecated ones.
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
 * Abstract, so the concrete setters and the view fields live in the subclass returned by inflate
 * or bind.
 */
public abstract class ItemGenericListItemArtworkBinding extends ViewDataBinding {
  /**
   * Null is an allowed value; the subclass treats a null URL differently from a present one when
   * it binds.
   */
  @Nullable
  protected String mImageUrl;

  /**
   * Nullable as well; whether it is null decides, in the subclass, whether the overflow button
   * shows.
   */
  @Nullable
  protected View.OnClickListener mOverflowClickListener;

  @Nullable
  protected String mText;

  protected ItemGenericListItemArtworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Calling a setter only records the value and schedules a pass; the row does not change right
   * away.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  /**
   * The listener is stored as given and read back by getOverflowClickListener.
   */
  public abstract void setOverflowClickListener(@Nullable View.OnClickListener listener);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public View.OnClickListener getOverflowClickListener() {
    return mOverflowClickListener;
  }

  @NonNull
  public static ItemGenericListItemArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // attachToRoot is forwarded so the caller controls whether root becomes the row's parent.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGenericListItemArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_generic_list_item_artwork and returns its binding, with the component argument
    // passed through.
    return ViewDataBinding.<ItemGenericListItemArtworkBinding>inflateInternal(inflater, R.layout.item_generic_list_item_artwork, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGenericListItemArtworkBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with no parent, so the returned row is detached.
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGenericListItemArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so no container layout parameters are applied.
    return ViewDataBinding.<ItemGenericListItemArtworkBinding>inflateInternal(inflater, R.layout.item_generic_list_item_artwork, null, false, component);
  }

  public static ItemGenericListItemArtworkBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGenericListItemArtworkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view. The cast requires the view to come from
    // item_generic_list_item_artwork.
    return (ItemGenericListItemArtworkBinding)bind(component, view, R.layout.item_generic_list_item_artwork);
  }
}
