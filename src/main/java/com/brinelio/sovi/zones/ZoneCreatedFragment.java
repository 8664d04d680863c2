/*
 * Final screen of the zone creation flow. It reads the created zone's state from its arguments,
 * hands the host contract to the layout as callbacks, and shows a subtitle for the zone type. The
 * binding is looked up from the inflated view in onViewCreated and used again in onStart, so when
 * no binding is found, neither the callbacks nor the subtitle are set.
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
import com.brinelio.sovi.bluesound.databinding.FragmentCreateZoneCompleteBinding;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;

/**
 * Closing fragment of the zone creation flow.
 */
public class ZoneCreatedFragment extends ContractFragment<ZoneCreatedFragment.Contract> {

	public interface Contract {

		void onSetupFinished();
	}

	/**
	 * Filled from the arguments in onCreate; its type chooses the subtitle in onStart.
	 */
	ZoneState zoneState;

	private FragmentCreateZoneCompleteBinding binding;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ZoneCreatedFragmentBuilder.injectArguments(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return DataBindingUtil.inflate(inflater, R.layout.fragment_create_zone_complete, container, false).getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		binding = DataBindingUtil.getBinding(view);

		if (binding != null) {
			// The host contract is handed to the layout as its callbacks.
			binding.setCallbacks(getContract());
		}

		// A single space blanks the action bar title, and the up arrow is hidden on this screen.
		FragmentUtils.setSupportActionBarTitle(this, " ");
		FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, false);
	}

	@Override
	public void onStart() {
		super.onStart();

		// A type other than 0, 1 or 2 leaves the subtitle unset.
		if (binding != null) {
			// 0 = stereo pair, 2 = home theater group, 1 = multi-player group
			if (zoneState.getType() == 0) {
				binding.setSubtitle(getString(R.string.zone_create_stereo_pair_complete_subtitle));
			} else if (zoneState.getType() == 2) {
				binding.setSubtitle(getString(R.string.zone_create_home_theater_group_complete_subtitle));
			} else if (zoneState.getType() == 1) {
				binding.setSubtitle(getString(R.string.zone_create_multi_player_group_complete_subtitle));
			}
		}
	}
}
