/*
 * Lets the user say which of two side speakers stands on the left of a home theater front player.
 * Its arguments give front, side1 and side2. While the fragment is started, side1 plays a test
 * sound and the other two are paused, so the user picks whether the sounding speaker is left or
 * right. Next sets the channel modes and reports front, left and right to the Contract. The
 * selection survives recreation through the state helper.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentPairHomeTheaterSpeakersBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.PlayerInfoUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import timber.log.Timber;

public class PairHomeTheaterSpeakersFragment extends ContractFragment<PairHomeTheaterSpeakersFragment.Contract> {

	public interface ViewCallbacks {
		void onSideLeftSpeakerSelected();
		void onSideRightSpeakerSelected();
		void onNextClicked();
	}

	public interface Contract {
		void onPlayersLocationsSet(ZonePlayerInfo front, ZonePlayerInfo leftSide, ZonePlayerInfo rightSide);
	}

	ZonePlayerInfo front;
	ZonePlayerInfo side1;
	ZonePlayerInfo side2;

	/**
	 * Holds a reference to side1 or side2 itself, because onNextClicked and the view restore
	 * compare it by reference; it is null until the user chooses.
	 */
	ZonePlayerInfo selected;

	private Disposable subscription;
	private FragmentPairHomeTheaterSpeakersBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PairHomeTheaterSpeakersFragmentBuilder.injectArguments(this);
		// State is restored after the arguments so that saved values take precedence.
		PairHomeTheaterSpeakersFragmentState.restoreInstanceState(this, savedInstanceState);
		if (selected != null) {
			// The restored selection is matched to side1 or side2 by host so the reference
			// comparisons below hold; any host other than side1's maps to side2.
			selected = java.util.Objects.equals(selected.getHost(), side1.getHost()) ? side1 : side2;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PairHomeTheaterSpeakersFragmentState.saveInstanceState(this, outState);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		binding = FragmentPairHomeTheaterSpeakersBinding.inflate(inflater, container, false);

		binding.setCallback(new ViewCallbacks() {
			@Override
			public void onSideLeftSpeakerSelected() {
				binding.sideLeftPlayer.setActivated(true);
				binding.sideRightPlayer.setActivated(false);
				binding.setNextButtonEnabled(true);
				selected = side1;

			}

			@Override
			public void onSideRightSpeakerSelected() {
				binding.sideLeftPlayer.setActivated(false);
				binding.sideRightPlayer.setActivated(true);
				binding.setNextButtonEnabled(true);
				selected = side2;
			}

			@Override
			public void onNextClicked() {
				// Ends the test sound subscription before the players are handed on.
				subscription.dispose();

				front.setChannelMode("front");

				// Disabling the button keeps a second tap from reporting the positions again.
				binding.nextButton.setEnabled(false);

				// If the sounding speaker, side1, was chosen as left, side1 becomes side_left and
				// side2 becomes side_right. Otherwise the modes are swapped and so is the argument
				// order, so the second argument is always the left speaker.
				if (selected == side1) {
					side1.setChannelMode("side_left");
					side2.setChannelMode("side_right");
					getContract().onPlayersLocationsSet(front, side1, side2);
				} else {
					side1.setChannelMode("side_right");
					side2.setChannelMode("side_left");
					getContract().onPlayersLocationsSet(front, side2, side1);
				}
			}
		});

		// restore selection state
		if (savedInstanceState != null) {
			// On recreation the views are new, so their activation and the Next button state are
			// rebuilt from the restored selection.
			binding.sideLeftPlayer.setActivated(selected == side1);
			binding.sideRightPlayer.setActivated(selected == side2);
			binding.setNextButtonEnabled(selected != null);
		}

		binding.sideLeftPlayer.setOnClickListener(v -> binding.getCallback().onSideLeftSpeakerSelected());
		binding.sideRightPlayer.setOnClickListener(v -> binding.getCallback().onSideRightSpeakerSelected());

		// Whether the front player is a soundbar is handed to the layout through the binding.
		binding.setFrontIsSoundbar(PlayerInfoUtils.isSoundBar(front));

		FragmentUtils.setSupportActionBarTitle(this, R.string.zone_player_positions_title);
		FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);

		return binding.getRoot();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Only side1 plays the test sound, and the request is retried when the network comes back.
		// ignoreElements reduces the result to completion or error, which are only logged.
		subscription = NetworkHelper.getInstance().retryWhenNetworkAvailable(
					PlayerManager.createForHost(side1.getHost()).playTestSound(true).toObservable())
				.ignoreElements()
				.subscribe(
						() -> Timber.d("Playing test sound"),
						error -> Timber.w("Error playing test sound")
		);

		// stop playing on the front and side2 players
		PlayerManager.createForHost(front.getHost()).pause();
		PlayerManager.createForHost(side2.getHost()).pause();
	}

	@Override
	public void onStop() {
		// The field is cleared so that a later onStart starts a fresh subscription.
		if (subscription != null) {
			subscription.dispose();
			subscription = null;
		}
		super.onStop();
	}
}
