/*
 * Connects the player control layout to five bindable values: a status string, a player icon given
 * as resource id or url, a flag for showing the play-queue toggle and a flag for whether the play
 * queue is expanded. Each setter stores its value, sets one bit in mDirtyFlags under the instance
 * lock, announces the change and requests a rebind. executeBindings then snapshots and clears the
 * bits and updates only the views whose masks match. Slots 0 to 4 of the view array hold the views
 * the bindings write to, and sViewsWithIds places the remaining views by id in slots 5 to 28.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentPlayerControlBindingImpl extends FragmentPlayerControlBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the 29-entry array from mapBindings; the slot numbers
        // must agree with the indexes the constructor casts, or a wrong view would be cast or
        // assigned.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_background, 5);
        sViewsWithIds.put(R.id.player_controls_layout, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.info_panel_closed_content, 8);
        sViewsWithIds.put(R.id.current_artwork, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.subtitle, 11);
        sViewsWithIds.put(R.id.play_pause_button_frame_standalone, 12);
        sViewsWithIds.put(R.id.play_pause_button_standalone, 13);
        sViewsWithIds.put(R.id.play_pause_connecting_standalone, 14);
        sViewsWithIds.put(R.id.volume_frame, 15);
        sViewsWithIds.put(R.id.volume_button, 16);
        sViewsWithIds.put(R.id.volume_control_progress_bar, 17);
        sViewsWithIds.put(R.id.play_queue_toggle_button, 18);
        sViewsWithIds.put(R.id.volume_controls_layout, 19);
        sViewsWithIds.put(R.id.player_non_fixed_volume_layout, 20);
        sViewsWithIds.put(R.id.volume_indicator, 21);
        sViewsWithIds.put(R.id.volume_control, 22);
        sViewsWithIds.put(R.id.volume_down, 23);
        sViewsWithIds.put(R.id.volume_up, 24);
        sViewsWithIds.put(R.id.volume_close_button, 25);
        sViewsWithIds.put(R.id.player_fixed_volume_layout, 26);
        sViewsWithIds.put(R.id.fixed_volume_close_button, 27);
        sViewsWithIds.put(R.id.skeleton_loader, 28);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.ImageView playerIcon;
    @NonNull
    private final android.widget.FrameLayout playQueueToggleFrame;

    public FragmentPlayerControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (play queue progress bar) and slot 2 (status text) are bound views, so they
        // appear in no sViewsWithIds entry, unlike every other view passed here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[14]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ProgressBar) bindings[7]
            , (com.brinelio.sovi.bluos4.ui.PlayerControlSkeletonView) bindings[28]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (com.brinelio.sovi.view.NoSkipSeekBar) bindings[22]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            );
        // Root, player icon and toggle frame are private because only executeBindings uses them.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerIcon = (android.widget.ImageView) bindings[1];
        this.playerIcon.setTag(null);
        this.playQueueToggleFrame = (android.widget.FrameLayout) bindings[3];
        this.playQueueToggleFrame.setTag(null);
        this.playQueueProgressBar.setTag(null);
        this.statusDescription.setTag(null);
        setRootTag(root);
        // Called after every view is assigned, so the first pass can update all bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit; every mask in executeBindings includes it, so the
                // first pass applies all five values.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids match those each setter sends to notifyPropertyChanged; the int and boolean values
        // are unboxed, so null or a wrong type throws, and an unknown id returns false.
        if (99 == variableId) {
            setStatus((java.lang.String) variable);
        }
        else if (72 == variableId) {
            setPlayerIconResource((int) variable);
        }
        else if (73 == variableId) {
            setPlayerIconUrl((java.lang.String) variable);
        }
        else if (94 == variableId) {
            setShowPlayQueueToggle((boolean) variable);
        }
        else if (70 == variableId) {
            setPlayQueueExpanded((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable java.lang.String Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Dirty bits: 0x1 status, 0x2 icon resource, 0x4 icon url, 0x8 show toggle, 0x10 queue
            // expanded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }
    @Override
    public void setPlayerIconResource(int PlayerIconResource) {
        this.mPlayerIconResource = PlayerIconResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setPlayerIconUrl(@Nullable java.lang.String PlayerIconUrl) {
        this.mPlayerIconUrl = PlayerIconUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setShowPlayQueueToggle(boolean ShowPlayQueueToggle) {
        this.mShowPlayQueueToggle = ShowPlayQueueToggle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    @Override
    public void setPlayQueueExpanded(boolean PlayQueueExpanded) {
        this.mPlayQueueExpanded = PlayQueueExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets a setter that runs during this pass
        // mark its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String status = mStatus;
        int playerIconResource = mPlayerIconResource;
        java.lang.String playerIconUrl = mPlayerIconUrl;
        boolean showPlayQueueToggle = mShowPlayQueueToggle;
        boolean playQueueExpanded = mPlayQueueExpanded;
        // Stays 0 when the queue bits are clean, but it is read only under the same 0x30 mask, so
        // this default never reaches the view.
        int playQueueProgressBarProgress = 0;

        // Mask 0x30 covers queue expanded (0x10) and full refresh (0x20).
        if ((dirtyFlags & 0x30L) != 0) {

            if ((dirtyFlags & 0x30L) != 0) {
                if (playQueueExpanded) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read playQueueExpanded ? 100 : 0
                playQueueProgressBarProgress = ((playQueueExpanded) ? (100) : (0));
        }
        // Mask 0x26 matches url (0x4), resource (0x2) or full refresh, so a change to either icon
        // source sends both, along with a fallback drawable that is looked up from the icon's
        // context on each such pass.
        if ((dirtyFlags & 0x26L) != 0) {

            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.playerIcon, playerIconUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(playerIcon.getContext(), R.drawable.ic_tab_players_active), playerIconResource, null);
        }
        // Mask 0x28 matches the show-toggle bit or full refresh, and the flag is applied to the
        // frame around the toggle button, not to the button itself.
        if ((dirtyFlags & 0x28L) != 0) {

            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.playQueueToggleFrame, showPlayQueueToggle);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Mask 0x30 again, so the progress computed above is applied in the same pass that
            // computed it.
            this.playQueueProgressBar.setProgress(playQueueProgressBarProgress);
        }
        // Mask 0x21 matches status or full refresh; the same string sets the text and then drives
        // visibleWhenNotNull, so both update together, also when status is null.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusDescription, status);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.statusDescription, status);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
