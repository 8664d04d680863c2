/*
 * Lets the user set the master volume and the side trim levels of a home theater group, toggle
 * test sounds on its channels, and then continue through the Contract. The HtgZoneControllerModel
 * comes from injected arguments, and restoreInstanceState runs after that. Slider changes are
 * debounced on one main-thread Handler, written into the model and sent to the controller's host
 * through PlayerManager. Each test-sound toggle resends the full set of active channels. onStop
 * disposes pending requests and forgets the active channels.
 */
package com.brinelio.sovi.zones;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.slider.Slider;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentHtgVolumeAdjustmentsBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.model.content.SlaveVolume;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import timber.log.Timber;

public class HomeTheaterGroupPlayersFragment extends ContractFragment<HomeTheaterGroupPlayersFragment.Contract> {

    public interface Contract {
        void onPlayerVolumesAdjusted();
    }

    /**
     * This is the layout's callback object. onNextClicked forwards to the Contract, and
     * toggleTestSound flips one channel's test sound.
     */
    public interface Callback {
        void onNextClicked();

        void toggleTestSound(String channel);
    }

    /**
     * Must be non-null by onViewCreated, which dereferences it without a check.
     */
    HtgZoneControllerModel zoneController;

    /**
     * Holds the names of channels whose test sound is on. The whole set is sent on every toggle.
     */
    private final Set<String> playingTestSoundChannels = new HashSet<>(3);

