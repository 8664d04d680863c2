/*
 * Binds a layout made of a ScrollView root and an ImageView looked up by id, with no binding
 * variables. The id table puts R.id.progress into slot 1 of a two-slot array, so the private
 * constructor passes bindings[1] to the superclass as progress and keeps bindings[0] as the root.
 * Dirty state is a single bit that invalidateAll sets and executeBindings clears without touching
 * any view.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import com.brinelio.sovi.bluesound.R;

public class FragmentCreateZoneProgressBindingImpl extends FragmentCreateZoneProgressBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is where mapBindings stores the view with this id, and slot 0 holds the root,
        // hence the count of 2 passed below.
        sViewsWithIds.put(R.id.progress, 1);
    }
    // views
    private final android.widget.ScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentCreateZoneProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentCreateZoneProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, /* fieldCount= */ 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Reports success for every id while storing nothing, since no variable fields exist here.
        boolean variableSet = true;
        return variableSet;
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
    }
}
