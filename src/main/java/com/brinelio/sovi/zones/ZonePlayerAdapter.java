/*
 * Shows the players of a zone as rows and, for a stereo pair of exactly two players, one extra
 * balance row. update() rebuilds the list of (player, view type) pairs, and getItemViewType reads
 * the type back from each pair. Each player row gets a callback that toggles the shared test-sound
 * set, redraws only the play/pause icon through a payload, and then forwards to the listener. The
 * master and balance sliders send volume changes to the listener after a 200 ms pause, using one
 * main-thread handler shared by all rows.
 */
package com.brinelio.sovi.zones;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemZonePlayerRowBinding;
import com.brinelio.sovi.bluesound.databinding.ItemZoneStereoBalanceBinding;
import com.brinelio.sovi.helper.DataBindingViewHolder;
import com.brinelio.sovi.helper.PlayerInfoUtils;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SlaveVolume;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ZonePlayerAdapter extends RecyclerView.Adapter<DataBindingViewHolder> {
    /**
     * Marker payload for notifyItemChanged; any non-empty payload list sends binding down the
     * partial path that only refreshes the play/pause icon.
     */
    private static final byte[] PLAY_PAUSE_STATE_CHANGED = new byte[0];

    private static final int TYPE_PLAYER = 0;
    private static final int TYPE_BALANCE = 1;

    private final boolean createZoneMode;

    public interface ZoneAdapterListener {
        void onPlayPauseTestSound(PlayerInfo player);

        void onOpenPlayerSettings(PlayerInfo player);

        void onSetMasterVolume(PlayerInfo player, int volume);

        void onSetSlaveVolume(PlayerInfo player, String volume);
    }

    /**
     * Each entry pairs a PlayerInfo with its view type as an Integer; update() clears and refills
     * it.
     */
    private final List<Pair> data = new ArrayList<>(16);

    /**
     * Shared by every slider, so removeCallbacksAndMessages(null) cancels a pending change from
     * any row and only the most recent move within 200 ms is delivered.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ZoneAdapterListener zoneAdapterListenerDelegate;

    /**
     * Players shown as playing a test sound (image level 1, pause description);
     * onStopPlayingTestSounds clears it without redrawing.
     */
    private final Set<PlayerInfo> playingTestSound = new HashSet<>(3);

    /**
     * Set by update(); passed to each row as its stereo flag and stops non-master rows from
     * getting their own balance slider.
     */
    private boolean mStereoPair;

    ZonePlayerAdapter(boolean createZoneMode, ZoneAdapterListener listener) {
        zoneAdapterListenerDelegate = listener;
        this.createZoneMode = createZoneMode;
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLAYER) {
            return new DataBindingViewHolder(R.layout.item_zone_player_row, parent);
        } else {
            return new DataBindingViewHolder(R.layout.item_zone_stereo_balance, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DataBindingViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list falls back to super, which calls the full two-argument bind below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            PlayerInfo player = (PlayerInfo) data.get(position).first;

            if (holder.getItemViewType() == TYPE_PLAYER) {
                ItemZonePlayerRowBinding binding = (ItemZonePlayerRowBinding) holder.binding();

                binding.playPauseButton.setImageLevel(playingTestSound.contains(player) ? 1 : 0);
                binding.playPauseButton.setContentDescription(playingTestSound.contains(player) ?
                        binding.playPauseButton.getContext().getString(R.string.desc_pause_button) :
                        binding.playPauseButton.getContext().getString(R.string.desc_play_button));
                binding.executePendingBindings();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DataBindingViewHolder holder, int position) {
        PlayerInfo player = (PlayerInfo) data.get(position).first;

        switch (holder.getItemViewType()) {
            case TYPE_BALANCE:
                final ItemZoneStereoBalanceBinding balanceBinding = (ItemZoneStereoBalanceBinding) holder.binding();

                // The balance row has no play/pause button, so no touches are relayed.
                setupBalanceSlider(balanceBinding.slider, player, null);
                break;
            case TYPE_PLAYER:
                final ItemZonePlayerRowBinding binding = (ItemZonePlayerRowBinding) holder.binding();
                // Volume methods do nothing here; volume reaches the delegate from the slider
                // listeners instead.
                binding.setCallback(new ZoneAdapterListener() {
                    @Override
                    public void onPlayPauseTestSound(PlayerInfo player) {
                        // remove returns false when the player was absent, so one call toggles:
                        // absent becomes playing, present becomes stopped.
                        if (!playingTestSound.remove(player)) {
                            playingTestSound.add(player);
                        }

                        // The position is read at click time, so it follows the row even if it
                        // moved after binding.
                        notifyItemChanged(holder.getAdapterPosition(), PLAY_PAUSE_STATE_CHANGED);
                        zoneAdapterListenerDelegate.onPlayPauseTestSound(player);
                    }

                    @Override
                    public void onOpenPlayerSettings(PlayerInfo player) {
                        zoneAdapterListenerDelegate.onOpenPlayerSettings(player);
                    }

                    @Override
                    public void onSetMasterVolume(PlayerInfo player, int volume) {

                    }

                    @Override
                    public void onSetSlaveVolume(PlayerInfo player, String volume) {

                    }
                });

                binding.playPauseButton.setImageLevel(playingTestSound.contains(player) ? 1 : 0);
                binding.playPauseButton.setContentDescription(playingTestSound.contains(player) ?
                        binding.playPauseButton.getContext().getString(R.string.desc_pause_button) :
                        binding.playPauseButton.getContext().getString(R.string.desc_play_button));
                binding.setCreateZoneMode(createZoneMode);

                String modeDescription = null;
                // If the resource id is not found, the channel mode is bound as null.
                try {
                    int modeResId = PlayerInfoUtils.channelModeDescription(player);
                    modeDescription = binding.getRoot().getContext().getString(modeResId);
                } catch (Resources.NotFoundException ignored) {
                }
                binding.setChannelMode(modeDescription);

                binding.setPlayer(player);
                binding.setStereo(mStereoPair);
                // Masters and controllers get the 0–100 master slider; in a stereo pair other
                // players get no slider here, and the balance shows in the TYPE_BALANCE row that
                // update() adds.
                if (player.isZoneMaster() || player.isZoneController()) {
                    setupMasterSlider(binding.masterSlider, binding.increaseMasterVolume, binding.decreaseMasterVolume, player);
                } else if (!mStereoPair) {
                    setupBalanceSlider(binding.balanceSlider, player, binding.playPauseButton);
                }
                break;
        }

        // Flushes pending bindings for both row types so the views are current before layout.
        holder.binding().executePendingBindings();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupBalanceSlider(Slider slider, PlayerInfo player, View playPauseButton) {
        SlaveVolume slaveVolume = player.getSyncStatus().getSlaveVolume();

        if (slaveVolume == null) {
            slider.setEnabled(false);
        } else {
            slider.setEnabled(true);
            // Recycled sliders still carry listeners from an earlier player; without clearing, a
            // move would also report to that player.
            slider.clearOnChangeListeners();

            slider.setStepSize(slaveVolume.getStep().floatValue());
            slider.setValueFrom(slaveVolume.getMin());
            slider.setValueTo(slaveVolume.getMax());
            // The range is set before the value so the value is checked against this player's
            // limits.
            slider.setValue(slaveVolume.getVolume());

            slider.setContentDescription(slider.getContext().getString(R.string.desc_zone_balance_slider, formatValue(slaveVolume, slaveVolume.getVolume(), true)));

            slider.setLabelFormatter(value -> formatValue(slaveVolume, value, false));

            // Added after setValue, so the initial value does not fire it; fromUser is not
            // checked, so button-driven changes are sent too.
            slider.addOnChangeListener((volumeSlider, value, fromUser) -> {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(() -> {
                    // Writes into the model so the next bind shows the new value.
                    player.getSyncStatus().getSlaveVolume().setVolume(value);
                    String v = formatValue(slaveVolume, value, true);
                    zoneAdapterListenerDelegate.onSetSlaveVolume(player, v);
                    volumeSlider.announceForAccessibility(v);
                    volumeSlider.setContentDescription(slider.getContext().getString(R.string.desc_zone_balance_slider, v));
                }, 200);
            });

            if (playPauseButton != null) {
                // Touches landing on the play/pause button are relayed to it; others cancel its gesture
                slider.setOnTouchListener((v, event) -> {
                    // The copy is changed by offsetLocation or setAction and recycled below,
                    // leaving the slider's own event untouched.
                    MotionEvent relayEventTo = MotionEvent.obtain(event);
                    boolean consumed = false;

                    // Strict comparisons: a touch exactly on the button's edge counts as outside.
                    if (event.getX() > playPauseButton.getX() && event.getX() < playPauseButton.getX() + playPauseButton.getWidth() &&
                            event.getY() > playPauseButton.getY() && event.getY() < playPauseButton.getY() + playPauseButton.getHeight()) {
                        // Moves the copy into the button's own coordinates by subtracting its left
                        // and top.
                        relayEventTo.offsetLocation(-playPauseButton.getLeft(), -playPauseButton.getTop());
                        consumed = playPauseButton.dispatchTouchEvent(relayEventTo);
                    } else {
                        // Touches outside are sent as ACTION_CANCEL so a press that began on the
                        // button is dropped instead of staying pressed.
                        relayEventTo.setAction(MotionEvent.ACTION_CANCEL);
                        playPauseButton.dispatchTouchEvent(relayEventTo);
                    }
                    relayEventTo.recycle();

                    // False leaves the touch to the slider's drag handling; true only when the
                    // button took it.
                    return consumed;
                });
            }
        }
    }

    /**
     * Uses a fixed 0–100 range with step 1, starting from the sync status volume.
     */
    private void setupMasterSlider(Slider slider, View increaseMasterVolume, View decreaseMasterVolume, PlayerInfo player) {
        int volume = player.getSyncStatus().getVolume();

        slider.clearOnChangeListeners();
        slider.setValueFrom(0);
        slider.setValueTo(100);
        slider.setValue(volume);

        slider.setStepSize(1f);

        slider.setContentDescription(slider.getContext().getString(R.string.desc_zone_master_slider, volume));

        slider.addOnChangeListener((volumeSlider, value, fromUser) -> {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(() -> {
                // Truncates to int; with step 1 the value is already whole.
                int v = (int) value;

                player.setVolume(v);
                zoneAdapterListenerDelegate.onSetMasterVolume(player, v);
                // Announces the float text (e.g. "42.0"), while the description uses the int.
                volumeSlider.announceForAccessibility(String.valueOf(value));
                volumeSlider.setContentDescription(volumeSlider.getContext().getString(R.string.desc_zone_master_slider, v));
            }, 200);
        });

        // Steps by 2 and clamps, e.g. 99 + 2 gives 100; setValue fires the change listener, so the
        // debounced volume is sent.
        increaseMasterVolume.setOnClickListener(v -> {
            slider.setValue(Math.min(100, slider.getValue() + 2));
        });
        decreaseMasterVolume.setOnClickListener(v -> {
            slider.setValue(Math.max(0, slider.getValue() - 2));
        });
    }

    /**
     * Fraction digits follow the step's scale, and negative scales count as zero. With scale 1 and
     * value 3, the label reads "3.0" and the announcement "3". US locale always uses '.' as the
     * decimal point.
     */
    private String formatValue(SlaveVolume slaveVolume, float value, boolean srAnnounce) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(Math.max(0, slaveVolume.getStep().scale()));
        numberFormat.setMinimumFractionDigits(srAnnounce ? 0 : Math.max(0, slaveVolume.getStep().scale()));

        return numberFormat.format(value);
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the Integer type stored by update().
        return (int) data.get(position).second;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Every player gets a row in iteration order, and the last slave seen becomes the balance
     * player. The balance row is added only when stereoPair is set and there are exactly two
     * players. notifyDataSetChanged rebinds every row.
     */
    public void update(Collection<PlayerInfo> players, boolean stereoPair) {
        mStereoPair = stereoPair;

        data.clear();

        PlayerInfo balancePlayer = null;
        for (PlayerInfo player : players) {
            data.add(new Pair<>(player, TYPE_PLAYER));

            if (player.isSlave()) {
                balancePlayer = player;
            }
        }
        if (mStereoPair && players.size() == 2) {
            data.add(new Pair<>(balancePlayer, TYPE_BALANCE));
        }
        notifyDataSetChanged();
    }

    void onStopPlayingTestSounds() {
        playingTestSound.clear();
    }
}
