/*
 * Shows the discovered players that fit the requested zone type, lets the user tick the ones that
 * will form the zone, and hands the chosen players to the hosting contract. While the fragment is
 * started, a discovery stream passes each sync status to onUpdate, which records it, filters the
 * players for the zone type and refreshes the adapter. Players still to be selected are kept as
 * MAC addresses in mSelectedPlayers until they appear in the list, so a restored or auto-selected
 * choice takes effect once discovery reports those players. setSelectedCount decides after each
 * change whether Next is enabled, and onNextClicked converts and sorts the selection before
 * reporting it.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentSelectZonePlayersBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.discovery.PlayerDiscoveryManager;
import com.brinelio.sovi.discovery.PlayerDiscoveryState;
import com.brinelio.sovi.discovery.PlayerDiscoveryStateUtil;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.ItemClickSupport;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.PlayerInfoUtils;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * Lets the user pick the players that make up a new zone.
 * Zone types: 0 = stereo pair, 1 = multi-player group, 2 = home theater group.
 */
public class SelectZonePlayersFragment extends ContractFragment<SelectZonePlayersFragment.Contract> {

	/**
	 * Implemented by the host, which receives the converted and sorted selection when Next is
	 * tapped.
	 */
	public interface Contract {

		void onPlayersSelected(List<ZonePlayerInfo> players);
	}

	/**
	 * Written from the fragment arguments in onCreate; it is package-private so the builder can
	 * set it.
	 */
	int mZoneType;

	private FragmentSelectZonePlayersBinding binding;

	/**
	 * Holds the discovery subscription, which is cleared in onStop, so discovery runs only between
	 * onStart and onStop.
	 */
	private final CompositeDisposable mSubscriptions = new CompositeDisposable();

	/**
	 * Collects discovered players across updates and also serves as a cache of schema versions in
	 * onStart.
	 */
	private final PlayerDiscoveryState mPlayerDiscoveryState = new PlayerDiscoveryState();

	private final ZonePlayerSelectionAdapter adapter = new ZonePlayerSelectionAdapter();

	/**
	 * MAC addresses waiting to be selected. An entry is removed once the adapter selects a
	 * matching player, and the whole list is emptied when the user toggles a row by hand.
	 */
	ArrayList<String> mSelectedPlayers = new ArrayList<>(4);

	/**
	 * Limits the home theater front speaker auto-selection to one time. It is saved with the
	 * instance state, so the limit also holds after recreation.
	 */
	boolean autoSelected;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The saved selection and flag are restored first. The zone type always comes from the
		// arguments, and injectArguments throws if zoneType is missing.
		SelectZonePlayersFragmentState.restoreInstanceState(this, savedInstanceState);
		SelectZonePlayersFragmentBuilder.injectArguments(this);

		// The current master is seeded only on a fresh start; after recreation the restored
		// selection is used instead.
		if (savedInstanceState == null) {
			PlayerInfo selectedPlayer = PlayerManager.getInstance().getSelectedMaster();

			// if there is a player currently selected auto-select it
			if (selectedPlayer != null && selectedPlayer.getMacAddress() != null) {
				// For a home theater group the master is pre-selected only if it is a sound bar;
				// for the other types it is taken as it is.
				if (mZoneType != 2 || PlayerInfoUtils.isSoundBar(selectedPlayer)) {
					mSelectedPlayers.add(selectedPlayer.getMacAddress());
				}
			}
		}

		// Configured here, before onStart subscribes, so every update reaches the state with this
		// setting already in place.
		mPlayerDiscoveryState.setKeepStalePlayers(true);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// The adapter's live selection replaces the pending list, so that after recreation
		// onUpdate reselects the same players by MAC address as they are rediscovered.
		Collection<PlayerInfo> players = adapter.getSelectedPlayers();
		mSelectedPlayers = new ArrayList<>(players.size());

		for (PlayerInfo player : players) {
			mSelectedPlayers.add(player.getMacAddress());
		}

