/*
 * Keeps the distance row's views in step with its three bound values through a bit mask of pending
 * changes. Each setter stores its value, sets its own bit (player 0x1, distance text 0x2, channel
 * description 0x4) and requests a rebind. invalidateAll sets 0x8, which every section of the
 * update also checks. executeBindings takes and clears the mask under the lock, then refreshes
 * only the views whose bits are set.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Binds the item_zone_player_distance layout. */
public class ItemZonePlayerDistanceBindingImpl extends ItemZonePlayerDistanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 7 are where mapBindings puts the three views that have ids; the constructor
        // casts them out of the same slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.decrease_distance, 5);
        sViewsWithIds.put(R.id.distance_slider, 6);
        sViewsWithIds.put(R.id.increase_distance, 7);
    }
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
    private final android.widget.TextView mboundView4;

    public ItemZonePlayerDistanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemZonePlayerDistanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (com.google.android.material.slider.Slider) bindings[6]
            , (android.widget.ImageButton) bindings[7]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill every view, even if no setter has been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, because 0x8 alone already makes every section of
            // executeBindings run.
            mDirtyFlags = 0x8L;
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
        // Ids match the ones each setter sends to notifyPropertyChanged, and an unknown id returns
        // false. A value of the wrong type throws ClassCastException, and a null for id 16 throws
        // NullPointerException when it is unboxed.
        if (71 == variableId) {
            setPlayer((com.brinelio.sovi.zones.ZonePlayerInfo) variable);
        }
        else if (27 == variableId) {
            setDistanceText((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setChannelModeDescription((java.lang.Integer) variable);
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
        // Observers hear of the change at once, while the views are updated when executeBindings
        // runs.
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setDistanceText(@Nullable java.lang.String distanceText) {
        this.mDistanceText = distanceText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setChannelModeDescription(int channelModeDescription) {
        this.mChannelModeDescription = channelModeDescription;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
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
            // Reading and clearing in one locked step means a setter that runs during the update
            // sets a fresh bit and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.zones.ZonePlayerInfo player = mPlayer;
        java.lang.String distanceText = mDistanceText;
        int channelModeDescription = mChannelModeDescription;
        // 0x9 is the player bit plus the full-refresh bit. A null player passes null for both the
        // icon URL and the name.
        if ((dirtyFlags & 0x9L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, player != null ? player.getPlayerIconUrl() : null, null, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, player != null ? player.getName() : null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Only a nonzero id is used as a string resource. With 0, the old text stays and the
            // visibility adapter gets false.
            if (channelModeDescription != 0) {
                this.mboundView3.setText(channelModeDescription);
            }
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, channelModeDescription != 0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, distanceText);
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces the value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
