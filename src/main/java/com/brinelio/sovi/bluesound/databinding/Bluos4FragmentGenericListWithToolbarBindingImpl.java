/*
 * Connects the list-with-toolbar layout to its binding and shows or hides a ProgressBar from the
 * loading flag. The constructor maps five slots, passes the list, background image and toolbar to
 * the base class, then invalidates everything. setLoading sets bit 0x1 and invalidateAll sets bit
 * 0x2 in mDirtyFlags, both under synchronized(this) and both followed by a rebind request.
 * executeBindings takes the flags, clears them and updates the ProgressBar when either bit is set.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.BR;
import com.brinelio.sovi.bluesound.R;

/** Maps the views of the layout and writes the bound values. */
public class Bluos4FragmentGenericListWithToolbarBindingImpl extends Bluos4FragmentGenericListWithToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot; slot 0 is the root FrameLayout and slot 1 the
        // ProgressBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.service_background_image, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.list, 4);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public Bluos4FragmentGenericListWithToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Bluos4FragmentGenericListWithToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, list, serviceBackgroundImage, toolbar,
        // which takes them from slots 4, 2 and 3.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Comes after every field is set, so the first rebind can touch the ProgressBar.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.loading == variableId) {
            // Unboxing the value throws NullPointerException on null and ClassCastException on a
            // non-Boolean.
            setLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Keeps any bit already set; after construction the flags become 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the loading property, then requests the rebind that applies it.
        notifyPropertyChanged(BR.loading);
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
            // Clears the flags under the lock, so a later setter sees zero and schedules a fresh
            // pass.
            mDirtyFlags = 0;
        }
        boolean loading = mLoading;
        // Either bit triggers the update: with flags 0x2 after construction and mLoading still
        // false, the ProgressBar is set to GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility((loading) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
