package com.brinelio.sovi.discovery;

import androidx.collection.ArrayMap;

import com.brinelio.sovi.helper.TimeProvider;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.settings.Setting;
import com.brinelio.sovi.util.MapUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import timber.log.Timber;

/**
 * State holder class for players discovered on the network. Holds the state in memory.
 */
public class PlayerDiscoveryState {

    /**
     * 16 seconds without a SyncStatus update before a player counts as stale.
     */
    private static final int PLAYER_STALE_TIMEOUT_MS = 16000;

    // Guards INSTANCE
    private static final Object LOCK = new Object();
    private static PlayerDiscoveryState INSTANCE;

    /**
     * All players.
     */
    private final Map<Host, PlayerInfo> allPlayers = new ArrayMap<>(16);

    /**
     * Selectable players. Non-slave players, slave trees, or fixed zone groups.
     */
    private final Collection<PlayerInfo> selectablePlayers = new HashSet<>();

    /**
     * Etags of players whose state change is pending.
     */
    private final Map<Host, String> playersPendingState = new ArrayMap<>(16);

    private boolean keepStalePlayers = false;

    private boolean diagnosticsMode = false;

    /**
     * Only creation of the instance is guarded by LOCK. Methods on the instance take no lock.
     */
    public static PlayerDiscoveryState getInstance() {
        synchronized (LOCK) {
            if (INSTANCE == null) {
                INSTANCE = new PlayerDiscoveryState();
            }
        }
        return INSTANCE;
    }

    /**
     * Callers may run this even while keepStalePlayers is set, because that flag only skips the
     * sweep inside update. Slaves of a removed master get their master cleared here but are not
     * made selectable.
     */
    public boolean removeStalePlayers() {

        boolean removed = false;
        for (Iterator<PlayerInfo> iterator = allPlayers.values().iterator(); iterator.hasNext(); ) {
            PlayerInfo player = iterator.next();
            if (isStale(player)) {
                iterator.remove();
                Timber.v("Discovery P3: Removing stale player [host:%s, mac:%s] from selectable players list (removeStalePlayers)", player.getHost(), player.getMacAddress());
                selectablePlayers.remove(player);
                if (player.getMaster() != null) {
                    player.getMaster().removeSlave(player);
                }
                for (PlayerInfo slave : player.getSlaves()) {
                    slave.setMaster(null);
                }
                removed = true;
            }
        }
        return removed;
    }

    private boolean isStale(PlayerInfo player) {
        // A gap of exactly PLAYER_STALE_TIMEOUT_MS is not stale. A lastSeen set in the future, as
        // for upgrading players, gives a negative difference.
        return currentTimestamp() - player.getLastSeen() > PLAYER_STALE_TIMEOUT_MS;
    }

    /**
     * Update the state with the given sync status.
     * Bind player to master/slaves if available. Add to selectable if not slave.
     *
     * @param syncStatus data for player to update.
     * @return false if the player is pending a state change or its master/slaves are inconsistent
     */
    public boolean update(SyncStatus syncStatus) {
        return update(syncStatus, null);
    }

