/*
 * Fills a work header from two variables. The Work's name, length text and composer go to three
 * TextViews, its length content description goes onto the length view, and the overflow listener
 * is set on an ImageButton and passed through BindingAdapters for that button and a plain View.
 * Each setter stores its value, sets its own dirty bit, notifies its property id and requests a
 * rebind. executeBindings takes and clears the bits under the lock, then updates only the group of
 * views whose bit, or the invalidate-all bit 0x4, is set.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinelio.sovi.model.content.Work;
import com.brinelio.sovi.ui.BindingAdapters;

public class ItemWorkHeaderBindingImpl extends ItemWorkHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageButton mboundView3;
    @NonNull
    private final View mboundView4;
    @NonNull
    private final TextView mboundView5;

    private long mDirtyFlags = -1L;
    public ItemWorkHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six bound views, indices 0 to 5, which the private constructor casts in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemWorkHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which both masks in executeBindings include, so the following
                // pass refreshes all six views.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 121 and 66 match the ids the setters notify. Other ids return false so the caller
        // can try another binding.
        if (121 == variableId) {
            setWork((Work) variable);
        }
        else if (66 == variableId) {
            setOverflowClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWork(@Nullable Work Work) {
        this.mWork = Work;
        synchronized(this) {
            // The bit is set under the lock executeBindings uses to read and zero the flags, so a
            // concurrent set is either seen by the running pass or kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    public void setOverflowClickListener(@Nullable View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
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
        String workComposer = null;
        String workName = null;
        View.OnClickListener overflowClickListener = mOverflowClickListener;
        String workLengthContentDescription = null;
        String workLengthString = null;
        Work work = mWork;

        // With flags 0x2 after only setOverflowClickListener, 0x2 & 0x5 is zero and 0x2 & 0x6 is
        // nonzero, so the Work texts are left alone and only the listener views change.
        long dirtyFlagsOrInvalidated = dirtyFlags & 0x5L;
        long dirtyFlagsOrInvalidated1 = dirtyFlags & 0x6L;
        if (dirtyFlagsOrInvalidated != 0) {
            // A null work leaves all four strings null, and each text view is given null.
            if (work != null) {
                workLengthString = work.getLengthString();
                workLengthContentDescription = work.getLengthContentDescription();
                workComposer = work.getComposer();
                workName = work.getName();
            }
        }
        if (dirtyFlagsOrInvalidated != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, workName);
            TextViewBindingAdapter.setText(this.mboundView2, workLengthString);
            TextViewBindingAdapter.setText(this.mboundView5, workComposer);
            // The content description is applied only when getBuildSdkInt() is at least 4. The
            // three setText calls run regardless.
            if(getBuildSdkInt() >= 4) {
                                this.mboundView2.setContentDescription(workLengthContentDescription);
            }
        }
        if (dirtyFlagsOrInvalidated1 != 0) {
            this.mboundView3.setOnClickListener(overflowClickListener);
            BindingAdapters.visibleWhenNotNull(this.mboundView3, overflowClickListener);
            BindingAdapters.hideWhenNotNull(this.mboundView4, overflowClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): work
        flag 1 (0x2L): overflowClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
