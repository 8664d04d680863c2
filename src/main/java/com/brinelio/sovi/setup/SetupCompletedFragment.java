/*
 * Shows the setup-finished screen with a title, subtitle, message and add-another button label
 * from its arguments, and routes the finish and set-up-another taps to the host's contract.
 * Arguments load in onCreate, the layout inflates in onCreateView, and onViewCreated copies the
 * fields into the binding.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentSetupCompleteBinding;
import com.brinelio.sovi.fragments.ContractFragment;

public class SetupCompletedFragment extends ContractFragment<SetupCompletedFragment.Contract> {

    private FragmentSetupCompleteBinding binding;
    /**
     * These fields hold their defaults (0, null, false) until injectArguments fills them in
     * onCreate.
     */
    int title;
    String subtitle;
    String message;
    int addAnotherButtonText;
    boolean showAnotherButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated reads the fields. It throws IllegalStateException if any
        // of the five arguments is missing.
        SetupCompletedFragmentBuilder.injectArguments(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setup_complete, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setTitle(title);
        binding.setSubtitle(subtitle);
        binding.setMessage(message);
        binding.setAddAnotherButtonText(addAnotherButtonText);
        // The layout receives the whole contract, so its buttons call onSetupFinishClicked or
        // onSetupAnotherDeviceClicked directly.
        binding.setCallback(getContract());
    }

    public interface Contract {
        void onSetupFinishClicked();

        void onSetupAnotherDeviceClicked();
    }
}
