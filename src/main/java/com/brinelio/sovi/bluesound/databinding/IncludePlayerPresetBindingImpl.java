/*
 * Writes a label and an icon into the preset layout. Slot 1 is an ImageView, slot 2 a TextView and
 * slot 0 the root. The bits differ from IncludeMiniStatusBarBindingImpl: 0x1 marks the text and
 * 0x2 marks the icon, while 0x4 means rebind everything. Setters store the value, set their bit
 * and request a rebind; executeBindings then writes only the views whose bit, or 0x4, is set.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binds the include_player_preset layout. */
public class IncludePlayerPresetBindingImpl extends IncludePlayerPresetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All views are found by tag, so no id map is kept.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public IncludePlayerPresetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IncludePlayerPresetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit, which both view masks include.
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
        // The literals must agree with the setters' notifyPropertyChanged ids: 107 for the text
        // and 41 for the icon. Any other id returns false.
        if (107 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (41 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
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
            // The text bit is 0x1, tested by the 0x5 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable icon) {
        this.mIcon = icon;
        synchronized(this) {
            // The icon bit is 0x2, tested by the 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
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
        java.lang.String text = mText;
        android.graphics.drawable.Drawable icon = mIcon;
        // 0x6 is the icon bit plus the full-rebind bit. For example, after setText alone the flags
        // are 0x1, 0x1 & 0x6 = 0, and the ImageView is not touched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setImageDrawable(icon);
            // The same icon value, null included, goes to BindingAdapters.visibleWhenNotNull after
            // the drawable is set.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView1, icon);
        }
        // 0x5 is the text bit plus the full-rebind bit, so an icon-only change (0x2 & 0x5 = 0)
        // leaves the label alone.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
