/*
 * Lists zone players for choosing the one connected to a TV and holds at most one selection, which
 * it marks as master on the player object itself. Rows are enabled for front-only zone masters
 * when the list contains one, otherwise for front zone masters. Stable ids come from the hash of
 * each player's IP address.
 */
package com.brinelio.sovi.zones;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemZoneSelectTvConnectedPlayerBinding;
import com.brinelio.sovi.helper.DataBindingViewHolder;
import com.brinelio.sovi.helper.PlayerInfoUtils;

import java.util.ArrayList;
import java.util.List;

class ZoneTVConnectedPlayerSelectionAdapter extends RecyclerView.Adapter {

    private ZonePlayerInfo selectedPlayer;
    private final List<ZonePlayerInfo> players = new ArrayList<>(5);

    /**
     * Computed in setPlayers; it decides which PlayerInfoUtils test enables a row.
     */
    private boolean hasFrontOnlyZoneMaster;

    ZoneTVConnectedPlayerSelectionAdapter() {
        setHasStableIds(true);
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataBindingViewHolder(R.layout.item_zone_select_tv_connected_player, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((DataBindingViewHolder) holder, position);
    }

    /**
     * Payloads are ignored, so every bind redraws the whole row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        onBindViewHolder((DataBindingViewHolder) holder, position, payloads);
    }

    public void onBindViewHolder(DataBindingViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    public void onBindViewHolder(DataBindingViewHolder holder, int position) {
        ItemZoneSelectTvConnectedPlayerBinding binding = (ItemZoneSelectTvConnectedPlayerBinding) holder.binding();
        binding.setPlayer(players.get(position));
        binding.setEnabled(hasFrontOnlyZoneMaster ? PlayerInfoUtils.isFrontOnlyZoneMaster(players.get(position)) : PlayerInfoUtils.isFrontZoneMaster(players.get(position)));
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        // Derived from the IP address hash, so rows stay matched across setPlayers calls for the
        // same hosts.
        return players.get(position).getHost().getIpAddress().hashCode();
    }

    /**
     * Selecting refreshes all rows because the previous selection loses its mark too; deselecting
     * changes only this row.
     */
    public void setSelected(int position, boolean selected) {
        ZonePlayerInfo player = players.get(position);

        if (selected) {
            setSelectedPlayer(player);
            notifyDataSetChanged();
        } else {
            setSelectedPlayer(null);
            notifyItemChanged(position);
        }
    }

    void toggle(int position) {
        ZonePlayerInfo player = players.get(position);
        // Tapping the selected player deselects it, and tapping any other player selects that one.
        setSelected(position, selectedPlayer == null || !selectedPlayer.equals(player));
    }

    boolean hasSelectedPlayer() {
        return selectedPlayer != null;
    }

    /**
     * Clears the master flag on the previous choice before setting it on the new one, so this
     * adapter never leaves two of its selections flagged.
     */
    void setSelectedPlayer(ZonePlayerInfo player) {
        if (selectedPlayer != null) {
            selectedPlayer.setMaster(false);
        }
        this.selectedPlayer = player;
        if (player != null) {
            player.setMaster(true);
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<ZonePlayerInfo> getPlayers() {
        return players;
    }

    public void setPlayers(List<ZonePlayerInfo> players) {
        this.players.clear();
        this.players.addAll(players);
        this.hasFrontOnlyZoneMaster = PlayerInfoUtils.containsFrontOnlyZoneMaster(players);
        notifyDataSetChanged();
    }
}
