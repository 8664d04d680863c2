/*
 * Builds and binds the rows of a player drawer list: update() reads the selectable players from
 * discovery state and flattens them into items, a list of (view type, player) pairs, and getView()
 * inflates and binds one layout per type from that list. Calls to requestUpdate() are debounced
 * and delivered on the main thread, so a burst of discovery changes produces one rebuild. A shared
 * allowUpdates flag blocks both rebuilds and redraws while a popup menu is open. The selected
 * master, the set of collapsed groups and recent user volume changes all shape how rows are built
 * and bound, and user actions on rows are passed on through the Contract callbacks.
 */
package com.brinelio.sovi.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.HubRowBinding;
import com.brinelio.sovi.bluesound.databinding.IncludePlayerPresetBinding;
import com.brinelio.sovi.bluesound.databinding.OtherDevicesRowHeaderBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerGroupHeaderBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerListFooterBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerListHeaderBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerRowBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerRowDiagnosticsBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerRowMissingMasterBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerRowSpaceBinding;
import com.brinelio.sovi.bluesound.databinding.PlayerUpgradeRowBinding;
import com.brinelio.sovi.bluesound.databinding.SubwooferRowBinding;
import com.brinelio.sovi.browse.menu.PopupMenuDialogFragment;
import com.brinelio.sovi.browse.menu.PopupMenuDialogFragmentBuilder;
import com.brinelio.sovi.browse.menu.PopupMenuItem;
import com.brinelio.sovi.discovery.PlayerDiscoveryState;
import com.brinelio.sovi.helper.HapticFeedbackHelper;
import com.brinelio.sovi.helper.PlayerInfoUtils;
import com.brinelio.sovi.model.content.ExternalSource;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.PlayerViewModel;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.OptionKt;
import com.brinelio.sovi.model.player.settings.Setting;
import com.brinelio.sovi.view.NoSkipSeekBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class PlayerListAdapter extends BaseAdapter {

    /**
     * Row view types stored in items. Types 0 to 10 must stay contiguous, because
     * getViewTypeCount() returns 11 and ListView uses each type as a recycling bucket.
     * VIEW_TYPE_NONE marks a player that getPlayerItemType() leaves out, and getItemViewType()
     * also returns it for a row with no type; -1 is AdapterView's ignore value, so such a row is
     * not recycled.
     */
    private static final int VIEW_TYPE_NONE = -1;
    private static final int VIEW_TYPE_PLAYER_INFO = 0;
    private static final int VIEW_TYPE_GROUP = 1;
    private static final int VIEW_TYPE_PLAYER_UPGRADING = 2;
    private static final int VIEW_TYPE_SLAVE_RECONNECTING = 3;
    private static final int VIEW_TYPE_DIAGNOSTICS = 4;
    private static final int VIEW_TYPE_SPACE = 5;
    private static final int VIEW_TYPE_OTHER_DEVICES_HEADER = 6;
    private static final int VIEW_TYPE_SUBWOOFER = 7;
    private static final int VIEW_TYPE_HUB = 8;
    private static final int VIEW_TYPE_HEADER = 9;
    private static final int VIEW_TYPE_FOOTER = 10;

    /**
     * Milliseconds during which a volume the user dragged to overrides the volume carried by a
     * refreshed PlayerInfo when its row is rebound. For example, a drag to 40 followed 300 ms
     * later by a rebind with an older level of 35 still shows 40, while after 750 ms the entry is
     * dropped and the player's own level is shown.
     */
    private static final long VOLUME_UPDATE_THRESHOLD = 750;

    private final Context context;

    private final Contract contract;

    private final Disposable disposable;

    /**
     * Flattened row list: each Pair holds a VIEW_TYPE_* Integer and the PlayerInfo for that row,
     * or null for header, footer and other-devices header rows. It is rebuilt from scratch by
     * update() and emptied by clear() and toggleDiagnostics().
     */
    private final List<Pair> items = new ArrayList<>(16);

    /**
     * Last volume the user dragged to, keyed by Host, stored as VolumeUpdate values.
     * VolumeSeekBarListener writes it, and getView() reads it, removing an entry once it is older
     * than VOLUME_UPDATE_THRESHOLD.
     */
    private final ArrayMap volumeUpdates = new ArrayMap(16);

    /**
     * Players from the latest accepted update(); showFollowMeForPlayer() also scans them. The
     * field stays null until the first update runs.
     */
    private Collection<PlayerInfo> players;

    /**
     * Group currently selected. update() replaces it with the equal instance from the fresh player
     * list, and selectedMasterIsAvailable records whether that instance was found in the last
     * rebuild, which gates the canGroup flag on player rows.
     */
    private PlayerInfo selectedMaster;
    private boolean selectedMasterIsAvailable;

    private final PublishSubject requestUpdatesSubject = PublishSubject.create();

    private Disposable refreshSubscription;

    /**
     * MAC addresses of groups the user has collapsed. A group counts as expanded unless its
     * address is listed, so groups start out expanded.
     */
    private final List<String> collapsedMacAddresses = new ArrayList<>();

    /**
     * False while a popup menu is open; during that time update() discards rebuilds and
     * notifyDataSetChanged() does not redraw. The menu's click and dismiss handlers, clear() and
     * setSelectedMaster() set it back to true.
     */
    private boolean allowUpdates = true;

    private boolean canMovePlayback;

    /**
     * When true, update() emits one diagnostics row per player in place of the normal layouts, and
     * toggleDiagnostics() runs a one-second redraw timer.
     */
    private boolean diagnosticsMode = false;

    private PlayerUpdatesListener playerUpdatesListener;

    public PlayerListAdapter(Context context, Contract contract) {
        this.context = context;
        this.contract = contract;

        // Each requestUpdate() emits into the subject, and debounce waits until 250 ms pass with
        // no new emission. A burst of requests therefore triggers a single update() on the main
        // thread, where notifyDataSetChanged() must run. The emitted value is cast to boolean and
        // passed on unused.
        disposable = requestUpdatesSubject.debounce(250, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ignored -> update((boolean) ignored), (throwable) ->{});
    }

    /**
     * Stops the debounced update pipeline so no update() runs after the owner is gone; any
     * requestUpdate() call after this has no subscriber left to receive it.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Builds the overflow menu for one player row and shows it as a dialog fragment. Audio
     * settings is always offered, and remove-from-group only for masters and slaves. Zone edit is
     * offered only for a zone master or controller outside a group, and delete also requires that
     * it is neither a multi-zone master nor a zone slave. The headphones entry appears only when
     * the sync status has a Bluetooth output. The context must be a FragmentActivity for the cast
     * before show().
     */
    private void showPopup(final PlayerInfo playerInfo) {
        final ArrayList<PopupMenuItem> menuItems = new ArrayList<>(2);

        menuItems.add(new PopupMenuItem(R.id.popup_menu_player_audio_settings, R.drawable.ic_audio_settings, R.string.menu_title_audio_settings));

        if (playerInfo.isMaster() || playerInfo.isSlave()) {
            menuItems.add(new PopupMenuItem(R.id.popup_menu_remove_player_from_group, R.drawable.ic_remove_player_from_group, R.string.remove_player_from_group));
        }

        if (!playerInfo.isPartOfGroup() && (playerInfo.isZoneMaster() || playerInfo.isZoneController())) {
            menuItems.add(new PopupMenuItem(R.id.popup_menu_zone_edit_groups, R.drawable.ic_zone_edit_group, R.string.zone_edit_groups));

            if (!playerInfo.isMultiZoneMaster() && !playerInfo.isZoneSlave()) {
                menuItems.add(new PopupMenuItem(R.id.popup_menu_zone_delete_group, R.drawable.ic_zone_delete_group, R.string.zone_delete_group));
            }
        }

        if (playerInfo.getSyncStatus().getBluetoothOutput() != null) {
            menuItems.add(new PopupMenuItem(R.id.popup_menu_player_bluetooth_output, R.drawable.ic_bt_headphones, R.string.title_bluetooth_headphones));
        }

        final PopupMenuDialogFragment popupMenu = PopupMenuDialogFragmentBuilder.newPopupMenuDialogFragment(menuItems);

        // Any choice re-enables updates first. For removal, a master that is not itself a slave
        // dissolves its group, while any other player is removed from the selected master; nothing
        // happens if no master is selected.
        popupMenu.setOnItemClickListener(item -> {
            allowUpdates = true;
            final int id = item.getId();

            if (id == R.id.popup_menu_remove_player_from_group) {
                if (playerInfo.isMaster() && !playerInfo.isSlave()) {
                    contract.removeMasterFromGroup(playerInfo);
                } else if (selectedMaster != null) {
                    contract.removeSlave(selectedMaster, playerInfo);
                }
            } else if (id == R.id.popup_menu_player_audio_settings) {
                contract.onOpenPlayerSettings(playerInfo);
            } else if (id == R.id.popup_menu_zone_edit_groups) {
                contract.onEditZone(playerInfo);
            } else if (id == R.id.popup_menu_zone_delete_group) {
                contract.onDeleteZone(playerInfo);
            } else if (id == R.id.popup_menu_player_bluetooth_output) {
                contract.onPlayerBluetoothOutput(playerInfo);
            }
        });

        popupMenu.setOnDismissListener(() -> allowUpdates = true);

        // Blocks list rebuilds before the menu shows, so a debounced update cannot rebind rows
        // under the open menu; the click and dismiss listeners above restore the flag.
        allowUpdates = false;
        popupMenu.show(((FragmentActivity) context).getSupportFragmentManager(), "popupMenuDialog");
    }

    /**
     * Empties the list and forgets the selection. allowUpdates is forced true first so the
     * overridden notifyDataSetChanged() actually redraws.
     */
    public void clear() {
        allowUpdates = true;
        items.clear();
        selectedMaster = null;
        selectedMasterIsAvailable = false;
        notifyDataSetChanged();
    }

    public void requestUpdate() {
        requestUpdatesSubject.onNext(true);
    }

    /**
     * Rebuilds items from the selectable players on the main thread through the debounced
     * subscription. The order is a header when any player exists, then each player in the source
     * collection's order with its spacer or other-devices header, then the members of the expanded
     * selected group, and last a footer. For two plain players A and B the result is HEADER, SPACE
     * A, PLAYER_INFO A, SPACE B, PLAYER_INFO B, FOOTER, because the header already makes items
     * non-empty at the first spacer check.
     */
    private void update(boolean ignored) {
        Collection<PlayerInfo> players = PlayerDiscoveryState.getInstance().getSelectablePlayers();
        Timber.v("Discovery P4: Updating list with %s player info items", players.size());

        if (!allowUpdates) {
            // Currently inhibiting updates (for instance when a menu is open) so skip this update
            return;
        }

        this.players = players;

        items.clear();

        if (!this.players.isEmpty()) {
            items.add(new Pair(VIEW_TYPE_HEADER, null));
        }
        PlayerInfo previousPlayer = null;
        // Reset here and set again only if the selected master is still among the players.
        selectedMasterIsAvailable = false;

        for (PlayerInfo player : players) {
            final boolean isSelectedMaster = player.equals(selectedMaster);

            // Swaps in the fresh instance so later bindings compare against and read current
            // state.
            if (isSelectedMaster) {
                selectedMasterIsAvailable = true;
                selectedMaster = player;
            }

            if (diagnosticsMode) {
                items.add(new Pair(VIEW_TYPE_DIAGNOSTICS, player));
            } else {
                final int playerItemType = getPlayerItemType(player);

                // Players typed VIEW_TYPE_NONE, the zone and paired slaves, get no row of their
                // own.
                if (playerItemType > VIEW_TYPE_NONE) {
                    // The first player in a run of other devices gets a section header instead of
                    // a spacer. previousPlayer is updated even for players that got no row, so a
                    // skipped player still counts as the previous one.
                    if (player.isOtherDevice()
                            && (previousPlayer == null || !previousPlayer.isOtherDevice())) {
                        items.add(new Pair(VIEW_TYPE_OTHER_DEVICES_HEADER, null));
                    } else if (!items.isEmpty()) {
                        items.add(new Pair(VIEW_TYPE_SPACE, player));
                    }
                    items.add(new Pair(playerItemType, player));

                    logAddPlayer(playerItemType, player);
                }

                // Member rows are listed only for the selected master, and only while its MAC
                // address is not in the collapsed set; its group row above is added either way.
                if (isExpanded(player) && player.isMaster() && isSelectedMaster) {
                    // Expanded selected group: add the master as a player row, followed by its slaves.

                    logAddPlayer(VIEW_TYPE_PLAYER_INFO, player);
                    items.add(new Pair(VIEW_TYPE_PLAYER_INFO, player));

                    // Sort the slave list
                    List<PlayerInfo> slaveList = new ArrayList<>(player.getSlaves());
                    // The slaves are copied into a new list before sorting, so this sort does not
                    // reorder the player's own slave collection.
                    Collections.sort(slaveList, PlayerInfo.COMPARATOR);

                    for (PlayerInfo slave : slaveList) {
                        // Zone and paired slaves are left out inside the group as well, in line
                        // with getPlayerItemType().
                        if (!slave.isZoneSlave() && !slave.isPairedSlave()) {
                            logAddPlayer(VIEW_TYPE_PLAYER_INFO, slave);
                            items.add(new Pair(VIEW_TYPE_PLAYER_INFO, slave));
                        } else {
                            Timber.v("Discovery P4: Skip adding zone slave and paired slave %s to the player drawer", slave.getHost().getIpAddress());
                        }
                    }
                }
            }
            previousPlayer = player;
        }

        // Finish the list with a footer
        if (!this.players.isEmpty()) {
            items.add(new Pair(VIEW_TYPE_FOOTER, null));
        }

        // The listener is told after every accepted rebuild, even when the set of players has not
        // changed.
        if (playerUpdatesListener != null) {
            if (this.players.isEmpty()) {
                playerUpdatesListener.onNoPlayersFound();
            } else {
                playerUpdatesListener.onPlayersFound();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The collapsed set is keyed by MAC address, so the state survives PlayerInfo instances being
     * replaced by updates.
     */
    private boolean isExpanded(PlayerInfo player) {
        return !collapsedMacAddresses.contains(player.getMacAddress());
    }

    /**
     * Suppressed while allowUpdates is false, which covers calls from update(), the diagnostics
     * timer and row callbacks alike; the first call after the flag is restored redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        if (allowUpdates) {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Checks states in priority order. An upgrading player gets the upgrade row, and a slave
     * reconnecting to its master gets the missing-master row, even if it is also a hub or a
     * master. Zone and paired slaves fall through to VIEW_TYPE_NONE, and unpaired subwoofers and
     * hubs get their own rows. Anything else becomes a group header if it is a master and a plain
     * player row otherwise.
     */
    private int getPlayerItemType(PlayerInfo player) {
        if (player.isUpgrading()) {
            return VIEW_TYPE_PLAYER_UPGRADING;
        } else if (player.getSyncStatus().isReconnectingToMaster()) {
            return VIEW_TYPE_SLAVE_RECONNECTING;
        } else if (player.isZoneSlave() || player.isPairedSlave()) {
            Timber.v("Discovery P4: Skip adding zone or paired slave %s to the player drawer", player.getHost().getIpAddress());
        } else if (player.isNotPairedSlave() && player.isSubwoofer()) {
            return VIEW_TYPE_SUBWOOFER;
        } else if (player.isHub()) {
            return VIEW_TYPE_HUB;
        } else {
            if (player.isMaster()) {
                return VIEW_TYPE_GROUP;
            } else {
                return VIEW_TYPE_PLAYER_INFO;
            }
        }

        return VIEW_TYPE_NONE;
    }

    /**
     * Writes a verbose discovery log line naming the row kind; types not listed in the switch are
     * logged as plain players.
     */
    private void logAddPlayer(int playerItemType, PlayerInfo player) {
        String track = "player";

        switch (playerItemType) {
            case VIEW_TYPE_GROUP:
                track = "master";
                break;

            case VIEW_TYPE_PLAYER_UPGRADING:
                track = "upgrading player";
                break;

            case VIEW_TYPE_SLAVE_RECONNECTING:
                track = "reconnecting player";
                break;
        }

        Timber.v("Discovery P4: Adding %s %s to player drawer", track, player.getHost().getIpAddress());
    }

    @Override
    public int getViewTypeCount() {
        return 11; // See VIEW_TYPE_* for details
    }

    @Override
    public int getItemViewType(int position) {
        Pair item = items.get(position);
        // A null pair or a missing type maps to VIEW_TYPE_NONE.
        return (item != null && item.first != null) ? (int) item.first : VIEW_TYPE_NONE;
    }

    /**
     * Scans items in order and returns the first index, other than a group header row, whose pair
     * holds a player equal to playerInfo, or -1 when none does.
     */
    public int getPosition(PlayerInfo playerInfo) {
        for (int i = 0; i < items.size(); i++) {
            final Pair pair = items.get(i);

            if (pair == null || pair.first == null || (int)pair.first != VIEW_TYPE_GROUP) {
                if (pair != null && pair.second != null && ((PlayerInfo)pair.second).equals(playerInfo)) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PlayerInfo getItem(int position) {
        // Returns null for header, footer and other-devices header rows, which hold no player;
        // isEnabled() relies on that.
        return (PlayerInfo)items.get(position).second;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever rows are rebuilt.
        return position;
    }

    /**
     * Callbacks bound into the player, upgrade, subwoofer and hub row layouts. The adapter's
     * single playerRowListener implements them, mostly by passing the call on to the Contract.
     */
    public interface PlayerRowListener {

        void onAbortClicked(PlayerInfo playerInfo);

        void onAddSlave(PlayerInfo playerInfo);

        void onListeningModeSelectorTap(PlayerInfo playerInfo);

        void onNextExternalSource(PlayerInfo playerInfo);

        void onOpenPlayerSettings(PlayerInfo playerInfo);

        void onOverflowClicked(View view, PlayerInfo playerInfo);

        void onPairSubwoofer(PlayerInfo playerInfo);

        void onPreviousExternalSource(PlayerInfo playerInfo);

        void onRetryClicked(PlayerInfo playerInfo);

        void onTransferNowPlaying(PlayerInfo playerInfo);

    }

    /**
     * Operations the hosting screen carries out for the adapter: group and zone changes, volume,
     * presets, upgrades and navigation. The group header layout is bound to it directly, while
     * other rows reach it through playerRowListener, the popup menu or the volume listeners.
     */
    public interface Contract {

        void onOpenPlayerSettings(PlayerInfo playerInfo);

        void onEditZone(PlayerInfo playerInfo);

        void onDeleteZone(PlayerInfo playerInfo);

        void onPlayerBluetoothOutput(PlayerInfo playerInfo);

        void removeSlave(PlayerInfo master, PlayerInfo slave);

        void removeMasterFromGroup(PlayerInfo player);

        /**
         * groupVolume is true when the call comes from a group header slider and false when it
         * comes from a single player row.
         */
        void setVolume(Host host, int volume, boolean groupVolume);

        void addSlave(PlayerInfo master, PlayerInfo slave);

        void toggleExpand(PlayerInfo player);

        /**
         * stopUpdateUI() is called when a volume drag starts and startUpdateUI() when it ends, so
         * the two arrive as a pair around each touch.
         */
        void startUpdateUI();

        void stopUpdateUI();

        void toggleMute(Host host, boolean groupVolume);

        void onActivatePreset(PlayerInfo player, String settingId, String url, String value);

        void removeSlaves(PlayerInfo player);

        void onRePair(PlayerInfo player);

        void abortUpgrade(PlayerInfo player);

        void retryUpgrade(PlayerInfo player);

        void onTransferNowPlaying(PlayerInfo playerInfo);

        void onNextExternalSource(PlayerInfo player);

        void onPreviousExternalSource(PlayerInfo player);

        void onPairSubwoofer(PlayerInfo player);

        void onListeningModeSelectorTap(PlayerInfo player);

    }

    /**
     * Inflates a new view only when no recycled one is offered. Because getViewTypeCount() and
     * getItemViewType() are overridden, ListView only hands back a view of the same type. Header,
     * footer, spacer and other-devices rows are static and need no binding. Every other type
     * fetches the binding attached to the view and binds the row's player, skipping the view if no
     * binding is found.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        int type = getItemViewType(position);
        if (view == null) {
            if (type == VIEW_TYPE_PLAYER_INFO) {
                PlayerRowBinding binding = PlayerRowBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_GROUP) {
                PlayerGroupHeaderBinding binding = PlayerGroupHeaderBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_PLAYER_UPGRADING) {
                PlayerUpgradeRowBinding binding = PlayerUpgradeRowBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_SLAVE_RECONNECTING) {
                PlayerRowMissingMasterBinding binding = PlayerRowMissingMasterBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_DIAGNOSTICS) {
                PlayerRowDiagnosticsBinding binding = PlayerRowDiagnosticsBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_SPACE) {
                PlayerRowSpaceBinding binding = PlayerRowSpaceBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_OTHER_DEVICES_HEADER) {
                OtherDevicesRowHeaderBinding binding = OtherDevicesRowHeaderBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_SUBWOOFER) {
                SubwooferRowBinding binding = SubwooferRowBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_HUB) {
                HubRowBinding binding = HubRowBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_HEADER) {
                PlayerListHeaderBinding binding = PlayerListHeaderBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            } else if (type == VIEW_TYPE_FOOTER) {
                PlayerListFooterBinding binding = PlayerListFooterBinding.inflate(LayoutInflater.from(this.context), parent, false);
                view = binding.getRoot();
            }
        }

        if (type == VIEW_TYPE_PLAYER_INFO) {
            PlayerRowBinding dataBinding = DataBindingUtil.getBinding(view);

            if (dataBinding != null) {
                final PlayerInfo player = getItem(position);
                // A row is selected when its group master, which is the player itself if it is not
                // a slave, equals the selected master.
                final boolean isSelected = selectedMaster != null && selectedMaster.equals(getMaster(player));
                final PlayerViewModel model = new PlayerViewModel(player);
                final boolean isLastInGroup = isLastInGroup(player, position);
                // The preference is read on each bind, so a change takes effect on the next
                // redraw.
                final boolean disableInitializeCheck = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("disable_initialize_check", false);

                dataBinding.setSelected(isSelected);
                dataBinding.setModel(model);
                dataBinding.setLastInGroup(isLastInGroup);
                dataBinding.setPlayerRowForeground(getPlayerRowForeground(isSelected, model, isLastInGroup));
                dataBinding.setPlayerRowBackground(getPlayerRowBackground(isSelected, model, isLastInGroup));
                dataBinding.setCallback(playerRowListener);
                // Grouping is offered only on rows outside the selected group, and only while the
                // selected master was present in the last rebuild.
                dataBinding.setCanGroup(selectedMasterIsAvailable && !isSelected && model.canGroup());
                final ExternalSource externalSource = player.getSyncStatus().getExternalSource();
                dataBinding.setExternalSource(externalSource);
                // The external source control appears only on a group master or on a stand-alone
                // player with no master and no slaves.
                dataBinding.setShowExternalSource(externalSource != null && (player.isMaster() || (player.getMaster() == null && player.getSlaveCount() == 0)));
                dataBinding.setIsInitializedDisabled(disableInitializeCheck);
                // The value is 1 when a source is selected and that source reports isBluOS, and 0
                // otherwise, including when there is no external source at all.
                final int activeExternalSource = externalSource == null ? 0 : (externalSource.getSelectedSource() != null && externalSource.getSelectedSource().isBluOS() ? 1 : 0);

                // The follow-me control requires all of these: playback moving enabled, a player
                // that passes showFollowMeForPlayer(), membership in the selected group, a normal,
                // zone-master or zone-controller player, and either no external source or an
                // activeExternalSource of 1.
                final boolean showFollowMe = canMovePlayback && showFollowMeForPlayer(player)
                    && getMaster(player).equals(getSelectedMaster()) && (player.isNormal() || player.isZoneMaster() || player.isZoneController())
                    && (externalSource == null || activeExternalSource == 1);

                dataBinding.followMe.setVisibility(showFollowMe ? View.VISIBLE : View.GONE);

                // Listeners are reattached on every bind because the view may be recycled from
                // another player's row.
                NoSkipSeekBar listVolumeControl = dataBinding.volume.volumeControl;
                listVolumeControl.setDecrementButton(dataBinding.volume.volumeDown);
                listVolumeControl.setIncrementButton(dataBinding.volume.volumeUp);
                listVolumeControl.setOnSeekBarChangeListener(new VolumeSeekBarListener(player, false));

                dataBinding.volume.volumeIndicator.setOnClickListener(v -> contract.toggleMute(player.getHost(), false));

                // Key presses change the volume in steps of 2.
                listVolumeControl.setKeyProgressIncrement(2);

                // If the user dragged this host's volume within the last 750 ms, the stored level
                // is written back into the player, so an older refreshed value does not make the
                // slider jump. Older entries are removed.
                VolumeUpdate volumeUpdate = (VolumeUpdate)volumeUpdates.get(player.getHost());
                if (volumeUpdate != null && volumeUpdate.age() < VOLUME_UPDATE_THRESHOLD) {
                    Timber.d("Throttling volume updates");
                    player.setVolume(volumeUpdate.level);
                } else {
                    volumeUpdates.remove(player.getHost());
                }

                final Setting setting = player.getPresetSetting();
                // Presets are drawn inline only for settings with at most three options.
                if (setting != null && setting.getOptions().size() <= 3) {
                    buildPresetSettingsGroup(dataBinding, player, setting);
                }

                dataBinding.rePair.rePairButton.setOnClickListener(v -> contract.onRePair(player));

                // Applies the bound values now rather than on the next frame, so a recycled view
                // shows this player immediately.
                dataBinding.executePendingBindings();
            }
        } else if (type == VIEW_TYPE_GROUP) {
            PlayerGroupHeaderBinding dataBinding = DataBindingUtil.getBinding(view);

            if (dataBinding != null) {
                final PlayerInfo master = getItem(position);
                // Group header rows compare the master itself with the selected master, and their
                // background also depends on whether the group is expanded.
                final boolean isSelected = selectedMaster != null && selectedMaster.equals(master);
                dataBinding.setSelected(isSelected);
                dataBinding.setMaster(master);
                dataBinding.setGroupRowForeground(getGroupRowForeground(isSelected));
                dataBinding.setGroupRowBackground(getGroupRowBackground(isSelected, isExpanded(master)));

                NoSkipSeekBar volumeControl = dataBinding.volume.volumeControl;
                volumeControl.setDecrementButton(dataBinding.volume.volumeDown);
                volumeControl.setIncrementButton(dataBinding.volume.volumeUp);
                // Passing true makes this slider, like the mute toggle below, act on group volume.
                volumeControl.setOnSeekBarChangeListener(new VolumeSeekBarListener(master, true));

                dataBinding.volume.volumeIndicator.setOnClickListener(v -> contract.toggleMute(master.getHost(), true));

                VolumeUpdate volumeUpdate = (VolumeUpdate)volumeUpdates.get(master.getHost());
                if (volumeUpdate != null && volumeUpdate.age() < VOLUME_UPDATE_THRESHOLD) {
                    Timber.d("Throttling volume updates");
                    master.setVolume(volumeUpdate.level);
                } else {
                    volumeUpdates.remove(master.getHost());
                }

                // On the header, follow-me needs either no external source or a selected one that
                // reports isBluOS. It also needs this group to be the selected one and the same
                // player checks as plain rows.
                final boolean showCapabilities = master.getSyncStatus().getExternalSource() == null || (master.getSyncStatus().getExternalSource().getSelectedSource() != null && master.getSyncStatus().getExternalSource().getSelectedSource().isBluOS());
                if (canMovePlayback && showFollowMeForPlayer(master) && master.equals(getSelectedMaster()) && showCapabilities) {
                    dataBinding.followMe.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.followMe.setVisibility(View.GONE);
                }

                // Key presses change the volume in steps of 2.
                volumeControl.setKeyProgressIncrement(2);

                // The header layout calls the Contract directly rather than going through
                // playerRowListener.
                dataBinding.setCallback(contract);

                dataBinding.executePendingBindings();
            }
        } else if (type == VIEW_TYPE_PLAYER_UPGRADING) {
            PlayerUpgradeRowBinding dataBinding = DataBindingUtil.getBinding(view);
            if (dataBinding != null) {
                final PlayerInfo player = getItem(position);
                dataBinding.setViewModel(new PlayerViewModel(player));
                dataBinding.setCallback(playerRowListener);
                // Upgrade rows are marked selected by membership in the selected group.
                dataBinding.setSelected(getMaster(player).equals(getSelectedMaster()));
                dataBinding.executePendingBindings();
            }
        } else if (type == VIEW_TYPE_SLAVE_RECONNECTING) {
            PlayerRowMissingMasterBinding dataBinding = DataBindingUtil.getBinding(view);
            if (dataBinding != null) {
                dataBinding.setPlayer(getItem(position));
                dataBinding.executePendingBindings();
            }
        } else if (type == VIEW_TYPE_DIAGNOSTICS) {
            PlayerRowDiagnosticsBinding dataBinding = DataBindingUtil.getBinding(view);
            if (dataBinding != null) {
                final PlayerInfo player = getItem(position);
                dataBinding.setPlayer(player);
                dataBinding.setSelected(selectedMaster != null && selectedMaster.equals(getMaster(player)));
                dataBinding.executePendingBindings();
            }
        } else if (type == VIEW_TYPE_SUBWOOFER) {
            SubwooferRowBinding binding = DataBindingUtil.getBinding(view);
            if (binding != null) {
                final PlayerInfo player = getItem(position);
                binding.setModel(new PlayerViewModel(player));
                binding.setCallback(playerRowListener);
                binding.executePendingBindings();
            }
        } else if (type == VIEW_TYPE_HUB) {
            HubRowBinding dataBinding = DataBindingUtil.getBinding(view);
            if (dataBinding != null) {
                final PlayerInfo player = getItem(position);
                dataBinding.setModel(new PlayerViewModel(player));
                dataBinding.setCallback(playerRowListener);
                dataBinding.executePendingBindings();
            }
        }

        return view;
    }

    /**
     * Sends volume changes from one row's slider. During a drag, a new level is sent only when it
     * is more than one step from the last level sent: after 20 is sent, 21 is skipped and 22 is
     * sent. The exact final position is always sent when the finger lifts. Each level sent during
     * a drag is also stored in volumeUpdates, so a rebind within VOLUME_UPDATE_THRESHOLD keeps it.
     */
    private class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        private final PlayerInfo playerInfo;
        private final boolean groupVolume;
        /**
         * -1 means nothing has been recorded yet, so the first user change is sent at once.
         */
        private int lastVolumeUpdate = -1;

        VolumeSeekBarListener(PlayerInfo playerInfo, boolean groupVolume) {
            this.playerInfo = playerInfo;
            this.groupVolume = groupVolume;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Resumes UI refreshes, then sends the final level and stores it in the local model so
            // the row carries the new value.
            contract.startUpdateUI();
            contract.setVolume(playerInfo.getHost(), seekBar.getProgress(), groupVolume);
            playerInfo.setVolume(seekBar.getProgress());
            HapticFeedbackHelper.gestureEnd(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses refreshes for the length of the drag and records the starting level as the
            // base for the step check.
            contract.stopUpdateUI();
            lastVolumeUpdate = seekBar.getProgress();
            HapticFeedbackHelper.gestureStart(seekBar);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Skips changes of one step from the last level sent, which limits the commands
                // sent during a drag.
                if (lastVolumeUpdate == -1 || (Math.abs(lastVolumeUpdate - progress) > 1)) {
                    lastVolumeUpdate = progress;
                    contract.setVolume(playerInfo.getHost(), progress, groupVolume);
                    playerInfo.setVolume(progress);
                    volumeUpdates.put(playerInfo.getHost(), new VolumeUpdate(progress));
                }
                // Haptic feedback follows every user change, including the changes that are not
                // sent.
                HapticFeedbackHelper.progressive(seekBar, progress);
            }
        }

    }

    /**
     * Fills the row's settings group with one preset button per option, after removing the buttons
     * left by an earlier bind of a recycled view. Options without an icon, or with the off icon,
     * get no text or listener. On small phones the icon is dropped and only the text shows. The
     * option that matches the setting's current value starts out selected.
     */
    private void buildPresetSettingsGroup(PlayerRowBinding dataBinding, final PlayerInfo player, final Setting setting) {
        dataBinding.settingsGroup.removeAllViews();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dataBinding.settingsGroup.getLayoutParams();
        // Non-normal players get an extra bottom margin below the presets; the margin is changed
        // in place on the existing layout params.
        if (!player.isNormal()) {
            layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.player_soundbar_settings_group_padding);
        }
        LayoutInflater inflater = LayoutInflater.from(this.context);
        final int presetCount = setting.getOptions().size();
        boolean isSmallPhone = context.getResources().getBoolean(R.bool.is_small_phone);

        for (int i=0; i<presetCount; i++) {
            IncludePlayerPresetBinding preset = IncludePlayerPresetBinding.inflate(inflater, dataBinding.settingsGroup, true);
            final Option option = setting.getOptions().get(i);
            final Integer icon = OptionKt.getIconResource(option);

            if (icon == null || icon == R.drawable.ic_preset_off) {
                continue;  // Skip preset
            }

            Drawable iconDrawable = ContextCompat.getDrawable(context, icon);
            if (isSmallPhone) {
                iconDrawable = null;
            }

            preset.setIcon(iconDrawable);
            preset.setText(option.getDisplayName());

            preset.getRoot().setSelected(setting.getValue() != null && setting.getValue().equals(option.getName()));
            // A click clears the selection on every sibling in the group and selects this button.
            // It then stores the option name as the setting's value and asks the contract to
            // activate it with the setting's id and URL.
            preset.getRoot().setOnClickListener(v -> {
                ViewGroup parent = ((ViewGroup)v.getParent());
                for (int j=0, c=parent.getChildCount(); j<c; j++) {
                    View child = parent.getChildAt(j);
                    child.setSelected(false);
                }
                v.setSelected(true);

                setting.setValue(option.getName());
                contract.onActivatePreset(player, setting.getId(), setting.getUrl(), setting.getValue());
            });

            preset.executePendingBindings();
        }
    }

    /**
     * Selected group headers have no foreground; all others use the standard player foreground.
     */
    private Drawable getGroupRowForeground(boolean isSelected) {
        if (isSelected) {
            return null;
        } else {
            return ContextCompat.getDrawable(context, R.drawable.player_foreground);
        }
    }

    /**
     * Selected groups get a header background that differs between the expanded and collapsed
     * states; unselected groups use the plain player background.
     */
    private Drawable getGroupRowBackground(boolean isSelected, boolean isExpanded) {
        if (isSelected && isExpanded) {
            return ContextCompat.getDrawable(context, R.drawable.player_background_selected_group_header);
        } else if (isSelected) {
            return ContextCompat.getDrawable(context, R.drawable.player_background_selected_group_collapsed_header);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.player_background);
        }
    }

    /**
     * Picks the row overlay: none when selected, the plain foreground for normal players, and, for
     * grouped players, a variant that depends on whether the row closes the group.
     */
    private Drawable getPlayerRowForeground(boolean isSelected, PlayerViewModel model, boolean isLastInGroup) {
        if (isSelected) {
            return null;
        } else if (model.player.isNormal()) {
            return ContextCompat.getDrawable(context, R.drawable.player_foreground);
        } else if (isLastInGroup) {
            return ContextCompat.getDrawable(context, R.drawable.player_foreground_last_in_zone);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.player_foreground_in_zone);
        }
    }

    /**
     * The same three-way choice as the foreground, made from one set of backgrounds for selected
     * rows and another for unselected rows.
     */
    private Drawable getPlayerRowBackground(boolean isSelected, PlayerViewModel model, boolean isLastInGroup) {
        if (isSelected) {
            if (model.player.isNormal()) {
                return ContextCompat.getDrawable(context, R.drawable.player_background_selected);
            } else if (isLastInGroup) {
                return ContextCompat.getDrawable(context, R.drawable.player_background_selected_last_in_zone);
            } else {
                return ContextCompat.getDrawable(context, R.drawable.player_background_selected_in_zone);
            }
        } else {
            if (model.player.isNormal()) {
                return ContextCompat.getDrawable(context, R.drawable.player_background);
            } else if (isLastInGroup) {
                return ContextCompat.getDrawable(context, R.drawable.player_background_last_in_zone);
            } else {
                return ContextCompat.getDrawable(context, R.drawable.player_background_in_zone);
            }
        }
    }

    /**
     * Requires a schema version of at least 15 on the player, and at least one other player in the
     * current list that can accept a transfer. The comparison is by reference, so only this exact
     * instance is excluded.
     */
    private boolean showFollowMeForPlayer(PlayerInfo playerInfo) {
        if (playerInfo.getSyncStatus().getSchemaVersion() < 15) {
            return false;
        }
        for (final PlayerInfo player : players) {
            if (player != playerInfo && PlayerInfoUtils.canTransferNowPlaying(player)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A row closes its group's visual block unless the next row is a player row of the same
     * master. Normal players, players with no master and the final row always count as last.
     * Otherwise the next pair must have a type and a player, and must be either another type or a
     * player of another master.
     */
    private boolean isLastInGroup(PlayerInfo player, int position) {
        boolean isLastInGroup = true;

        if (!player.isNormal() && (getMaster(player) != null) && position < items.size() - 1) {
            final Pair item = items.get(position + 1);

            // Last in group when the next row is not a player row of the same group
            isLastInGroup = item != null && item.first != null && item.second != null
                    && ((int) item.first != VIEW_TYPE_PLAYER_INFO || !getMaster((PlayerInfo)item.second).equals(getMaster(player)));
        }
        return isLastInGroup;
    }

    private PlayerInfo getMaster(PlayerInfo player) {
        // A slave maps to its master; any other player is its own master.
        return player.isSlave() ? player.getMaster() : player;
    }

    /**
     * Shared by all rows. Most calls are passed on to the contract. Adding a slave needs a
     * selected master, the overflow button opens the popup menu, and the external source steps
     * change the source locally and redraw before notifying the contract.
     */
    private final PlayerRowListener playerRowListener = new PlayerRowListener() {

        @Override
        public void onAddSlave(PlayerInfo playerInfo) {
            if (selectedMaster != null && playerInfo != null) {
                contract.addSlave(selectedMaster, playerInfo);
            }
        }

        @Override
        public void onOverflowClicked(View overflowClicked, final PlayerInfo playerInfo) {
            showPopup(playerInfo);
        }

        @Override
        public void onOpenPlayerSettings(PlayerInfo playerInfo) {
            contract.onOpenPlayerSettings(playerInfo);
        }

        @Override
        public void onAbortClicked(PlayerInfo playerInfo) {
            Timber.i("Setting player host %s abort clicked to TRUE", playerInfo.getHost());
            contract.abortUpgrade(playerInfo);
        }

        @Override
        public void onRetryClicked(PlayerInfo playerInfo) {
            contract.retryUpgrade(playerInfo);
        }


        @Override
        public void onTransferNowPlaying(PlayerInfo playerInfo) {
            contract.onTransferNowPlaying(playerInfo);
        }

        @Override
        public void onNextExternalSource(PlayerInfo playerInfo) {
            // The selection moves locally and the list redraws first, so the row shows the new
            // source right away; the contract is informed afterwards.
            ExternalSource source = playerInfo.getSyncStatus().getExternalSource();
            if (source != null) {
                source.setNextSelectedSource();
            }
            notifyDataSetChanged();
            contract.onNextExternalSource(playerInfo);
        }

        @Override
        public void onPreviousExternalSource(PlayerInfo playerInfo) {
            // Mirrors the next-source step in the other direction.
            ExternalSource source = playerInfo.getSyncStatus().getExternalSource();
            if (source != null) {
                source.setPreviousSelectedSource();
            }
            notifyDataSetChanged();
            contract.onPreviousExternalSource(playerInfo);
        }

        @Override
        public void onPairSubwoofer(PlayerInfo playerInfo) {
            contract.onPairSubwoofer(playerInfo);
        }

        @Override
        public void onListeningModeSelectorTap(PlayerInfo playerInfo) {
            contract.onListeningModeSelectorTap(playerInfo);
        }

    };

    @Override
    public boolean isEnabled(int position) {
        // Rows with no player, such as the header, footer and other-devices header, and players
        // being upgraded are not clickable. A hub is clickable only while it is not yet
        // initialized or not authorized.
        PlayerInfo player = getItem(position);
        return player != null && player.notUpgrading() && (!player.isHub() || (!player.isInitialized() || !player.isAuthorized()));
    }

    public PlayerInfo getSelectedMaster() {
        return selectedMaster;
    }

    /**
     * Selecting a group also re-enables updates and redraws. The expanded member rows are built in
     * update(), so they change only after the next rebuild.
     */
    public void setSelectedMaster(PlayerInfo selectedMaster) {
        this.selectedMaster = selectedMaster;
        this.allowUpdates = true;
        notifyDataSetChanged();
    }

    public void setCanMovePlayback(boolean canMovePlayback) {
        // Redrawing recomputes follow-me visibility for every bound row.
        this.canMovePlayback = canMovePlayback;
        notifyDataSetChanged();
    }

    /**
     * Switching modes empties the list at once, and the new rows appear only on the next update().
     * Any earlier refresh timer is disposed before a new one starts. While the mode is enabled, a
     * redraw runs every second on the main thread so diagnostics rows rebind with current player
     * data.
     */
    public void toggleDiagnostics(Boolean enabled) {
        items.clear();
        this.diagnosticsMode = enabled;
        notifyDataSetChanged();

        if (refreshSubscription != null) {
            refreshSubscription.dispose();
            refreshSubscription = null;
        }

        if (enabled) {
            refreshSubscription = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> notifyDataSetChanged(), e -> {});
        }
    }

    public void toggleExpand(PlayerInfo group) {
        // Flips the collapsed state: if the address was listed, removing it makes the group
        // expanded, and otherwise the address is added. Neither this method nor
        // removeExpandStatus() redraws, so callers need requestUpdate() for the rows to change.
        if (!collapsedMacAddresses.remove(group.getMacAddress())) {
            collapsedMacAddresses.add(group.getMacAddress());
        }
    }

    public void removeExpandStatus(PlayerInfo player) {
        // Restores the default expanded state for this player.
        collapsedMacAddresses.remove(player.getMacAddress());
    }

    public void setPlayerUpdatesListener(PlayerUpdatesListener listener) {
        playerUpdatesListener = listener;
    }

    /**
     * A volume level the user set and the time it was set, used to judge how recent it is.
     */
    private static class VolumeUpdate {

        public final int level;

        private final long timestamp;

        VolumeUpdate(int level) {
            this.level = level;
            // elapsedRealtime is monotonic, so ages are not affected by changes to the wall clock.
            this.timestamp = SystemClock.elapsedRealtime();
        }

        /**
         * Milliseconds since this update was created.
         */
        long age() {
            long now = SystemClock.elapsedRealtime();
            return now - timestamp;
        }

        @Override
        public String toString() {
            return "[level = " + level + ", age = " + age() + "]";
        }

    }

}
