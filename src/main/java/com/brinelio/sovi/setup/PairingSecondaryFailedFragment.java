/*
 * Shows the failed secondary pairing screen. Its layout calls the Contract for help, retry and
 * cancel, and the toolbar's navigation icon is wired in code to the same cancel.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.fragments.ContractFragment;

/** Shown when pairing a secondary player failed: help, retry, or cancel (also the toolbar's close). */
public class PairingSecondaryFailedFragment extends ContractFragment<PairingSecondaryFailedFragment.Contract> {

    private FragmentPairingSecondaryFailedBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPairingSecondaryFailedBinding.inflate(inflater, container, false);
        binding.setCallback(getContract());
        // The navigation icon is not part of the binding's callback, so it is set here; it calls
        // getContract() at click time rather than keeping the instance passed to the layout.
        binding.toolbar.setNavigationOnClickListener(v -> getContract().onPairingSecondaryFailedCancelClicked());
        return binding.getRoot();
    }

    public interface Contract {
        void onPairingSecondaryFailedHelpClicked();

        void onPairingSecondaryFailedRetryClicked();

        void onPairingSecondaryFailedCancelClicked();
    }
}
