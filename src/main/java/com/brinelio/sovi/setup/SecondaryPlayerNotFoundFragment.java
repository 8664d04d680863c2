/*
 * Shows the screen for when no secondary player was found and wires the layout's buttons and the
 * toolbar's navigation icon to the host's contract. onCreateView stores the binding, and
 * onViewCreated then fills it in.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentSecondaryPlayerNotFoundBinding;
import com.brinelio.sovi.fragments.ContractFragment;

public class SecondaryPlayerNotFoundFragment extends ContractFragment<SecondaryPlayerNotFoundFragment.Contract> {
    private FragmentSecondaryPlayerNotFoundBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_secondary_player_not_found, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's callback variable takes the whole contract, so its controls can reach the
        // help and retry methods directly.
        binding.setCallback(getContract());
        // The toolbar's navigation icon is wired by hand and counts as cancel. The contract is
        // looked up when the icon is tapped, not when the listener is set.
        binding.toolbar.setNavigationOnClickListener(v -> getContract().onSecondaryPlayerNotFoundCancelClicked());
    }

    public interface Contract {
        void onSecondaryPlayerNotFoundHelpClicked();

        void onSecondaryPlayerNotFoundRetryClicked();

        void onSecondaryPlayerNotFoundCancelClicked();
    }

}
