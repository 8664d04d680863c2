/*
 * Shows the players passed in as the "players" argument and lets the user toggle which one is
 * selected as TV-connected. onCreate hands the list to the adapter and pre-selects the first front
 * zone master, if there is one. The view mirrors whether any player is selected in the binding's
 * selected flag, and Next passes adapter.getPlayers() to the contract.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentSelectTvConnectedPlayerBinding;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.ItemClickSupport;
import com.brinelio.sovi.helper.PlayerInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTVConnectedPlayerFragment extends ContractFragment<SelectTVConnectedPlayerFragment.Contract> {

    public interface Contract {
        void onTVConnectedPlayerSelected(List<ZonePlayerInfo> players);
    }

    private FragmentSelectTvConnectedPlayerBinding binding;

    /**
     * Filled by injectArguments in onCreate. It must be set before the adapter and the
     * pre-selection loop use it.
     */
    ArrayList<ZonePlayerInfo> players;

    /**
     * Created once per fragment instance, so the same adapter, with whatever selection it holds,
     * is reattached to each new list in onViewCreated.
     */
    private final ZoneTVConnectedPlayerSelectionAdapter adapter = new ZoneTVConnectedPlayerSelectionAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SelectTVConnectedPlayerFragmentBuilder.injectArguments(this);

        adapter.setPlayers(players);

        // pre-select the first player that is a front zone master
        for (ZonePlayerInfo player : players) {
            if (PlayerInfoUtils.isFrontZoneMaster(player)) {
                adapter.setSelectedPlayer(player);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectTvConnectedPlayerBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        // Setting the flag now means a pre-selected player is shown before any tap.
        binding.setSelected(adapter.hasSelectedPlayer());

        // toggle the item when tapped
        ItemClickSupport.addTo(binding.list).setOnItemClickListener(
                (parent, position, v) -> {
                    adapter.toggle(position);
                    // Recomputed after every toggle, because a tap can either select or clear a
                    // player.
                    binding.setSelected(adapter.hasSelectedPlayer());
                });

        binding.next.setOnClickListener(v -> onNextClicked());

        FragmentUtils.setSupportActionBarTitle(this, R.string.zone_select_tv_connected_player_title);
        FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);
    }

    private void onNextClicked() {
        // Disabled first so that repeated taps cannot report the selection twice.
        binding.next.setEnabled(false);

        getContract().onTVConnectedPlayerSelected(adapter.getPlayers());
    }
}
