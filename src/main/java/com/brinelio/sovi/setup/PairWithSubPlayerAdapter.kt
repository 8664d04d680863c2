/*
 * RecyclerView adapter listing candidate players with at most one selected. Each bind marks the
 * row whose player equals selectedPlayer, and every selection change rebinds all rows through
 * notifyDataSetChanged. Item ids come from the player's IP address hash, backing the stable ids
 * turned on in init.
 */
package com.brinelio.sovi.setup

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemPairWithSubPlayerBinding
import com.brinelio.sovi.helper.DataBindingViewHolder
import com.brinelio.sovi.model.content.PlayerInfo

class PairWithSubPlayerAdapter : RecyclerView.Adapter<DataBindingViewHolder>() {

    var selectedPlayer: PlayerInfo? = null
        private set
    private val players: MutableList<PlayerInfo> = ArrayList(5)

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        return DataBindingViewHolder(R.layout.item_pair_with_sub_player, parent)
    }

    /**
     * Payloads are ignored; a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int, payloads: List<Any>) {
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        val binding = holder.binding() as ItemPairWithSubPlayerBinding
        binding.player = players[position]
        binding.selected = selectedPlayer == players[position]
        binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return players.size
    }

    override fun getItemId(position: Int): Long {
        return players[position].host.ipAddress.hashCode().toLong()
    }

    /**
     * Passing false clears the selection whichever player was selected.
     */
    fun setSelected(position: Int, selected: Boolean) {
        selectedPlayer = if (selected) players[position] else null
        notifyDataSetChanged()
    }

    fun resetSelection() {
        selectedPlayer = null
        notifyDataSetChanged()
    }

    /**
     * Selects the tapped player unless it is already selected, in which case the selection clears.
     * Tapping another row moves the selection there.
     */
    fun toggle(position: Int) {
        val player = players[position]
        setSelected(position, selectedPlayer == null || selectedPlayer != player)
    }

    fun hasSelectedPlayer(): Boolean {
        return selectedPlayer != null
    }

    /**
     * Replaces the list but leaves selectedPlayer as it was.
     */
    fun setPlayers(players: List<PlayerInfo>) {
        this.players.clear()
        this.players.addAll(players)
        notifyDataSetChanged()
    }
}
