/*
 * Binding base for the fragment_simple_edittext_dialog layout, whose only exposed view is the
 * EditText that holds the dialog's value. It has no bindable variables, so the class only passes
 * the located EditText to its field and provides the static inflate and bind factories, all of
 * which resolve to the same layout resource.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentSimpleEdittextDialogBinding extends ViewDataBinding {
  /**
   * Read this EditText directly to get or set the dialog's text, since no variable is bound to it.
   */
  @NonNull
  public final EditText edittextDialogValue;

  /**
   * The EditText is located by the subclass before this constructor runs; _localFieldCount is
   * passed on unchanged to ViewDataBinding.
   */
  protected FragmentSimpleEdittextDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edittextDialogValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edittextDialogValue = edittextDialogValue;
  }

  /**
   * After the default-component lookup, whose result is discarded, it delegates with a null
   * component.
   */
  @NonNull
  public static FragmentSimpleEdittextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates R.layout.fragment_simple_edittext_dialog into root, attaching only when attachToRoot
   * is true.
   */
  @NonNull
  @Deprecated
  public static FragmentSimpleEdittextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSimpleEdittextDialogBinding>inflateInternal(inflater, R.layout.fragment_simple_edittext_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSimpleEdittextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleEdittextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSimpleEdittextDialogBinding>inflateInternal(inflater, R.layout.fragment_simple_edittext_dialog, null, false, component);
  }

  /**
   * For an already inflated view; it casts the binding looked up for this layout to this type.
   */
  public static FragmentSimpleEdittextDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSimpleEdittextDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSimpleEdittextDialogBinding)bind(component, view, R.layout.fragment_simple_edittext_dialog);
  }
}
