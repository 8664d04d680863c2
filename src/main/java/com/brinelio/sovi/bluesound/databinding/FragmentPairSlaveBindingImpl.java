/*
 * Binds fragment_pair_slave by filling a TextView with a subtitle formatted from the model name
 * and wiring two buttons to the Contract callback. Each setter records its value, sets a dirty bit
 * under the object lock, notifies observers and requests a rebind. executeBindings snapshots and
 * clears the bits, then updates only the affected views. The listeners carry source ids that
 * _internalCallbackOnClick maps to Contract methods, and the callback is read at tap time.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentPairSlaveBindingImpl extends FragmentPairSlaveBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no views looked up only by
        // id.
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

    public FragmentPairSlaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array: slot 0 is the root LinearLayout, 1 the subtitle
        // TextView, and 2 and 3 the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPairSlaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears each tag once its view is mapped. setRootTag then records this binding on the
        // root.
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
        // Schedules the first pass as a full refresh, which sets the subtitle and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 is enough for a full refresh, because both 0x5 and 0x4 include
                // that bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bit 0x2 from setCallback alone also counts as pending, although no view depends on
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id other than 58 or 11 changes nothing and returns false. A value of the wrong type
        // for either id throws ClassCastException.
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
            // Bit 0x1 feeds the 0x5 checks that rebuild the subtitle.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.brinelio.sovi.setup.PairSlaveFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No check tests 0x2, because the click handlers read mCallback on each tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the setters' lock keeps a bit set during this pass for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = mModelName;
        java.lang.String mboundView1AndroidStringPairSlaveSubtitleModelName = null;

        // 0x5 means modelName changed (0x1) or a full refresh is due (0x4). For example, with
        // dirtyFlags 0x2 from setCallback, 0x2 & 0x5 is 0, so the subtitle is not reformatted.
        if ((dirtyFlags & 0x5L) != 0) {



                // read @string/pair_slave_subtitle
                mboundView1AndroidStringPairSlaveSubtitleModelName = mboundView1.getResources().getString(R.string.pair_slave_subtitle, modelName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Shows the subtitle with modelName passed as the format argument. A null modelName is
            // passed through unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringPairSlaveSubtitleModelName);
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The ids are crossed relative to the method names. Tapping mboundView2 fires mCallback5
        // (id 1), which reaches _internalCallbackOnClick2. Tapping mboundView3 fires mCallback4
        // (id 2), which reaches _internalCallbackOnClick1.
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
     * Handles a tap on mboundView2 by calling onUseWithoutPairingClicked when a callback is set.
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
     * Handles a tap on mboundView3 by calling onStartOrRetryPairingClicked when a callback is set.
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
