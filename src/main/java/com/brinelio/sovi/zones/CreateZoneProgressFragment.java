/*
 * Shows a progress screen while a new zone is created, then reports success or failure to the host
 * through its Contract. onCreate injects ZoneState from the arguments and onViewCreated keeps the
 * binding. Each onStart fills in the text for the zone type and subscribes to the matching
 * PlayerManager call on the master's host. The result passes through a main-thread delay before
 * the Contract is called. onStop clears the subscription, so a stop before completion drops the
 * callback, and a later onStart builds and subscribes to a new creation call.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentSetupProgressBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.model.player.Host;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CreateZoneProgressFragment extends ContractFragment<CreateZoneProgressFragment.Contract> {

    /**
     * This is package-private so that CreateZoneProgressFragmentBuilder.injectArguments can assign
     * it from the "zoneState" argument. It must be set before onStart dereferences it.
     */
    ZoneState zoneState;

    private FragmentSetupProgressBinding binding;

    /**
     * Holds the creation subscription. It is cleared in onStop so that neither Contract method
     * runs on a stopped fragment.
     */
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    public interface Contract {

        void onZoneCreated();

        void onZoneCreationFailed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalStateException when the arguments or the zoneState are missing, so the
        // fragment has to be built through CreateZoneProgressFragmentBuilder.
        CreateZoneProgressFragmentBuilder.injectArguments(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_setup_progress, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DataBindingUtil.getBinding(view);

        FragmentUtils.setSupportActionBarTitle(this, " ");
        FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // If the view was not data-bound, binding is null and no creation request is made at all.
        if (binding != null) {
            binding.setProgress(-1);
            binding.setIcon(R.drawable.ic_big_bluos);

            // zone types: 0 = stereo pair, 1 = multi player group, 2 = home theater group
            if (zoneState.getType() == 0) {
                binding.setTitle(getString(R.string.zone_creating_stereo_pair_title));
                binding.setSubtitle(getString(R.string.zone_creating_stereo_pair_subtitle));
            } else if (zoneState.getType() == 2) {
                binding.setTitle(getString(R.string.zone_creating_home_theater_group_title));
                binding.setSubtitle(getString(R.string.zone_creating_home_theater_group_subtitle));
            } else if (zoneState.getType() == 1) {
                binding.setTitle(getString(R.string.zone_creating_multi_player_group_title));
                binding.setSubtitle(getString(R.string.zone_creating_multi_player_group_subtitle));
            }

            binding.setMessage(SpannableString.valueOf(getString(R.string.setup_preparing_player_message)));

            Completable creation;

            // In a stereo pair the player that isn't the master becomes the worker, and
            // swapChannels is true only when the master is first in the list. For example, players
            // [A, B] with master A give worker B and swapChannels true, while master B gives
            // worker A and false. The list needs a second entry whenever the master is first.
            if (zoneState.getType() == 0) {
                ArrayList<ZonePlayerInfo> players = zoneState.getPlayers();
                ZonePlayerInfo master = zoneState.getMaster();

                Host worker;
                boolean swapChannels;
                if (master.equals(players.get(0))) {
                    worker = players.get(1).getHost();
                    swapChannels = true;
                } else {
                    worker = players.get(0).getHost();
                    swapChannels = false;
                }

                creation = PlayerManager.createForHost(master.getHost())
                        .addStereoZone(zoneState.getName(), worker, swapChannels);
            } else if (zoneState.getType() == 2) {
                creation = PlayerManager.createForHost(zoneState.getMaster().getHost())
                        .addHomeTheaterGroup(zoneState);
            } else {
                creation = PlayerManager.createForHost(zoneState.getMaster().getHost())
                        .createZone(zoneState);
            }

            // A success waits 1500 ms on the main-thread scheduler before onZoneCreated. RxJava's
            // delay without delayError forwards an error without that wait, but still on the main
            // thread, so both Contract calls run on the UI thread.
            mSubscriptions.add(creation.delay(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(() -> getContract().onZoneCreated(), t -> {
                        Timber.w(t, "Error while creating a new zone");

                        getContract().onZoneCreationFailed();
                    }));
        }
    }

    @Override
    public void onStop() {
        // Clearing disposes the pending request and delay while keeping the container usable for
        // the next onStart.
        mSubscriptions.clear();

        super.onStop();
    }
}
