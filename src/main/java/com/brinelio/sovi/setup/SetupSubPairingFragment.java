/*
 * Shows the screen where the user starts Sub pairing and passes the Contract from ContractFragment
 * to the data-binding layout. SetupSubActivity implements that Contract, and its onStartPairing
 * begins the pairing.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentSetupSubPairingBinding;
import com.brinelio.sovi.fragments.ContractFragment;

/**
 * Lets the user start pairing with the Sub.
 */
public class SetupSubPairingFragment extends ContractFragment<SetupSubPairingFragment.Contract> {

    public interface Contract {
        void onStartPairing();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSetupSubPairingBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_setup_sub_pairing, container, false);

        // The layout's callback variable is the Contract itself, so a click bound in the layout
        // calls onStartPairing directly.
        binding.setCallback(getContract());
        return binding.getRoot();
    }

}
