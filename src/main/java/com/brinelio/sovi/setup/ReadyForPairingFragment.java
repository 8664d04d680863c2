/*
 * Shows the ready-for-pairing screen from its data-binding layout and passes the host's contract
 * to that layout as its click callback, so a tap on the start control ends up in
 * onStartPairingClicked on whatever getContract returns.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentReadyForPairingBinding;
import com.brinelio.sovi.fragments.ContractFragment;

public class ReadyForPairingFragment extends ContractFragment<ReadyForPairingFragment.Contract> {

    /**
     * Set in onCreateView and read in onViewCreated, so the view must be inflated before the
     * callback is bound.
     */
    private FragmentReadyForPairingBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ready_for_pairing, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setCallback(getContract());
    }

    public interface Contract {
        void onStartPairingClicked();
    }
}
