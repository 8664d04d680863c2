/*
 * Binds a detected player and a status string to a four-view row: the container, an icon, a name
 * and a status text. Setters record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits, updating only the views that depend on them.
 * invalidateAll sets its own bit, which both update masks include, so every view is refreshed.
 */
package com.brinelio.sovi.setup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.databinding.PlayerDetectionRowBinding;

/** Binds the player_detection_row layout. */
public class PlayerDetectionRowBindingImpl extends PlayerDetectionRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public PlayerDetectionRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's four views into an array indexed 0 to 3, which the
        // private constructor casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PlayerDetectionRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed: 0x4 already triggers both updates, so any other pending
            // bit adds nothing.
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
        // Id 71 is the player and 99 the status, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false so the caller knows it was not taken.
        if (71 == variableId) {
            setPlayer((com.brinelio.sovi.setup.PlayerDetectionFragment.DetectedPlayer) variable);
        }
        else if (99 == variableId) {
            setStatus((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.brinelio.sovi.setup.PlayerDetectionFragment.DetectedPlayer player) {
        this.mPlayer = player;
        synchronized(this) {
            // 0x1 marks the player. It is set under the lock because executeBindings reads and
            // clears the flags under that same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable java.lang.String status) {
        this.mStatus = status;
        synchronized(this) {
            // 0x2 marks the status, so only the status text and its visibility are redone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset together, so a setter called while the views are updated sets
        // its bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.setup.PlayerDetectionFragment.DetectedPlayer player = mPlayer;
        java.lang.String status = mStatus;
        // 0x5 is player or full invalidation. After only setStatus the flags are 0x2; 0x2 & 0x5 is
        // 0, so the icon and name are left alone, while 0x2 & 0x6 is nonzero and updates the
        // status.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null player passes a null url, resource 0 and a null name.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, player != null ? player.getIconUrl() : null, null, player != null ? player.getIconResource() : 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, player != null ? player.getName() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, status);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, status);
        }
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
