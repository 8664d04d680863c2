/*
 * Models one player seen on the network, built either from a SyncStatus snapshot or from a MAC,
 * host and name, and holds its grouping links, volume, upgrade progress, services and UI
 * configuration. Grouping is a graph of PlayerInfo objects: a master keeps its slaves in a set,
 * each slave points back through its master field, and role checks such as master, slave, zone
 * slave or subwoofer combine that graph with flags from the SyncStatus. Identity follows the MAC
 * when both sides have one, else the host. PlayerViewModel reads the upgrade fields to choose its
 * texts.
 */
package com.brinelio.sovi.model.content;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.PlayerInfoUtils;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.helper.TimeProvider;
import com.brinelio.sovi.model.component.UIConfigurationItemModel;
import com.brinelio.sovi.model.component.UiConfigurationResultModel;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.model.player.settings.Setting;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class PlayerInfo {

    /**
     * Sorts null players last, then ordinary players before hubs and subwoofers, then by getName
     * case-insensitively, with a case-sensitive tie-break so that equal-ignoring-case names still
     * get a fixed order: "Kitchen" and "kitchen" compare equal at first, then 'K' sorts before
     * 'k', so "Kitchen" comes first. A null name sorts after any non-null name, and a zone master
     * with a group name sorts by that group name.
     */
    public static Comparator<PlayerInfo> COMPARATOR = (lhs, rhs) -> {
        if (lhs == null) {
            return rhs != null ? 1 : 0;
        }
        if (rhs == null) {
            return -1;
        }

        if (lhs.isOtherDevice() && !rhs.isOtherDevice()) {
            return 1;
        }
        if (rhs.isOtherDevice() && !lhs.isOtherDevice()) {
            return -1;
        }

        if (lhs.getName() == null) {
            return rhs.getName() != null ? 1 : 0;
        }
        if (rhs.getName() == null) {
            return -1;
        }
        int cmp = String.CASE_INSENSITIVE_ORDER.compare(lhs.getName(), rhs.getName());
        if (cmp == 0) {
            return lhs.getName().compareTo(rhs.getName());
        }
        return cmp;
    };

    private final String mName;

    private final String mMacAddress;

    private final Host mHost;

    /**
     * Timestamp from TimeProvider.elapsedRealTime, set at construction and by setLastSeen;
     * getLastSeenText compares it with the same clock.
     */
    private long mLastSeen;

    /**
     * Slaves under this player. As a HashSet it relies on equals and the constant hashCode for
     * membership; removeSlave performs its removal while holding mLock.
     */
    private final Collection<PlayerInfo> mSlaves = new HashSet<>();

    private final Object mLock = new Object();

    private int mUpgradeStatusStage = 0;

    private int mVolume;

    private String mModel;

    /**
     * The step, total, percent and abortable counters stay -1 until a status with a nonzero
     * upgrade stage supplies them; PlayerViewModel shows the starting text while step and total
     * are both still -1.
     */
    private int mTotal = -1;

    private int mStep = -1;

    private int percent = -1;

    private int abortable = -1;

    private String error;

    private PlayerInfo mMaster;

    private int started;

    /**
     * Volatile so a value set on one thread is visible to readers on another; uiConfiguration
     * below is declared the same way.
     */
    private volatile NodeService.ServicesResult mServices;

    private volatile UiConfigurationResultModel uiConfiguration;

    private final SyncStatus mSyncStatus;

    private String playerIconUrl;

    private String brand;

    private String dynamicSettingsUrl;

    private String groupName;

    private Setting presetSetting;

    private boolean zoneController;

    /**
     * Read by getName and isZoneMaster; the role checks in isMultiZoneMaster use the status flag
     * instead.
     */
    @Deprecated
    private boolean zoneMaster;

    /**
     * Copies identity, brand, group name, model, volume and URLs from the status and marks the
     * player as seen now. A battery icon URL takes precedence over the normal icon URL.
     */
    public PlayerInfo(SyncStatus syncStatus) {
        mSyncStatus = syncStatus;
        mMacAddress = syncStatus.getMac();
        mHost = syncStatus.getHost();
        mName = syncStatus.getName();
        brand = syncStatus.getBrand();
        playerIconUrl = syncStatus.getBatteryIconUrl() != null ? syncStatus.getBatteryIconUrl() : syncStatus.getIconUrl();
        mLastSeen = TimeProvider.elapsedRealTime();
        groupName = syncStatus.getGroupName();
        setModel(syncStatus.getModel());
        setVolume(syncStatus.getVolume());
        // Upgrade data is copied only while the status reports a nonzero stage; otherwise the
        // counters keep their -1 defaults.
        if (syncStatus.getUpgradeStatusStage() != 0) {
            setPercent(syncStatus.getPercent());
            // A finished last step forces stage 5, which getStatusText shows as rebooting.
            // Example: step 3, total 3, percent 100 gives stage 5 whatever stage the status
            // reported; step 2 of 3 keeps the reported stage.
            if (syncStatus.getStep() == syncStatus.getTotal() && syncStatus.getPercent() == 100) {
                setUpgradeStatusStage(5);
            } else {
                setUpgradeStatusStage(syncStatus.getUpgradeStatusStage());
            }
            setStarted(syncStatus.getStarted());
            setAbortable(syncStatus.getAbortable());
            setStep(syncStatus.getStep());
            setTotal(syncStatus.getTotal());
            setError(syncStatus.getError());
        }
        setDynamicSettingsUrl(syncStatus.getDynamicSettingsUrl());
        setZoneMaster(syncStatus.isZoneMaster());
        setZoneController(syncStatus.getZoneController());
    }

    /**
     * Creates a fresh SyncStatus from the host, so role checks that read the status see its
     * defaults; brand, icon, model and upgrade data keep their initial values.
     */
    public PlayerInfo(String macAddress, Host host, String name) {
        mMacAddress = macAddress;
        mHost = host;
        mName = name;
        mSyncStatus = new SyncStatus(host);
        mLastSeen = TimeProvider.elapsedRealTime();
    }

    /**
     * Same as the minimal constructor plus brand and icon URL; the model goes through setModel so
     * it is stored upper-cased.
     */
    public PlayerInfo(String macAddress, Host host, String name, String model, String brand, String playerIconUrl) {
        this(macAddress, host, name);
        this.brand = brand;
        this.playerIconUrl = playerIconUrl;
        setModel(model);
    }

    @Override
    public String toString() {
        if (TextUtils.isEmpty(mName)) {
            return "";
        }
        if (isMaster()) {
            // use the group name when one is set
            if (StringUtils.isNotBlank(groupName)) {
                return groupName;
            }
            return mName.trim() + "+" + TextUtils.join("+", getSlaves());
        }
        return getName();
    }

    public String toLogString() {
        // Without a host this falls back to toString; otherwise it gives the raw name with the
        // host's IP address, port and version.
        if (mHost == null) {
            return toString();
        }
        return String.format("%s [%s:%s v%s]", mName, mHost.getIpAddress(), mHost.getPort(), mHost.getVersion());
    }

    public SyncStatus getSyncStatus() {
        return mSyncStatus;
    }

    public Host getHost() {
        return mHost;
    }

    public String getName() {
        // The group name wins only when the deprecated zone-master flag is set and the group name
        // is not blank; otherwise the name given at construction is returned.
        if (isZoneMaster() && StringUtils.isNotBlank(groupName)) {
            return groupName;
        }
        return mName;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        // Stores the model upper-cased, so "p100" becomes "P100"; null stays null.
        this.mModel = model != null ? model.toUpperCase() : null;
    }

    public String getModelName() {
        // Prefers the display model name from the status and falls back to the stored upper-cased
        // model code.
        return mSyncStatus.getModelName() != null ? mSyncStatus.getModelName() : mModel;
    }

    public String getBrand() {
        return brand;
    }

    public int getBrandDrawableRes() {
        // Matches the brand string exactly and case-sensitively against a fixed list; any other
        // brand, or a null brand, returns 0.
        if ("Bluesound".equals(brand)) {
            return R.drawable.branding_bar_bluesound;
        }
        if ("NAD".equals(brand)) {
            return R.drawable.branding_bar_nad;
        }
        if ("PSB".equals(brand)) {
            return R.drawable.branding_bar_psb;
        }
        if ("DALI".equals(brand)) {
            return R.drawable.branding_bar_dali;
        }
        if ("Bluesound Professional".equals(brand)) {
            return R.drawable.branding_bar_bluesound_professional;
        }
        if ("Monitor Audio".equals(brand)) {
            return R.drawable.branding_bar_monitor_audio;
        }
        if ("Roksan".equals(brand)) {
            return R.drawable.branding_bar_roksan;
        }
        if ("Cyrusaudio".equals(brand)) {
            return R.drawable.branding_bar_cyrus;
        }
        return 0;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    public int getVolumeIcon() {
        // 0 gives the muted icon, 1 to 30 the low icon and anything above 30 the high icon; a
        // fixed volume of -1 lands in the low branch because -1 <= 30.
        if (mVolume == 0) {
            return R.drawable.ic_volume_muted;
        } else if (mVolume <= 30) {
            return R.drawable.ic_volume_low;
        } else {
            return R.drawable.ic_volume_high;
        }
    }

    public boolean isFixedVolume() {
        // -1 marks a fixed volume; in the status constructor it comes straight from the status
        // volume.
        return mVolume == -1;
    }

    public PlayerInfo getMaster() {
        return mMaster;
    }

    public Collection<PlayerInfo> getSlaves() {
        return mSlaves;
    }

    private PlayerInfo getSlave(PlayerInfo other) {
        // Returns the instance actually held in the set that equals other, so removeSlave clears
        // the master link on the stored object rather than on the argument. Returns null when
        // other or its host is null, even if MACs would match.
        if (other != null && other.mHost != null) {
            for (PlayerInfo slave : mSlaves) {
                if (slave != null && slave.equals(other)) {
                    return slave;
                }
            }
        }
        return null;
    }

    public void removeSlave(PlayerInfo other) {
        // Does nothing when no equal slave is held; otherwise the slave's master link is cleared
        // before it leaves the set.
        PlayerInfo slave = getSlave(other);
        if (slave == null) {
            return;
        }
        slave.setMaster(null);
        synchronized (mLock) {
            mSlaves.remove(slave);
        }
    }

    @Override
    public int hashCode() {
        // A constant, as equals compares MACs only when both players have one and hosts
        // otherwise, so equal players need share neither a MAC nor a host.
        return 31;
    }

    /**
     * @return true if any of the slaves is a zone slave
     */
    public boolean hasZoneSlaves() {
        // A zone controller answers from the status's zone slave list rather than from the
        // in-memory slaves.
        if (isZoneController()) {
            return !getSyncStatus().getZoneSlaves().isEmpty();
        }
        for (PlayerInfo slave : mSlaves) {
            if (slave.isZoneSlave()) {
                return true;
            }
        }
        return false;
    }

    public boolean isZoneSlave() {
        // Either a plain or a managed zone slave flag in the status is enough.
        return mSyncStatus.isZoneSlave() || mSyncStatus.getManagedZoneSlave();
    }

    public boolean isSlave() {
        return mMaster != null;
    }

    public boolean isNormal() {
        // Zone slaves and paired slaves alone do not take a player out of the normal state; only a
        // slave that is neither does.
        return !isSlave() && !hasNormalSlaves() && !isSubwoofer();
    }

    public boolean isMaster() {
        // Master and normal share the no-master and not-subwoofer conditions and differ only in
        // hasNormalSlaves, so a player is never both.
        return !isSlave() && hasNormalSlaves() && !isSubwoofer();
    }

    public boolean isPartOfGroup() {
        return isMaster() || isSlave();
    }

    public void setMaster(PlayerInfo master) {
        // Sets only this side of the link; putting this player into the master's slave set is a
        // separate addSlave call.
        mMaster = master;
    }

    /**
     * @return true if any slave is neither a zone slave nor a paired slave
     */
    private boolean hasNormalSlaves() {
        for (PlayerInfo slave : mSlaves) {
            if (!slave.isZoneSlave() && !slave.isPairedSlave()) {
                return true;
            }
        }
        return false;
    }

    public int getSlaveCount() {
        // Counts every held slave, zone and paired ones included, unlike hasNormalSlaves.
        return mSlaves.size();
    }

    /**
     * @return The number of zone slaves
     */
    public int getZoneSlaveCount() {
        // Same split as hasZoneSlaves: the status list for a zone controller, otherwise a count
        // over the in-memory slaves.
        if (isZoneController()) {
            return getSyncStatus().getZoneSlaves().size();
        } else {
            int count = 0;
            for (PlayerInfo slave : mSlaves) {
                if (slave.isZoneSlave()) {
                    count++;
                }
            }
            return count;
        }
    }

    public long getLastSeen() {
        return mLastSeen;
    }

    public void setLastSeen(long lastSeen) {
        mLastSeen = lastSeen;
    }

    public CharSequence getLastSeenText() {
        // Both times come from the same elapsed-realtime clock, so the span between them is
        // meaningful; a minimum resolution of 0 lets the text go down to the smallest unit the
        // formatter supports.
        return DateUtils.getRelativeTimeSpanString(mLastSeen, TimeProvider.elapsedRealTime(), 0L,
                DateUtils.FORMAT_SHOW_TIME);
    }

    public int getUpgradeStatusStage() {
        return mUpgradeStatusStage;
    }

    public void setUpgradeStatusStage(int upgradeStatusStage) {
        mUpgradeStatusStage = upgradeStatusStage;
    }

    public boolean isUpgrading() {
        // Any nonzero stage counts, including the forced stage 5; notUpgrading below is its exact
        // complement.
        return mUpgradeStatusStage != 0;
    }

    public boolean notUpgrading() {
        return mUpgradeStatusStage == 0;
    }

    public int getTotal() {
        return mTotal;
    }

    private void setTotal(int total) {
        mTotal = total;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        mStep = step;
    }

    public int getPercent() {
        return percent;
    }

    private void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * Package-private so PlayerViewModel can read it; that class treats values above 0 as
     * abortable and exactly 0 as part of an active upgrade.
     */
    int getAbortable() {
        return abortable;
    }

    private void setAbortable(int abortable) {
        this.abortable = abortable;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    int getStarted() {
        // PlayerViewModel counts an upgrade as active only when this is exactly 1; it stays 0
        // unless a status with a nonzero stage sets it.
        return started;
    }

    private void setStarted(int started) {
        this.started = started;
    }

    public NodeService.ServicesResult getServices() {
        return mServices;
    }

    public void setServices(NodeService.ServicesResult services) {
        mServices = services;
    }

    public UiConfigurationResultModel getUiConfiguration() {
        return uiConfiguration;
    }

    public String getUiConfigurationUriForId(String id) {
        // Looks id up in the configuration's item map and returns that item's URI, or null when
        // either the configuration or the item is missing.
        if (uiConfiguration != null) {
            UIConfigurationItemModel configurationItemModel = uiConfiguration.getItems().get(id);
            if (configurationItemModel != null) {
                return configurationItemModel.getUri();
            }
        }
        return null;
    }

    public String getUiConfigurationWithServiceForId(String id) {
        // Same lookup as getUiConfigurationUriForId, returning the item's with-service value
        // instead.
        if (uiConfiguration != null) {
            UIConfigurationItemModel configurationItemModel = uiConfiguration.getItems().get(id);
            if (configurationItemModel != null) {
                return configurationItemModel.getWithService();
            }
        }
        return null;
    }

    public void setUiConfiguration(UiConfigurationResultModel uiConfiguration) {
        this.uiConfiguration = uiConfiguration;
    }

    public boolean hasValidUiConfiguration() {
        // Needs at least four items including all of home, favourites, sources and search; extra
        // items are allowed.
        return uiConfiguration != null && uiConfiguration.getItems().size() >= 4 &&
                uiConfiguration.getItems().get("home") != null && uiConfiguration.getItems().get("favourites") != null &&
                uiConfiguration.getItems().get("sources") != null && uiConfiguration.getItems().get("search") != null;
    }

    @Override
    public boolean equals(Object o) {
        // MACs decide whenever both sides have one, even if hosts differ; hosts are compared only
        // when a MAC is missing on either side, and with neither pair complete the players are
        // unequal. Example: A with MAC m and host h equals B with no MAC and host h.
        if (this == o) {
            return true;
        }
        if (o instanceof PlayerInfo) {
            PlayerInfo other = ((PlayerInfo) o);
            if (mMacAddress != null && other.mMacAddress != null) {
                return mMacAddress.equals(other.mMacAddress);
            }
            if (mHost != null && other.mHost != null) {
                return mHost.equals(other.mHost);
            }
            return false;
        }
        return false;
    }

    public void addSlave(final PlayerInfo player) {
        // Pair-slave-only players, subwoofers among them, are never added. The slave's master link
        // is not set here, and a player equal to one already held is not added again.
        if (!player.isPairSlaveOnly()) {
            mSlaves.add(player);
        }
    }

    public String getPlayerIconUrl() {
        return playerIconUrl;
    }

    public String getDynamicSettingsUrl() {
        return dynamicSettingsUrl;
    }

    private void setDynamicSettingsUrl(String dynamicSettingsUrl) {
        this.dynamicSettingsUrl = dynamicSettingsUrl;
    }

    public Setting getPresetSetting() {
        return presetSetting;
    }

    public void setPresetSetting(Setting presetSetting) {
        this.presetSetting = presetSetting;
    }

    public boolean isStereoZoneMaster() {
        // Exactly one zone slave with this player's channel mode set to left or right.
        return getZoneSlaveCount() == 1
                && ("left".equals(getSyncStatus().getChannelMode())
                || "right".equals(getSyncStatus().getChannelMode()));
    }

    public boolean isHomeTheaterZoneMaster() {
        // Since && binds tighter than ||, this is two cases: one zone slave with mode front or
        // side, or two zone slaves with mode front, side_left or side_right.
        return getZoneSlaveCount() == 1
                && ("front".equals(getSyncStatus().getChannelMode())
                || "side".equals(getSyncStatus().getChannelMode()))
                || getZoneSlaveCount() == 2
                && ("front".equals(getSyncStatus().getChannelMode())
                || "side_left".equals(getSyncStatus().getChannelMode())
                || "side_right".equals(getSyncStatus().getChannelMode()));
    }

    public boolean isMultiZoneMaster() {
        // Any zone master according to the status that fits neither the stereo nor the
        // home-theater pattern.
        return mSyncStatus.isZoneMaster() && !isStereoZoneMaster() && !isHomeTheaterZoneMaster();
    }

    @Deprecated
    public boolean isZoneMaster() {
        return zoneMaster;
    }

    public void setZoneMaster(boolean zoneMaster) {
        this.zoneMaster = zoneMaster;
    }

    public boolean isZoneController() {
        return zoneController;
    }

    public void setZoneController(boolean zoneController) {
        this.zoneController = zoneController;
    }

    public boolean isPairSlaveOnly() {
        return mSyncStatus.getPairSlaveOnly();
    }

    public boolean isSubwoofer() {
        // A subwoofer is a pair-slave-only player whose status class is "subwoofer".
        return mSyncStatus.getPairSlaveOnly() && "subwoofer".equals(mSyncStatus.getClazz());
    }

    public boolean isHub() {
        return mSyncStatus.isHub();
    }

    public boolean isOtherDevice() {
        // COMPARATOR sorts these hubs and subwoofers after all other players.
        return isHub() || isSubwoofer();
    }

    public boolean isNotPairedSlave() {
        // Pair-slave-only players are split by whether the status names a master: none here, one
        // in isPairedSlave.
        return mSyncStatus.getPairSlaveOnly() && mSyncStatus.getMaster() == null;
    }

    public boolean isPairedSlave() {
        return mSyncStatus.getPairSlaveOnly() && mSyncStatus.getMaster() != null;
    }

    public int getAlternativePlayerIconId() {
        // Zone controllers get 0. Otherwise stereo, home theater and multi-zone are tried in that
        // order, with the subwoofer variant when the status reports a subwoofer, and 0 when none
        // matches.
        if (isZoneController()) {
            return 0;
        }
        if (mSyncStatus.getHasSubwoofer()) {
            if (isStereoZoneMaster()) {
                return R.drawable.ic_fixed_group_stereo_sub;
            } else if (isHomeTheaterZoneMaster()) {
                return R.drawable.ic_fixed_group_home_theater_sub;
            } else if (isMultiZoneMaster()) {
                return R.drawable.ic_fixed_group_multi_sub;
            }
        } else {
            if (isStereoZoneMaster()) {
                return R.drawable.ic_fixed_group_stereo;
            } else if (isHomeTheaterZoneMaster()) {
                return R.drawable.ic_fixed_group_home_theater;
            } else if (isMultiZoneMaster()) {
                return R.drawable.ic_fixed_group_multi;
            }
        }
        return 0;
    }

    public boolean isInitialized() {
        return mSyncStatus.isInitialized();
    }

    public boolean isAuthorized() {
        return mSyncStatus.isAuthorized();
    }

    public void removeGroupName() {
        // Afterwards getName and toString fall back to the player's own name or the joined slave
        // names.
        groupName = null;
    }

    public boolean canPairWithSubModel(String subModel) {
        // The pair-with-sub flag is required; an empty model list then accepts any sub model,
        // otherwise subModel must be in the list.
        return mSyncStatus.getPairWithSub() &&
                (mSyncStatus.getPairWithSubModels().isEmpty() || mSyncStatus.getPairWithSubModels().contains(subModel));
    }

    public List<ZoneSlave> getAbortableZoneSlaves() {
        return PlayerInfoUtils.getAbortableZoneSlaves(this);
    }

    public List<ZoneSlave> getZoneSlavesInErrorState() {
        return PlayerInfoUtils.getZoneSlavesInErrorState(this);
    }
}