    public boolean update(SyncStatus syncStatus, Setting presetSetting) {

        // A new instance is built on every update; references held to the previous instance are
        // not updated.
        PlayerInfo newPlayer = new PlayerInfo(syncStatus);
        Timber.v("Discovery P3: Processing new player [host:%s, mac:%s] SyncStatus response", syncStatus.getHost(), syncStatus.getMac());
        newPlayer.setPresetSetting(presetSetting);
        newPlayer.setLastSeen(currentTimestamp());

        // The pending etag is taken out on every update. It is put back below only when the host
        // is known and the etag differs. A matching etag, or a host missing from allPlayers, ends
        // the pending state and the update is applied.
        String pendingEtag = playersPendingState.remove(syncStatus.getHost());
        if (pendingEtag != null && allPlayers.containsKey(syncStatus.getHost())) {
            if (!pendingEtag.equals(syncStatus.getEtag())) {
                // Keep the player pending with the new etag and return false
                Timber.v("Discovery P3: Adding updated player [host:%s, mac:%s] with etag %s to players pending state (update)", syncStatus.getHost(), syncStatus.getMac(), syncStatus.getEtag());

                // Until an update arrives whose etag equals the recorded one, updates for this
                // host are rejected and only refresh its last-seen time.
                MapUtil.putIfNotNull(playersPendingState, syncStatus.getHost(), syncStatus.getEtag());

                // Mark the known player as seen so it is not flagged stale
                Timber.v("Discovery P3: Marking player [host:%s, mac:%s] as seen (update)", syncStatus.getHost(), syncStatus.getMac());
                // Cannot return null here because containsKey was checked above.
                allPlayers.get(syncStatus.getHost()).setLastSeen(currentTimestamp());
                return false;
            }
        }
        // The old entry is taken out before the stale sweep, so the sweep never unlinks its master
        // or slaves while it is being replaced.
        PlayerInfo oldPlayer = allPlayers.remove(newPlayer.getHost());
        if (oldPlayer != null) {
            Timber.v("Discovery P3: Player [host:%s, mac:%s] was already present in all players list. Previous upgrade stage: %s Current upgrade stage: %s", oldPlayer.getHost(), oldPlayer.getMacAddress(), oldPlayer.getUpgradeStatusStage(), newPlayer.getUpgradeStatusStage());

            // Keep the previous upgrade stage while the player is still upgrading
            if (oldPlayer.getUpgradeStatusStage() == 101 && newPlayer.isUpgrading()) {
                newPlayer.setUpgradeStatusStage(101);
            } else if (oldPlayer.getUpgradeStatusStage() == 102 && newPlayer.getUpgradeStatusStage() != 3 && newPlayer.isUpgrading()) {
                newPlayer.setUpgradeStatusStage(102);
            } else if (oldPlayer.getUpgradeStatusStage() == 5 && newPlayer.isUpgrading()) {
                newPlayer.setUpgradeStatusStage(5);
            }
        }

        if (!keepStalePlayers) {
            removeStalePlayers();
        }

        allPlayers.put(newPlayer.getHost(), newPlayer);

        if(oldPlayer == null) {
            oldPlayer = newPlayer;
        }
        // If oldPlayer was null it was set to newPlayer above, so this removal checks whether an
        // equal entry is already selectable.
        if (selectablePlayers.remove(oldPlayer)) {
            Timber.v("Discovery P3: Replacing player [host:%s, mac:%s] in selectable players list (update)", oldPlayer.getHost(), oldPlayer.getMacAddress());
            selectablePlayers.add(newPlayer);
        } else {
            Timber.v("Discovery P3: Player [host:%s, mac:%s] was not in selectable players list. Nothing to replace. (update)", newPlayer.getHost(), newPlayer.getMacAddress());
        }

        if (newPlayer.isUpgrading()){
            // Postpone stale removal by one minute while the player is upgrading
            newPlayer.setLastSeen(currentTimestamp() + 60000);
        }


        // Update master
        if (syncStatus.getMaster() != null) {
            PlayerInfo master = allPlayers.get(syncStatus.getMaster());
            newPlayer.setMaster(master);
            if (master != null) {
                master.addSlave(newPlayer);
                // The master's zone flag follows whichever slave was processed last.
                master.setZoneMaster(newPlayer.isZoneSlave());
            } else if (!syncStatus.isReconnectingToMaster()) {
                // The master is not known yet
                return false;
            }
        }

        // Update slaves
        for (Host slaveHost : syncStatus.getSlaves()) {
            PlayerInfo slave = allPlayers.get(slaveHost);

            if (slave != null) {
                // slave sync info states this player is its master so track it
                if (slave.getSyncStatus().getMaster() != null
                        && slave.getSyncStatus().getMaster().equals(syncStatus.getHost())) {
                    // Every update creates a new PlayerInfo, so known slaves must be rebound to
                    // this instance.
                    slave.setMaster(newPlayer);
                    newPlayer.addSlave(slave);
                } else {
                    // The slave we have recorded says it is not slave to this player.
                    return false;
                }
            }
        }

        // Add top-level players to the selectable list
        if (syncStatus.isMaster() || syncStatus.isNormal() || syncStatus.isReconnectingToMaster()) {
            // The nested conditional only picks the log label; it does not affect selection.
            Timber.v("Discovery P3: Adding %s [host:%s, mac:%s] to selectable players list (update)", syncStatus.isMaster() ? "master" : syncStatus.isReconnectingToMaster() ? "reconnecting player" : syncStatus.getZoneController() ? "zone controller" : "player", newPlayer.getHost(), newPlayer.getMacAddress());
            selectablePlayers.add(newPlayer);
        } else {
            // Remove then add, so an equal older entry in the master's slaves is swapped for this
            // new instance.
            if (syncStatus.isSlave()) {
                for (PlayerInfo selectablePlayer : selectablePlayers) {
                    if (selectablePlayer.getHost().equals(syncStatus.getMaster())) {
                        // Remove and re-add the slave in the slaves of its selectable master
                        selectablePlayer.getSlaves().remove(newPlayer);
                        selectablePlayer.getSlaves().add(newPlayer);
                        break;
                    }
                }
            }

            // Players that are not top-level are not selectable
            Timber.v("Discovery P3: Removing player [host:%s, mac:%s] from selectablePlayers (update)", newPlayer.getHost(), newPlayer.getMacAddress());
            selectablePlayers.remove(newPlayer);
        }

        return true;
    }

