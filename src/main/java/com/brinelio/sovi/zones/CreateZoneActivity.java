/*
 * Runs a zone-creation wizard inside one container view, swapping in a fragment for each step as
 * that step's contract callback fires. A mutable ZoneState is built from the requested type, saved
 * and restored through CreateZoneActivityState, and collects the chosen players, the name and the
 * channel roles before being passed to later fragments. The steps run from player selection to
 * naming, then to a type-specific step (stereo pairing, TV-connected player choice, or straight to
 * progress), then to progress and finally to a created or failed screen. For home-theater zones,
 * completion waits on an Rx sync-status stream from the master player and fetches the side-speaker
 * volumes; these subscriptions are cleared in onStop.
 */
package com.brinelio.sovi.zones;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brinelio.sovi.BaseTransparentToolbarActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.PlayerInfoUtils;
import com.brinelio.sovi.helper.SyncStatusUtils;
import com.brinelio.sovi.model.content.SlaveVolume;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.content.ZoneSlave;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CreateZoneActivity extends BaseTransparentToolbarActivity implements SelectZonePlayersFragment.Contract,
        NameZoneFragment.Contract, SelectTVConnectedPlayerFragment.Contract, PairStereoSpeakersFragment.Contract,
        PairHomeTheaterSpeakersFragment.Contract, ZonePlayersDistanceFragment.Contract, CreateZoneProgressFragment.Contract,
        ZoneCreatedFragment.Contract, ZoneCreationFailedFragment.Contract, ZonePlayersFragment.Contract, HomeTheaterGroupPlayersFragment.Contract {
    /**
     * This intent extra carries the zone type code. onCreate finishes the activity when the extra
     * is absent.
     */
    private static final String EXTRA_ZONE_TYPE = "zone-type";

    /**
     * Package-private so CreateZoneActivityState can read and write it. It is non-null after
     * onCreate passes the extra check.
     */
    ZoneState zoneState;
    /**
     * clear() in onStop disposes in-flight requests while leaving the container usable for later
     * additions.
     */
    CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Callers must go through this method or supply EXTRA_ZONE_TYPE some other way, since onCreate
     * finishes immediately without it.
     */
    public static void createZone(Context context, int createZoneType) {
        final Intent intent = new Intent(context, CreateZoneActivity.class);
        intent.putExtra(EXTRA_ZONE_TYPE, createZoneType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring first means a saved ZoneState takes precedence. A fresh one is built from the
        // intent type only when nothing was restored.
        CreateZoneActivityState.restoreInstanceState(this, savedInstanceState);

        if (!getIntent().hasExtra(EXTRA_ZONE_TYPE)) {
            // Handle error state
            finish();
            return;
        }

        // Reading the extra value from the intent
        final int createZoneType = getIntent().getIntExtra(EXTRA_ZONE_TYPE, 0);
        if (zoneState == null) {
            zoneState = new ZoneState(createZoneType);
        }

        // Only on first creation: after recreation the FragmentManager restores the current step
        // itself, and adding here would stack a second selection fragment on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.fragment, SelectZonePlayersFragmentBuilder.newSelectZonePlayersFragment(
                                               createZoneType))
                                       .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar Up is routed through onBackPressed so it gets the same special cases. The method
        // returns true for every item, so all menu events are consumed here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        CreateZoneActivityState.saveInstanceState(this, outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        subscriptions.clear();
    }

    @Override
    public void onPlayersDistancesSet(List<ZonePlayerInfo> playerInfoList) {
        // Stores the players in the order the distance step returned them and moves to progress
        // without a back-stack entry.
        zoneState.setPlayers(playerInfoList);
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.fragment, CreateZoneProgressFragmentBuilder.newCreateZoneProgressFragment(
                                           zoneState))
                                   .commit();
    }

    @Override
    public void onCreateStereoPair(ZonePlayerInfo mainPlayer, ZonePlayerInfo secondaryPlayer) {
        // The stored order is main player first, then secondary.
        zoneState.setPlayers(Arrays.asList(mainPlayer, secondaryPlayer));
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.fragment, CreateZoneProgressFragmentBuilder.newCreateZoneProgressFragment(
                                           zoneState))
                                   .commit();
    }

    @Override
    public void onPlayersLocationsSet(ZonePlayerInfo mainPlayer, ZonePlayerInfo secondaryPlayer, ZonePlayerInfo tertiaryPlayer) {
        // Arrays.asList does not return a java.util.ArrayList, so it is copied into one for the
        // distance fragment builder.
        zoneState.setPlayers(Arrays.asList(mainPlayer, secondaryPlayer, tertiaryPlayer));
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.fragment, ZonePlayersDistanceFragmentBuilder.newZonePlayersDistanceFragment(
                                           new ArrayList<>(Arrays.asList(mainPlayer, secondaryPlayer, tertiaryPlayer))))
                                   .addToBackStack(null).commit();
    }


    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Both outcomes below leave the wizard steps behind: the players screen ignores Back, and
        // the created screen exits the activity.
        if (fragment instanceof ZonePlayersFragment) {
            // Back is ignored while the zone players are shown
            return;
        }
        if (fragment instanceof ZoneCreatedFragment) {
            // Navigates up only when a parent activity is declared; finish() runs in either case.
            if (getSupportParentActivityIntent() != null) {
                supportNavigateUpTo(getSupportParentActivityIntent());
            }

            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    // if tv-connected HTG zone, should continue creation asynchronously.
    @Override
    public void onZoneCreated() {
        // type 2: home theater
        if (zoneState.getType() == 2) {
            // Watches the master's sync status until the first one that reports a
            // home-theater-group zone. take(1) then completes the stream. An error shows the
            // failure screen.
            subscriptions.add(
                    PlayerManager.createForHost(zoneState.getMaster().getHost())
                                 .syncStatus()
                                 .filter(SyncStatusUtils::isHtgZone)
                                 .take(1) // Complete
                                 .subscribe(
                                         this::onHtgZoneSyncStatus,
                                         throwable -> {
                                             onZoneCreationFailed();
                                         }
                                 )
            );
        }
        else {
            // Non-home-theater zones are complete at once, so the created screen replaces progress
            // without a back-stack entry.
            getSupportFragmentManager().beginTransaction()
                                       .replace(R.id.fragment, ZoneCreatedFragmentBuilder.newZoneCreatedFragment(
                                               zoneState)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
    }

    private void onHtgZoneSyncStatus(SyncStatus syncStatus) {
        // A single side slave means a mono side speaker, and only its volume is fetched. Otherwise
        // the left and right side volumes are fetched together, and both must succeed.
        ZoneSlave mono = HtgZoneUtils.sideZoneSlave(syncStatus);

        if (mono != null) {
            // Mono
            subscriptions.add(
                    createSlaveVolumeSingle(mono)
                            .subscribe(sideZoneSlaveVolumes -> {
                                        HomeTheaterGroupPlayersFragment htgFragment = HomeTheaterGroupPlayersFragmentBuilder.newHomeTheaterGroupPlayersFragment(
                                                HtgZoneUtils.toHtgZoneControllerModel(syncStatus, sideZoneSlaveVolumes));
                                        getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(
                                                        R.id.fragment,
                                                        htgFragment
                                                )
                                                .commit();
                                    },
                                    throwable -> {
                                        onZoneCreationFailed();
                                    }
                            )
            );
        }
        else {
            // Stereo
            subscriptions.add(
                    Single.zip(
                            createSlaveVolumeSingle(HtgZoneUtils.sideLeftZoneSlave(syncStatus)),
                            createSlaveVolumeSingle(HtgZoneUtils.sideRightZoneSlave(syncStatus)),
                            Pair::new
                    )
                          .subscribe(
                                  pair -> {
                                      // Pair's fields are nullable-typed, but RxJava 3 Singles
                                      // never emit null, so these checks pass for any zipped
                                      // value.
                                      HomeTheaterGroupPlayersFragment htgFragment = HomeTheaterGroupPlayersFragmentBuilder.newHomeTheaterGroupPlayersFragment(
                                              HtgZoneUtils.toHtgZoneControllerModel(syncStatus,
                                                                                    Objects
                                                                                            .requireNonNull(pair.first),
                                                                                    Objects
                                                                                            .requireNonNull(pair.second)));
                                      getSupportFragmentManager()
                                              .beginTransaction()
                                              .replace(
                                                      R.id.fragment,
                                                      htgFragment
                                              )
                                              .commit();
                                  },
                                  throwable -> {
                                      onZoneCreationFailed();
                                  }
                          )
            );
        }
    }

    /**
     * A null slave yields an empty SlaveVolume rather than an error, so zip still receives a value
     * for a missing side. For an existing slave, the master's host is asked for the volume by
     * slave id and port.
     */
    private Single<SlaveVolume> createSlaveVolumeSingle(ZoneSlave slave) {
        Single<SlaveVolume> slaveVolume = Single.just(new SlaveVolume());

        if (slave != null) {
            String slaveId = slave.getId();
            int slavePort = slave.getPort();
            slaveVolume = PlayerManager.createForHost(zoneState.getMaster().getHost()).getSlaveVolume(slaveId, slavePort);
        }

        return slaveVolume;
    }

    @Override
    public void onZoneCreationFailed() {
        // The failure screen is added to the back stack, so Back returns to the step that was
        // replaced.
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.fragment, new ZoneCreationFailedFragment())
                                   .addToBackStack(null).commit();
    }

    @Override
    public void onSetupFinished() {
        // Navigates up only when a parent activity is declared; the activity finishes either way.
        if (getSupportParentActivityIntent() != null) {
            supportNavigateUpTo(getSupportParentActivityIntent());
        }

        finish();
    }

    @Override
    public void onRetryCreateZone() {
        // Retry keeps the players already stored in zoneState and restarts from the naming step.
        onPlayersSelected();
    }

    @Override
    public void onPlayersSelected(List<ZonePlayerInfo> players) {
        zoneState.setPlayers(players);
        onPlayersSelected();
    }


    /**
     * Shared entry to the naming step, used by both player selection and retry.
     */
    public void onPlayersSelected() {
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.fragment, new NameZoneFragment())
                                   .addToBackStack(null).commit();
    }

    @Override
    public void onZoneNameSet(String zoneName) {
        zoneState.setName(zoneName);

        // The players list comes from the earlier selection step. Stereo reads entries 0 and 1, so
        // at least two players must be stored.
        List<ZonePlayerInfo> localPlayers = zoneState.getPlayers();
        boolean addToBackStack = true;
        final ContractFragment contractFragment;
        // type 0: stereo pair, 2: home theater, 1: multi-player
        if (zoneState.getType() == 0) {
            contractFragment = PairStereoSpeakersFragmentBuilder.newPairStereoSpeakersFragment(localPlayers.get(0),
                                                                                               localPlayers.get(1));
        }
        else if (zoneState.getType() == 2) {
            contractFragment = SelectTVConnectedPlayerFragmentBuilder.newSelectTVConnectedPlayerFragment(
                    zoneState.getPlayers());
        }
        else if (zoneState.getType() == 1) {
            contractFragment = CreateZoneProgressFragmentBuilder.newCreateZoneProgressFragment(zoneState);
            // The multi-player path goes straight to progress and stays off the back stack, so
            // Back cannot reopen the naming-to-progress transition.
            addToBackStack = false;
        }
        else {
            // Handle error state
            contractFragment = null;
        }

        // For an unknown type no fragment is built, and the naming screen stays in place.
        if (contractFragment != null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                                       .replace(R.id.fragment, contractFragment);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }

    @Override
    public void onTVConnectedPlayerSelected(List<ZonePlayerInfo> players) {
        zoneState.setPlayers(players);

        final ContractFragment contractFragment;
        // Three players go to home-theater pairing. Any other count is treated as two players,
        // which then get front and side roles.
        if (players.size() == 3) {
            contractFragment = PairHomeTheaterSpeakersFragmentBuilder.newPairHomeTheaterSpeakersFragment(
                    players.get(0), players.get(1), players.get(2));
        }
        else {
            ZonePlayerInfo mainPlayer = players.get(0);
            ZonePlayerInfo secondaryPlayer = players.get(1);
            // The soundbar becomes front. If neither player is a soundbar, the master is front,
            // and otherwise the secondary is. For example, if the main player is not a soundbar
            // but the secondary is, the secondary is set to front and the main to side.
            if (PlayerInfoUtils.isSoundBar(mainPlayer)) {
                mainPlayer.setChannelMode("front");
                secondaryPlayer.setChannelMode("side");
            }
            else if (PlayerInfoUtils.isSoundBar(secondaryPlayer)) {
                secondaryPlayer.setChannelMode("front");
                mainPlayer.setChannelMode("side");
            }
            else if (mainPlayer.isMaster()) {
                mainPlayer.setChannelMode("front");
                secondaryPlayer.setChannelMode("side");
            }
            else {
                mainPlayer.setChannelMode("side");
                secondaryPlayer.setChannelMode("front");
            }
            // The cast requires callers to pass a java.util.ArrayList; any other List type throws
            // ClassCastException.
            contractFragment = ZonePlayersDistanceFragmentBuilder.newZonePlayersDistanceFragment(
                    (ArrayList<ZonePlayerInfo>) players);
        }

        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.fragment, contractFragment)
                                   .addToBackStack(null).commit();
    }

    @Override
    public void onPlayerVolumesAdjusted() {
        // Volume adjustment is the last home-theater step, so it opens the created screen with the
        // same transition as the other zone types.
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.fragment, ZoneCreatedFragmentBuilder.newZoneCreatedFragment(
                                           zoneState)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }

    @Override
    public void onCancelCreateZone() {
        // Cancelling leaves exactly as finishing setup does: navigate up if a parent activity is
        // declared, then finish.
        if (getSupportParentActivityIntent() != null) {
            supportNavigateUpTo(getSupportParentActivityIntent());
        }

        finish();
    }
}
