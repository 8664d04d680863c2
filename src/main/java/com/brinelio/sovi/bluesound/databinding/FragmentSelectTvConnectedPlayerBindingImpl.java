/*
 * Implements the TV-connected player binding: mapBindings fills a three-slot array with the root
 * LinearLayout, the Next button and the RecyclerView, and the selected flag decides whether Next
 * is enabled. setSelected stores the value, sets bit 0x1 and requests a rebind; executeBindings
 * later takes and clears the flags under the monitor and applies the value. The list is exposed
 * only through the base class field and is bound to no variable.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentSelectTvConnectedPlayerBindingImpl extends FragmentSelectTvConnectedPlayerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The list has an id and lands in slot 2; slot 0 is the root and slot 1 the button, both
        // located by binding tag.
        sViewsWithIds.put(R.id.list, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout linearLayout;

    public FragmentSelectTvConnectedPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @SuppressLint("UnsafeOptInUsageError")
    private FragmentSelectTvConnectedPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.Button) bindings[1]
        );
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.next.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-refresh flag, set only here and reached from the constructor.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (85 == variableId) {
            // The cast unboxes, so a null or non-Boolean value throws instead of returning false.
            setSelected((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = mSelected;
        // Mask 0x3 covers both the selected bit and the full-refresh bit, so the first pass also
        // runs this: with mSelected still false, Next starts disabled; a later setSelected(true)
        // sets bit 0x1, 0x1 & 0x3 is nonzero and the button becomes enabled.
        if ((dirtyFlags & 0x3L) != 0) {

            this.next.setEnabled(selected);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
