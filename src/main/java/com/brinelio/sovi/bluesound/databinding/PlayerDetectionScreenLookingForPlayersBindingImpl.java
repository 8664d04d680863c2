/*
 * Binds two values to the looking-for-players screen: a click listener for the troubleshooting
 * button, and a flag that visibleWhenNotNull receives for both the inner LinearLayout and that
 * button. Each setter stores its value, sets a bit in mDirtyFlags, notifies observers and requests
 * a rebind. executeBindings then takes and clears the bits and updates only the views whose bits
 * are set. Bit 0x1 is the listener, 0x2 the help flag and 0x4 the full refresh from invalidateAll.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PlayerDetectionScreenLookingForPlayersBindingImpl extends PlayerDetectionScreenLookingForPlayersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PlayerDetectionScreenLookingForPlayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the layout: slot 0 is the root FrameLayout,
        // slot 1 the LinearLayout, and slot 2 the Button handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlayerDetectionScreenLookingForPlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.openTroubleshootingButton.setTag(null);
        setRootTag(root);
        // 0x4 falls inside both masks tested in executeBindings, so the first pass sets the
        // listener and the visibility together.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 62 and 91 match the ids each setter passes to notifyPropertyChanged. Any other id
        // changes nothing and returns false. For id 91, a null value throws NullPointerException
        // when the Boolean is unboxed for setShowHelpButton.
        if (62 == variableId) {
            setOnOpenTroubleShootingClick((android.view.View.OnClickListener) variable);
        }
        else if (91 == variableId) {
            setShowHelpButton((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnOpenTroubleShootingClick(@Nullable android.view.View.OnClickListener OnOpenTroubleShootingClick) {
        this.mOnOpenTroubleShootingClick = OnOpenTroubleShootingClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setShowHelpButton(boolean ShowHelpButton) {
        this.mShowHelpButton = ShowHelpButton;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean rebind = false;
            return rebind;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and schedules another pass, instead of being wiped out unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field variables
        android.view.View.OnClickListener onOpenTroubleShootingClick = mOnOpenTroubleShootingClick;
        boolean showHelpButton = mShowHelpButton;
        // Binding value if dirty
        if (((dirtyFlags & 0x6L) != 0)) {
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView1, showHelpButton);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.openTroubleshootingButton, showHelpButton);
        }
        // Mask 0x5 is the listener bit 0x1 or the refresh bit 0x4. A null listener is passed
        // through unchanged.
        if (((dirtyFlags & 0x5L) != 0)) {
            // Binding set statements
            this.openTroubleshootingButton.setOnClickListener(onOpenTroubleShootingClick);
        }
    }
}
