/*
 * Connects a five-view player row to four values: a player, whose icon URL and name fill the image
 * and the first text, a selected flag for the check box, an enabled flag that enables and dims the
 * whole row, and an upgrade flag for the second text. Each setter stores its value, sets its own
 * dirty bit under the instance lock and asks for a rebind. executeBindings later takes and clears
 * all bits at once and updates only the view groups whose bits are set. invalidateAll sets an
 * extra bit that every group tests, so it redraws everything.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binds the item_zone_select_player layout. */
public class ItemZoneSelectPlayerBindingImpl extends ItemZoneSelectPlayerBinding {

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
    @NonNull
    private final android.widget.CheckBox mboundView4;

    public ItemZoneSelectPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns 5 views, indexed 0 to 4 in the order the private
        // constructor casts them. This layout declares no included layouts and no views found only
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemZoneSelectPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared, so setRootTag leaves the root as the only tagged view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value is already replaced by the
        // 0x10 bit here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 belongs to no setter, but every mask in executeBindings (0x11, 0x12, 0x14,
            // 0x18) contains it, so all four groups rebind.
            mDirtyFlags = 0x10L;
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
        // Routes variable ids to setters; 71 is also the id that setPlayer reports. The Boolean
        // casts unbox into primitive setters, so callers must pass a non-null Boolean for 85, 29
        // or 118, or a NullPointerException follows. Any other id returns false and changes
        // nothing.
        if (71 == variableId) {
            setPlayer((com.brinelio.sovi.model.content.PlayerInfo) variable);
        }
        else if (85 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (29 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (118 == variableId) {
            setUpgradeRequired((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player) {
        // Only the flag update is locked; executeBindings reads this field after it has taken the
        // flags.
        this.mPlayer = player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setUpgradeRequired(boolean upgradeRequired) {
        this.mUpgradeRequired = upgradeRequired;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(118);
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
            // Reading and zeroing together under the lock means a setter that runs after this
            // point sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.model.content.PlayerInfo player = mPlayer;
        boolean selected = mSelected;
        boolean enabled = mEnabled;
        boolean upgradeRequired = mUpgradeRequired;
        // Example: after setSelected only, dirtyFlags is 0x2, so only 0x12 matches and only the
        // check box changes. A null player sets both the icon URL and the name to null.
        if ((dirtyFlags & 0x11L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, player != null ? player.getPlayerIconUrl() : null, null, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, player != null ? player.getName() : null);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView4.setChecked(selected);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView0.setEnabled(enabled);
            // A disabled row stays visible at 0.4 alpha; enabling it restores full opacity.
            this.mboundView0.setAlpha(enabled ? 1f : 0.4f);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, upgradeRequired);
        }
    }

    /**
     * The constructor's invalidateAll overwrites this with 0x10 before any binding pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
