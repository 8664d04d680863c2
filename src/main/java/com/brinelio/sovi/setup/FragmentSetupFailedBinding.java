/*
 * Declares the bindable state of the fragment_setup_failed layout: a Contract callback, int title
 * and subtitle values, and an upgradeFailed flag, along with the restart button and title text
 * view it exposes. Subclasses implement the setters, while the getters here return the stored
 * fields. The static inflate and bind helpers all resolve to the same layout id, with the short
 * overloads passing a null component.
 */
package com.brinelio.sovi.setup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentSetupFailedBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from views the subclass passes in, before the subclass clears
   * their tags.
   */
  public final Button restartSetupButton;

  public final TextView titleId;

  @Bindable
  protected SetupFailedFragment.Contract mCallback;

  /**
   * The implementing binding passes title and subtitle to TextView.setText(int), so both are
   * string resource ids.
   */
  @Bindable
  protected int mTitle;

  /**
   * Selects the icon and is handed to the try-again button's adapter by the implementing binding.
   */
  @Bindable
  protected boolean mUpgradeFailed;

  @Bindable
  protected int mSubtitle;

  protected FragmentSetupFailedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button restartSetupButton, TextView titleId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.restartSetupButton = restartSetupButton;
    this.titleId = titleId;
  }

  public abstract void setCallback(@Nullable SetupFailedFragment.Contract callback);

  @Nullable
  public SetupFailedFragment.Contract getCallback() {
    return mCallback;
  }

  public abstract void setTitle(int title);

  public int getTitle() {
    return mTitle;
  }

  public abstract void setUpgradeFailed(boolean upgradeFailed);

  public boolean getUpgradeFailed() {
    return mUpgradeFailed;
  }

  public abstract void setSubtitle(int subtitle);

  public int getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static FragmentSetupFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The default component result is not used; the call continues with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSetupFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetupFailedBinding>inflateInternal(inflater, R.layout.fragment_setup_failed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetupFailedBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSetupFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, returning a detached tree.
    return ViewDataBinding.<FragmentSetupFailedBinding>inflateInternal(inflater, R.layout.fragment_setup_failed, null, false, component);
  }

  @NonNull
  public static FragmentSetupFailedBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSetupFailedBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the layout id tells the lookup which binding to create.
    return (FragmentSetupFailedBinding)bind(component, view, R.layout.fragment_setup_failed);
  }
}
