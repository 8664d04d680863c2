/*
 * Declares the binding for the item_listening_mode_menu layout, with one bindable input, a
 * ListeningModeModel, and no public view fields. The static inflate and bind methods all end in
 * ViewDataBinding calls with that layout id. The model is then passed through setListeningMode,
 * which the subclass implements by storing it and requesting a rebind.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** One listening mode in the listening mode chooser: icon, name and a check when selected. */
public abstract class ItemListeningModeMenuBinding extends ViewDataBinding {
  /**
   * Holds the last model set. getListeningMode returns it as is, and it is null until set.
   */
  @Bindable
  protected com.brinelio.sovi.model.content.ListeningModeModel mListeningMode;

  protected ItemListeningModeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListeningMode(@Nullable com.brinelio.sovi.model.content.ListeningModeModel listeningMode);

  @Nullable
  public com.brinelio.sovi.model.content.ListeningModeModel getListeningMode() {
    return mListeningMode;
  }

  @NonNull
  public static ItemListeningModeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads read the default component, discard it and delegate with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemListeningModeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and when attachToRoot is true it also receives the inflated
    // view.
    return ViewDataBinding.<ItemListeningModeMenuBinding>inflateInternal(inflater, R.layout.item_listening_mode_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListeningModeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemListeningModeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemListeningModeMenuBinding>inflateInternal(inflater, R.layout.item_listening_mode_menu, null, false, component);
  }

  public static ItemListeningModeMenuBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemListeningModeMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_listening_mode_menu.
    return (ItemListeningModeMenuBinding)bind(component, view, R.layout.item_listening_mode_menu);
  }
}
