/*
 * Lists unpaired secondary players, one inflated row per entry, and reports the chosen player or a
 * help tap to the host through its contract. onCreate loads the list from the arguments through
 * SelectSecondaryPlayerFragmentBuilder, and this must happen before onCreateView reads it.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.bluesound.databinding.FragmentSelectSecondaryPlayerBinding;
import com.brinelio.sovi.bluesound.databinding.ViewSecondaryPlayerBinding;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.model.content.UnpairedSlave;

import java.util.ArrayList;

public class SelectSecondaryPlayerFragment extends ContractFragment<SelectSecondaryPlayerFragment.Contract> {

    /**
     * Filled by injectArguments. If it were null, onCreateView would throw. An empty list gives a
     * screen with the help action and no rows.
     */
    ArrayList<UnpairedSlave> unpairedSlaves;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws IllegalStateException when the fragment was created without the builder's
        // arguments.
        SelectSecondaryPlayerFragmentBuilder.injectArguments(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSelectSecondaryPlayerBinding binding = FragmentSelectSecondaryPlayerBinding.inflate(inflater, container, false);
        binding.setCallback(() -> getContract().onSecondaryPlayersHelpClicked());
        // Rows are added in list order. Each row is inflated against the container for its layout
        // params and then attached explicitly by addView.
        for (int i = 0; i < unpairedSlaves.size(); i++) {
            ViewSecondaryPlayerBinding playerBinding = ViewSecondaryPlayerBinding.inflate(inflater, binding.secondaryPlayerContainer, false);
            UnpairedSlave slave = unpairedSlaves.get(i);
            // Each lambda captures its own slave, so a tap reports that row's player. getContract
            // is called at tap time.
            playerBinding.setCallback(() -> getContract().onSecondaryPlayerSelected(slave));
            playerBinding.setUnpairedSlave(slave);
            binding.secondaryPlayerContainer.addView(playerBinding.getRoot());
        }
        return binding.getRoot();
    }

    public interface Contract {
        void onSecondaryPlayerSelected(UnpairedSlave slave);

        void onSecondaryPlayersHelpClicked();
    }

    public interface ViewCallbacks {
        void onHelpClicked();
    }

    public interface SecondaryPlayerViewCallbacks {
        void onSecondaryPlayerClicked();
    }
}
