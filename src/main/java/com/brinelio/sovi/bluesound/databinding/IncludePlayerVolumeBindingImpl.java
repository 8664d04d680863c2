/*
 * Pushes a PlayerInfo's volume state and a tint colour into the four volume views. Each setter
 * records its value, sets one dirty bit and asks for a rebind. executeBindings later copies and
 * clears the bits under the object lock and refreshes only the views whose inputs changed. Bit 0x1
 * means player, 0x2 means tint colour and 0x4 means everything; invalidateAll sets 0x4 and the
 * constructor calls it, so the first pass binds both groups.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Binds the include_player_volume layout. */
public class IncludePlayerVolumeBindingImpl extends IncludePlayerVolumeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The down and up buttons are found by their ids, at indices 2 and 4 of the bindings
        // array, rather than by binding tags. That is why the constructor clears no tag on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.volume_down, 2);
        sViewsWithIds.put(R.id.volume_up, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludePlayerVolumeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: the root layout at 0, the indicator at 1, down at
        // 2, the slider at 3 and up at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IncludePlayerVolumeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable field is watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.brinelio.sovi.view.NoSkipSeekBar) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to locate the views are cleared once they are mapped, and setRootTag then
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.volumeIndicator.setTag(null);
        this.volumeControl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so it replaces any pending bits with 0x4, which
            // both masks in executeBindings include.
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
        // A value for id 80 is cast to Integer and unboxed, so null or a non-Integer throws. Any
        // id other than 71 or 80 returns false and changes nothing.
        if (71 == variableId) {
            setPlayer((com.brinelio.sovi.model.content.PlayerInfo) variable);
        }
        else if (80 == variableId) {
            setProgressTintColor((java.lang.Integer) variable);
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
    public void setProgressTintColor(int progressTintColor) {
        this.mProgressTintColor = progressTintColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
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
            // Copying and zeroing the flags in one locked step means a setter that runs during the
            // pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.model.content.PlayerInfo player = mPlayer;
        int progressTintColor = mProgressTintColor;
        // Example: after setPlayer alone the flags are 0x1. Since 0x1 & 0x5 is non-zero, the
        // volume views rebind; since 0x1 & 0x6 is zero, the tint is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            int volume = 0;
            int volumeIcon = 0;
            boolean fixedVolume = false;
            // With a null player the defaults stay: icon resource 0, volume 0 and fixedVolume
            // false, so all three controls end up enabled.
            if (player != null) {
                volume = player.getVolume();
                volumeIcon = player.getVolumeIcon();
                fixedVolume = player.isFixedVolume();
            }
            this.volumeIndicator.setImageResource(volumeIcon);
            // A fixed volume shows the slider full at 100 and disables the slider and both
            // buttons. Otherwise the slider shows the player's volume.
            this.volumeControl.setProgress(fixedVolume ? 100 : volume);
            this.volumeControl.setEnabled(!fixedVolume);
            this.volumeDown.setEnabled(!fixedVolume);
            this.volumeUp.setEnabled(!fixedVolume);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A colour of 0 skips both calls, leaving whatever progress and thumb tints the slider
            // already has.
            if (progressTintColor != 0) {
                this.volumeControl.setProgressTintList(android.content.res.ColorStateList.valueOf(progressTintColor));
                this.volumeControl.setThumbTintList(android.content.res.ColorStateList.valueOf(progressTintColor));
            }
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
