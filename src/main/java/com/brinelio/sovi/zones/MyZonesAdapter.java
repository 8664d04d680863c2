/*
 * Backs the zone list RecyclerView. update replaces the rows with only those players that are zone
 * master or zone controller, so callers may pass every known player. Each row is data-bound to its
 * player and its alternative icon. getItem maps a clicked position back to the PlayerInfo that the
 * row shows.
 */
package com.brinelio.sovi.zones;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ZoneRowBinding;
import com.brinelio.sovi.helper.DataBindingViewHolder;
import com.brinelio.sovi.model.content.PlayerInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyZonesAdapter extends RecyclerView.Adapter<DataBindingViewHolder> {

	private final List<PlayerInfo> mZones = new ArrayList<>(4);

	@Override
	public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DataBindingViewHolder(R.layout.zone_row, parent);
	}

	@Override
	public void onBindViewHolder(DataBindingViewHolder holder, int position) {
		ZoneRowBinding binding = holder.binding();
		binding.setPlayer(mZones.get(position));
		binding.setIconResource(mZones.get(position).getAlternativePlayerIconId());
		// Forces the binding to apply right away, so a recycled row shows the new player before it
		// is laid out.
		binding.executePendingBindings();
	}

	@Override
	public int getItemCount() {
		return mZones.size();
	}

	@SuppressLint("NotifyDataSetChanged")
	public void update(Collection<PlayerInfo> newList) {
		// Clearing first means a list with no leaders leaves the adapter empty rather than keeping
		// stale rows.
		mZones.clear();
		for (PlayerInfo player : newList) {
			if (player.isZoneMaster() || player.isZoneController()) {
				mZones.add(player);
			}
		}
		// Any part of the list may have changed, so every row is refreshed instead of computing
		// item-level changes.
		notifyDataSetChanged();
	}

	public PlayerInfo getItem(int position) {
		return mZones.get(position);
	}
}