    /**
     * The master and trim sliders share this Handler. Each change removes all of its pending
     * callbacks, so moving one slider also cancels another slider's change that is still waiting
     * out its 200 ms.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private FragmentHtgVolumeAdjustmentsBinding binding;
    /**
     * Holds only the newest test-sound request. Each toggle disposes the previous one before it
     * starts another.
     */
    private Disposable playingTestSoundSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeTheaterGroupPlayersFragmentBuilder.injectArguments(this);
        HomeTheaterGroupPlayersFragmentState.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        HomeTheaterGroupPlayersFragmentState.saveInstanceState(this, outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHtgVolumeAdjustmentsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setCallback(new Callback() {
            @Override
            public void onNextClicked() {
                getContract().onPlayerVolumesAdjusted();
            }

            @Override
            public void toggleTestSound(String channel) {
                if (playingTestSoundSubscription != null) {
                    playingTestSoundSubscription.dispose();
                }

                if (playingTestSoundChannels.contains(channel)) {
                    playingTestSoundChannels.remove(channel);
                } else {
                    playingTestSoundChannels.add(channel);
                }

                // Image level 1 goes with the pause description and level 0 with the play
                // description.
                boolean isSelected = playingTestSoundChannels.contains(channel);
                String resId = isSelected ? binding.playPauseButton.getContext().getString(R.string.desc_pause_button) :
                        binding.playPauseButton.getContext().getString(R.string.desc_play_button);
                // "side" drives the side-left button just as "side_left" does. An unknown channel
                // name updates no button but still joins the set.
                if ("side_left".equals(channel) || "side".equals(channel)) {
                    binding.playPauseSideLeftButton.setImageLevel(isSelected ? 1 : 0);
                    binding.playPauseSideLeftButton.setContentDescription(resId);
                } else if ("side_right".equals(channel)) {
                    binding.playPauseSideRightButton.setImageLevel(isSelected ? 1 : 0);
                    binding.playPauseSideRightButton.setContentDescription(resId);
                } else if ("front".equals(channel)) {
                    binding.playPauseButton.setImageLevel(isSelected ? 1 : 0);
                    binding.playPauseButton.setContentDescription(resId);
                }

                // When the last channel is toggled off the set is empty, so nothing new is sent
                // and only the earlier request has been disposed.
                if (playingTestSoundChannels.size() > 0) {
                    String[] channels = playingTestSoundChannels.toArray(new String[0]);
                    // A detached fragment has no context, and then the request is skipped even
                    // though the set was already changed.
                    if (getContext() != null) {
                        // Elements are ignored, so only completion or an error is logged.
                        playingTestSoundSubscription = NetworkHelper.getInstance()
                                .retryWhenNetworkAvailable(PlayerManager.createForHost(zoneController.getHost())
                                        .playTestSound(true, channels).toObservable())
                                .ignoreElements()
                                .subscribe(() -> Timber.d("Playing test sound"),
                                        throwable -> Timber.w(throwable, "Error playing test sound"));
                    }
                }
            }
        });
        binding.setZoneController(zoneController);

        setupMasterSlider(binding.masterSlider, binding.increaseMasterVolume, binding.decreaseMasterVolume,
                zoneController);
        // When the model has no player for a side, that side's whole row is hidden and its slider
        // is never configured.
        if (zoneController.getSideLeft() != null) {
            setupTrimSlider(binding.trimSliderSideLeft, zoneController.getSideLeft(), binding.playPauseSideLeftButton);
        } else {
            binding.sideLeftPlayer.setVisibility(View.GONE);
        }
        if (zoneController.getSideRight() != null) {
            setupTrimSlider(binding.trimSliderSideRight, zoneController.getSideRight(), binding.playPauseSideRightButton);
        } else {
            binding.sideRightPlayer.setVisibility(View.GONE);
        }

        FragmentUtils.setSupportActionBarTitle(this, R.string.zone_player_volume_adjustments_title);
        FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);


    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTrimSlider(Slider slider, HtgZoneSlaveModel model, View playPauseButton) {
        slider.setEnabled(true);
        final SlaveVolume slaveVolume = model.getSlaveVolume();
        slider.setStepSize(slaveVolume.getStep().floatValue());
        slider.setValueFrom(slaveVolume.getMin());
        slider.setValueTo(slaveVolume.getMax());
        slider.setValue(slaveVolume.getVolume());
        slider.setContentDescription(slider.getContext().getString(R.string.desc_zone_balance_slider, formatValue(slaveVolume, slaveVolume.getVolume(), true)));
        slider.setLabelFormatter(value -> formatValue(slaveVolume, value, false));
        slider.addOnChangeListener((s, value, fromUser) -> {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                String volume = formatValue(slaveVolume, value, true);
                // The value is sent as the formatted string, so it carries no more fraction digits
                // than the step has.
                setSlaveVolume(model.getId(), model.getPort(), volume);
                s.announceForAccessibility(volume);
                s.setContentDescription(slider.getContext().getString(R.string.desc_zone_balance_slider, volume));
            }, 200);
        });
        if (playPauseButton != null) {
            // forward touches within the play/pause button's bounds to the button, cancel it otherwise
            slider.setOnTouchListener((v, event) -> {
                boolean handle;
                // The event is copied so that offsetting it or changing its action leaves the
                // slider's own event untouched. The copy is recycled after dispatch.
                MotionEvent sendEvent = MotionEvent.obtain(event);

                // A touch inside the button's rectangle is shifted by the button's left and top
                // edges and dispatched to it. If the button consumes it, the slider does not
                // handle it.
                if (event.getX() > playPauseButton.getX() && event.getX() < (playPauseButton.getX() + playPauseButton.getWidth()) &&
                        event.getY() > playPauseButton.getY() && event.getY() < (playPauseButton.getY() + playPauseButton.getHeight())) {
                    sendEvent.offsetLocation(-playPauseButton.getLeft(), -playPauseButton.getTop());
                    handle = playPauseButton.dispatchTouchEvent(sendEvent);
                } else {
                    // Outside the button, ACTION_CANCEL ends any press the button is tracking, and
                    // returning false lets the slider handle the touch itself.
                    sendEvent.setAction(MotionEvent.ACTION_CANCEL);
                    playPauseButton.dispatchTouchEvent(sendEvent);
                    handle = false;
                }

                sendEvent.recycle();
                return handle;
            });
        }
    }

    private void setupMasterSlider(Slider slider, View increase, View decrease, HtgZoneControllerModel controller) {
        // Any fractional part is dropped, so 37.8 becomes 37.
        int volume = (int) controller.getVolume();
        slider.setValueFrom(0);
        slider.setValueTo(100);
        slider.setValue(volume);
        slider.setStepSize(1.0f);
        slider.setContentDescription(slider.getContext().getString(R.string.desc_zone_master_slider, volume));
        slider.addOnChangeListener((s, v, fromUser) -> {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                int value = (int) v;
                setMasterVolume(value);
                // The announcement uses the raw float text, such as "42.0", while the description
                // uses the truncated int.
                s.announceForAccessibility(String.valueOf(v));
                s.setContentDescription(s.getContext().getString(R.string.desc_zone_master_slider, value));
            }, 200);
        });
        // setValue fires the change listener, so these steps of 2 go through the same debounce.
        // They are clamped, so 99 goes to 100 and 1 goes to 0.
        increase.setOnClickListener(v -> slider.setValue(Math.min(100, slider.getValue() + 2)));
        decrease.setOnClickListener(v -> slider.setValue(Math.max(0, slider.getValue() - 2)));
    }

    /**
     * The step's scale sets the fraction digits. With a step of 0.5 (scale 1), a value of 2 labels
     * as "2.0" and formats for accessibility as "2". Locale.US fixes the period separator that
     * Float.parseFloat in setSlaveVolume expects.
     */
    private String formatValue(SlaveVolume slaveVolume, float value, boolean forAccessibility) {
        final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(Math.max(0, slaveVolume.getStep().scale()));
        numberFormat.setMinimumFractionDigits(forAccessibility ? 0 : Math.max(0, slaveVolume.getStep().scale()));
        return numberFormat.format(value);
    }

    /**
     * Updates the matching side's local volume before sending. An id that matches neither side
     * still goes to the player.
     */
    public void setSlaveVolume(String id, Integer port, String value) {
        if (zoneController.getSideLeft() != null && zoneController.getSideLeft().getId().equals(id)) {
            zoneController.getSideLeft().getSlaveVolume().setVolume(Float.parseFloat(value));
        } else if (zoneController.getSideRight() != null && zoneController.getSideRight().getId().equals(id)) {
            zoneController.getSideRight().getSlaveVolume().setVolume(Float.parseFloat(value));
        }

        subscriptions.add(PlayerManager.createForHost(zoneController.getHost())
                .setSlaveVolume(id, port, value)
                .subscribe(slaveVolume -> Timber.d("Set slave volume for id %s to %.1f", id, slaveVolume.getVolume()),
                        throwable -> Timber.w(throwable, "Something went wrong in setting slave volume for id %s", id)));
    }

    public void setMasterVolume(int value) {
        // The model keeps the new value, so the layout and saved state match what was sent.
        zoneController.setVolume(value);
        PlayerManager.createForHost(zoneController.getHost())
                .volume(value, false);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (playingTestSoundSubscription != null) {
            playingTestSoundSubscription.dispose();
        }

        // The active set is emptied here, but the play/pause image levels set in toggleTestSound
        // stay as they were.
        playingTestSoundChannels.clear();
        subscriptions.clear();
    }
}
