/*
 * Shows the pairing-failed screen: a subtitle built from the model name, and three buttons that
 * forward clicks to a Contract callback. The setters mark bits in mDirtyFlags (0x1 model name, 0x2
 * callback, 0x4 full refresh) and request a rebind. executeBindings formats the subtitle when the
 * name changed or a full refresh is pending, and attaches the click listeners only on a full
 * refresh. Each listener carries a source id that _internalCallbackOnClick maps to a Contract
 * method, reading mCallback at click time.
 */
package com.brinelio.sovi.setup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

/**
 * Implements the Listener interface so that the three OnClickListener wrappers can route clicks
 * back to this binding by source id.
 */
public class FragmentPairingFailedBindingImpl extends FragmentPairingFailedBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views need an id-to-slot mapping, so mapBindings fills slots from the layout alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;

    // callback impls
    private final android.view.View.OnClickListener useWithoutPairingClickListener;
    private final android.view.View.OnClickListener helpClickListener;
    private final android.view.View.OnClickListener retryClickListener;
    // dirty flag
    private long mDirtyFlags = -1;

    public FragmentPairingFailedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root layout, the subtitle text and three buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPairingFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        helpClickListener = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        useWithoutPairingClickListener = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        retryClickListener = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 3);
        // Must run after the listeners are created, because the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks of executeBindings, so it formats the subtitle and attaches
                // the listeners.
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
        // 58 goes to setModelName and 11 to setCallback. Any other id returns false.
        if (58 == variableId) {
            setModelName((String) variable);
        }
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.setup.PairingFailedFragment.Contract) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModelName(@Nullable String ModelName) {
        this.mModelName = ModelName;
        synchronized(this) {
            // 0x1 is in mask 0x5, so only the subtitle is reformatted.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.brinelio.sovi.setup.PairingFailedFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // 0x2 is in neither mask of executeBindings. A new callback only affects clicks, which
            // read mCallback when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = mModelName;
        java.lang.String titleTextMboundView1ResourcesGetStringPairSlavePairingFailedSubtitleModelName = null;

        // modelName is the single format argument for pair_slave_pairing_failed_subtitle. A null
        // name is passed to getString as it is.
        if ((dirtyFlags & 0x5L) != 0) {


                // read @string/pair_slave_pairing_failed_subtitle, modelName
                titleTextMboundView1ResourcesGetStringPairSlavePairingFailedSubtitleModelName = mboundView1.getResources().getString(R.string.pair_slave_pairing_failed_subtitle, modelName);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, titleTextMboundView1ResourcesGetStringPairSlavePairingFailedSubtitleModelName);
        }
        // Listeners are set only on a full refresh; they never change afterwards, because the
        // callback is looked up per click.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(helpClickListener);
            this.mboundView3.setOnClickListener(useWithoutPairingClickListener);
            this.mboundView4.setOnClickListener(retryClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.brinelio.sovi.setup.PairingFailedFragment.Contract callback = mCallback;


        // If the callback is null when a button is pressed, the click does nothing. Any source id
        // other than 1, 2 or 3 also does nothing.
        switch(sourceId) {
            case 2: {
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.onUseWithoutPairingClicked();
                }
                break;
            }
            case 1: {
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.onHelpPairingClicked();
                }
                break;
            }
            case 3: {
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.onStartOrRetryPairingClicked();
                }
                break;
            }
        }
    }
}
