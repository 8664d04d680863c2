/*
 * Shows the prompt to pair a player that only plays paired. It passes the model name and the
 * host's Contract to the layout, whose buttons call the Contract directly.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.bluesound.databinding.FragmentPairSlaveBinding;
import com.brinelio.sovi.fragments.ContractFragment;

/** Asks whether to pair this player (one that only plays paired) with another player now. */
public class PairSlaveFragment extends ContractFragment<PairSlaveFragment.Contract> {

    String modelName;

    private FragmentPairSlaveBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills modelName from the arguments before onCreateView binds it; a fragment without
        // arguments throws here.
        PairSlaveFragmentBuilder.injectArguments(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPairSlaveBinding.inflate(inflater, container, false);
        binding.setModelName(modelName);
        // getContract() is read once, when the view is created, and handed to the binding as its
        // callback.
        binding.setCallback(getContract());
        return binding.getRoot();
    }

    public interface Contract {
        void onUseWithoutPairingClicked();

        void onStartOrRetryPairingClicked();
    }
}
