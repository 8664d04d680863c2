/*
 * Fills a three-view row from a ZonePlayerInfo and an enabled flag. The player's icon URL goes to
 * the image and its name to the text, while the flag enables and dims the root layout. Setters
 * record bits 0x1 and 0x2 under the instance lock and request a rebind. executeBindings swaps the
 * bits to zero and redraws only the matching groups. The 0x4 bit set by invalidateAll lies in both
 * masks.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binds the item_zone_select_tv_connected_player layout. */
public class ItemZoneSelectTvConnectedPlayerBindingImpl extends ItemZoneSelectTvConnectedPlayerBinding {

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

    public ItemZoneSelectTvConnectedPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the count of bound views, indices 0 to 2 as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemZoneSelectTvConnectedPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            // 0x4 is no setter's bit; both masks in executeBindings, 0x5 and 0x6, include it.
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
        // Only ids 71 and 29 are accepted. The value for 29 is unboxed into setEnabled, so it must
        // not be null. Other ids return false.
        if (71 == variableId) {
            setPlayer((com.brinelio.sovi.zones.ZonePlayerInfo) variable);
        }
        else if (29 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.brinelio.sovi.zones.ZonePlayerInfo player) {
        this.mPlayer = player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports id 71, the same id that setVariable routes to this setter.
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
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
            // Because the flags are taken and zeroed together, a setter that runs after this point
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.zones.ZonePlayerInfo player = mPlayer;
        boolean enabled = mEnabled;
        // Example: after setPlayer(null), dirtyFlags is 0x1. 0x1 & 0x5 is nonzero, so the icon URL
        // and name become null. 0x1 & 0x6 is zero, so the enabled state is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, player != null ? player.getPlayerIconUrl() : null, null, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, player != null ? player.getName() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setEnabled(enabled);
            // A disabled row is drawn at 0.4 alpha and an enabled one at full opacity.
            this.mboundView0.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * Replaced by 0x4 through the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
