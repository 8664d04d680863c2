/*
 * Lists the players of a zone, fetched from the zone master, with per-player volume, settings and
 * test-sound controls. onCreate injects createZoneMode and zoneMaster from the arguments and
 * builds the adapter, whose listener sends volume and test-sound commands through PlayerManager.
 * onStart subscribes to the zone's sync statuses and feeds each one into the shared
 * PlayerDiscoveryState. When that stream completes, onDiscoveryComplete merges the collected
 * players, sorts them and hands them to the adapter. onStop disposes these subscriptions and the
 * test-sound request and resets the playing channels, so each start fetches afresh.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinelio.sovi.AudioSettingsActivity;
import com.brinelio.sovi.DynamicSettingsActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentZonePlayersBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.discovery.PlayerDiscoveryManager;
import com.brinelio.sovi.discovery.PlayerDiscoveryState;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.settings.SettingsActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * Shows the players of a zone with a volume control for every player.
 * <p>
 * The ZonePlayersFragment can be used in either view mode or in zone creation mode.
 */
public class ZonePlayersFragment extends ContractFragment<ZonePlayersFragment.Contract> {
    /**
     * Set by ZonePlayersFragmentBuilder.injectArguments in onCreate; it selects the adapter mode,
     * the binding's mode and whether the action bar gets a title and up button.
     */
    boolean createZoneMode;

    /**
     * Host whose zone sync statuses are fetched in onStart; injected from the fragment arguments.
     */
    Host zoneMaster;

    /**
     * Players accumulated across discovery runs; addAll in onDiscoveryComplete merges, so a player
     * equal to one already held is kept once.
     */
    private final Set<PlayerInfo> players = new HashSet<>(16);
    /**
     * Channel modes whose test sound is on, toggled per tap and sent together: tapping a left and
     * then a right player gives {left, right}, tapping the left one again leaves {right}.
     */
    private final Set<String> playingTestSoundChannels = new HashSet<>(3);

    private ZonePlayerAdapter adapter;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private FragmentZonePlayersBinding binding;
    private final PlayerDiscoveryState state = new PlayerDiscoveryState();
    private Disposable playingTestSoundSubscription;

    public interface Callback {
        void onNextClicked();
    }

    public interface Contract {
        void onPlayerVolumesAdjusted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the adapter is built, since the adapter takes createZoneMode; throws
        // IllegalStateException when an argument is missing.
        ZonePlayersFragmentBuilder.injectArguments(this);

        state.setKeepStalePlayers(true);

