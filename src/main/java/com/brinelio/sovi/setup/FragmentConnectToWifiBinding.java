/*
 * Data-binding class for the fragment_connect_to_wifi layout. It exposes the views that
 * ConnectToWifiFragment drives directly, plus three bindable variables: the credentials view
 * model, a password-error flag and a show-password flag. The setters are abstract and implemented
 * by the concrete class that the inflate and bind factories return. The getters only read back the
 * protected fields.
 */
package com.brinelio.sovi.setup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentConnectToWifiBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chooseNetworkSecurityContainer;

  @NonNull
  public final LinearLayout chooseWifiNetworkContainer;

  @NonNull
  public final EditText connectToWifiSsidValue;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final SwitchCompat saveWifiPassword;

  /**
   * Layout expressions are driven by these fields. The getters return them as they stand, so a
   * getter reflects only what the concrete setter stored.
   */
  @Bindable
  protected WifiCredentialsViewModel mCredentials;

  @Bindable
  protected boolean mPasswordValidationError;

  @Bindable
  protected boolean mShowPassword;

  /**
   * The view references are taken once here and never reassigned. _localFieldCount is passed
   * through so the base class can track observable fields.
   */
  protected FragmentConnectToWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chooseNetworkSecurityContainer, LinearLayout chooseWifiNetworkContainer,
      EditText connectToWifiSsidValue, Button continueButton, EditText passwordEdittext,
      ImageView passwordToggle, SwitchCompat saveWifiPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseNetworkSecurityContainer = chooseNetworkSecurityContainer;
    this.chooseWifiNetworkContainer = chooseWifiNetworkContainer;
    this.connectToWifiSsidValue = connectToWifiSsidValue;
    this.continueButton = continueButton;
    this.passwordEdittext = passwordEdittext;
    this.passwordToggle = passwordToggle;
    this.saveWifiPassword = saveWifiPassword;
  }

  public abstract void setCredentials(@Nullable WifiCredentialsViewModel credentials);

  @Nullable
  public WifiCredentialsViewModel getCredentials() {
    return mCredentials;
  }

  public abstract void setPasswordValidationError(boolean passwordValidationError);

  public boolean getPasswordValidationError() {
    return mPasswordValidationError;
  }

  public abstract void setShowPassword(boolean showPassword);

  public boolean getShowPassword() {
    return mShowPassword;
  }

  @NonNull
  public static FragmentConnectToWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated factories look up the default binding component and then delegate with a
    // null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentConnectToWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectToWifiBinding>inflateInternal(inflater, R.layout.fragment_connect_to_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConnectToWifiBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentConnectToWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectToWifiBinding>inflateInternal(inflater, R.layout.fragment_connect_to_wifi, null, false, component);
  }

  @NonNull
  public static FragmentConnectToWifiBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentConnectToWifiBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectToWifiBinding>bind(component, view, R.layout.fragment_connect_to_wifi);
  }
}
