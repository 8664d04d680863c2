/*
 * Holds the three views of the player naming screen for direct access and offers inflate and bind
 * factories. Every factory ends in inflateInternal or bind with
 * R.layout.fragment_name_your_player, so the concrete binding comes from the data binding library
 * rather than from this constructor. The class declares no bindable variables, only views.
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

/** Binding for R.layout.fragment_name_your_player. */
public abstract class FragmentNameYourPlayerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button continueButton;

  @NonNull
  public final android.widget.ListView list;

  @NonNull
  public final android.widget.EditText nameValue;

  /**
   * Receives views the subclass has already located; _localFieldCount is how many observable
   * fields the subclass tracks.
   */
  protected FragmentNameYourPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button continueButton,
      android.widget.ListView list,
      android.widget.EditText nameValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.list = list;
    this.nameValue = nameValue;
  }

  @NonNull
  public static FragmentNameYourPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNameYourPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is returned unattached, and root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentNameYourPlayerBinding>inflateInternal(inflater, R.layout.fragment_name_your_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNameYourPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNameYourPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the inflated root gets no parent layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<FragmentNameYourPlayerBinding>inflateInternal(inflater, R.layout.fragment_name_your_player, null, false, component);
  }

  public static FragmentNameYourPlayerBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNameYourPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_name_your_player layout.
    return (FragmentNameYourPlayerBinding)bind(component, view, R.layout.fragment_name_your_player);
  }
}
