/*
 * Provides a second concrete FragmentPairSlaveBinding whose logic matches
 * FragmentPairSlaveBindingImpl. It formats the subtitle from the model name into a TextView and
 * routes two button taps to the Contract callback. The setters mark dirty bits under the object
 * lock and request a rebind. executeBindings snapshots and clears those bits and updates only what
 * they name. Click listeners carry source ids that _internalCallbackOnClick dispatches, and the
 * callback is read at tap time.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentPairSlaveBindingSw600dpImpl extends FragmentPairSlaveBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: this layout has no included layouts and no views that are only looked up
        // by id.
        sIncludes = null;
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
    /**
     * Listener with source id 1, attached to mboundView2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Listener with source id 2, attached to mboundView3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentPairSlaveBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: the root LinearLayout at 0, the subtitle TextView at 1,
        // and the two buttons at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPairSlaveBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears each view's tag after mapping. setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        // Forces the first pass to be a full refresh.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 triggers every update, since the 0x5 and 0x4 checks both
                // include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 from setCallback.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave the binding unchanged and return false. A value of the wrong type
        // throws ClassCastException.
        if (58 == variableId) {
            setModelName((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.setup.PairSlaveFragment.Contract) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModelName(@Nullable java.lang.String ModelName) {
        this.mModelName = ModelName;
        synchronized(this) {
            // Bit 0x1 feeds the 0x5 checks that reformat the subtitle.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.brinelio.sovi.setup.PairSlaveFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Nothing in executeBindings tests 0x2. A new callback is picked up on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Setters take the same lock, so a bit set while this pass runs survives into the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = mModelName;
        java.lang.String mboundView1AndroidStringPairSlaveSubtitleModelName = null;

        // 0x5 matches a modelName change (0x1) or a full refresh (0x4). For example, dirtyFlags
        // 0x1 & 0x5 is 0x1, so the subtitle is rebuilt from the new name.
        if ((dirtyFlags & 0x5L) != 0) {



                // read @string/pair_slave_subtitle
                mboundView1AndroidStringPairSlaveSubtitleModelName = mboundView1.getResources().getString(R.string.pair_slave_subtitle, modelName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Sets the formatted subtitle, with modelName as the format argument even when it is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringPairSlaveSubtitleModelName);
        }
        // The listeners are fixed after construction, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 (mCallback5, on mboundView2) goes to _internalCallbackOnClick2, and id 2
        // (mCallback4, on mboundView3) goes to _internalCallbackOnClick1. Any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
        }
    }
    /**
     * Handles a tap on mboundView2 by calling onUseWithoutPairingClicked if a callback is set.
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Callback
        com.brinelio.sovi.setup.PairSlaveFragment.Contract callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onUseWithoutPairingClicked();
        }
    }
    /**
     * Handles a tap on mboundView3 by calling onStartOrRetryPairingClicked if a callback is set.
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Callback
        com.brinelio.sovi.setup.PairSlaveFragment.Contract callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onStartOrRetryPairingClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelName
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
