/*
 * Lets the user review per-player distances before a zone is set up, with a toggle between two
 * distance unit types. Arguments supply the player list, and saved state can replace both it and
 * the unit type. The adapter is built in onCreate from these values, so it outlives view
 * recreation; onViewCreated then attaches it and wires the binding's Callback. Pressing next hands
 * the adapter's players to the host through the Contract.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentZonePlayersDistanceBinding;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class ZonePlayersDistanceFragment
        extends
        ContractFragment<ZonePlayersDistanceFragment.Contract> {

    public interface Contract {
        void onPlayersDistancesSet(List<ZonePlayerInfo> players);
    }

    ArrayList<ZonePlayerInfo> players;

    private FragmentZonePlayersDistanceBinding binding;
    private ZonePlayerDistanceAdapter adapter;
    int distanceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZonePlayersDistanceFragmentBuilder.injectArguments(this);
        // Runs after injectArguments, so on recreation a saved list and unit type replace the
        // argument values.
        ZonePlayersDistanceFragmentState.restoreInstanceState(this, savedInstanceState);

        // 0 for metric units, 1 otherwise
        if (savedInstanceState == null) {
            // Only on first creation, so a unit the user toggled survives recreation through the
            // saved state.
            distanceType = getResources().getBoolean(R.bool.metric_system) ? 0 : 1;
        }

        adapter = new ZonePlayerDistanceAdapter(distanceType);
        adapter.setPlayers(players);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ZonePlayersDistanceFragmentState.saveInstanceState(this, outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentZonePlayersDistanceBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);

        binding.setDistanceTypeInt(distanceType);
        binding.setCallback(new Callback() {
            @Override
            public void onNextClicked() {
                // The button stays disabled after the first press, so repeated taps cannot deliver
                // the list twice.
                binding.next.setEnabled(false);
                getContract().onPlayersDistancesSet(adapter.getPlayers());
            }

            @Override
            public void onDistanceTypeClicked() {
                // Alternates 0 to 1 and 1 to 0; the binding and the adapter get the same value, so
                // the label and the rows agree.
                distanceType = (distanceType + 1) % 2;
                binding.setDistanceTypeInt(distanceType);
                adapter.setDistanceType(distanceType);
            }
        });

        FragmentUtils.setSupportActionBarTitle(this, R.string.zone_player_distances_title);
    }

    public interface Callback {
        void onNextClicked();
        void onDistanceTypeClicked();
    }
}
