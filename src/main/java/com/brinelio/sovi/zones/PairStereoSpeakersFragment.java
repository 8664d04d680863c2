/*
 * Lets the user choose which of two players is the left speaker of a stereo pair, then reports the
 * ordered pair through the contract. onCreate must inject the "player1" and "player2" arguments
 * before the saved selection is restored, because onStart and the view callbacks read both
 * players. While started, a test sound plays on mPlayer1 and mPlayer2 is paused. Tapping a side
 * updates both the binding flags and mSelected. Next stops the sound and calls the contract with
 * the left player first.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentPairStereoSpeakersBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.NetworkHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import timber.log.Timber;

public class PairStereoSpeakersFragment extends ContractFragment<PairStereoSpeakersFragment.Contract> {

    public interface Contract {
        /**
         * A stereo pair between the two given players is requested, the first one being the
         * player selected as the left speaker.
         */
        void onCreateStereoPair(ZonePlayerInfo master, ZonePlayerInfo slave);
    }

    public interface ViewCallbacks {
        /**
         * The left speaker has been selected.
         */
        void onLeftSpeakerSelected();

        /**
         * The right speaker has been selected.
         */
        void onRightSpeakerSelected();

        /**
         * The {@link Contract#onCreateStereoPair} method should be called to set up the stereo pair.
         */
        void onNextClicked();
    }

    /**
     * Holds mPlayer1 or mPlayer2 once a side is tapped, or null before that. The state helper
     * saves and restores it.
     */
    ZonePlayerInfo mSelected;

    /**
     * mPlayer1 is tied to the left control and receives the test sound. mPlayer2 is tied to the
     * right control.
     */
    ZonePlayerInfo mPlayer1;
    ZonePlayerInfo mPlayer2;

    private FragmentPairStereoSpeakersBinding binding;

    /**
     * Handle for the test-sound request started in onStart. It is disposed both on Next and in
     * onStop.
     */
    private Disposable mSoundSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // injectArguments throws IllegalStateException if the arguments or either player key is
        // missing.
        PairStereoSpeakersFragmentBuilder.injectArguments(this);
        // Runs after injection. A null savedInstanceState leaves mSelected unchanged.
        PairStereoSpeakersFragmentState.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        PairStereoSpeakersFragmentState.saveInstanceState(this, state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPairStereoSpeakersBinding.inflate(inflater, container, false);

        // Each side callback switches its own flag and activated state on and the other side's
        // off, so at most one side is highlighted.
        binding.setCallback(new ViewCallbacks() {
            @Override
            public void onLeftSpeakerSelected() {
                binding.setLeftSpeakerSelected(true);
                binding.leftPlayer.setActivated(true);
                binding.setRightSpeakerSelected(false);
                binding.rightPlayer.setActivated(false);
                mSelected = mPlayer1;
            }

            @Override
            public void onRightSpeakerSelected() {
                binding.setLeftSpeakerSelected(false);
                binding.leftPlayer.setActivated(false);
                binding.setRightSpeakerSelected(true);
                binding.rightPlayer.setActivated(true);
                mSelected = mPlayer2;
            }

            @Override
            public void onNextClicked() {
                // The test sound is stopped before the pair is requested.
                mSoundSubscription.dispose();

                // Disabling Next stops a second tap from calling the contract again.
                binding.nextButton.setEnabled(false);

                // The order is decided by the binding's left flag, not by mSelected. When that
                // flag is false, mPlayer2 is passed first as master.
                if (binding.getLeftSpeakerSelected()) {
                    getContract().onCreateStereoPair(mPlayer1, mPlayer2);
                } else {
                    getContract().onCreateStereoPair(mPlayer2, mPlayer1);
                }
            }
        });

        // Only on re-creation does the highlighted side get rebuilt, by comparing the restored
        // mSelected with the two players by reference.
        if (savedInstanceState != null) {
            binding.setLeftSpeakerSelected(mSelected == mPlayer1);
            binding.setRightSpeakerSelected(mSelected == mPlayer2);
            if (binding.getLeftSpeakerSelected()) {
                binding.leftPlayer.setActivated(true);
            } else if (binding.getRightSpeakerSelected()) {
                binding.rightPlayer.setActivated(true);
            }
        }

        FragmentUtils.setSupportActionBarTitle(this, R.string.zone_player_positions_title);
        FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a context, neither the sound nor the pause is sent. Otherwise the sound request
        // is retried when the network returns, and ignoreElements leaves only completion or error,
        // which are just logged.
        if (getContext() != null) {
            // play the test sound on the first player
            mSoundSubscription = NetworkHelper.getInstance()
                    .retryWhenNetworkAvailable(
                            PlayerManager.createForHost(mPlayer1.getHost())
                                    .playTestSound(false)
                                    .toObservable())
                    .ignoreElements()
                    .subscribe(
                            () -> Timber.d("Playing test sound"),
                            throwable -> Timber.w("Error playing test sound"));

            // pause the second player
            PlayerManager.createForHost(mPlayer2.getHost()).pause();
        }
    }

    @Override
    public void onStop() {
        // This cancels any pending sound request when the fragment leaves the screen. onStart
        // starts a new one on return.
        mSoundSubscription.dispose();
        super.onStop();
    }
}
