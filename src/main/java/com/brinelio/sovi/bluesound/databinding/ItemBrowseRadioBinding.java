/*
 * Binds the item_browse_radio layout to four nullable values: an image URL, a title, a subtitle
 * and a click listener for an overflow control. Subclasses write the protected fields through the
 * abstract setters, and the getters return them. Every static inflate and bind overload leads to
 * ViewDataBinding.inflateInternal or bind with that one layout resource, and the short forms pass
 * a null component.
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

public abstract class ItemBrowseRadioBinding extends ViewDataBinding {
  @Nullable
  protected String mImageUrl;

  /**
   * ItemBrowseRadioBindingImpl installs this on the overflow button and also uses whether it is
   * null to choose the row's right padding.
   */
  @Nullable
  protected View.OnClickListener mOverflowClickListener;

  /**
   * A null or empty subtitle makes ItemBrowseRadioBindingImpl set the subtitle view to GONE.
   */
  @Nullable
  protected String mSubtitle;

  @Nullable
  protected String mTitle;

  protected ItemBrowseRadioBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Apart from the image load, ItemBrowseRadioBindingImpl uses whether this is null to choose the
   * row's left padding.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setOverflowClickListener(@Nullable View.OnClickListener overflowClickListener);

  @Nullable
  public View.OnClickListener getOverflowClickListener() {
    return mOverflowClickListener;
  }

  /**
   * With attachToRoot true the inflated row is added to root. With false, root only supplies
   * layout parameters, as with LayoutInflater.inflate.
   */
  @NonNull
  public static ItemBrowseRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBrowseRadioBinding>inflateInternal(inflater, R.layout.item_browse_radio, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBrowseRadioBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBrowseRadioBinding>inflateInternal(inflater, R.layout.item_browse_radio, null, false, component);
  }

  public static ItemBrowseRadioBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The cast assumes the view was inflated from item_browse_radio.
   */
  @Deprecated
  public static ItemBrowseRadioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBrowseRadioBinding)bind(component, view, R.layout.item_browse_radio);
  }
}