		SelectZonePlayersFragmentState.saveInstanceState(this, outState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentSelectZonePlayersBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.list.setAdapter(adapter);
		// Loading stays on until onUpdate finds at least one listed player.
		binding.setLoading(true);
		// Applies the Next rule at once; with nothing selected yet, Next starts disabled.
		setSelectedCount(adapter.getSelectedPlayerCount());

		ItemClickSupport.addTo(binding.list).setOnItemClickListener(
				(recyclerView, position, v) -> {
					// A manual toggle drops any pending MAC addresses, so a later update cannot
					// re-select a player the user has just changed.
					mSelectedPlayers.clear();
					adapter.toggle(position);
					setSelectedCount(adapter.getSelectedPlayerCount());
				});

		binding.next.setOnClickListener(v -> onNextClicked());

		FragmentUtils.setSupportActionBarTitle(this, R.string.zone_select_players_title);
		FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);
	}

	/**
	 * Sort the selected players and notify the contract.
	 */
	private void onNextClicked() {
		Collection<PlayerInfo> selected = adapter.getSelectedPlayers();
		List<ZonePlayerInfo> converted = new ArrayList<>(selected.size());
		for (PlayerInfo player : selected) {
			// Each selected player is copied into a ZonePlayerInfo with its host, names, model,
			// icon URL and the zone options from its sync status.
			converted.add(new ZonePlayerInfo(
					player.getHost(),
					player.getName(),
					player.getModel(),
					player.getModelName(),
					player.getPlayerIconUrl(),
					player.getSyncStatus().getZoneOptions()));
		}
		// Front speakers go first and the rest follow by name. For example, a side speaker "Den"
		// and a front speaker "Bar" come out as Bar, Den.
		Collections.sort(converted, (lhs, rhs) -> {
			if (PlayerInfoUtils.isFrontSpeaker(lhs)) {
				return -1;
			} else if (PlayerInfoUtils.isFrontSpeaker(rhs)) {
				return 1;
			} else {
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		// Next is disabled before the contract is notified, so a second tap cannot report the same
		// selection again.
		binding.next.setEnabled(false);
		getContract().onPlayersSelected(converted);
	}

	/**
	 * Next is enabled when the count fits the zone type: exactly two players for a stereo pair, a
	 * valid front/side set for a home theater group, and two or more otherwise. For example, three
	 * players enable Next for a multi-player group but not for a stereo pair.
	 */
	private void setSelectedCount(int count) {
		boolean isValid;

		if (mZoneType == 0) {
			isValid = count == 2;
		} else if (mZoneType == 2) {
			isValid = isValidHomeTheaterGroup(count);
		} else {
			isValid = count >= 2;
		}

		binding.next.setEnabled(isValid);
		// Only stereo pairs and home theater groups report their validity to the adapter.
		if (mZoneType != 1) {
			adapter.setValidConfiguration(isValid);
		}
	}

	/**
	 * <p>Determine if the selected speakers form a valid home theater group.
	 * With three speakers, one must be a front speaker, one a side left and one a side right speaker.
	 * With two speakers, one must be a front speaker and the other a side speaker. The order does not matter.
	 *
	 * @param count number of currently selected speakers
	 * @return true if the selected speakers form a valid group.
	 */
	private boolean isValidHomeTheaterGroup(int count) {
		// count must equal the size of the adapter's selection, because the list is indexed up to
		// count - 1. Each of the six index orders is checked explicitly; for example, [side right,
		// front, side left] passes the check with front at index 1, side left at 2 and side right
		// at 0. Any count other than 2 or 3 falls through to false.
		List<PlayerInfo> players = adapter.getSelectedPlayers();
		if (count == 3) {
			if (PlayerInfoUtils.isFrontSpeaker(players.get(0)) && PlayerInfoUtils.isSideLeftSpeaker(players.get(1)) && PlayerInfoUtils.isSideRightSpeaker(players.get(2))) {
				return true;
			}

			if (PlayerInfoUtils.isFrontSpeaker(players.get(0)) && PlayerInfoUtils.isSideLeftSpeaker(players.get(2)) && PlayerInfoUtils.isSideRightSpeaker(players.get(1))) {
				return true;
			}

			if (PlayerInfoUtils.isFrontSpeaker(players.get(1)) && PlayerInfoUtils.isSideLeftSpeaker(players.get(0)) && PlayerInfoUtils.isSideRightSpeaker(players.get(2))) {
				return true;
			}

			if (PlayerInfoUtils.isFrontSpeaker(players.get(1)) && PlayerInfoUtils.isSideLeftSpeaker(players.get(2)) && PlayerInfoUtils.isSideRightSpeaker(players.get(0))) {
				return true;
			}

			if (PlayerInfoUtils.isFrontSpeaker(players.get(2)) && PlayerInfoUtils.isSideLeftSpeaker(players.get(0)) && PlayerInfoUtils.isSideRightSpeaker(players.get(1))) {
				return true;
			}

			if (PlayerInfoUtils.isFrontSpeaker(players.get(2)) && PlayerInfoUtils.isSideLeftSpeaker(players.get(1)) && PlayerInfoUtils.isSideRightSpeaker(players.get(0))) {
				return true;
			}
		}

		if (count == 2) {
			if (PlayerInfoUtils.isFrontSpeaker(players.get(0)) && PlayerInfoUtils.isSideSpeaker(players.get(1))) {
				return true;
			}

			if (PlayerInfoUtils.isFrontSpeaker(players.get(1)) && PlayerInfoUtils.isSideSpeaker(players.get(0))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Looks only at the adapter's current selection, not at MAC addresses that are still pending.
	 */
	private boolean selectedPlayersContainsAFrontSpeaker() {
		for (PlayerInfo player : adapter.getSelectedPlayers()) {
			if (PlayerInfoUtils.isFrontSpeaker(player)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onStart() {
		super.onStart();

		// When the fragment has no context, no discovery is started.
		if (getContext() == null) {
			return;
		}

		// Discovery restarts once the network is available again. Each retry() with no arguments
		// resubscribes after any error, both before and after the schema step.
		mSubscriptions.add(
				NetworkHelper.getInstance().retryWhenNetworkAvailable(
						PlayerDiscoveryManager.getInstance().discoverPlayers()).retry()
						.flatMap(syncStatus -> {
							// Update schema version if necessary.
							if (syncStatus.notUpgrading() && syncStatus.getSchemaVersion() == 0) {
								PlayerInfo cachedPlayerInfo = mPlayerDiscoveryState.getPlayer(syncStatus.getHost());
								if (cachedPlayerInfo != null && cachedPlayerInfo.getSyncStatus().getSchemaVersion() > 0) {
									syncStatus.setSchemaVersion(cachedPlayerInfo.getSyncStatus().getSchemaVersion());
									return Observable.just(syncStatus);
								}
								PlayerManager playerManager = PlayerManager.createForHost(syncStatus.getHost());
								return playerManager.schemaVersion().map(schemaVersion -> {
									syncStatus.setSchemaVersion(schemaVersion);
									return syncStatus;
								});
							}
							// Statuses that already have a version pass through unchanged, and
							// statuses of upgrading players are then dropped by the filter.
							return Observable.just(syncStatus);
						})
						.filter(SyncStatus::notUpgrading).retry()
						.subscribe(this::onUpdate, e -> Timber.w(e, "Error during discovery")));
	}

	@Override
	public void onStop() {
		super.onStop();

		// The container is cleared, not disposed, so the next onStart can add a new subscription
		// to it.
		mSubscriptions.clear();
	}

	/**
	 * Runs for each discovered sync status. It records the status, keeps only the selectable
	 * players that suit the zone type, updates the list and then applies any pending selections.
	 */
	private void onUpdate(SyncStatus syncStatus) {
		mPlayerDiscoveryState.update(syncStatus);
		Collection<PlayerInfo> players = PlayerDiscoveryStateUtil.getSelectableZonePlayers(mPlayerDiscoveryState);

		Collection<PlayerInfo> filtered;
		if (mZoneType == 2) {
			filtered = filterHomeTheaterPlayers(players);
		} else if (mZoneType == 0) {
			filtered = filterStereoPairSpeakers(players);
		} else {
			filtered = filterMultiZoneSpeakers(players);
		}

		// The list is refreshed before pending addresses are applied, so players that have just
		// appeared can match.
		adapter.update(filtered);

		// select any players which have been added and contain the expected Mac address
		if (!mSelectedPlayers.isEmpty()) {
			Iterator<String> iter = mSelectedPlayers.iterator();

			while (iter.hasNext()) {
				if (adapter.selectByMacAddress(iter.next())) {
					iter.remove();
				}
			}

			// Recounted only when something was pending, because otherwise this update did not
			// change the selection.
			setSelectedCount(adapter.getSelectedPlayerCount());
		}

		// The loading state stays on while the filtered list is empty.
		binding.setLoading(adapter.getItemCount() == 0);
	}

	/**
	 * Keeps front and side speakers. The first front speaker seen is also queued for selection
	 * when the current selection has no front speaker and no auto-selection has happened yet;
	 * onUpdate applies it right after the adapter update.
	 */
	private Collection<PlayerInfo> filterHomeTheaterPlayers(final Collection<PlayerInfo> players) {
		List<PlayerInfo> filtered = new ArrayList<>(3);
		for (PlayerInfo player : players) {
			if (PlayerInfoUtils.isFrontSpeaker(player)) {
				filtered.add(player);

				// auto select the front speaker for home theaters
				if (!selectedPlayersContainsAFrontSpeaker() && !autoSelected) {
					autoSelected = true;
					mSelectedPlayers.add(player.getMacAddress());
				}
			}

			if (PlayerInfoUtils.isAnySideSpeaker(player)) {
				filtered.add(player);
			}
		}

		return filtered;
	}

	/**
	 * Keeps only the players that PlayerInfoUtils reports as stereo pair speakers.
	 */
	private Collection<PlayerInfo> filterStereoPairSpeakers(final Collection<PlayerInfo> players) {
		List<PlayerInfo> filtered = new ArrayList<>(3);
		for (PlayerInfo player : players) {
			if (PlayerInfoUtils.isStereoPairSpeaker(player)) {
				filtered.add(player);
			}
		}

		return filtered;
	}

	/**
	 * Keeps only the players that PlayerInfoUtils reports as multi-zone speakers.
	 */
	private Collection<PlayerInfo> filterMultiZoneSpeakers(final Collection<PlayerInfo> players) {
		List<PlayerInfo> filtered = new ArrayList<>(3);
		for (PlayerInfo player : players) {
			if (PlayerInfoUtils.isMultiZoneSpeaker(player)) {
				filtered.add(player);
			}
		}

		return filtered;
	}
}
