/*
 * Puts an option string into the inherited textview. setOption, or setVariable with id 65, stores
 * the string, sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags under
 * the lock, then sets the text when bit 0x1 or the full-refresh bit 0x2 is set.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSortOptionBindingImpl extends ItemSortOptionBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Begins at -1 until invalidateAll in the constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemSortOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSortOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The only mapped view, at index 0, is handed to the superclass as its textview field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.textview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 covers a pending 0x1, since the single test uses mask 0x3.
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
        if (65 == variableId) {
            setOption((java.lang.String) variable);
        }
        else {
            // Other ids are left unapplied and return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setOption(@Nullable java.lang.String Option) {
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps a set made during binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String option = mOption;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null option is passed to the adapter as is; nothing here supplies a default.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textview, option);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
