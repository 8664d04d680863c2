/*
 * Binds seven values pushed in from outside onto the views of a player detection screen: an
 * explanation string resource with equal side margins, three booleans that feed BindingAdapters
 * visibility calls, and two click listeners. Each setter stores its value in a field of the base
 * binding, sets its own bit in mDirtyFlags under the object lock, notifies observers and requests
 * a rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. Bit 0x80 stands for everything and is part of every mask, so invalidateAll
 * forces a full pass. setVariable routes numeric variable ids to the typed setters.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPlayerDetectionBindingImpl extends FragmentPlayerDetectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.Space mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    /**
     * Bits 0x1 to 0x40 belong to the location-permission listener, showExplanation,
     * showScanForWifiPlayer, explanation, the troubleshooting listener, explanationIndent and
     * showHelpButton, in that order. The all-ones start value is replaced in the constructor by
     * invalidateAll with 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPlayerDetectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array from the inflated tree; sIncludes and sViewsWithIds
        // are both null, so no slot here is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerDetectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 7 become the base class's list and openTroubleshootingButton fields; every
        // other slot is kept here in an mboundView field named after its slot number.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[7]
            );
        // Each captured view has its tag reset to null, including the two base-class views, once
        // mapBindings has used it to place the view in its slot.
        this.list.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.Space) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.openTroubleshootingButton.setTag(null);
        // Associates this binding with the root view so that later lookups of the binding from
        // that view find this instance.
        setRootTag(root);
        // Must come after every view field is assigned, because the full pass it schedules touches
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x80 alone is enough, because every test in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x80 after invalidateAll, means a bind is still owed; there
            // are no child bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids as generated in BR
        boolean variableSet = true;
        // Ids must match those each setter passes to notifyPropertyChanged. The Boolean and
        // Integer casts are unboxed by the primitive setters, so null for those ids throws a
        // NullPointerException; the two listener ids accept null.
        if (63 == variableId) {
            setOnRequestLocationPermissionClick((android.view.View.OnClickListener) variable);
        }
        else if (89 == variableId) {
            setShowExplanation((java.lang.Boolean) variable);
        }
        else if (95 == variableId) {
            setShowScanForWifiPlayer((java.lang.Boolean) variable);
        }
        else if (30 == variableId) {
            setExplanation((java.lang.Integer) variable);
        }
        else if (62 == variableId) {
            setOnOpenTroubleShootingClick((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setExplanationIndent((java.lang.Integer) variable);
        }
        else if (91 == variableId) {
            setShowHelpButton((java.lang.Boolean) variable);
        }
        else {
            // Unknown ids change nothing and return false, so the caller can tell that the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter below follows the same four steps: store the field, set its dirty bit under the
     * lock shared with executeBindings, notify observers with the variable id, then request a
     * rebind. A value set several times before the rebind runs is bound once, with its last value.
     */
    public void setOnRequestLocationPermissionClick(@Nullable android.view.View.OnClickListener OnRequestLocationPermissionClick) {
        this.mOnRequestLocationPermissionClick = OnRequestLocationPermissionClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Bit 0x2 feeds the explanation text's visibility and the value shared by list and
     * mboundView4.
     */
    public void setShowExplanation(boolean showExplanation) {
        this.mShowExplanation = showExplanation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    /**
     * Bit 0x4 reaches the most views: the list and mboundView4 value, mboundView3, mboundView5,
     * mboundView9, and both the mboundView6 and mboundView8 values.
     */
    public void setShowScanForWifiPlayer(boolean showScanForWifiPlayer) {
        this.mShowScanForWifiPlayer = showScanForWifiPlayer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    /**
     * Bit 0x8; the int is later passed to TextView.setText(int), which treats it as a string
     * resource id rather than as text.
     */
    public void setExplanation(int explanation) {
        this.mExplanation = explanation;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 0x10 affects nothing but openTroubleshootingButton's listener.
     */
    public void setOnOpenTroubleShootingClick(@Nullable android.view.View.OnClickListener OnOpenTroubleShootingClick) {
        this.mOnOpenTroubleShootingClick = OnOpenTroubleShootingClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 0x20; the same value becomes both the start and the end margin of mboundView1.
     */
    public void setExplanationIndent(int explanationIndent) {
        this.mExplanationIndent = explanationIndent;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Bit 0x40 drives openTroubleshootingButton's visibility and both the mboundView6 and
     * mboundView8 values.
     */
    public void setShowHelpButton(boolean showHelpButton) {
        this.mShowHelpButton = showHelpButton;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked block means a setter that runs during this
        // pass sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // onRequestLocationPermissionClick
        android.view.View.OnClickListener onRequestLocationPermissionClick = mOnRequestLocationPermissionClick;
        // showExplanation
        boolean showExplanation = mShowExplanation;
        // showScanForWifiPlayer
        boolean showScanForWifiPlayer = mShowScanForWifiPlayer;
        // explanation
        int explanation = mExplanation;
        // onOpenTroubleShootingClick
        android.view.View.OnClickListener onOpenTroubleShootingClick = mOnOpenTroubleShootingClick;
        // explanationIndent
        int explanationIndent = mExplanationIndent;
        // showHelpButton
        boolean showHelpButton = mShowHelpButton;
        boolean showExplanationOrNotShowScanForWifiPlayer = false;
        boolean showHelpButtonOrShowScanForWifiPlayer = false;
        boolean showHelpButtonAndShowScanForWifiPlayer = false;

        // 0x86 is showExplanation, showScanForWifiPlayer or all. The extra 0x200 or 0x100 bit
        // records which branch of showExplanation ? true : !showScanForWifiPlayer applies, so the
        // scan flag is read only when showExplanation is false.
        if ((dirtyFlags & 0x86L) != 0) {
            if ((dirtyFlags & 0x86L) != 0) {
                if(showExplanation) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // Likewise, 0xc4 (showScanForWifiPlayer, showHelpButton or all) marks which branches of
        // the two showHelpButton expressions below need the scan flag.
        if ((dirtyFlags & 0xc4L) != 0) {
            if ((dirtyFlags & 0xc4L) != 0) {
                if(showHelpButton) {
                        dirtyFlags |= 0x2800L;
                } else {
                        dirtyFlags |= 0x1400L;
                }
            }
        }
        // Bit 0x100 is set only on the false branch above, so this read happens only when
        // showExplanation is false.
        if ((dirtyFlags & 0x1900L) != 0 && (dirtyFlags & 0x100L) != 0) {
            // read !showScanForWifiPlayer
            showExplanationOrNotShowScanForWifiPlayer = !showScanForWifiPlayer;
        }
        // The result is showExplanation || !showScanForWifiPlayer: true with any scan value gives
        // true, false/true gives false, false/false gives true. When none of its inputs changed it
        // is reset to false, but it is used only under this same mask.
        if ((dirtyFlags & 0x86L) != 0) {
            // read showExplanation ? true : !showScanForWifiPlayer
            if (showExplanation) {
                showExplanationOrNotShowScanForWifiPlayer = true;
            }
        } else {
            showExplanationOrNotShowScanForWifiPlayer = false;
        }
        // Example: with showHelpButton false and showScanForWifiPlayer true, the AND value is
        // false and the OR value is true; with showHelpButton true they become the scan flag and
        // true.
        if ((dirtyFlags & 0xc4L) != 0) {
            // read showHelpButton ? showScanForWifiPlayer : false
            showHelpButtonAndShowScanForWifiPlayer = showHelpButton ? showScanForWifiPlayer : false;
            // read showHelpButton ? true : showScanForWifiPlayer
            showHelpButtonOrShowScanForWifiPlayer = showHelpButton ? true : showScanForWifiPlayer;
        }
        if ((dirtyFlags & 0x86L) != 0) {
            // list and mboundView4 receive the same computed value through the two opposite-named
            // adapters, so they always change together.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.list, showExplanationOrNotShowScanForWifiPlayer);
            com.brinelio.sovi.ui.BindingAdapters.hideWhenNotNull(this.mboundView4, showExplanationOrNotShowScanForWifiPlayer);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.mboundView1.setText(explanation);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // Both margins take explanationIndent, so the start and end insets are always equal.
            com.brinelio.sovi.ui.BindingAdaptersKt.setLayoutMarginStart(this.mboundView1, explanationIndent);
            com.brinelio.sovi.ui.BindingAdaptersKt.setLayoutMarginEnd(this.mboundView1, explanationIndent);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView1, showExplanation);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // These three views follow showScanForWifiPlayer alone; mboundView9 also carries the
            // location-permission listener set below.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, showScanForWifiPlayer);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView5, showScanForWifiPlayer);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView9, showScanForWifiPlayer);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView6, showHelpButtonOrShowScanForWifiPlayer);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView8, showHelpButtonAndShowScanForWifiPlayer);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // Listeners are re-set only when their own bit or 0x80 is present; a null listener
            // clears any earlier one on the view.
            this.mboundView9.setOnClickListener(onRequestLocationPermissionClick);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.openTroubleshootingButton.setOnClickListener(onOpenTroubleShootingClick);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The troubleshooting button's visibility depends only on showHelpButton, while its
            // listener follows bit 0x10.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.openTroubleshootingButton, showHelpButton);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable fields are registered and
        // there is never a field change to react to.
        return false;
    }
}
