/*
 * Shows the intro layout for creating a fixed group and wires its data-binding callbacks directly
 * to the host's Contract, so no click handling lives here. onCreateView inflates the layout
 * through DataBindingUtil, and onViewCreated looks the binding up again from the root view.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentCreateZoneIntroBinding;
import com.brinelio.sovi.fragments.ContractFragment;

public class CreateZoneIntroFragment extends ContractFragment<CreateZoneIntroFragment.Contract> {

    /**
     * The host implements this, and the instance is handed to the layout as its callbacks object.
     */
    public interface Contract {

        void onCreateStereoPair();

        void onCreateMultiDeviceGroup();

        void onCreateHomeTheaterGroup();

        void onHelpClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_create_zone_intro, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentCreateZoneIntroBinding binding = DataBindingUtil.getBinding(view);
        // getBinding returns null for a view not inflated through data binding, so callbacks are
        // set only when a binding exists.
        if (binding != null) {
            binding.setCallbacks(getContract());
        }
    }
}
