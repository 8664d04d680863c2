/*
 * Binds five variables of a player-detection screen to its views: which of the list, a text view,
 * a second layout, a permission button and the troubleshooting button are visible, plus the click
 * listeners of the two buttons. Each setter stores its value, sets one bit in mDirtyFlags,
 * notifies observers and asks for a rebind. executeBindings later takes and clears the bits under
 * a lock and updates only the views whose bits are set. Bit 0x20 marks a full refresh and is part
 * of every mask, so invalidateAll updates all views.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.ui.BindingAdapters;

public class FragmentPlayerDetectionBindingSw600dpImpl extends FragmentPlayerDetectionBinding {

    /**
     * Both tables are null: there are no included layouts and no views found by id alone, so
     * mapBindings collects only views carrying binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.Button mboundView5;

    public FragmentPlayerDetectionBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots, and indexes 0 to 5 match the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerDetectionBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched; bindings[2] becomes
        // list and bindings[4] becomes openTroubleshootingButton.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[4]
            );
        // Each bound view's tag is cleared once the view is held in a field.
        this.list.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.openTroubleshootingButton.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 56, 55, 74, 78 and 76 pick the matching setter; any other id returns false. The
        // casts are unchecked, so a wrong type throws ClassCastException, and a null for a boolean
        // id throws NullPointerException on unboxing.
        if (56 == variableId) {
            setOnRequestLocationPermissionClick((android.view.View.OnClickListener) variable);
        }
        else if (55 == variableId) {
            setOnOpenTroubleShootingClick((android.view.View.OnClickListener) variable);
        }
        else if (74 == variableId) {
            setShowExplanation((boolean) variable);
        }
        else if (78 == variableId) {
            setShowScanForWifiPlayer((boolean) variable);
        }
        else if (76 == variableId) {
            setShowHelpButton((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnRequestLocationPermissionClick(@Nullable android.view.View.OnClickListener OnRequestLocationPermissionClick) {
        this.mOnRequestLocationPermissionClick = OnRequestLocationPermissionClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The property id passed here is the same one setVariable maps to this setter.
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setOnOpenTroubleShootingClick(@Nullable android.view.View.OnClickListener OnOpenTroubleShootingClick) {
        this.mOnOpenTroubleShootingClick = OnOpenTroubleShootingClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setShowExplanation(boolean ShowExplanation) {
        this.mShowExplanation = ShowExplanation;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setShowScanForWifiPlayer(boolean ShowScanForWifiPlayer) {
        this.mShowScanForWifiPlayer = ShowScanForWifiPlayer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setShowHelpButton(boolean ShowHelpButton) {
        this.mShowHelpButton = ShowHelpButton;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    /**
     * Unlike the other setters, this one and setExplanationIndent only store the value: they set
     * no bit, notify nothing and request no rebind, and executeBindings reads neither field.
     */
    @Override
    public void setExplanation(int Explanation) {
        this.mExplanation = Explanation;
    }
    @Override
    public void setExplanationIndent(int ExplanationIndent) {
        this.mExplanationIndent = ExplanationIndent;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits inside the lock means a setter that runs during this pass
        // does not lose its bit; the bit stays in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onRequestLocationPermissionClick = mOnRequestLocationPermissionClick;
        android.view.View.OnClickListener onOpenTroubleShootingClick = mOnOpenTroubleShootingClick;
        boolean showExplanation = mShowExplanation;
        boolean showScanForWifiPlayer = mShowScanForWifiPlayer;
        boolean showHelpButton = mShowHelpButton;
        boolean showListView = false;

        // Mask 0x2c covers showExplanation, showScanForWifiPlayer and the full refresh, which are
        // the inputs of showListView. Example: explanation false and scan true gives showListView
        // false, while explanation true gives true whatever scan is.
        if ((dirtyFlags & 0x2cL) != 0) {
            if (showExplanation) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
            // the list shows with the explanation, or when no Wi-Fi player scan is offered
            showListView = showExplanation ? true : (!showScanForWifiPlayer);
        }
        if ((0x2cL & dirtyFlags) != 0) {
            BindingAdapters.visibleWhenNotNull(this.list, showListView);
            // The list and mboundView3 receive the same value through opposite adapters.
            BindingAdapters.hideWhenNotNull(this.mboundView3, showListView);
        }
        if ((0x24L & dirtyFlags) != 0) {
            BindingAdapters.visibleWhenNotNull(this.mboundView1, showExplanation);
        }
        // Listeners are reset only when their own bit or the full-refresh bit is set.
        if ((0x21L & dirtyFlags) != 0) {
            this.mboundView5.setOnClickListener(onRequestLocationPermissionClick);
        }
        if ((0x28L & dirtyFlags) != 0) {
            BindingAdapters.visibleWhenNotNull(this.mboundView5, showScanForWifiPlayer);
        }
        if ((0x22L & dirtyFlags) != 0) {
            this.openTroubleshootingButton.setOnClickListener(onOpenTroubleShootingClick);
        }
        if ((0x30L & dirtyFlags) != 0) {
            BindingAdapters.visibleWhenNotNull(this.openTroubleshootingButton, showHelpButton);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onRequestLocationPermissionClick
        flag 1 (0x2L): onOpenTroubleShootingClick
        flag 2 (0x4L): showExplanation
        flag 3 (0x8L): showScanForWifiPlayer
        flag 4 (0x10L): showHelpButton
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): !showExplanation
        flag 7 (0x80L): showExplanation
    flag mapping end*/
}
