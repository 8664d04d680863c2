/*
 * Shows the pairing-failed screen for a model. The layout gets the model name and the host's
 * Contract, and calls the Contract for help, retry or going on without pairing.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.fragments.ContractFragment;

/** Shown when pairing this player with another player as its sub failed: retry, help, or go on without. */
public class PairingFailedFragment extends ContractFragment<PairingFailedFragment.Contract> {

    String modelName;

    private FragmentPairingFailedBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets modelName from the arguments before onCreateView reads it; a fragment without
        // arguments throws here.
        PairingFailedFragmentBuilder.injectArguments(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPairingFailedBinding.inflate(inflater, container, false);
        binding.setModelName(modelName);
        // The Contract is taken once, when the view is built, and the layout's buttons call it
        // directly.
        binding.setCallback(getContract());
        return binding.getRoot();
    }

    public interface Contract {
        void onHelpPairingClicked();

        void onUseWithoutPairingClicked();

        void onStartOrRetryPairingClicked();
    }
}
