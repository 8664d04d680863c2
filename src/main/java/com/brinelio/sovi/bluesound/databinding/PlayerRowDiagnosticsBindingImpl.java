/*
 * Binds a diagnostics row for one player. The selected flag marks the root layout as selected. The
 * player fills one text view with its name and another with several lines: its host, model name,
 * last-seen text, and the latest LSDP and mDNS discovery results for its IP address. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings later takes and clears
 * the bits under the lock and rewrites only the views whose inputs changed.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binds the player_row_diagnostics layout. */
public class PlayerRowDiagnosticsBindingImpl extends PlayerRowDiagnosticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public PlayerRowDiagnosticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the layout's three bound views by index. Both static tables are null
        // because this layout has no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PlayerRowDiagnosticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 means a full refresh. Both masks in executeBindings include it, so the next
            // pass rewrites every view; the constructor relies on this for the first fill.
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
        // Any id other than the two handled here returns false, telling the caller the variable
        // was ignored.
        boolean variableSet = true;
        if (85 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (71 == variableId) {
            setPlayer((com.brinelio.sovi.model.content.PlayerInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            // Bit 0x1 marks the selected flag. It is OR-ed in so that bits set by other setters
            // before the next pass are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    public void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player) {
        this.mPlayer = player;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // The flags are read and zeroed under the same lock. A setter that runs during the
            // pass therefore leaves its bit for the following pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = mSelected;
        com.brinelio.sovi.model.content.PlayerInfo player = mPlayer;
        // Mask 0x5 is the selected bit or the full-refresh bit. For example, after only
        // setSelected the flags are 0x1: this block runs and the text block (mask 0x6) is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setSelected(selected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String name = null;
            java.lang.String details = null;
            // Without a player, both texts stay null, so both text views are cleared.
            if (player != null) {
                name = player.getName();
                details = java.lang.String.valueOf(player.getHost()) + "\n" + player.getModelName() + "\n" + player.getLastSeenText()
                        + "\nLSDP: " + com.brinelio.sovi.discovery.DiscoveryMethodRepository.lastDiscoveryViaLsdp(player.getHost().getIpAddress())
                        + "\nmDNS: " + com.brinelio.sovi.discovery.DiscoveryMethodRepository.lastDiscoveryViaMDns(player.getHost().getIpAddress());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, details);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
