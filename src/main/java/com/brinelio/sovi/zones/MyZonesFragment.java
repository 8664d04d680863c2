/*
 * Shows the zones on the network and keeps the list current while the fragment is started. Its
 * arguments give the zone master hosts known at launch. onStart subscribes to general player
 * discovery merged with a sync-status stream for each of those masters, and onStop clears that
 * subscription. Each SyncStatus goes into the shared PlayerDiscoveryState, and when that state
 * changes its selectable players refill the adapter. Row clicks and the binding callback are
 * forwarded to the host's Contract.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinelio.sovi.bluesound.databinding.FragmentMyZonesBinding;
import com.brinelio.sovi.discovery.PlayerDiscoveryManager;
import com.brinelio.sovi.discovery.PlayerDiscoveryState;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.ItemClickSupport;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class MyZonesFragment extends ContractFragment<MyZonesFragment.Contract> {

	public interface Contract {
		void onEditZone(PlayerInfo player);
		void onCreateZone();
	}

	/**
	 * Set by MyZonesFragmentBuilder.injectArguments in onCreate; onViewCreated and startDiscovery
	 * call isEmpty on it, so it has to be non-null by then.
	 */
	ArrayList<Host> mZoneMasters;

	private final CompositeDisposable mSubscriptions = new CompositeDisposable();

	private MyZonesAdapter mMyZonesAdapter;
	private FragmentMyZonesBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyZonesFragmentBuilder.injectArguments(this);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		binding = FragmentMyZonesBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		mMyZonesAdapter = new MyZonesAdapter();
		binding.recyclerView.setAdapter(mMyZonesAdapter);

		// This first value comes only from the hosts passed at launch, and the first discovery
		// update that changes state replaces it.
		binding.setHasZones(!mZoneMasters.isEmpty());
		binding.setCallback(getContract());
		// Loading stays on until updatePlayerInfo sees a status that changes the discovery state.
		binding.setLoading(true);

		ItemClickSupport.addTo(binding.recyclerView).setOnItemClickListener((recyclerView, position, v) -> {
			PlayerInfo info = mMyZonesAdapter.getItem(position);
			if (info != null) {
				getContract().onEditZone(info);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Discovery runs only between onStart and onStop, so it starts again each time the
		// fragment becomes visible.
		startDiscovery();
	}

	private void startDiscovery() {
		Observable<SyncStatus> discoveryObservable = PlayerDiscoveryManager.getInstance().discoverPlayers()
				.retryWhen(errors -> errors.flatMap(error -> {
					if (error instanceof IOException) {
						Timber.w(error, "Encountered IOException. Retrying discovery");
						return Observable.timer(1, TimeUnit.SECONDS, Schedulers.computation());
					} else {
						return Observable.error(error);
					}
				}));

		if (!mZoneMasters.isEmpty()) {
			List<Observable<SyncStatus>> zoneDiscoveries = new ArrayList<>(mZoneMasters.size());
			for (Host zoneMaster : mZoneMasters) {
				Observable<SyncStatus> zoneDiscovery = PlayerDiscoveryManager.getInstance().zoneSyncStatus(zoneMaster)
						.onErrorResumeWith(Observable.empty());
				zoneDiscoveries.add(zoneDiscovery);
			}

			// Statuses from every known master and from general discovery arrive interleaved in
			// one stream.
			discoveryObservable = Observable.merge(zoneDiscoveries).mergeWith(discoveryObservable);
		}

		if (getContext() != null) {
			mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(discoveryObservable)
					.observeOn(Schedulers.io())
					.retryWhen(errors -> errors.flatMap(error -> {
						if (error instanceof IOException) {
							Timber.i(error, "Encountered IOException. Retrying discovery");
							return Observable.timer(1, TimeUnit.SECONDS, Schedulers.computation());
						} else {
							return Observable.error(error);
						}
					}))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							this::updatePlayerInfo,
							error -> Timber.w(error, "Error during discovery")));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// clear disposes the running streams but keeps the container usable, so the next onStart
		// can add a new subscription; dispose would make later additions be disposed at once.
		mSubscriptions.clear();
	}

	private void updatePlayerInfo(final SyncStatus syncStatus) {
		Timber.d("updatePlayerInfo: %s", syncStatus);

		// update reports whether the shared state changed, and statuses that change nothing skip
		// the redraw.
		boolean updated = PlayerDiscoveryState.getInstance().update(syncStatus);
		Timber.d("Update = %s", updated);

		if (updated) {
			Collection<PlayerInfo> selectablePlayers = PlayerDiscoveryState.getInstance().getSelectablePlayers();

			boolean hasZones = false;
			// The loop stops at the first zone leader, since one is enough to show the list
			// instead of the empty view.
			for (PlayerInfo player : selectablePlayers) {
				if (player.isZoneMaster() || player.isZoneController()) {
					hasZones = true;
					break;
				}
			}

			binding.setLoading(false);
			binding.setHasZones(hasZones);
			mMyZonesAdapter.update(selectablePlayers);
		}
	}
}