        adapter = new ZonePlayerAdapter(createZoneMode, new ZonePlayerAdapter.ZoneAdapterListener() {
            @Override
            public void onSetSlaveVolume(PlayerInfo player, String delta) {
                PlayerManager manager = PlayerManager.createForHost(player.getHost());
                manager.slaveVolume(delta);
            }

            @Override
            public void onSetMasterVolume(PlayerInfo player, int volume) {
                PlayerManager manager = PlayerManager.createForHost(player.getHost());
                manager.volume(volume);
            }

            @Override
            public void onOpenPlayerSettings(PlayerInfo info) {
                // Schema 23 or newer opens the new settings screen; an older player, say schema
                // 22, uses its dynamic settings URL when it has one and the audio settings
                // otherwise.
                if (info.getSyncStatus().getSchemaVersion() >= 23) {
                    // Open new settings screen
                    SettingsActivity.showNewSettings(getContext(), info.getHost(), "audio");
                } else {
                    if (info.getDynamicSettingsUrl() != null) {
                        // Use dynamic settings UI provided by the player
                        DynamicSettingsActivity.showDynamicSettings(getContext(), info.getHost(), info.getDynamicSettingsUrl());
                    } else {
                        // Use audio settings UI
                        AudioSettingsActivity.openAudioSettingsForPlayer(getContext(), info.getSyncStatus());
                    }
                }
            }

            @Override
            public void onPlayPauseTestSound(PlayerInfo player) {
                // Drops any earlier test-sound request so only the newest channel set is in
                // flight.
                if (playingTestSoundSubscription != null) {
                    playingTestSoundSubscription.dispose();
                }

                // Tapping a player whose channel is already playing removes that channel; if the
                // set is then empty, no new command is sent.
                if (playingTestSoundChannels.contains(player.getSyncStatus().getChannelMode())) {
                    playingTestSoundChannels.remove(player.getSyncStatus().getChannelMode());
                } else {
                    playingTestSoundChannels.add(player.getSyncStatus().getChannelMode());
                }

                if (playingTestSoundChannels.size() > 0) {
                    String[] channels = playingTestSoundChannels.toArray(new String[0]);

                    // Decide which player to address with the test sound command:
                    // unless the player is zone master or controller, send it to its master.
                    if (!player.isZoneMaster() && !player.isZoneController() && player.getMaster() != null) {
                        player = player.getMaster();
                    }

                    // Skipped when the fragment has no context, so no request starts while
                    // detached.
                    if (getContext() != null) {
                        playingTestSoundSubscription = NetworkHelper.getInstance().retryWhenNetworkAvailable(
                                PlayerManager.createForHost(player.getHost()).playTestSound(true, channels).toObservable()).ignoreElements()
                                .subscribe(() -> Timber.d("Playing test sound"), throwable -> Timber.w(throwable, "Error playing test sound"));
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = FragmentZonePlayersBinding.inflate(inflater, parent, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setCreateZoneMode(createZoneMode);
        // The button callback reports to the host through the Contract that volumes are adjusted.
        binding.setCallback(() -> getContract().onPlayerVolumesAdjusted());

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        // Loading stays on until onDiscoveryComplete clears it.
        binding.setLoading(true);

        if (createZoneMode) {
            FragmentUtils.setSupportActionBarTitle(this, R.string.zone_player_volume_adjustments_title);
            FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getContext() != null) {
            // Each sync status goes to onSyncStatusReceived and the list is built only once the
            // stream completes; errors are logged.
            subscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(
                    PlayerDiscoveryManager.getInstance().zoneSyncStatus(zoneMaster)).subscribe(
                    syncStatusResponse -> onSyncStatusReceived(syncStatusResponse),
                    throwable -> Timber.w(throwable, "Error retrieving sync statuses"),
                    this::onDiscoveryComplete
            ));
        }
    }

    private void onSyncStatusReceived(SyncStatus syncStatus) {
        state.update(syncStatus);
    }

    private void onDiscoveryComplete() {
        binding.setLoading(false);

        // With no players found, the adapter keeps its previous content.
        if (state.getAllPlayers().isEmpty()) {
            return;
        }

        players.addAll(state.getAllPlayers());

        // One stereo zone master anywhere switches to left/right ordering and the adapter's stereo
        // layout.
        boolean hasStereoMaster = false;
        for (PlayerInfo player : players) {
            if (player.isStereoZoneMaster()) {
                hasStereoMaster = true;
                break;
            }
        }

        ArrayList<PlayerInfo> sortedPlayers = new ArrayList<>(players);
        // The comparator is chosen per run: stereo ordering when a stereo master exists, otherwise
        // master-first ordering.
        Collections.sort(sortedPlayers, hasStereoMaster ? new StereoZonePlayerInfoComparator() : new MultipleZonePlayerInfoComparator());

        adapter.update(sortedPlayers, hasStereoMaster);
    }

    @Override
    public void onStop() {
        super.onStop();

        // clear rather than dispose keeps the composite usable for the next onStart.
        subscriptions.clear();
        if (playingTestSoundSubscription != null) {
            playingTestSoundSubscription.dispose();
        }
        playingTestSoundChannels.clear();
        // Resets the adapter's test-sound state to match the cleared channel set.
        adapter.onStopPlayingTestSounds();
    }

    /**
     * Compares player infos so that the left player is shown on top followed by the right player.
     */
    private static class StereoZonePlayerInfoComparator implements Comparator<PlayerInfo> {
        @Override
        public int compare(PlayerInfo left, PlayerInfo right) {
            // Equal infos must compare as 0 so that the sort stays consistent.
            if (left.equals(right)) {
                return 0;
            }

            // A player on the left channel sorts first and one on the right channel sorts last.
            // Players of the same rank fall back to PlayerInfo.COMPARATOR.
            int leftRank = channelRank(left);
            int rightRank = channelRank(right);
            if (leftRank != rightRank) {
                return Integer.compare(leftRank, rightRank);
            } else {
                return PlayerInfo.COMPARATOR.compare(left, right);
            }
        }

        /**
         * Ranks left as 0, right as 2 and any other mode, null included, as 1; modes right, left
         * and another sort as left, other, right.
         */
        private static int channelRank(PlayerInfo player) {
            String mode = player.getSyncStatus().getChannelMode();
            return "left".equals(mode) ? 0 : "right".equals(mode) ? 2 : 1;
        }
    }

    /**
     * Compares player infos so that the zone master is shown on top followed by all other players.
     */
    private static class MultipleZonePlayerInfoComparator implements Comparator<PlayerInfo> {
        @Override
        public int compare(PlayerInfo left, PlayerInfo right) {
            if (left.equals(right)) {
                return 0;
            }

            // A zone master on the left sorts first, and one on the right sorts after; when
            // neither is a master, PlayerInfo.COMPARATOR decides.
            if (left.isZoneMaster()) {
                return -1;
            }

            if (right.isZoneMaster()) {
                return 1;
            }

            return PlayerInfo.COMPARATOR.compare(left, right);
        }
    }
}
