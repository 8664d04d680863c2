/*
 * Drives the browse error row: a FrameLayout root holding a TextView for the detail text and a
 * Button for retry. setDetail and setRetryListener store their value, set a dirty bit and request
 * a rebind. executeBindings then clears the bits under the lock and updates only the affected
 * view, pairing each update with a visibleWhenNotNull call on the same value.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemBrowseErrorBindingImpl extends ItemBrowseErrorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;

    public ItemBrowseErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views are mapped: index 0 is the root, 1 the detail text and 2 the retry
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBrowseErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, leaving only bit 0x4, which is part of every
                // mask tested in executeBindings.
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
        // A value of the wrong type for id 25 or 82 throws ClassCastException; null is accepted
        // for both, and any other id returns false without touching state.
        if (25 == variableId) {
            setDetail((java.lang.String) variable);
        }
        else if (82 == variableId) {
            setRetryListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(@Nullable String Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The same id that setVariable routes to setDetail is reported to property-change
        // observers before the rebind is scheduled.
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setRetryListener(@Nullable android.view.View.OnClickListener RetryListener) {
        this.mRetryListener = RetryListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(82);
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
            // Taking and clearing the flags in one synchronized block means a setter called while
            // this method runs sets a fresh bit and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detail = mDetail;
        android.view.View.OnClickListener retryListener = mRetryListener;
        // 0x5 is detail plus invalidateAll and 0x6 is retryListener plus invalidateAll; a null
        // detail sets null text and passes null to visibleWhenNotNull for the text view.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, detail);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView1, detail);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener clears any click handler on the button, and the same null goes to
            // visibleWhenNotNull for it.
            this.mboundView2.setOnClickListener(retryListener);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView2, retryListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): retryListener
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
