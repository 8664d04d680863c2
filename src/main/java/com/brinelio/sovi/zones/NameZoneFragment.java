/*
 * Asks the user for a zone name. The Next button is enabled only while the text has a
 * non-whitespace character. Either that button or the keyboard's Next action calls nextAction,
 * which hides the keyboard and passes the trimmed name to the host's Contract. When the view is
 * created, the field takes focus, the keyboard is requested and the action bar gets its title and
 * up arrow.
 */
package com.brinelio.sovi.zones;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentNameZoneBinding;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.IMEHelper;
import com.brinelio.sovi.util.AfterTextChangedWatcher;

public class NameZoneFragment extends ContractFragment<NameZoneFragment.Contract> {

	public interface Contract {
		void onZoneNameSet(String name);
	}

	private FragmentNameZoneBinding binding;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {


		binding = FragmentNameZoneBinding.inflate(inflater, container, false);

		binding.zoneGroupName.addTextChangedListener(new AfterTextChangedWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed before the check: "   " disables the button and " Den "
				// enables it.
				binding.nextButton.setEnabled(!s.toString().trim().isEmpty());
			}
		});

		binding.zoneGroupName.setOnEditorActionListener((v, actionId, event) -> {
			// The keyboard's Next action submits only a non-blank name; returning false in any
			// other case leaves the event to the default handling.
			if (actionId == EditorInfo.IME_ACTION_NEXT &&
					binding.zoneGroupName.getText() != null && !binding.zoneGroupName.getText().toString().trim().isEmpty()) {
				nextAction();
				return true;
			}
			return false;
		});

		binding.setCallback(this::nextAction);

		return binding.getRoot();
	}

	/**
	 * nextAction does not check for a blank name itself; it relies on the button being enabled and
	 * on the check in the editor listener.
	 */
	public void nextAction() {
		if (getContext() != null) {
			IMEHelper.hideKeyboard(getContext(), binding.zoneGroupName.getWindowToken());
		}
		if (binding.zoneGroupName.getText() != null) {
			// The name is passed trimmed, so " Den " arrives as "Den".
			getContract().onZoneNameSet(binding.zoneGroupName.getText().toString().trim());
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		binding.zoneGroupName.requestFocus();
		if (getActivity() != null) {
			InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager != null) {
				// SHOW_IMPLICIT only asks for the keyboard, and the system may decline to show it.
				manager.showSoftInput(binding.zoneGroupName, InputMethodManager.SHOW_IMPLICIT);
			}
		}

		FragmentUtils.setSupportActionBarTitle(this, R.string.zone_group_name_hint);
		FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);
	}

	public interface ViewCallbacks {
		void onNextClicked();
	}
}
