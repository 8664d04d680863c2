/*
 * Backs a selectable list of players that can join a zone. update() merges incoming players, drops
 * any flagged as master or already zoned, gives each new MAC address an increasing stable id and
 * keeps the list sorted. Selection is held in a SparseArray keyed by those ids. Each row's state
 * combines selection, the validConfiguration flag and the player's schema version, and that flag
 * decides whether a selection change gets a payload rebind or a full refresh.
 */
package com.brinelio.sovi.zones;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemZoneSelectPlayerBinding;
import com.brinelio.sovi.helper.DataBindingViewHolder;
import com.brinelio.sovi.model.content.PlayerInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class ZonePlayerSelectionAdapter extends RecyclerView.Adapter<DataBindingViewHolder> {
    /**
     * Maps each MAC address to the id taken from mLastId; every player in mPlayers has an entry,
     * which getItemId relies on when it unboxes the value.
     */
    private final Map<String, Long> mStableIds = new ArrayMap<>(16);
    private final List<PlayerInfo> mPlayers = new ArrayList<>(16);
    /**
     * Keys are stable ids cast to int and values are the selected players. Lookups go through
     * indexOfValue, which compares by reference, so membership checks need the same PlayerInfo
     * instance that was selected.
     */
    private final SparseArray<PlayerInfo> mSelectedPlayers = new SparseArray<>(16);
    private long mLastId = 0;
    private boolean validConfiguration;

    /**
     * Empty array used only as a payload marker; a non-empty payload list sends binding down the
     * partial path, which refreshes just the selected flag.
     */
    private static final byte[] SELECTION_CHANGED = new byte[0];
    private static final int ZONE_MIN_SCHEMA_VERSION = 15;

    ZonePlayerSelectionAdapter() {
        setHasStableIds(true);
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataBindingViewHolder(R.layout.item_zone_select_player, parent);
    }

    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ItemZoneSelectPlayerBinding binding = (ItemZoneSelectPlayerBinding) holder.binding();
            binding.setSelected(mSelectedPlayers.indexOfValue(binding.getPlayer()) > -1);
            binding.executePendingBindings();
        }
    }

    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position) {
        ItemZoneSelectPlayerBinding binding = (ItemZoneSelectPlayerBinding) holder.binding();
        binding.setPlayer(mPlayers.get(position));

        boolean selected = mSelectedPlayers
                .indexOfValue(binding.getPlayer()) > -1;
        binding.setSelected(selected);
        // Before the configuration is valid every row is enabled; once it is valid, only selected
        // rows stay enabled.
        binding.setEnabled(selected || !validConfiguration);

        // Runs after the enabled logic, so a player below schema version 15 is disabled and marked
        // for upgrade even when selected.
        if (mPlayers.get(position).getSyncStatus().getSchemaVersion() < ZONE_MIN_SCHEMA_VERSION) {
            binding.setEnabled(false);
            binding.setUpgradeRequired(true);
        } else {
            binding.setUpgradeRequired(false);
        }

        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mPlayers.size();
    }

    @Override
    public long getItemId(int position) {
        PlayerInfo info = mPlayers.get(position);
        return mStableIds.get(info.getMacAddress());
    }

    public void update(Collection<PlayerInfo> players) {
        boolean changed = false;

        // Players missing from the collection are kept; only those now flagged as master or zoned
        // are removed.
        for (PlayerInfo player : players) {
            // filter out master players and those that are already part of a zone
            if (player.isMaster() || player.isZoneSlave() || player.isZoneMaster()) {
                if (mPlayers.remove(player)) {
                    mStableIds.remove(player.getMacAddress());
                    changed = true;
                }

                int idx = mSelectedPlayers.indexOfValue(player);
                if (idx > -1) {
                    mSelectedPlayers.removeAt(idx);
                }
                continue;
            }

            // A known MAC keeps its existing entry and instance; a new one gets the next id, so
            // the first two new players receive 1 and 2.
            if (!mStableIds.containsKey(player.getMacAddress())) {
                mPlayers.add(player);
                mStableIds.put(player.getMacAddress(), ++mLastId);

                changed = true;
            }
        }

        if (changed) {
            // Sorting moves positions, but ids stay tied to MAC addresses, so stable ids remain
            // valid across the full refresh.
            Collections.sort(mPlayers, PlayerInfo.COMPARATOR);
            notifyDataSetChanged();
        }
    }

    public void setSelected(int position, boolean selected) {
        PlayerInfo player = mPlayers.get(position);
        if (selected) {
            if (mSelectedPlayers.indexOfValue(player) == -1) {
                mSelectedPlayers.put((int) (long) mStableIds.get(player.getMacAddress()), player);
            }

            // In a valid configuration the enabled flag depends on selection, which the payload
            // path does not refresh, so every row is rebound instead.
            if (!validConfiguration) {
                notifyItemChanged(position, SELECTION_CHANGED);
            } else {
                notifyDataSetChanged();
            }
        } else {
            int i = mSelectedPlayers.indexOfValue(player);
            if (i > -1) {
                mSelectedPlayers.removeAt(i);
            }

            if (!validConfiguration) {
                notifyItemChanged(position, SELECTION_CHANGED);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    void toggle(int index) {
        PlayerInfo player = mPlayers.get(index);
        int i = mSelectedPlayers.indexOfValue(player);
        setSelected(index, i == -1);
    }

    int getSelectedPlayerCount() {
        return mSelectedPlayers.size();
    }

    /**
     * @return The list of currently selected players in stable order (same sorting as the
     *         player list).
     */
    List<PlayerInfo> getSelectedPlayers() {
        // Walking mPlayers rather than the SparseArray gives list order instead of id (arrival)
        // order; with A=1, B=2 and the list sorted as B, A, the result is B then A.
        List<PlayerInfo> result = new ArrayList<>(mSelectedPlayers.size());

        for (int i = 0; i < mPlayers.size(); i++) {
            if (mSelectedPlayers.indexOfValue(mPlayers.get(i)) > -1) {
                result.add(mPlayers.get(i));
            }
        }

        return result;
    }

    /**
     * Sets the player identified by its MAC address to be selected.
     *
     * @return True if a player with a matching MAC address was found and selected.
     */
    boolean selectByMacAddress(String macAddress) {
        for (int i = 0; i < mPlayers.size(); i++) {
            if (mPlayers.get(i).getMacAddress().equals(macAddress)) {
                setSelected(i, true);
                return true;
            }
        }

        return false;
    }

    void setValidConfiguration(boolean valid) {
        // Rebinds only when the flag actually changes, because the flag alters every row's enabled
        // state.
        if (validConfiguration != valid) {
            validConfiguration = valid;
            notifyDataSetChanged();
        }
    }
}
