/*
 * Setup screen where the user picks the side this player plays on. Host and slave come from the
 * fragment arguments in onCreate. The two selection callbacks keep at most one side flagged in the
 * binding, and Continue hands both players and the chosen side to the contract.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.bluesound.databinding.FragmentPlayerPositionsBinding;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.model.content.UnpairedSlave;
import com.brinelio.sovi.model.player.Host;

/**
 * The user says on which side this player stands (the secondary takes the other side); Next
 * reports -1 for left, 1 for right.
 */
public class PlayerPositionsFragment extends ContractFragment<PlayerPositionsFragment.Contract> {

    /**
     * Filled from the arguments by injectArguments in onCreate, so both are set before the view
     * exists and again after the fragment is recreated.
     */
    Host host;

    UnpairedSlave slave;

    private FragmentPlayerPositionsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerPositionsFragmentBuilder.injectArguments(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlayerPositionsBinding.inflate(inflater, container, false);
        // Selecting one side always clears the other, so a selection never leaves both flags true.
        binding.setCallback(new ViewCallbacks() {
            @Override
            public void onLeftSpeakerSelected() {
                binding.setLeftSpeakerSelected(true);
                binding.setRightSpeakerSelected(false);
            }

            @Override
            public void onRightSpeakerSelected() {
                binding.setLeftSpeakerSelected(false);
                binding.setRightSpeakerSelected(true);
            }

            @Override
            public void onContinueClicked() {
                // Only a left selection sends -1. Host and slave are passed in the same order
                // whichever side was picked.
                getContract().onPlayerPositionDetermined(host, slave, binding.getLeftSpeakerSelected() ? -1 : 1);
            }
        });
        return binding.getRoot();
    }

    public interface ViewCallbacks {
        void onLeftSpeakerSelected();

        void onRightSpeakerSelected();

        void onContinueClicked();
    }

    public interface Contract {
        void onPlayerPositionDetermined(Host left, UnpairedSlave right, int subChannel);
    }
}
