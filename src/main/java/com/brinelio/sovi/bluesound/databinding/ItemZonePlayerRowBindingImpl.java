/*
 * Keeps a fixed-group player row in step with its five bound values and forwards its two button
 * clicks. Each setter stores its value, sets its bit (callback 0x1, create mode 0x2, channel mode
 * 0x4, player 0x8, stereo 0x10) and requests a rebind. invalidateAll sets 0x20. executeBindings
 * swaps out the mask under the lock and refreshes only the views whose inputs changed. Clicks go
 * through two listener objects tagged with source ids 1 and 2 into _internalCallbackOnClick, which
 * reads the current callback and player at the moment of the click.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Binds the item_zone_player_row layout. */
public class ItemZonePlayerRowBindingImpl extends ItemZonePlayerRowBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the master volume controls are found by id, and slots 7 to 9 are exactly what the
        // constructor casts for them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.decrease_master_volume, 7);
        sViewsWithIds.put(R.id.master_slider, 8);
        sViewsWithIds.put(R.id.increase_master_volume, 9);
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
    private final android.widget.ImageButton mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public ItemZonePlayerRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemZonePlayerRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.slider.Slider) bindings[10]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            , (com.google.android.material.slider.Slider) bindings[8]
            , (android.widget.ImageButton) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // playPauseButton and balanceSlider are held by the parent class, so only their tags are
        // cleared here.
        this.playPauseButton.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.balanceSlider.setTag(null);
        setRootTag(root);
        // Each listener is created once and reused. Its number is the source id that
        // _internalCallbackOnClick switches on: 1 for play/pause, 2 for settings.
        mCallback1 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        // Must come after the listeners exist, because the full refresh it requests is the only
        // pass that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 alone selects every section of executeBindings, including the listener wiring
            // that no setter's bit reaches.
            mDirtyFlags = 0x20L;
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
        // Ids match those each setter passes to notifyPropertyChanged, and unknown ids return
        // false. Ids 20 and 100 unbox a Boolean, so a null there throws NullPointerException.
        if (11 == variableId) {
            setCallback((com.brinelio.sovi.zones.ZonePlayerAdapter.ZoneAdapterListener) variable);
        }
        else if (20 == variableId) {
            setCreateZoneMode((java.lang.Boolean) variable);
        }
        else if (15 == variableId) {
            setChannelMode((java.lang.String) variable);
        }
        else if (71 == variableId) {
            setPlayer((com.brinelio.sovi.model.content.PlayerInfo) variable);
        }
        else if (100 == variableId) {
            setStereo((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.brinelio.sovi.zones.ZonePlayerAdapter.ZoneAdapterListener callback) {
        // A new callback takes effect on the next click, because _internalCallbackOnClick reads
        // mCallback when the click happens.
        this.mCallback = callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setCreateZoneMode(boolean createZoneMode) {
        this.mCreateZoneMode = createZoneMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setChannelMode(@Nullable java.lang.String channelMode) {
        this.mChannelMode = channelMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player) {
        this.mPlayer = player;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setStereo(boolean stereo) {
        this.mStereo = stereo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(100);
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
            // Swapping the mask under the lock means a setter that runs during the update sets a
            // new bit and causes another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.zones.ZonePlayerAdapter.ZoneAdapterListener callback = mCallback;
        boolean createZoneMode = mCreateZoneMode;
        java.lang.String channelMode = mChannelMode;
        com.brinelio.sovi.model.content.PlayerInfo player = mPlayer;
        boolean stereo = mStereo;
        // 0x28 is the player bit or a full refresh. A null player passes null for both the icon
        // URL and the name.
        if ((dirtyFlags & 0x28L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, player != null ? player.getPlayerIconUrl() : null, null, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, player != null ? player.getName() : null);
        }
        // 0x24 is the channel-mode bit or a full refresh; the same string goes to both the text
        // and the visibility adapter.
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, channelMode);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, channelMode);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The settings button gets !createZoneMode, so its flag is false while a group is
            // being created.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView5, !createZoneMode);
        }
        // 0x38 covers player, stereo and full refresh, because this decision reads both values.
        // For example, a zone master makes master true, so the slot 6 container gets true and the
        // balance slider false. A plain player with stereo false gives false and true.
        if ((dirtyFlags & 0x38L) != 0) {
            boolean master = player != null && (player.isZoneMaster() || player.isZoneController());
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView6, master);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.balanceSlider, !master && !stereo);
        }
        // Runs only on a full refresh; that is enough because mCallback1 and mCallback2 are final
        // and never change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.playPauseButton.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
        }
    }

    /**
     * Called by the listener objects with their source id. The fields are copied to locals so each
     * case works with one consistent callback and player.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        com.brinelio.sovi.zones.ZonePlayerAdapter.ZoneAdapterListener callback = mCallback;
        boolean createZoneMode = mCreateZoneMode;
        java.lang.String channelMode = mChannelMode;
        com.brinelio.sovi.model.content.PlayerInfo player = mPlayer;
        boolean stereo = mStereo;
        switch (sourceId) {
            case 1: {
                // With no callback the click is ignored; the player passed on may be null if none
                // was set.
                if (callback != null) {
                    callback.onPlayPauseTestSound(player);
                }
                break;
            }
            case 2: {
                if (callback != null) {
                    callback.onOpenPlayerSettings(player);
                }
                break;
            }
        }
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll replaces the value with 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
