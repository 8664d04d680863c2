/*
 * Exposes one view of a radio browse list row and five bindable values (image URL, title,
 * subtitle, active stream and overflow click listener) that a concrete subclass applies to the
 * row's views. Instances come from the static inflate or bind factories, all of which resolve to
 * the layout R.layout.bluos4_item_browse_radio. Setters are abstract so the subclass can mark
 * changes and rebind, while the getters return the protected fields.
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
import com.brinelio.sovi.bluos4.ui.browse.radio.FilteredStream;

public abstract class Bluos4ItemBrowseRadioBinding extends ViewDataBinding {
  /**
   * The only row view kept as a public field; the subclass holds the other row views privately.
   */
  @NonNull
  public final ImageView currentIndicator;

  @Bindable
  protected String mImageUrl;

  @Bindable
  protected String mTitle;

  /**
   * Unlike the other values, the subclass also observes this object, so changes it reports can
   * trigger a rebind without a new set call.
   */
  @Bindable
  protected FilteredStream mActiveStream;

  @Bindable
  protected String mSubtitle;

  /**
   * Null is a valid value: the subclass uses null to pick the row's right padding and to decide
   * whether the overflow button shows.
   */
  @Bindable
  protected View.OnClickListener mOverflowClickListener;

  protected Bluos4ItemBrowseRadioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView currentIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentIndicator = currentIndicator;
  }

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

  public abstract void setActiveStream(@Nullable FilteredStream activeStream);

  @Nullable
  public FilteredStream getActiveStream() {
    return mActiveStream;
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

  @NonNull
  public static Bluos4ItemBrowseRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static Bluos4ItemBrowseRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Bluos4ItemBrowseRadioBinding>inflateInternal(inflater, R.layout.bluos4_item_browse_radio, root, attachToRoot, component);
  }

  @NonNull
  public static Bluos4ItemBrowseRadioBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static Bluos4ItemBrowseRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller, such as a list adapter, must add
    // the row itself.
    return ViewDataBinding.<Bluos4ItemBrowseRadioBinding>inflateInternal(inflater, R.layout.bluos4_item_browse_radio, null, false, component);
  }

  @NonNull
  public static Bluos4ItemBrowseRadioBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static Bluos4ItemBrowseRadioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (Bluos4ItemBrowseRadioBinding)bind(component, view, R.layout.bluos4_item_browse_radio);
  }
}
