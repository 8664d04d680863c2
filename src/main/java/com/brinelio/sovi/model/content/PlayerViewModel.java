/*
 * Wraps one PlayerInfo and derives what a player row shows: upgrade status and step texts, abort
 * and retry flags, overflow menu visibility, grouping eligibility and the listening modes from its
 * preset setting. It keeps no state besides the player, so each call reads the player's current
 * values.
 */
package com.brinelio.sovi.model.content;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.ResourceProvider;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.OptionKt;
import com.brinelio.sovi.model.player.settings.Setting;

import java.util.ArrayList;
import java.util.List;

public class PlayerViewModel {

    public final PlayerInfo player;

    public PlayerViewModel(PlayerInfo player) {
        this.player = player;
    }

    public boolean isError() {
        return this.player.getError() != null;
    }

    public boolean isStartingUpgrade() {
        // Stage 3 always counts as starting; stage 1 counts only while the counters do not yet
        // show an active upgrade.
        return this.player.getUpgradeStatusStage() == 3 ||
                this.player.getUpgradeStatusStage() == 1 && !isUpgrading();
    }

    public boolean isUpgrading() {
        // Needs positive step and total, abortable exactly 0, started exactly 1 and no error; for
        // example step 2 of 4 with abortable 0 and started 1 is upgrading.
        return this.player.getStep() > 0 &&
                this.player.getTotal() > 0 &&
                this.player.getAbortable() == 0 &&
                this.player.getStarted() == 1 &&
                !isError();
    }

    private int getUpgradeStatusStage() {
        // An error takes precedence and maps to 999, an active upgrade to 4, otherwise the
        // player's own stage is used.
        if (isError()) {
            return 999;
        } if (isUpgrading()) {
            return 4;
        } else {
            return this.player.getUpgradeStatusStage();
        }
    }

    public String getStatusText() {
        // Checked in order: error, stage 101 as aborting, stage 3 or both counters still -1 as
        // starting, step 1 as downloading, a last step beyond the first or stage 5 as rebooting,
        // else installing. Example: step 4 of 4 gives rebooting, while step 1 of 1 gives
        // downloading because that check comes first.
        if (getUpgradeStatusStage() == 999) {
            return ResourceProvider.INSTANCE.getString(R.string.upgrade_failed);
        } else if (getUpgradeStatusStage() == 101) {
            return ResourceProvider.INSTANCE.getString(R.string.aborting_upgrade);
        } else if (this.player.getUpgradeStatusStage() == 3
                || this.player.getStep() == -1 && this.player.getTotal() == -1) {
            return ResourceProvider.INSTANCE.getString(R.string.upgrade_starting);
        } else if (this.player.getStep() == 1) {
            return ResourceProvider.INSTANCE.getString(R.string.upgrade_downloading);
        } else if (this.player.getStep() > 1 && this.player.getTotal() == this.player.getStep()
                || this.player.getUpgradeStatusStage() == 5) {
            return ResourceProvider.INSTANCE.getString(R.string.upgrade_rebooting);
        }
        return ResourceProvider.INSTANCE.getString(R.string.upgrade_installing);
    }

    public String getStepText() {
        return ResourceProvider.INSTANCE.getString(R.string.upgrade_step_status,
                this.player.getStep(), this.player.getTotal());
    }

    public boolean isAbortable() {
        // Abort is offered only for a positive abortable value and not while the stage is 101, the
        // stage shown as aborting.
        return this.player.getUpgradeStatusStage() != 101 && this.player.getAbortable() > 0;
    }

    public boolean showOverflowMenu() {
        // Group masters get the menu only at schema version 15 or above; slaves, zone masters,
        // zone controllers and players with Bluetooth output always get it.
        return this.player.isMaster() && this.player.getSyncStatus().getSchemaVersion() >= 15
                || this.player.isSlave() || this.player.isZoneMaster() ||
                this.player.isZoneController() || this.player.getSyncStatus().getHasBluetoothOutput();
    }

    public boolean isRetryable() {
        return isError();
    }

    public String getName() {
        return this.player.getName();
    }

    public String getModelName() {
        return this.player.getModelName();
    }

    /**
     * Creates a view model for listening modes of the {@link PlayerInfo} player.
     *
     * @return A view model representing the active listening mode of the player or null if {@link PlayerInfo#getPresetSetting presetSetting}
     * is null
     */
    public ListeningModesModel getListeningModesViewModel() {
        Setting presetSetting = this.player.getPresetSetting();
        if (presetSetting == null) {
            return null;
        }
        List<ListeningModeModel> listeningModes = new ArrayList<>(4);
        // Options are listed only when the preset has a non-empty value; otherwise the model
        // carries an empty list with the preset's name and value.
        if (StringUtils.isNotEmpty(presetSetting.getValue())) {
            for (Option option : presetSetting.getOptions()) {
                // An option is marked active when its name equals the preset's current value.
                ListeningModeModel listeningModeModel = new ListeningModeModel(
                        option.getDisplayName(), option.getName(),
                        OptionKt.getIconResource(option), option.getIcon(),
                        presetSetting.getValue().equals(option.getName()));
                listeningModes.add(listeningModeModel);
            }
        }
        return new ListeningModesModel(presetSetting.getDisplayName(), presetSetting.getValue(), listeningModes);
    }

    public boolean canGroup() {
        // Only a player that is neither slave nor master, with an initialized and authorized
        // status, can start a group.
        return !this.player.isSlave() && !this.player.isMaster() &&
                this.player.getSyncStatus().isInitialized() &&
                this.player.getSyncStatus().isAuthorized();
    }
}
