/*
 * Implements the zone row binding, which shows an icon, a zone name and a title line for one
 * PlayerInfo. Setters store the value, set a bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, reads the player, then adds further bits to its
 * local copy to record which branch of the title choice applies. For a zone controller the title
 * is the model name; otherwise it is a stereo pair, home theater group or multi-player string,
 * checked in that order.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class ZoneRowBindingImpl extends ZoneRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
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
    /**
     * Bits 0x1 (icon resource), 0x2 (player) and 0x4 (full rebind) come from the setters and
     * invalidateAll; bits 0x8 to 0x100 are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ZoneRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 4 tagged views in order: the root layout, the image, then the
        // two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ZoneRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits with 0x4, which falls inside both the 0x7 image mask
                // and the 0x6 text mask, so one pass refreshes every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 43 sets the icon resource and 71 the player, matching the ids the setters notify; the
        // value for 43 is cast to Integer.
        if (43 == variableId) {
            setIconResource((Integer) variable);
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
    public void setIconResource(int IconResource) {
        this.mIconResource = IconResource;
        synchronized(this) {
            // Bit 0x1 is in the 0x7 mask only, so changing the icon reloads the image but leaves
            // both texts as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // Bit 0x2 falls inside every mask that reads the player, so a new player rewrites the
            // image and both texts.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read once into locals; the defaults of false and null stand for a missing
        // player.
        int iconResource = mIconResource;
        boolean playerZoneController = false;
        com.brinelio.sovi.model.content.SyncStatus playerSyncStatus = null;
        com.brinelio.sovi.model.content.PlayerInfo player = mPlayer;
        java.lang.String playerSyncStatusZoneName = null;
        java.lang.String playerPlayerIconUrl = null;
        boolean playerStereoZoneMaster = false;
        boolean playerHomeTheaterZoneMaster = false;
        java.lang.String playerModelName = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (player != null) {
                        // read player.zoneController
                        playerZoneController = player.isZoneController();
                        // read player.syncStatus
                        playerSyncStatus = player.getSyncStatus();
                    }


                    // Records the first branch: 0x40 when the player is a zone controller, 0x20
                    // otherwise; a null player counts as not a controller.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if(playerZoneController) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    if (playerSyncStatus != null) {
                        // read player.syncStatus.zoneName
                        playerSyncStatusZoneName = playerSyncStatus.getZoneName();
                    }
            }
            // Read under 0x7 so the URL is current whenever the image is reloaded, including a
            // pass caused by the icon resource alone.
            if (player != null) {
                // read player.playerIconUrl
                playerPlayerIconUrl = player.getPlayerIconUrl();
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {


            if ((dirtyFlags & 0x20L) != 0) {

                    if (player != null) {
                        // read player.stereoZoneMaster
                        playerStereoZoneMaster = player.isStereoZoneMaster();
                    }


                    // Only reached for a non-controller: 0x10 marks a stereo pair master, and 0x8
                    // passes the choice on to the home theater check.
                    if ((dirtyFlags & 0x20L) != 0) {
                        if(playerStereoZoneMaster) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
            }


            // The model name is read only when it will be shown, that is, for a zone controller.
            if ((dirtyFlags & 0x40L) != 0) {


                if (player != null) {
                    // read player.modelName
                    playerModelName = player.getModelName();
                }
            }
        }


        if ((dirtyFlags & 0x8L) != 0) {


            if (player != null) {
                // read player.homeTheaterZoneMaster
                playerHomeTheaterZoneMaster = player.isHomeTheaterZoneMaster();
            }


            if ((dirtyFlags & 0x8L) != 0) {
                // Last branch: 0x100 for a home theater master, 0x80 otherwise.
                if(playerHomeTheaterZoneMaster) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        int playerHomeTheaterZoneMasterTitleRes = 0;
        java.lang.String androidStringZoneStereoPairPlayerHomeTheaterZoneMasterRStringZoneHomeTheaterGroupZoneMultiPlayer = null;
        java.lang.String playerSyncStatusZoneNamePlayerModelName = null;
        java.lang.String androidStringZoneStereoPairPlayerStereoZoneMasterBoolean1 = null;

        if ((dirtyFlags & 0x8L) != 0) {



                // read player.homeTheaterZoneMaster ? @string/zone_home_theater_group : @string/zone_multi_player
                playerHomeTheaterZoneMasterTitleRes = ((playerHomeTheaterZoneMaster) ? (R.string.zone_home_theater_group) : (R.string.zone_multi_player));
                // Example: a non-controller that is not a stereo master but is a home theater
                // master gets bits 0x20, 0x8 and 0x100, so this resolves zone_home_theater_group
                // and the title shows it.
                androidStringZoneStereoPairPlayerHomeTheaterZoneMasterRStringZoneHomeTheaterGroupZoneMultiPlayer = mboundView3.getResources().getString(playerHomeTheaterZoneMasterTitleRes);
        }

        if ((dirtyFlags & 0x60L) != 0) {


            if ((dirtyFlags & 0x20L) != 0) {

                    if (playerStereoZoneMaster) {
                            // read @string/zone_stereo_pair
                            androidStringZoneStereoPairPlayerStereoZoneMasterBoolean1 = mboundView3.getResources().getString(R.string.zone_stereo_pair);
                    }
                    else {
                            // Non-stereo players take the string resolved under 0x8 just above, so
                            // that block must run before this one.
                            androidStringZoneStereoPairPlayerStereoZoneMasterBoolean1 = androidStringZoneStereoPairPlayerHomeTheaterZoneMasterRStringZoneHomeTheaterGroupZoneMultiPlayer;
                    }
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // A null player ends here with the zone_multi_player string, since all three
                // checks read as false, while the zone name text is cleared.
                if (playerZoneController) {
                    // read player.modelName
                    playerSyncStatusZoneNamePlayerModelName = playerModelName;
                }
                else {
                    // stereo pair, home theater group or multi-player title
                    playerSyncStatusZoneNamePlayerModelName = androidStringZoneStereoPairPlayerStereoZoneMasterBoolean1;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three setter bits and passes both the URL and iconResource to
            // the shared adapter, with null for its other arguments.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, playerPlayerIconUrl, (android.graphics.drawable.Drawable)null, iconResource, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // mboundView2 gets the sync status zone name, which is null when the player or its
            // sync status is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, playerSyncStatusZoneName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, playerSyncStatusZoneNamePlayerModelName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): iconResource
        flag 1 (0x2L): player
        flag 2 (0x4L): null
        flag 3 (0x8L): !player.stereoZoneMaster
        flag 4 (0x10L): player.stereoZoneMaster
        flag 5 (0x20L): !player.zoneController
        flag 6 (0x40L): player.zoneController
        flag 7 (0x80L): !player.homeTheaterZoneMaster
        flag 8 (0x100L): player.homeTheaterZoneMaster
    flag mapping end*/
}
