/*
 * Implements the setup-complete binding: mapBindings fills a seven-slot array with the root
 * ConstraintLayout, the title, subtitle and message views, the two buttons and the icon. Each of
 * the six setters stores its value, ORs in its own dirty bit from 0x1 to 0x20 and requests a
 * rebind, while invalidateAll sets bit 0x40 alone. executeBindings takes and clears the flags
 * under the monitor, reads every property into a local and updates only the views whose own bit or
 * the full-refresh bit is set. Clicks go through two generated OnClickListener instances into
 * _internalCallbackOnClick, which picks the Contract method by source id.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentSetupCompleteBindingImpl extends FragmentSetupCompleteBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is looked up by id, landing in slot 6; the other views are found by
        // binding tag in slots 0 to 5.
        sViewsWithIds.put(R.id.icon, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.TextView messageView;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSetupCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @SuppressLint("UnsafeOptInUsageError")
    private FragmentSetupCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the finish button, 6 the icon, 4 the add-another button and 1 the title view,
        // in the order of the base constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.finishButton.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.messageView = (android.widget.TextView) bindings[3];
        this.messageView.setTag(null);
        this.setupAnotherDeviceButton.setTag(null);
        this.titleId.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 replaces the all-ones initial value; the first pass then applies
                // every property through the 0x40 part of each mask, listeners included.
                mDirtyFlags = 0x40L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Generated variable ids: 56 message, 3 button text, 88 show flag, 109 title, 11 callback,
        // 105 subtitle; an unknown id changes nothing and returns false.
        if (56 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (3 == variableId) {
            // The int and boolean casts unbox, so a null or wrongly typed value throws here rather
            // than returning false.
            setAddAnotherButtonText((int) variable);
        }
        else if (88 == variableId) {
            setShowAddAnotherButton((boolean) variable);
        }
        else if (109 == variableId) {
            setTitle((int) variable);
        }
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.setup.SetupCompletedFragment.Contract) variable);
        }
        else if (105 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    public void setAddAnotherButtonText(int AddAnotherButtonText) {
        this.mAddAnotherButtonText = AddAnotherButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setShowAddAnotherButton(boolean ShowAddAnotherButton) {
        this.mShowAddAnotherButton = ShowAddAnotherButton;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    public void setTitle(int Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.brinelio.sovi.setup.SetupCompletedFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x10 appears in no mask in executeBindings: the click handler reads mCallback
            // itself, so a new callback takes effect at the next click without any view update.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    protected void executeBindings() {
        // Bits 0 to 5 track the six properties and bit 6 the full refresh; each mask below is 0x40
        // OR'd with one property's bit.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every property is read here whether or not its bit is set; the masks below decide which
        // views are written.
        java.lang.String message = mMessage;
        int addAnotherButtonText = mAddAnotherButtonText;
        boolean showAddAnotherButton = mShowAddAnotherButton;
        int title = mTitle;
        java.lang.String subtitle = mSubtitle;

        // Listeners are attached only on a full refresh, since the same two listener objects serve
        // for the binding's lifetime.
        if ((dirtyFlags & 0x40L) != 0) {

            this.finishButton.setOnClickListener(mCallback1);
            this.setupAnotherDeviceButton.setOnClickListener(mCallback2);
        }
        // Example: setSubtitle("Kitchen") leaves the flags at 0x20; 0x20 & 0x60 is nonzero so the
        // subtitle is set, while 0x20 masked with 0x40, 0x41, 0x42, 0x44 and 0x48 gives zero each
        // time, so no other view is touched.
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // Text and visibility of the message view come from the same value in the same step,
            // so they change together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, message);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.messageView, message);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // Button.setText(int) resolves a string resource, and the first pass runs this with
            // whatever value is stored, so a valid id has to be set before bindings execute.
            this.setupAnotherDeviceButton.setText(addAnotherButtonText);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.setupAnotherDeviceButton, showAddAnotherButton);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // Same rule as the button label: title is resolved as a string resource id, and the
            // first pass applies it even if setTitle was never called.
            this.titleId.setText(title);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback.onSetupAnotherDeviceClicked()
        com.brinelio.sovi.setup.SetupCompletedFragment.Contract callbackOnSetupAnotherDeviceClicked = null;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.brinelio.sovi.setup.SetupCompletedFragment.Contract callback = mCallback;
        // callback.onSetupFinishClicked()
        com.brinelio.sovi.setup.SetupCompletedFragment.Contract callbackOnSetupFinishClicked = null;



        // Source id 2 comes from the finish button and 1 from the add-another button; any other id
        // matches no case and does nothing, and each case calls its method only when a callback is
        // set.
        switch(sourceId) {
            case 2: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    // callback.onSetupFinishClicked()
                    callbackOnSetupFinishClicked = callback;


                    callbackOnSetupFinishClicked.onSetupFinishClicked();
                }
                break;
            }
            case 1: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    // callback.onSetupAnotherDeviceClicked()
                    callbackOnSetupAnotherDeviceClicked = callback;


                    callbackOnSetupAnotherDeviceClicked.onSetupAnotherDeviceClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): addAnotherButtonText
        flag 2 (0x4L): showAddAnotherButton
        flag 3 (0x8L): title
        flag 4 (0x10L): callback
        flag 5 (0x20L): subtitle
        flag 6 (0x40L): null
    flag mapping end*/
}
