/*
 * Declares the data-bound view holder for the capture-source choice row, which carries a selected
 * flag and a text string. A concrete subclass supplies the setters and pushes the values into the
 * views. The static inflate and bind methods create instances from the item_choose_capture_source
 * layout. The overloads without a component call DataBindingUtil.getDefaultComponent and then
 * delegate with a null component to the deprecated overloads, which do the work.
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
 * Abstract, so callers always receive a subclass from inflate or bind, and setSelected and setText
 * are implemented there.
 */
public abstract class ItemChooseCaptureSourceBinding extends ViewDataBinding {
  /**
   * Holds the last value given to setSelected, and getSelected returns it. It is protected so the
   * subclass can write it before scheduling a rebind.
   */
  protected boolean mSelected;

  @Nullable
  protected String mText;

  protected ItemChooseCaptureSourceBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSelected(boolean selected);

  @Nullable
  public String getText() {
    return mText;
  }

  /**
   * Setting the text only records the value and marks it dirty; the view changes on the next
   * binding pass.
   */
  public abstract void setText(@Nullable String text);

  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemChooseCaptureSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes attachToRoot through unchanged, so the row is added to root only when the caller asks
    // for it.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemChooseCaptureSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item_choose_capture_source layout and returns its binding. A null root gives no
    // parent layout parameters.
    return ViewDataBinding.<ItemChooseCaptureSourceBinding>inflateInternal(inflater, R.layout.item_choose_capture_source, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChooseCaptureSourceBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with no parent, so the returned root view is never attached to anything.
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemChooseCaptureSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChooseCaptureSourceBinding>inflateInternal(inflater, R.layout.item_choose_capture_source, null, false, component);
  }

  public static ItemChooseCaptureSourceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemChooseCaptureSourceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already-inflated view instead of inflating a new one. The result is cast to this
    // type, so the view must come from the item_choose_capture_source layout.
    return (ItemChooseCaptureSourceBinding)bind(component, view, R.layout.item_choose_capture_source);
  }
}
