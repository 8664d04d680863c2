/*
 * Lists ZonePlayerInfo rows, each with a distance slider that snaps to steps of 3.03 across 0 to
 * 99.99, giving 34 positions. Moving the slider writes a whole-number distance back into the
 * player and redraws the text in meters or feet, depending on distanceType. getPlayers returns the
 * live list, so edited distances can be read from it.
 */
package com.brinelio.sovi.zones;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemZonePlayerDistanceBinding;
import com.brinelio.sovi.helper.DataBindingViewHolder;
import com.brinelio.sovi.helper.PlayerInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ZonePlayerDistanceAdapter extends RecyclerView.Adapter<DataBindingViewHolder> {
    private final List<ZonePlayerInfo> players = new ArrayList<>(5);

    private int distanceType;

    ZonePlayerDistanceAdapter(int distanceType) {
        this.distanceType = distanceType;
        // Ids come from each player's hashCode in getItemId.
        setHasStableIds(true);
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataBindingViewHolder(R.layout.item_zone_player_distance, parent);
    }

    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position) {
        ItemZonePlayerDistanceBinding binding = (ItemZonePlayerDistanceBinding) holder.binding();
        ZonePlayerInfo player = players.get(position);

        binding.setPlayer(player);
        Slider slider = binding.distanceSlider;
        slider.clearOnChangeListeners();
        slider.setValueFrom(0);
        slider.setValueTo(99.99f);

        // Snaps the stored distance to the nearest step, which the slider requires: 50 / 3.03 ≈
        // 16.5, which rounds to 17, giving 51.51.
        float distance = (int) Math.round(player.getDistance() / 3.03f) * 3.03f;
        slider.setValue(distance);
        slider.setStepSize(3.03f);

        slider.addOnChangeListener((s, value, fromUser) -> {
            // Adds 0.01 before truncating so a step value computed just below a whole number is
            // not cut down by one.
            player.setDistance((int) (value + 0.01f));
            binding.setDistanceText(getDistanceText(value));
        });

        slider.setLabelFormatter(this::getDistanceText);

        binding.setChannelModeDescription(PlayerInfoUtils.channelModeDescription(player));

        binding.setDistanceText(getDistanceText(player.getDistance()));

        // Each click moves one step within the limits; setValue fires the listener, which updates
        // the player and the text.
        binding.decreaseDistance.setOnClickListener(v -> {
            slider.setValue(Math.max(0, slider.getValue() - 3.03f));
        });
        binding.increaseDistance.setOnClickListener(v -> {
            slider.setValue(Math.min(99.99f, slider.getValue() + 3.03f));
        });

        binding.executePendingBindings();
    }

    private String getDistanceText(float value) {
        return distanceType == 0 ? distanceInMetersFormatted(value) : distanceInFeetFormatted(value);
    }

    String distanceInMetersFormatted(float newValue) {
        // Treats the value as tenths of a meter: 51.51 shows as "5.2 m".
        float meter = newValue / 10f;
        return String.format(Locale.US, "%.1f m", meter);
    }

    String distanceInFeetFormatted(float newValue) {
        // Multiplies by 3.34 / 10: 51.51 becomes about 17.2 and shows as "17 ft".
        float feet = (float) (newValue * 3.34 / 10.0);
        return String.format(Locale.US, "%.0f ft", feet);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return players.get(position).hashCode();
    }

    public List<ZonePlayerInfo> getPlayers() {
        return players;
    }

    public void setPlayers(List<ZonePlayerInfo> players) {
        // Copies into the adapter's own list, so later changes to the caller's list do not affect
        // the rows.
        this.players.clear();
        this.players.addAll(players);
        notifyDataSetChanged();
    }

    void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
        // Rebinds every row so all texts switch to the new unit.
        notifyDataSetChanged();
    }
}
