/*
 * Binds a work row to a Work and an overflow click listener, neither of them observed: setWork
 * sets 0x1, setOverflowClickListener sets 0x2, invalidateAll sets 0x4, and each requests a rebind.
 * executeBindings takes and clears the bits. When 0x1 or 0x4 is set it writes the work's name and
 * composer; when 0x2 or 0x4 is set it updates the overflow button and view 4.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemBrowseWorkBindingImpl extends ItemBrowseWorkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageButton mboundView3;
    @NonNull
    private final android.view.View mboundView4;

    /**
     * Five slots, indices 0 to 4, are all kept here, each with its tag cleared after lookup.
     */
    public ItemBrowseWorkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBrowseWorkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 lies in both masks, 0x5 and 0x6, so it refreshes all views and replaces the all-ones
     * initial flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Handles ids 121 and 66; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 121: work, 66: overflowClickListener
        if (121 == variableId) {
            setWork((com.brinelio.sovi.model.content.Work) variable);
        }
        else if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A later change inside the same Work shows only after another setWork or invalidateAll.
     */
    @Override
    public void setWork(@Nullable com.brinelio.sovi.model.content.Work Work) {
        this.mWork = Work;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    /**
     * Always false, because the constructor reserved zero observer slots.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen under one lock, so bits set during this pass lead to another
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.model.content.Work work = mWork;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        java.lang.String workComposer = null;
        java.lang.String workName = null;

        // A null work leaves name and composer null, so both text views are given null text.
        if ((dirtyFlags & 0x5L) != 0) {

                if (work != null) {
                    // read work.composer
                    workComposer = work.getComposer();
                    // read work.name
                    workName = work.getName();
                }
        }
        // This block writes the values read above; it tests the same mask, so reading and writing
        // stay in step.
        if ((dirtyFlags & 0x5L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, workName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, workComposer);
        }
        // The same listener, possibly null, goes to the button's click handler and to the adapters
        // for the button and view 4.
        if ((dirtyFlags & 0x6L) != 0) {

                this.mboundView3.setOnClickListener(overflowClickListener);
                com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, overflowClickListener);
                com.brinelio.sovi.ui.BindingAdapters.hideWhenNotNull(this.mboundView4, overflowClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