    /**
     * Returns a sorted copy of all players known to the app.
     */
    public Collection<PlayerInfo> getAllPlayers() {
        // A copy, so sorting or changing it leaves the stored state untouched.
        ArrayList<PlayerInfo> list = new ArrayList<>(allPlayers.values());
        Collections.sort(list, PlayerInfo.COMPARATOR);
        return list;
    }

    public Collection<PlayerInfo> getSelectablePlayers() {

        // In diagnostics mode slaves are returned too, since all players are listed.
        if (diagnosticsMode) {
            return getAllPlayers();
        } else {
            ArrayList<PlayerInfo> list = new ArrayList<>(selectablePlayers);
            Collections.sort(list, PlayerInfo.COMPARATOR);
            return list;
        }
    }

    private long currentTimestamp() {
        return TimeProvider.elapsedRealTime();
    }

    /**
     * Pending etags in playersPendingState are not cleared here.
     */
    public void reset() {
        Timber.v("Discovery P3: Removing all players from all players list (reset)");
        allPlayers.clear();
        Timber.v("Discovery P3: Removing all players from selectable players list (reset)");
        selectablePlayers.clear();
    }

    public PlayerInfo getPlayer(Host host) {
        return allPlayers.get(host);
    }

    /**
     * Postpones automatically marking players as stale.
     */
    public void markAllPlayersAsSeen() {
        Timber.d("Marking all players as seen");

        for (PlayerInfo player : allPlayers.values()) {
            player.setLastSeen(currentTimestamp());
        }
    }

    /**
     * Removes a Slave from a Master
     *
     * @param master The master of the slave
     * @param slave  The slave of the master
     */
    public void removeSlave(PlayerInfo master, PlayerInfo slave) {
        Timber.v("Discovery P3: Adding master [host:%s, mac:%s] with etag %s to players pending state list (removeSlave)", master.getHost(), master.getMacAddress(), master.getSyncStatus().getEtag());

        // Marks the master pending, so later updates for it are held back as described in update.
        MapUtil.putIfNotNull(playersPendingState, master.getHost(), master.getSyncStatus().getEtag());

        Timber.v("Discovery P3: Adding slave [host:%s, mac:%s] with etag %s to players pending state list (removeSlave)", slave.getHost(), slave.getMacAddress(), slave.getSyncStatus().getEtag());
        MapUtil.putIfNotNull(playersPendingState, slave.getHost(), slave.getSyncStatus().getEtag());

        // Clearing the master before removing the slave from it leaves the slave with no master
        // link at any point after this call.
        slave.setMaster(null);

        master.removeSlave(slave);

        Timber.v("Discovery P3: Adding slave [host:%s, mac:%s] to selectable players list (removeSlave)", slave.getHost(), slave.getMacAddress());
        selectablePlayers.add(slave);

        // If the slave is the master itself, detach its slaves that are neither zone nor paired slaves
        if (master.getHost().equals(slave.getHost())) {
            for (Iterator<PlayerInfo> iterator = master.getSlaves().iterator(); iterator.hasNext(); ) {
                PlayerInfo oldSlave = iterator.next();
                if (!oldSlave.isZoneSlave() && !oldSlave.isPairedSlave()) {
                    // Unlike removeSlaves, these slaves keep their master link, are not made
                    // selectable and do not get a new last-seen time.
                    iterator.remove();
                    Timber.d("Adding slave [host:%s, mac:%s] with etag %s to players pending state list (removeSlave)", oldSlave.getHost(), oldSlave.getMacAddress(), oldSlave.getSyncStatus().getEtag());
                    MapUtil.putIfNotNull(playersPendingState, oldSlave.getHost(), oldSlave.getSyncStatus().getEtag());
                }
            }
        }

        // Both are refreshed so the regrouped players are not swept as stale before their new
        // status arrives.
        master.setLastSeen(currentTimestamp());
        slave.setLastSeen(currentTimestamp());
    }

