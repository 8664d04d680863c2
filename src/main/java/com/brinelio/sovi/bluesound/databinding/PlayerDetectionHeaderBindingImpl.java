/*
 * Concrete binding for the player detection header that pushes two values into two text views. The
 * player count becomes a plural string in one view, and the initial-setup flag picks one of two
 * prompt strings for the other. Setters record a dirty bit and request a rebind. executeBindings
 * later takes and clears the bits under the object lock and refreshes only the views whose inputs
 * changed.
 */
package com.brinelio.sovi.bluesound.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.brinelio.sovi.bluesound.R;

public class PlayerDetectionHeaderBindingImpl extends PlayerDetectionHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;

    public PlayerDetectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps three views from the root, with no included layouts and no id-only views, hence the
        // null tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlayerDetectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules an initial binding pass, so both texts are filled even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, yet executeBindings tests masks 0x5 and 0x6, so this single
                // bit makes both views refresh.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ids are routed to the matching setter, and any other id returns false. A value
        // of the wrong type fails at the cast.
        if (51 == variableId) {
            setPlayersDetected((int) variable);
        }
        else if (34 == variableId) {
            setInitialSetup((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayersDetected(int PlayersDetected) {
        this.mPlayersDetected = PlayersDetected;
        synchronized(this) {
            // Bit 0x1 marks the count as changed, so only the first text view is refreshed unless
            // other bits are also set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setInitialSetup(boolean InitialSetup) {
        this.mInitialSetup = InitialSetup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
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
            // Copying and resetting the flags in one locked step means a setter called during this
            // pass is kept for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        int playersDetected = mPlayersDetected;
        boolean initialSetup = mInitialSetup;
        java.lang.String playersDetectedJavaLangStringplayersDetectedPlayersDetected = null;
        java.lang.String initialSetupBooleanIPlayerDetectionPleaseSelectThePlayerIPlayerDetectionPleaseSelectTheHotspot = null;

        // Mask 0x5 combines the count bit with the full-refresh bit. For example, after only
        // setInitialSetup the flags are 0x2, so this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                // The quantity only selects the plural form; the count is not passed as a format
                // argument here.
                playersDetectedJavaLangStringplayersDetectedPlayersDetected = mboundView1.getResources().getQuantityString(R.plurals.player_detection_players_detected, playersDetected);
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // read initialSetup ? @string/player_detection_please_select_the_player : @string/player_detection_please_select_the_hotspot
                initialSetupBooleanIPlayerDetectionPleaseSelectThePlayerIPlayerDetectionPleaseSelectTheHotspot = ((initialSetup) ? (mboundView2.getResources().getString(R.string.player_detection_please_select_the_player)) : (mboundView2.getResources().getString(R.string.player_detection_please_select_the_hotspot)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, playersDetectedJavaLangStringplayersDetectedPlayersDetected);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, initialSetupBooleanIPlayerDetectionPleaseSelectThePlayerIPlayerDetectionPleaseSelectTheHotspot);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playersDetected
        flag 1 (0x2L): initialSetup
        flag 2 (0x4L): null
    flag mapping end*/
}
