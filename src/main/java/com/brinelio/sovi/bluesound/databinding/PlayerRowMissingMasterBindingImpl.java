/*
 * Binds the reconnecting row by formatting the player's name into the player_reconnecting string,
 * shown in one text view. setPlayer stores the player, sets a dirty bit and requests a rebind.
 * executeBindings consumes the bits under the lock before writing the text. Because the
 * constructor marks the row fully dirty, the text is set once even before any player is given.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Binds the player_row_missing_master layout. */
public class PlayerRowMissingMasterBindingImpl extends PlayerRowMissingMasterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public PlayerRowMissingMasterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PlayerRowMissingMasterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The mapped view at index 1 is not kept; only the root and the text view at index 2 are
        // bound.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit and 0x1 the player bit. The 0x3 mask in executeBindings
            // reacts to either one.
            mDirtyFlags = 0x2L;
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
        if (71 == variableId) {
            setPlayer((com.brinelio.sovi.model.content.PlayerInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player) {
        this.mPlayer = player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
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
            // Reading and zeroing together under the lock keeps a player set during the pass
            // marked dirty for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.model.content.PlayerInfo player = mPlayer;
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String name = player != null ? player.getName() : null;
            // A null player, or a player with a null name, is passed into the format as the empty
            // string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, this.mboundView2.getResources().getString(R.string.player_reconnecting, name != null ? name : ""));
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
