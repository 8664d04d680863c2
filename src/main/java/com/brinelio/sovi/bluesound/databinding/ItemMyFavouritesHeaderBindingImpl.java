/*
 * Writes three inputs into the header: the more-items flag to the arrow ImageView, the title to
 * the TextView and the content description to the root LinearLayout. Each setter owns one dirty
 * bit (0x1 for the flag, 0x2 for the title, 0x4 for the description), and invalidateAll owns 0x8.
 * executeBindings therefore tests each view against its own bit plus 0x8 and updates only what
 * changed.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binds the item_my_favourites_header layout. */
public class ItemMyFavouritesHeaderBindingImpl extends ItemMyFavouritesHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemMyFavouritesHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the title TextView at 1 (passed to the superclass) and the
        // arrow at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMyFavouritesHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textview.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is part of all three masks in executeBindings, which forces a full refresh.
            mDirtyFlags = 0x8L;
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
        // Id 37 is cast to Boolean and unboxed, so a null there throws. Ids 109 and 19 take
        // Strings, and unknown ids return false.
        if (37 == variableId) {
            setHasMoreItems((java.lang.Boolean) variable);
        }
        else if (109 == variableId) {
            setTitle((java.lang.String) variable);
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
    public void setHasMoreItems(boolean hasMoreItems) {
        this.mHasMoreItems = hasMoreItems;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public void setContentDescription(@Nullable java.lang.String contentDescription) {
        this.mContentDescription = contentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked block means a setter that races with the
            // pass leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        boolean hasMoreItems = mHasMoreItems;
        java.lang.String title = mTitle;
        java.lang.String contentDescription = mContentDescription;
        // Example: setTitle alone gives flags 0x2. Since 0x2 & 0x9 and 0x2 & 0xc are zero but 0x2
        // & 0xa is not, only the text is rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            // The boolean goes to visibleWhenNotNull for the arrow, and the arrow is touched only
            // when bit 0x1 or 0x8 is set.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView2, hasMoreItems);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textview, title);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The description is set on the root layout, not on the TextView.
            this.mboundView0.setContentDescription(contentDescription);
        }
    }

    /**
     * The constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
