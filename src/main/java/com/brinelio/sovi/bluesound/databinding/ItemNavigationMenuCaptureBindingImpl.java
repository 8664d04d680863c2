/*
 * Builds the capture menu entry binding by locating its views. A static table maps each child view
 * id to a slot, mapBindings fills a five-slot array from the root, and the constructor hands slots
 * 1 to 4 to the parent's fields. It keeps slot 0, the root LinearLayout, for itself. There are no
 * variables, so setVariable rejects every id and executeBindings only clears the flag that
 * invalidateAll set.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Binds the item_navigation_menu_capture layout. */
public class ItemNavigationMenuCaptureBindingImpl extends ItemNavigationMenuCaptureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 are found by id. Slot 0 is the root and needs no entry. A new id must use a
        // slot below the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.source_icon, 1);
        sViewsWithIds.put(R.id.source_type, 2);
        sViewsWithIds.put(R.id.source_name, 3);
        sViewsWithIds.put(R.id.drop_down_selector, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemNavigationMenuCaptureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemNavigationMenuCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is dropDownSelector, 1 is sourceIcon, 3 is sourceName and 2 is sourceType, in the
        // order of the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is the only flag. executeBindings clears it and writes no view.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variable is accepted, so this always returns false.
        variableSet = false;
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

    private long mDirtyFlags = 0xffffffffffffffffL;
}
