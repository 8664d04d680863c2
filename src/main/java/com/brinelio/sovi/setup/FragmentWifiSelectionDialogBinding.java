/*
 * Abstract data binding for the Wi-Fi selection dialog layout. It exposes five views as public
 * final fields and holds two bound variables, a custom-network flag and a
 * WifiCredentialsViewModel, whose setters the subclass implements. The static inflate and bind
 * methods all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_wifi_selection_dialog, which create the concrete binding for that layout.
 */
package com.brinelio.sovi.setup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brinelio.sovi.bluesound.R;

public abstract class FragmentWifiSelectionDialogBinding extends ViewDataBinding {
    @NonNull
    public final Spinner networkSecurity;
    @NonNull
    public final TextView networkSecurityFooter;
    @NonNull
    public final Spinner networkSpinner;
    @NonNull
    public final TextInputEditText wifiPassword;
    @NonNull
    public final TextInputLayout wifiPasswordTextInputLayout;
    /**
     * Written by the subclass setters and read by the getters and by the subclass's
     * executeBindings.
     */
    protected boolean mCustomNetwork;
    protected WifiSelectionDialogFragment.WifiCredentialsViewModel mCredentials;

    /**
     * _localFieldCount is the number of observable objects the subclass may register. The view
     * arguments come from the subclass's mapped view array.
     */
    protected FragmentWifiSelectionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Spinner networkSecurity, TextView networkSecurityFooter, Spinner networkSpinner, TextInputEditText wifiPassword, TextInputLayout wifiPasswordTextInputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.networkSecurity = networkSecurity;
        this.networkSecurityFooter = networkSecurityFooter;
        this.networkSpinner = networkSpinner;
        this.wifiPassword = wifiPassword;
        this.wifiPasswordTextInputLayout = wifiPasswordTextInputLayout;
    }

    public abstract void setCustomNetwork(boolean customNetwork);

    public boolean getCustomNetwork() {
        return mCustomNetwork;
    }

    public abstract void setCredentials(@Nullable WifiSelectionDialogFragment.WifiCredentialsViewModel credentials);

    public WifiSelectionDialogFragment.WifiCredentialsViewModel getCredentials() {
        return mCredentials;
    }

    /**
     * The overloads that are not deprecated supply DataBindingUtil.getDefaultComponent(). With
     * attachToRoot false, the inflated root is returned unattached and the parent only supplies
     * layout params.
     */
    @NonNull
    public static FragmentWifiSelectionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWifiSelectionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWifiSelectionDialogBinding>inflateInternal(inflater, R.layout.fragment_wifi_selection_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWifiSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWifiSelectionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root's layout params from the XML are not applied.
        return ViewDataBinding.<FragmentWifiSelectionDialogBinding>inflateInternal(inflater, R.layout.fragment_wifi_selection_dialog, null, false, component);
    }

    public static FragmentWifiSelectionDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWifiSelectionDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (FragmentWifiSelectionDialogBinding)bind(component, view, R.layout.fragment_wifi_selection_dialog);
    }
}
