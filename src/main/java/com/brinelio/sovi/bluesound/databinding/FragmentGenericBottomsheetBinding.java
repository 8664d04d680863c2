/*
 * Base type for the bottom sheet layout, which holds a ListView and a nullable title resource id.
 * The static inflate and bind overloads produce or attach a binding for
 * fragment_generic_bottomsheet and return it as this type. The overloads without a component
 * argument call DataBindingUtil.getDefaultComponent and then delegate with a null component. The
 * subclass implements setTitleRes and decides how the stored id reaches the views.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentGenericBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final ListView list;

  @Bindable
  protected Integer mTitleRes;

  protected FragmentGenericBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setTitleRes(@Nullable Integer titleRes);

  @Nullable
  public Integer getTitleRes() {
    return mTitleRes;
  }

  @NonNull
  public static FragmentGenericBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the deprecated overload that does the actual inflation.
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGenericBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout and returns its binding. attachToParent decides whether
    // the new root is added to parent or parent only supplies layout parameters.
    return ViewDataBinding.<FragmentGenericBottomsheetBinding>inflateInternal(inflater, R.layout.fragment_generic_bottomsheet, parent, attachToParent, _bindingComponent);
  }

  @NonNull
  public static FragmentGenericBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGenericBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view tree.
    return ViewDataBinding.<FragmentGenericBottomsheetBinding>inflateInternal(inflater, R.layout.fragment_generic_bottomsheet, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentGenericBottomsheetBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, the same way the inflate overloads do.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGenericBottomsheetBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // fragment_generic_bottomsheet.
    return (FragmentGenericBottomsheetBinding)bind(_bindingComponent, view, R.layout.fragment_generic_bottomsheet);
  }
}
