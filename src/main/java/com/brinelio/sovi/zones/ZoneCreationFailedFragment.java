/*
 * Screen shown when creating a zone fails. It inflates its layout with data binding and hands the
 * host contract to that layout as its callbacks. It keeps no arguments or state of its own.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentCreateZoneFailedBinding;
import com.brinelio.sovi.fragments.ContractFragment;

/**
 * Closing fragment of the zone creation flow to indicate that the zone creation failed.
 */
public class ZoneCreationFailedFragment extends ContractFragment<ZoneCreationFailedFragment.Contract> {

	/**
	 * Implemented by the host and bound to the layout in onViewCreated.
	 */
	public interface Contract {

		void onCancelCreateZone();

		void onRetryCreateZone();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return DataBindingUtil.inflate(inflater, R.layout.fragment_create_zone_failed, container, false).getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Fetches the binding created during inflation in onCreateView; if no binding is attached
		// to the view, no callbacks are set.
		FragmentCreateZoneFailedBinding binding = DataBindingUtil.getBinding(view);
		if (binding != null) {
			binding.setCallbacks(getContract());
		}
	}
}
