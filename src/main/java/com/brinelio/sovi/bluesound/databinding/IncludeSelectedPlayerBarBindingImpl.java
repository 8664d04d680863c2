/*
 * Shows a player name in a TextView inside a FrameLayout root. setPlayerName stores the name, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2 instead. executeBindings acts
 * when either bit is present, writing the text and passing the same value to
 * BindingAdapters.visibleWhenNotNull. Variable id 50 is the only one setVariable accepts.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import com.brinelio.sovi.ui.BindingAdapters;

public class IncludeSelectedPlayerBarBindingImpl extends IncludeSelectedPlayerBarBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.TextView mboundView1;

    private long mDirtyFlags = -1L;

    public IncludeSelectedPlayerBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private IncludeSelectedPlayerBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, /* fieldCount= */ 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the name unchanged.
        if (50 == variableId) {
            setPlayerName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerName(java.lang.String PlayerName) {
        this.mPlayerName = PlayerName;
        // The bit is ORed under the lock executeBindings uses to read and clear the flags, so a
        // name set during a pass is picked up by the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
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
        // Read after the flags are cleared; a setter that runs after this point sets its bit again
        // and requests another pass.
        java.lang.String PlayerName = mPlayerName;
        // Mask 0x3 covers both the name bit and the full-rebind bit: flags of 0x1 after
        // setPlayerName, or 0x2 after invalidateAll, both update the view. A null name is passed
        // through unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, PlayerName);
            BindingAdapters.visibleWhenNotNull(this.mboundView1, PlayerName);
        }
    }
}
