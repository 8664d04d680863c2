/*
 * Keeps a header TextView in step with two string variables, its text and its content description.
 * Each setter stores its value, ORs in one dirty bit and requests a rebind. executeBindings later
 * takes and clears the bits under the lock and writes only the values that changed. invalidateAll
 * sets bit 0x4, which both masks include, so the first pass writes both values.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binds the item_my_playlist_service_header layout. */
public class ItemMyPlaylistServiceHeaderBindingImpl extends ItemMyPlaylistServiceHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemMyPlaylistServiceHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks for one bound view. With no includes and no id table, slot 0 is the
        // root TextView itself, and the parent stores it as headerText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemMyPlaylistServiceHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]);
        // The tag is cleared, the root tag is set, and then every binding is marked dirty, so the
        // first frame shows the current values.
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns instead of ORing. 0x4 stands for a full refresh, and both masks in
            // executeBindings match it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 107 routes to setText and 19 to setContentDescription. Any other id returns false.
        if (107 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (19 == variableId) {
            setContentDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.String text) {
        this.mText = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setContentDescription(@Nullable java.lang.String contentDescription) {
        this.mContentDescription = contentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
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
            // Copying and zeroing under the lock means a setter that runs during this pass keeps
            // its bit for the next pass, and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        java.lang.String contentDescription = mContentDescription;
        // 0x5 is the text bit plus the refresh bit. For example, after setText alone dirtyFlags is
        // 0x1, so this branch runs and the 0x6 branch is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, text);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.headerText.setContentDescription(contentDescription);
        }
    }

    /**
     * Every bit is set at the start. The constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
