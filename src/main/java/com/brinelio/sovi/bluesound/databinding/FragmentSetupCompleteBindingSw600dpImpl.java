/*
 * Binds a setup-complete screen: a title resource, subtitle and message texts, and an add-another
 * button whose visibility and label come from variables, alongside a finish button. Setters store
 * a value, set one bit in mDirtyFlags and request a rebind. executeBindings takes and clears the
 * bits under a lock and updates the views tied to each set bit, with 0x40 as the full-refresh bit.
 * Clicks on the two buttons go through generated listener wrappers that call
 * _internalCallbackOnClick with a source id, and that method forwards to whatever callback is
 * stored at click time.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing the Listener interface lets the two wrapper listeners route clicks back into
 * _internalCallbackOnClick.
 */
public class FragmentSetupCompleteBindingSw600dpImpl extends FragmentSetupCompleteBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSetupCompleteBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSetupCompleteBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The second view argument is null, so the base-class field it fills stays null for this
        // layout; bindings[1] is passed to the base and also kept below as mboundView1.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[5], null, (android.widget.Button) bindings[4], (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id selects one setter and any other id returns false; a null for an int or boolean
        // id throws NullPointerException on unboxing.
        if (73 == variableId) {
            setShowAddAnotherButton((boolean) variable);
        }
        else if (89 == variableId) {
            setTitle((int) variable);
        }
        else if (10 == variableId) {
            setCallback((com.brinelio.sovi.setup.SetupCompletedFragment.Contract) variable);
        }
        else if (49 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (85 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setAddAnotherButtonText((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowAddAnotherButton(boolean ShowAddAnotherButton) {
        this.mShowAddAnotherButton = ShowAddAnotherButton;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setTitle(int Title) {
        // title is a resource id: executeBindings passes it to TextView.setText(int), which looks
        // up the string.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.brinelio.sovi.setup.SetupCompletedFragment.Contract Callback) {
        // No mask in executeBindings includes bit 0x4, so this changes no view; the new callback
        // is still used because the click handler reads mCallback on each click.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setAddAnotherButtonText(int AddAnotherButtonText) {
        this.mAddAnotherButtonText = AddAnotherButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showAddAnotherButton = mShowAddAnotherButton;
        int title = mTitle;
        java.lang.String message = mMessage;
        java.lang.String subtitle = mSubtitle;
        int addAnotherButtonText = mAddAnotherButtonText;

        // Each mask pairs one variable's bit with 0x40: showAddAnotherButton 0x41, title 0x42,
        // subtitle 0x50, message 0x48 and button text 0x60.
        if ((dirtyFlags & 0x41L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView4, showAddAnotherButton);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.mboundView1.setText(title);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subtitle);
        }
        // Example: setMessage(null) sets 0x8, so this branch puts null text into mboundView3 and
        // passes null to visibleWhenNotNull for it.
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, message);

            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, message);
        }
        // Only the full-refresh bit attaches listeners, which happens on the first pass after the
        // constructor's invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView4.setText(addAnotherButtonText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean callbackJavaLangObjectNull = false;
        // Reading mCallback once keeps the null check and the call on the same object even if
        // setCallback runs meanwhile.
        com.brinelio.sovi.setup.SetupCompletedFragment.Contract callback = mCallback;
        // callbackJavaLangObjectNull is true when callback is non-null, and each case calls the
        // contract only then, so clicks before setCallback do nothing.
        callbackJavaLangObjectNull = (callback) != (null);

        // Id 2 comes from mboundView5 and calls onSetupFinishClicked; id 1 comes from mboundView4
        // and calls onSetupAnotherDeviceClicked; any other id does nothing.
        switch(sourceId) {
            case 2: {
                if (callbackJavaLangObjectNull) {
                    callback.onSetupFinishClicked();
                }
                break;
            }
            case 1: {
                if (callbackJavaLangObjectNull) {
                    callback.onSetupAnotherDeviceClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showAddAnotherButton
        flag 1 (0x2L): title
        flag 2 (0x4L): callback
        flag 3 (0x8L): message
        flag 4 (0x10L): subtitle
        flag 5 (0x20L): addAnotherButtonText
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
