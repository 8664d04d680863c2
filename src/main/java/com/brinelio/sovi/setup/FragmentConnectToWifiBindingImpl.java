/*
 * Keeps the Wi-Fi connection form in step with a WifiCredentialsViewModel and two booleans: a
 * password validation error flag and a show-password flag. Setters, and change callbacks from the
 * model's observable fields, only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes those bits, reads only the values whose bits are set, and pushes text, visibility
 * flags, backgrounds, input type and icons to the views. Two inverse listeners work the other way,
 * copying what the user types into the SSID and password fields back into the model. The
 * constructor ends with invalidateAll, so the first pass writes every view and attaches the text
 * watchers.
 */
package com.brinelio.sovi.setup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

/**
 * Dirty bits are 0x1 customNetwork, 0x2 security, 0x4 password, 0x8 credentials, 0x10 ssid, 0x20
 * passwordValidationError, 0x40 showPassword and 0x80 full refresh. Bits from 0x100 upward are set
 * only inside executeBindings, to record which side of each condition the current pass took.
 */
public class FragmentConnectToWifiBindingImpl extends FragmentConnectToWifiBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Puts three view ids at slots 11, 12 and 13 of the bindings array, so that mapBindings
        // stores those views there. The super constructor then receives them from those slots as
        // the network container, the save-password switch and the continue button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.choose_wifi_network_container, 11);
        sViewsWithIds.put(R.id.save_wifi_password, 12);
        sViewsWithIds.put(R.id.continue_button, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds the view taken from slot N of the bindings array, as the
     * private constructor shows; the number is that slot, not a view id.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener ssidTextChangedListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the SSID field's text changes; executeBindings attaches it on a full refresh.
        // It reads the field's current text and stores it in credentials.ssid. If credentials or
        // its ssid field is null, the typed text is dropped and the model is left unchanged.
        @Override
        public void onChange() {
            // Inverse of credentials.ssid
            //         is credentialsSsid.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(connectToWifiSsidValue);
            // localize variables for thread safety
            // credentials != null
            boolean credentialsJavaLangObjectNull = false;
            // credentials
            com.brinelio.sovi.setup.WifiCredentialsViewModel credentials = mCredentials;
            // credentials.ssid
            androidx.databinding.ObservableField<java.lang.String> credentialsSsid = null;
            // credentials.ssid != null
            boolean credentialsSsidJavaLangObjectNull = false;



            credentialsJavaLangObjectNull = (credentials) != (null);
            if (credentialsJavaLangObjectNull) {


                credentialsSsid = credentials.getSsid();

                credentialsSsidJavaLangObjectNull = (credentialsSsid) != (null);
                if (credentialsSsidJavaLangObjectNull) {


                    // Setting the field notifies its observers. executeBindings registered ssid as
                    // local field 4, so this binding marks 0x10 dirty, and the next pass writes
                    // the SSID text back into connectToWifiSsidValue.
                    credentialsSsid.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Mirror of the SSID listener for the password field: it copies passwordEdittext's text into
     * credentials.password. Because password is registered as local field 2, the write marks 0x4
     * and triggers a pass that sets the same text back. A null credentials object or a null
     * password field drops the input.
     */
    private androidx.databinding.InverseBindingListener passwordTextChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of credentials.password
            //         is credentialsPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdittext);
            // localize variables for thread safety
            // credentials != null
            boolean credentialsJavaLangObjectNull = false;
            // credentials
            com.brinelio.sovi.setup.WifiCredentialsViewModel credentials = mCredentials;
            // credentials.password != null
            boolean credentialsPasswordJavaLangObjectNull = false;
            // credentials.password
            androidx.databinding.ObservableField<java.lang.String> credentialsPassword = null;



            credentialsJavaLangObjectNull = (credentials) != (null);
            if (credentialsJavaLangObjectNull) {


                credentialsPassword = credentials.getPassword();

                credentialsPasswordJavaLangObjectNull = (credentialsPassword) != (null);
                if (credentialsPasswordJavaLangObjectNull) {


                    credentialsPassword.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an array of 14 slots. The private constructor
     * casts each slot to a fixed view type, so the slot numbers must agree with the layout.
     */
    public FragmentConnectToWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentConnectToWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields. Ids 0 to 4 are the slots used by
        // updateRegistration in executeBindings and dispatched by onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            );
        // Once each view is stored in a field its tag is cleared. setRootTag then marks the root
        // with this binding, so the binding can be found again from the view.
        this.chooseNetworkSecurityContainer.setTag(null);
        this.connectToWifiSsidValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.passwordEdittext.setTag(null);
        this.passwordToggle.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with the full-refresh bit alone and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x80, so this single bit
                // recomputes every view. The 0x80-only block that attaches the two text watchers
                // is also reached this way.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the setters use. The result stays true from any
        // setter call until executeBindings has taken and cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the numeric variable id: 68 goes to setPasswordValidationError, 21 to
        // setCredentials and 93 to setShowPassword. Any other id returns false, telling the caller
        // this layout has no such variable. Passing null for 68 or 93 throws NullPointerException,
        // because the cast unboxes to boolean.
        boolean variableSet = true;
        if (68 == variableId) {
            setPasswordValidationError((boolean) variable);
        }
        else if (21 == variableId) {
            setCredentials((com.brinelio.sovi.setup.WifiCredentialsViewModel) variable);
        }
        else if (93 == variableId) {
            setShowPassword((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPasswordValidationError(boolean PasswordValidationError) {
        // The field is written before the lock is taken. The dirty bit 0x20 then makes the next
        // pass recompute mboundView7's background and mboundView10's flag from this value.
        this.mPasswordValidationError = PasswordValidationError;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setCredentials(@Nullable com.brinelio.sovi.setup.WifiCredentialsViewModel Credentials) {
        // Stops observing the previous credentials object and observes the new one as local field
        // 3, so its notifications reach onChangeCredentials. Passing null just removes the
        // observation.
        updateRegistration(3, Credentials);
        this.mCredentials = Credentials;
        synchronized(this) {
            // 0x8 appears in masks 0x99, 0x8a, 0x8c, 0x98 and 0x89. A new credentials object
            // therefore re-reads customNetwork, security, password and ssid, and registers each of
            // them again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setShowPassword(boolean ShowPassword) {
        this.mShowPassword = ShowPassword;
        synchronized(this) {
            // 0x40 together with 0x80 forms mask 0xc0, the only block that changes the password
            // input type and toggle icon.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 customNetwork, 1 security, 2
        // password, 3 credentials, 4 ssid. Returning true tells the base class to schedule a
        // rebind; any other slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeCredentialsCustomNetwork((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCredentialsSecurity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCredentialsPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCredentials((com.brinelio.sovi.setup.WifiCredentialsViewModel) object, fieldId);
            case 4 :
                return onChangeCredentialsSsid((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCredentialsCustomNetwork(androidx.databinding.ObservableBoolean CredentialsCustomNetwork, int fieldId) {
        // Only fieldId 0, the whole-object change, is handled. A notification carrying any other
        // property id returns false and leaves the flags untouched.
        switch (fieldId) {
            case 0 /* _all */:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCredentialsSecurity(androidx.databinding.ObservableField<java.lang.String> CredentialsSecurity, int fieldId) {
        switch (fieldId) {
            case 0 /* _all */:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCredentialsPassword(androidx.databinding.ObservableField<java.lang.String> CredentialsPassword, int fieldId) {
        switch (fieldId) {
            case 0 /* _all */:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCredentials(com.brinelio.sovi.setup.WifiCredentialsViewModel Credentials, int fieldId) {
        // Same rule for the view model itself: only a whole-object notification sets 0x8, and that
        // bit re-reads all four child fields on the next pass.
        switch (fieldId) {
            case 0 /* _all */:
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCredentialsSsid(androidx.databinding.ObservableField<java.lang.String> CredentialsSsid, int fieldId) {
        switch (fieldId) {
            case 0 /* _all */:
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock. A change that arrives while this pass
        // runs sets fresh bits and leads to another pass, instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The plain variables are copied once; every block below works from these locals.
        boolean passwordValidationError = mPasswordValidationError;
        com.brinelio.sovi.setup.WifiCredentialsViewModel credentials = mCredentials;
        boolean showPassword = mShowPassword;
        androidx.databinding.ObservableBoolean credentialsCustomNetwork = null;
        boolean credentialsCustomNetworkGet = false;
        androidx.databinding.ObservableField<java.lang.String> credentialsSecurity = null;
        java.lang.String credentialsSecurityGet = null;
        boolean credentialsSecurityJavaLangObjectNull = false;
        boolean credentialsSecurityEqualsWEP = false;
        boolean credentialsSecurityEqualsWPA = false;
        boolean isSecurityWEPOrWPA = false;
        boolean credentialsSecurityEqualsWPA2 = false;
        boolean showSecurity2AuthenticationTypeValue = false;
        androidx.databinding.ObservableField<java.lang.String> credentialsPassword = null;
        java.lang.String credentialsPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> credentialsSsid = null;
        java.lang.String credentialsSsidGet = null;
        boolean credentialsSsidGetJavaLangObjectNull = false;
        java.lang.CharSequence securityTextMAboundView5Resources$1MboundView5ResourcesGetString = null;
        java.lang.String titleValueTextSsidValue1MboundView1ResourcesGetStringConnectToWifiChooseWifiNetwork = null;
        int inputTypeShowPasswordPasswordTypePasswordVisibleTypePasswordInvisible = 0;
        android.graphics.drawable.Drawable androidxAppcompatContentResContextResourcesGetDrawableComponentBackgroundErrorAndroidxAppcompatContentResContextResourcesGetDrawableComponentBackground = null;
        android.graphics.drawable.Drawable androidxAppcompatContentResContextResourcesGetDrawableShowPasswordHideShowPasswordHideAndroidxAppcompatContentResContextResourcesGetDrawableShowPasswordHideShowPasswordHide = null;

        // 0xa0 means the validation flag changed or a full refresh is pending. mboundView7's
        // background is chosen here: component_background_error when passwordValidationError is
        // true, component_background otherwise.
        if ((dirtyFlags & 0xa0L) != 0) {
            if ((dirtyFlags & 0xa0L) != 0) {
                if(passwordValidationError) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read passwordValidationError ? @drawable/component_background_error : @drawable/component_background
                androidxAppcompatContentResContextResourcesGetDrawableComponentBackgroundErrorAndroidxAppcompatContentResContextResourcesGetDrawableComponentBackground = ((passwordValidationError) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.component_background_error)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.component_background)));
        }
        // 0x9f covers a full refresh plus a change to credentials or to any of its four observable
        // fields. Each inner block reads only the fields named by its own mask.
        if ((dirtyFlags & 0x9fL) != 0) {


            // customNetwork is re-read when it, credentials, ssid or a full refresh is dirty. ssid
            // is part of this mask because mboundView1's title depends on both values.
            if ((dirtyFlags & 0x99L) != 0) {

                    if (credentials != null) {
                        // read credentials.customNetwork
                        credentialsCustomNetwork = credentials.getCustomNetwork();
                    }
                    // Runs even when credentialsCustomNetwork is null, which drops the observation
                    // of whatever object slot 0 held before.
                    updateRegistration(0, credentialsCustomNetwork);


                    if (credentialsCustomNetwork != null) {
                        // read credentials.customNetwork.get()
                        credentialsCustomNetworkGet = credentialsCustomNetwork.get();
                    }
                if ((dirtyFlags & 0x99L) != 0) {
                    // The result is stored as 0x800 (custom) or 0x400 (not custom). 0x400 later
                    // gates the SSID-based title, so while customNetwork is true the title block
                    // that reads ssid is skipped.
                    if(credentialsCustomNetworkGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // Security is read when it, credentials or a full refresh is dirty. Both the security
            // label and the WEP/WPA/WPA2 checks below depend on it.
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (credentials != null) {
                        // read credentials.security
                        credentialsSecurity = credentials.getSecurity();
                    }
                    updateRegistration(1, credentialsSecurity);


                    if (credentialsSecurity != null) {
                        // read credentials.security.get()
                        credentialsSecurityGet = credentialsSecurity.get();
                    }


                    // read credentials.security.get() != null
                    credentialsSecurityJavaLangObjectNull = (credentialsSecurityGet) != (null);
                if ((dirtyFlags & 0x8aL) != 0) {
                    if(credentialsSecurityJavaLangObjectNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // equals is only called on a non-null value, so a null security leaves
                    // credentialsSecurityEqualsWEP false.
                    if (credentialsSecurityGet != null) {
                        // read credentials.security.get().equals("WEP")
                        credentialsSecurityEqualsWEP = credentialsSecurityGet.equals("WEP");
                    }
                if ((dirtyFlags & 0x8aL) != 0) {
                    // 0x4000 means "not WEP". Only then is the WPA comparison made below, because
                    // a WEP match already settles isSecurityWEPOrWPA.
                    if(credentialsSecurityEqualsWEP) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // The password text is read for mask 0x8c: password, credentials or a full refresh.
            if ((dirtyFlags & 0x8cL) != 0) {

                    if (credentials != null) {
                        // read credentials.password
                        credentialsPassword = credentials.getPassword();
                    }
                    updateRegistration(2, credentialsPassword);


                    if (credentialsPassword != null) {
                        // read credentials.password.get()
                        credentialsPasswordGet = credentialsPassword.get();
                    }
            }
            // SSID text for connectToWifiSsidValue is read for mask 0x98: ssid, credentials or a
            // full refresh.
            if ((dirtyFlags & 0x98L) != 0) {

                    if (credentials != null) {
                        // read credentials.ssid
                        credentialsSsid = credentials.getSsid();
                    }
                    updateRegistration(4, credentialsSsid);


                    if (credentialsSsid != null) {
                        // read credentials.ssid.get()
                        credentialsSsidGet = credentialsSsid.get();
                    }
            }
        }
        // For showPassword true the input type becomes 145 and the icon ic_password_hide. For
        // false they are 129 and ic_password_show.
        if ((dirtyFlags & 0xc0L) != 0) {
            if ((dirtyFlags & 0xc0L) != 0) {
                if(showPassword) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400000L;
                }
            }


                // read showPassword ? 145 : 129
                inputTypeShowPasswordPasswordTypePasswordVisibleTypePasswordInvisible = ((showPassword) ? (145) : (129));
                // read showPassword ? @drawable/ic_password_hide : @drawable/ic_password_show
                androidxAppcompatContentResContextResourcesGetDrawableShowPasswordHideShowPasswordHideAndroidxAppcompatContentResContextResourcesGetDrawableShowPasswordHideShowPasswordHide = ((showPassword) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(passwordToggle.getContext(), R.drawable.ic_password_hide)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(passwordToggle.getContext(), R.drawable.ic_password_show)));
        }
        // The security label shows the security string when it is non-null, and otherwise
        // connect_to_wifi_choose_security_method. Example: security "WPA2" gives the label "WPA2";
        // null gives the resource string.
        if ((dirtyFlags & 0x8aL) != 0) {


                // read credentials.security.get() != null ? credentials.security.get() : @string/connect_to_wifi_choose_security_method
                securityTextMAboundView5Resources$1MboundView5ResourcesGetString = ((credentialsSecurityJavaLangObjectNull) ? ((java.lang.CharSequence) (credentialsSecurityGet)) : ((java.lang.CharSequence) (mboundView5.getResources().getString(R.string.connect_to_wifi_choose_security_method))));
        }
        // Reached only when this pass read customNetwork as false. ssid is read again and slot 4
        // is registered here, because a change to customNetwork alone (0x1) lies outside mask 0x98
        // and would otherwise leave credentialsSsidGet null.
        if ((dirtyFlags & 0x400L) != 0) {

                if (credentials != null) {
                    // read credentials.ssid
                    credentialsSsid = credentials.getSsid();
                }
                updateRegistration(4, credentialsSsid);


                if (credentialsSsid != null) {
                    // read credentials.ssid.get()
                    credentialsSsidGet = credentialsSsid.get();
                }


                // read credentials.ssid.get() != null
                credentialsSsidGetJavaLangObjectNull = (credentialsSsidGet) != (null);
            if ((dirtyFlags & 0x400L) != 0) {
                if(credentialsSsidGetJavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Reached only when security is not "WEP"; a null security also stays false here.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (credentialsSecurityGet != null) {
                    // read credentials.security.get().equals("WPA")
                    credentialsSecurityEqualsWPA = credentialsSecurityGet.equals("WPA");
                }
        }
        // Examples: "WEP" gives true without the WPA check; "WPA" gives false for WEP, then true.
        // "WPA2" or null gives false and sets 0x100000, which enables the WPA2 check.
        if ((dirtyFlags & 0x8aL) != 0) {


                // read credentials.security.get().equals("WEP") ? true : credentials.security.get().equals("WPA")
                isSecurityWEPOrWPA = ((credentialsSecurityEqualsWEP) ? (true) : (credentialsSecurityEqualsWPA));
            if ((dirtyFlags & 0x8aL) != 0) {
                if(isSecurityWEPOrWPA) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        // Compares with "WPA2" only when neither WEP nor WPA matched.
        if ((dirtyFlags & 0x100000L) != 0) {

                if (credentialsSecurityGet != null) {
                    // read credentials.security.get().equals("WPA2")
                    credentialsSecurityEqualsWPA2 = credentialsSecurityGet.equals("WPA2");
                }
        }
        // SSID-based title: the SSID when it is non-null, otherwise
        // connect_to_wifi_choose_wifi_network.
        if ((dirtyFlags & 0x400L) != 0) {


                // read credentials.ssid.get() != null ? credentials.ssid.get() : @string/connect_to_wifi_choose_wifi_network
                titleValueTextSsidValue1MboundView1ResourcesGetStringConnectToWifiChooseWifiNetwork = ((credentialsSsidGetJavaLangObjectNull) ? ((java.lang.String) (credentialsSsidGet)) : ((java.lang.String) (mboundView1.getResources().getString(R.string.connect_to_wifi_choose_wifi_network))));
        }
        // Runs after the SSID title so that it can override it. A custom network gets
        // connect_to_wifi_manual_ssid; otherwise the title from the previous step stays. Example:
        // customNetwork false and ssid null gives connect_to_wifi_choose_wifi_network.
        if ((dirtyFlags & 0x99L) != 0) {


                // read credentials.customNetwork.get() ? @string/connect_to_wifi_manual_ssid : the ssid title
                titleValueTextSsidValue1MboundView1ResourcesGetStringConnectToWifiChooseWifiNetwork = ((credentialsCustomNetworkGet) ? (mboundView1.getResources().getString(R.string.connect_to_wifi_manual_ssid)) : (titleValueTextSsidValue1MboundView1ResourcesGetStringConnectToWifiChooseWifiNetwork));
        }
        // True for "WEP", "WPA" or "WPA2". Null or any other string gives false.
        if ((dirtyFlags & 0x8aL) != 0) {


                // read WEP or WPA ? true : credentials.security.get().equals("WPA2")
                showSecurity2AuthenticationTypeValue = ((isSecurityWEPOrWPA) ? (true) : (credentialsSecurityEqualsWPA2));
        }
        // batch finished
        if ((dirtyFlags & 0x89L) != 0) {

            // The security container and mboundView2 both receive the customNetwork flag, so both
            // update together whenever customNetwork or credentials changes.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.chooseNetworkSecurityContainer, credentialsCustomNetworkGet);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView2, credentialsCustomNetworkGet);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            // The SSID field follows credentials.ssid. A value that ssidTextChangedListener wrote
            // into the model comes back to the view along this path.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.connectToWifiSsidValue, credentialsSsidGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The watchers are attached only on a full refresh (0x80), so a field change does not
            // add them again. The null callbacks leave only the inverse listener active.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.connectToWifiSsidValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ssidTextChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordTextChangedListener);
        }
        if ((dirtyFlags & 0x99L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, titleValueTextSsidValue1MboundView1ResourcesGetStringConnectToWifiChooseWifiNetwork);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // mboundView10 receives the validation flag, and mboundView7 receives the background
            // chosen at the start of this pass.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView10, passwordValidationError);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, androidxAppcompatContentResContextResourcesGetDrawableComponentBackgroundErrorAndroidxAppcompatContentResContextResourcesGetDrawableComponentBackground);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, securityTextMAboundView5Resources$1MboundView5ResourcesGetString);
            // mboundView6 receives the WEP/WPA/WPA2 result, so it follows changes to security.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView6, showSecurity2AuthenticationTypeValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            if(getBuildSdkInt() >= 3) {
                // The input type and the toggle icon are applied in the same block, so the icon
                // always matches whether the password text is shown.
                this.passwordEdittext.setInputType(inputTypeShowPasswordPasswordTypePasswordVisibleTypePasswordInvisible);
            }
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.passwordToggle, androidxAppcompatContentResContextResourcesGetDrawableShowPasswordHideShowPasswordHideAndroidxAppcompatContentResContextResourcesGetDrawableShowPasswordHideShowPasswordHide);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            // The password field follows credentials.password. It is also how text written by
            // passwordTextChangedListener returns to the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdittext, credentialsPasswordGet);
        }
    }
}
