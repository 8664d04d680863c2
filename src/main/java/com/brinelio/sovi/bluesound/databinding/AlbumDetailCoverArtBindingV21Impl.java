/*
 * Binds a layout whose single tagged view is the cover-art ImageView, with no binding variables.
 * The constructor maps one view slot, hands slot 0 to the superclass as coverArt, clears its tag
 * and marks everything dirty. executeBindings then only takes and clears the dirty flag, because
 * there are no values to push into the view.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

public class AlbumDetailCoverArtBindingV21Impl extends AlbumDetailCoverArtBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1 (every bit set), so the binding counts as pending until the first
     * executeBindings pass clears it.
     */
    private long mDirtyFlags = -1L;

    public AlbumDetailCoverArtBindingV21Impl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AlbumDetailCoverArtBindingV21Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, /* fieldCount= */ 0
            , (android.widget.ImageView) bindings[0]
            );
        this.coverArt.setTag(null);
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
        // Returns true for any id without storing anything, since this binding keeps no variable
        // fields.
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
