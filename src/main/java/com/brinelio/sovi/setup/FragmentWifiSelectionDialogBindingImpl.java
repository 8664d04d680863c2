/*
 * Two-way binding for the Wi-Fi selection dialog. Custom-network mode controls whether the SSID
 * field, a text view and the security spinner are visible. The observed credentials supply the
 * SSID and password text and decide whether the password field shows. Edits in the SSID and
 * password fields flow back into the credentials through two inverse binding listeners. Changes in
 * the credentials come back through onFieldChange, which marks them dirty for the next
 * executeBindings pass.
 */
package com.brinelio.sovi.setup;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brinelio.sovi.bluesound.R;

public class FragmentWifiSelectionDialogBindingImpl extends FragmentWifiSelectionDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The spinner and footer are found by id and stored at indexes 7 and 8 of the nine-slot
        // array; no bound expressions touch them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.network_spinner, 7);
        sViewsWithIds.put(R.id.network_security_footer, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextInputLayout mboundView1;
    @NonNull
    private final TextInputEditText mboundView2;
    @NonNull
    private final TextView mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mCredentials.ssid
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            WifiSelectionDialogFragment.WifiCredentialsViewModel credentials = mCredentials;
            // mCredentials != null
            boolean credentialsJavaLangObjectNull = false;

            credentialsJavaLangObjectNull = (credentials) != (null);
            if (credentialsJavaLangObjectNull) {

                credentials.setSsid(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Works like the SSID listener, but for the password field.
     */
    private InverseBindingListener wifiPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mCredentials.password
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wifiPassword);
            WifiSelectionDialogFragment.WifiCredentialsViewModel credentials = mCredentials;
            // mCredentials != null
            boolean credentialsJavaLangObjectNull = false;

            credentialsJavaLangObjectNull = (credentials) != (null);
            if (credentialsJavaLangObjectNull) {

                credentials.setPassword(((java.lang.String) callbackArg_0));
            }
        }
    };

    public FragmentWifiSelectionDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWifiSelectionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the credentials observable registered in
        // setCredentials.
        super(bindingComponent, root, 1
            , (Spinner) bindings[4]
            , (TextView) bindings[8]
            , (Spinner) bindings[7]
            , (TextInputEditText) bindings[6]
            , (TextInputLayout) bindings[5]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.networkSecurity.setTag(null);
        this.wifiPassword.setTag(null);
        this.wifiPasswordTextInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks only 0x4, which every branch of executeBindings includes, so the first
                // pass sets both visibilities and both texts and attaches the text watchers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setCustomNetwork((boolean) variable);
        }
        else if (20 == variableId) {
            setCredentials((WifiSelectionDialogFragment.WifiCredentialsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomNetwork(boolean CustomNetwork) {
        this.mCustomNetwork = CustomNetwork;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setCredentials(@Nullable WifiSelectionDialogFragment.WifiCredentialsViewModel Credentials) {
        // Registering before storing moves the property-change listener from the old view model to
        // the new one, so later changes of the new object reach onFieldChange at local field 0.
        // Passing null only removes the old registration.
        updateRegistration(0, Credentials);
        this.mCredentials = Credentials;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCredentials((WifiSelectionDialogFragment.WifiCredentialsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the binding that a rebind is needed. Notifications for any single
     * property id fall through and return false, so they change nothing.
     */
    private boolean onChangeCredentials(WifiSelectionDialogFragment.WifiCredentialsViewModel Credentials, int fieldId) {
        switch (fieldId) {
            // any property of the credentials changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean customNetwork = mCustomNetwork;
        java.lang.String credentialsSsid = null;
        java.lang.String credentialsSecurity = null;
        int customNetworkVisibility = 0;
        int securityVisibility = 0;
        java.lang.String credentialsPassword = null;
        WifiSelectionDialogFragment.WifiCredentialsViewModel credentials = mCredentials;

        // 0x6 means customNetwork changed or a full rebind is due. True gives VISIBLE and false
        // gives GONE, so hidden views take no space.
        if ((dirtyFlags & 0x6L) != 0) {
            dirtyFlags |= customNetwork ? 0x10L : 0x8L;
            customNetworkVisibility = customNetwork ? View.VISIBLE : View.GONE;
        }
        // 0x5 means the credentials changed or a full rebind is due. Null credentials leave all
        // three strings null, so both text fields are cleared and the password layout is GONE. Any
        // non-null security string, even an empty one, makes it VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
            if (credentials != null) {
                credentialsPassword = credentials.getPassword();
                credentialsSsid = credentials.getSsid();
                credentialsSecurity = credentials.getSecurity();
            }
            boolean hasSecurity = credentialsSecurity != null;
            dirtyFlags |= hasSecurity ? 0x40L : 0x20L;
            securityVisibility = hasSecurity ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setVisibility(customNetworkVisibility);
            this.mboundView3.setVisibility(customNetworkVisibility);
            this.networkSecurity.setVisibility(customNetworkVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // TextViewBindingAdapter.setText skips views whose text already matches, so writing
            // back a value that an inverse listener just produced does not reset the field or
            // loop.
            TextViewBindingAdapter.setText(this.mboundView2, credentialsSsid);
            TextViewBindingAdapter.setText(this.wifiPassword, credentialsPassword);
            this.wifiPasswordTextInputLayout.setVisibility(securityVisibility);
        }
        // Watchers are attached only on a full rebind, because the listener objects never change.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wifiPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, wifiPasswordandroidTextAttrChanged);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): credentials
        flag 1 (0x2L): customNetwork
        flag 2 (0x4L): null
    flag mapping end*/
}