    /**
     * Adds a Slave to a Master.
     *
     * @param master The master player
     * @param slave  The slave to add to the master
     */
    public void addSlave(PlayerInfo master, PlayerInfo slave) {
        Timber.v("Discovery P3: Adding master [host:%s, mac:%s] with etag %s to players pending state list (addSlave)", master.getHost(), master.getMacAddress(), master.getSyncStatus().getEtag());

        MapUtil.putIfNotNull(playersPendingState, master.getHost(), master.getSyncStatus().getEtag());

        Timber.v("Discovery P3: Adding slave [host:%s, mac:%s] with etag %s to players pending state list (addSlave)", slave.getHost(), slave.getMacAddress(), slave.getSyncStatus().getEtag());
        MapUtil.putIfNotNull(playersPendingState, slave.getHost(), slave.getSyncStatus().getEtag());

        // Update last seen on both to postpone stale discard
        slave.setLastSeen(currentTimestamp());
        master.setLastSeen(currentTimestamp());

        master.addSlave(slave);

        Timber.v("Discovery P3: Removing slave [host:%s, mac:%s] from selectablePlayers (addSlave)", slave.getHost(), slave.getMacAddress());
        selectablePlayers.remove(slave);

        slave.setMaster(master);
        master.setLastSeen(currentTimestamp());
    }

    /**
     * Detaches the slaves that are neither zone nor paired slaves from a Master.
     *
     * @param master The master to remove the slaves from
     */
    public void removeSlaves(PlayerInfo master) {
        Timber.v("Discovery P3: Adding master [host:%s, mac:%s] with etag %s  to players pending state (removeSlaves)", master.getHost(), master.getMacAddress(), master.getSyncStatus().getEtag());
        MapUtil.putIfNotNull(playersPendingState, master.getHost(), master.getSyncStatus().getEtag());

        // iterator.remove is needed because the master's slave collection is changed while it is
        // being walked.
        Iterator<PlayerInfo> iterator = master.getSlaves().iterator();
        while (iterator.hasNext()) {
            PlayerInfo slave = iterator.next();
            if (!slave.isZoneSlave() && !slave.isPairedSlave()) {
                Timber.v("Discovery P3: Adding slave [host:%s, mac:%s] with etag %s to players pending state list (removeSlaves)", slave.getHost(), slave.getMacAddress(), slave.getSyncStatus().getEtag());
                MapUtil.putIfNotNull(playersPendingState, slave.getHost(), slave.getSyncStatus().getEtag());

                slave.setMaster(null);
                slave.setLastSeen(currentTimestamp());

                Timber.v("Discovery P3: Adding slave [host:%s, mac:%s] to selectable players list (removeSlaves)", slave.getHost(), slave.getMacAddress());
                selectablePlayers.add(slave);
                iterator.remove();
            }
        }

        master.setLastSeen(currentTimestamp());
    }

    /**
     * Detaches the player from its master and makes it selectable.
     *
     * @param player The player to detach
     */
    public void setMaster(PlayerInfo player) {
        // Nothing happens, not even a pending mark, when the player has no master.
        if (player.getMaster() != null) {
            player.getMaster().removeSlave(player);
            player.setMaster(null);
            Timber.v("Discovery P3: Adding master [host:%s, mac:%s] to selectable players list (setMaster)", player.getHost(), player.getMacAddress());
            selectablePlayers.add(player);

            Timber.v("Discovery P3: Adding master [host:%s, mac:%s] with etag %s to players pending state list (setMaster)", player.getHost(), player.getMacAddress(), player.getSyncStatus().getEtag());
            MapUtil.putIfNotNull(playersPendingState, player.getHost(), player.getSyncStatus().getEtag());
        }
    }

    public void setKeepStalePlayers(boolean keepStalePlayers) {
        this.keepStalePlayers = keepStalePlayers;
    }

    public void removeZoneSlaves(PlayerInfo player) {
        // A copy is iterated because removeSlave removes entries from player.getSlaves().
        ArrayList<PlayerInfo> zoneSlaves = new ArrayList<>(player.getSlaves());
        for (PlayerInfo zoneSlave : zoneSlaves) {
            if (zoneSlave.isZoneSlave()) {
                removeSlave(player, zoneSlave);
                // The zone-slave flag is cleared only after removeSlave has recorded the slave's
                // current etag.
                zoneSlave.getSyncStatus().setZoneSlave(false);
            }
        }
        // Remove and re-add the player around removing its group name
        selectablePlayers.remove(player);
        player.removeGroupName();
        selectablePlayers.add(player);
    }

    public void deleteFixedGroup(PlayerInfo info) {
        // The player stays in allPlayers and can become selectable again on its next top-level
        // update.
        selectablePlayers.remove(info);
    }

    public void toggleDiagnostics(Boolean mode) {
        diagnosticsMode = mode;
    }
}
