/*
 * Concrete plain list binding. It maps a FrameLayout root, a ProgressBar in slot 1 and the
 * RecyclerView in slot 2. setLoading stores the flag, sets dirty bit 0x1 and requests a rebind.
 * executeBindings snapshots and clears the bits under the lock, then shows or hides the
 * ProgressBar from the flag. The constructor's invalidateAll sets bit 0x2 so that visibility is
 * applied once even without a setLoading call.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;

public class FragmentGenericListBindingImpl extends FragmentGenericListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list has an id entry. Its slot 2 is the index the private constructor casts to
        // RecyclerView.
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;

    public FragmentGenericListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, ProgressBar, list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentGenericListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag on each bound view, and setRootTag then marks the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the first pass sets the ProgressBar visibility from
                // the default false value, which gives GONE.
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
        // 53 is the loading id. Other ids return false, and a null value fails when it is unboxed
        // to boolean.
        if (53 == variableId) {
            setLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // For example, a pending 0x2 becomes 0x3, and both bits are handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        // Property 53 observers are notified before the rebind request.
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together means a setter during the pass sets bits for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = mLoading;
        int loadingViewGONEViewVISIBLE1 = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if((dirtyFlags & 0x3L) != 0) {
                    if(loading) {
                            // 0x8 marks the loading branch and 0x4 the non-loading branch, written
                            // to the local copy only.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // loading true gives VISIBLE; false gives GONE, which removes the bar from
                    // layout.
                    loadingViewGONEViewVISIBLE1 = loading ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Visibility is written only when bit 0x1 or 0x2 was set.
            this.mboundView1.setVisibility(loadingViewGONEViewVISIBLE1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): null
        flag 2 (0x4L): loading ? View.VISIBLE : View.GONE, loading false
        flag 3 (0x8L): loading ? View.VISIBLE : View.GONE, loading true
    flag mapping end*/
}
