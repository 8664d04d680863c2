/*
 * Implements the zone-player binding: mapBindings fills a four-slot array with the root
 * LinearLayout, the RecyclerView, a ProgressBar and the Next button, and the loading flag drives
 * the list and the progress bar. setLoading stores the value, sets bit 0x1 and requests a rebind;
 * executeBindings takes and clears the flags under the monitor, then hands the same loading value
 * to two BindingAdapters methods in one pass. Next is exposed only through the base class field.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentSelectZonePlayersBindingImpl extends FragmentSelectZonePlayersBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Next is the only view found by id, in slot 3; slots 0 to 2 hold the root, the list and
        // the progress bar, located by binding tag.
        sViewsWithIds.put(R.id.next, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout linearLayout;

    @NonNull
    private final android.widget.ProgressBar progressBar;

    public FragmentSelectZonePlayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @SuppressLint("UnsafeOptInUsageError")
    private FragmentSelectZonePlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.Button) bindings[3]
        );
        this.list.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full refresh, so the first pass applies the default loading value of
            // false.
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
        if (53 == variableId) {
            // The unboxing cast throws on null or on a non-Boolean value.
            setLoading((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setLoading call from another thread
        // during the pass sets a bit that the next pass will see.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = mLoading;
        // Mask 0x3 runs this on a loading change or a full refresh; both views are updated from
        // the same boolean in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            com.brinelio.sovi.ui.BindingAdapters.hideWhenNotNull(this.list, loading);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.progressBar, loading);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
