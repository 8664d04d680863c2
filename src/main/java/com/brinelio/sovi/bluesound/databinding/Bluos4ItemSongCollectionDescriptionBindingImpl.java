/*
 * Drives a description row whose text can be collapsed or expanded. Collapsed, the text is capped
 * at 2 lines and the button shows read_more; expanded, it is capped at 300 lines and shows
 * read_less. Setters store a value, set one bit of mDirtyFlags and request a rebind, and
 * executeBindings updates only the views whose inputs changed. One fixed click callback forwards
 * presses to whatever listener is stored when the click happens. Nothing is observed, so
 * onFieldChange never reports a change.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class Bluos4ItemSongCollectionDescriptionBindingImpl extends Bluos4ItemSongCollectionDescriptionBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * Built once in the constructor, this callback routes button clicks to
     * _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    public Bluos4ItemSongCollectionDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: 0 is the root LinearLayout, 1 is descriptionText and 2 is the
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Bluos4ItemSongCollectionDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.descriptionText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback73 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask used in executeBindings (0x11, 0x18, 0x10, 0x12), so
                // the first pass sets text, line cap, button label, click listener and visibility.
                mDirtyFlags = 0x10L;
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
        // Ids 17 and 81 cast to Boolean and unbox into the boolean setters, so a null value throws
        // NullPointerException.
        if (17 == variableId) {
            setCollapsed((java.lang.Boolean) variable);
        }
        else if (81 == variableId) {
            setReadMoreVisible((java.lang.Boolean) variable);
        }
        else if (51 == variableId) {
            setListener((com.brinelio.sovi.bluos4.ui.browse.songcollection.SongCollectionDescriptionItem.ToggleReadMoreLessListener) variable);
        }
        else if (24 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCollapsed(boolean Collapsed) {
        this.mCollapsed = Collapsed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setReadMoreVisible(boolean ReadMoreVisible) {
        this.mReadMoreVisible = ReadMoreVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.brinelio.sovi.bluos4.ui.browse.songcollection.SongCollectionDescriptionItem.ToggleReadMoreLessListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings tests 0x4, because the click callback reads mListener at
            // click time and no view needs updating.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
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
        boolean collapsed = mCollapsed;
        boolean readMoreVisible = mReadMoreVisible;
        java.lang.String description = mDescription;
        int collapsedInt2Int300 = 0;
        java.lang.String collapsedReadMoreReadLess = null;

        // Collapsed state and full invalidation share this mask, so the line cap and the button
        // label always change together.
        if ((dirtyFlags & 0x11L) != 0) {
            if(collapsed) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }

                // read collapsed ? 2 : 300
                collapsedInt2Int300 = collapsed ? 2 : 300;
                // read collapsed ? @string/read_more : @string/read_less
                collapsedReadMoreReadLess = collapsed ? this.mboundView2.getResources().getString(R.string.read_more) : this.mboundView2.getResources().getString(R.string.read_less);
        }
        // Only a description change or full invalidation rewrites the text.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, description);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.descriptionText.setMaxLines(collapsedInt2Int300);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, collapsedReadMoreReadLess);
        }
        // The callback never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView2.setOnClickListener(mCallback73);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The boolean is boxed to pass to the adapter, and it is reapplied only when
            // readMoreVisible changes or on full invalidation.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView2, readMoreVisible);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because only one callback exists. With no listener stored, a
        // click does nothing.
        com.brinelio.sovi.bluos4.ui.browse.songcollection.SongCollectionDescriptionItem.ToggleReadMoreLessListener listener = mListener;
        if (listener != null) {
            // listener.onToggleReadMoreLess()
            listener.onToggleReadMoreLess();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): collapsed
        flag 1 (0x2L): readMoreVisible
        flag 2 (0x4L): listener
        flag 3 (0x8L): description
        flag 4 (0x10L): null
        flag 5 (0x20L): collapsed ? 2 : 300
        flag 6 (0x40L): collapsed ? 2 : 300
        flag 7 (0x80L): collapsed ? @string/read_more : @string/read_less
        flag 8 (0x100L): collapsed ? @string/read_more : @string/read_less
    flag mapping end*/
}
