/*
 * Connects the pairing layout's button to the Contract callback. The constructor maps two views (a
 * ScrollView root and a Button) and creates one click listener with source id 1 that routes back
 * to _internalCallbackOnClick. Its closing invalidateAll sets flag 0x2, so the first
 * executeBindings attaches that listener. A click reads mCallback at that moment and calls
 * onStartPairing only when it is non-null. setCallback sets flag 0x1 and requests a rebind, but
 * executeBindings acts only on 0x2, so a changed callback takes effect without the button being
 * rebound.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSetupSubPairingBindingImpl extends FragmentSetupSubPairingBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mboundView1androidViewViewOnClickListener;

    public FragmentSetupSubPairingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array (slot 0 the ScrollView, slot 1 the Button); both
        // static tables are null because no views are found by id and no layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSetupSubPairingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag left on the view, so only the root tag set below marks it as bound.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Created once and reused; the source id 1 is passed back to _internalCallbackOnClick on
        // each click.
        mboundView1androidViewViewOnClickListener = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 bit is dropped and only the one-time
                // listener assignment (0x2) remains.
                mDirtyFlags = 0x2L;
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
        // variable id of callback
        if (11 == variableId) {
            setCallback((com.brinelio.sovi.setup.SetupSubPairingFragment.Contract) variable);
        }
        else {
            // Any id other than the callback's returns false, which tells the caller that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.brinelio.sovi.setup.SetupSubPairingFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs property observers of this binding that the callback variable changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed local fields exist (the count passed to super is 0), so no change is ever
        // reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mboundView1androidViewViewOnClickListener);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // callback != null
        boolean callbackJavaLangObjectNull = false;
        com.brinelio.sovi.setup.SetupSubPairingFragment.Contract callback = mCallback;



        // A null callback makes the click do nothing rather than throw.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {

            callback.onStartPairing();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
