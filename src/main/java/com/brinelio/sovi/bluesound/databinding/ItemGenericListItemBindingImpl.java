/*
 * Binds a list row holding one text view and an overflow button to two values: the row text and an
 * overflow click listener. Setters store the value, set one bit in mDirtyFlags (0x1 for the
 * listener, 0x2 for the text) and request a rebind. executeBindings takes and clears the bits
 * under the lock and updates only the affected views. invalidateAll sets 0x4, which both update
 * masks include, so the constructor's call binds the whole row once.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class ItemGenericListItemBindingImpl extends ItemGenericListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageButton mboundView2;

    public ItemGenericListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 views, matching the casts below: index 0 is the root LinearLayout,
        // 1 the text view and 2 the overflow button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGenericListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 appears in both masks, 0x5 and 0x6, so this single bit reruns both update
                // steps.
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
        // Id 66 routes to the listener setter and 107 to the text setter; any other id leaves the
        // binding unchanged and returns false.
        if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else if (107 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(107);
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
            // Taking and zeroing the bits inside the lock keeps any bit set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        java.lang.String text = mText;
        float textViewPaddingValue = 0;

        // Example: setOverflowClickListener(null) sets 0x1. Since 0x1 & 0x5 is nonzero, the
        // padding becomes default_list_item_padding; since 0x1 & 0x6 is 0, the text is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            // read overflowClickListener == null
            boolean overflowClickListenerVisibleViewGone1 = (overflowClickListener) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(overflowClickListenerVisibleViewGone1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read overflowClickListener == null ? @dimen/default_list_item_padding : @dimen/no_padding
            textViewPaddingValue = overflowClickListenerVisibleViewGone1 ? mboundView0.getResources().getDimension(R.dimen.default_list_item_padding) : mboundView0.getResources().getDimension(R.dimen.no_padding);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
        }
        // Right padding, the button's listener and its visibility are applied in one step, all
        // keyed on the listener value.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView0, textViewPaddingValue);
            this.mboundView2.setOnClickListener(overflowClickListener);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView2, overflowClickListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): overflowClickListener
        flag 1 (0x2L): text
    flag mapping end*/
}
