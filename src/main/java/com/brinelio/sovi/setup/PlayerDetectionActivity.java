/*
 * Runs player detection and onboarding in one screen: each step is a fragment swapped into the
 * content area, and the fragments report back through the Contract methods here. A player needing
 * sign-in goes through the auth dialog first. An uninitialised player or a hotspot is first named,
 * then handed to ConfigurePlayerActivity under RC_SETUP. The fields unnamed, hotspot, credentials
 * and networks carry state between steps, and whether unnamed is set decides which setup runs once
 * a name arrives. Rx subscriptions live in one CompositeDisposable, which is disposed with the
 * activity.
 */
package com.brinelio.sovi.setup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.NoPlayerFoundFragment;
import com.brinelio.sovi.helper.ActivityUtil;
import com.brinelio.sovi.helper.EventObserver;
import com.brinelio.sovi.helper.StartupHelper;
import com.brinelio.sovi.helper.TaskManager;
import com.brinelio.sovi.model.content.HotspotInfo;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Host;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;
import timber.log.Timber;

/**
 * Hosts {@link PlayerDetectionFragment}: a configured player chosen is selected and ends the screen
 * with RESULT_OK; players that need setup or sign-in, and player hotspots, go on to those flows.
 */
public class PlayerDetectionActivity extends AppCompatActivity implements PlayerDetectionFragment.Contract,
        ConnectToWifiFragment.Contract, NoPlayerFoundFragment.Contract, NameYourPlayerFragment.Contract {

    private static final String EXTRA_IN_STARTUP_SEQUENCE = "in_startup_sequence";
    private static final String EXTRA_ADD_A_PLAYER_SCOPE = "add_a_player_scope";
    private static final String EXTRA_CASE_LOST_CONNECTION = "case_lost_connection";
    /**
     * Request code for ConfigurePlayerActivity; onActivityResult acts only on this code.
     */
    private static final int RC_SETUP = 1;

    /** Networks other than player hotspots seen by the scan, offered when a hotspot joins Wi-Fi. */
    private final ArrayList<ScanResult> networks = new ArrayList<>();
    private HotspotInfo hotspot;
    /** Waiting for its name: the hotspot's Wi-Fi credentials, or an uninitialised player. */
    private WifiCredentials credentials;
    /**
     * Set when an uninitialised player is picked and cleared when hotspot credentials arrive, so
     * onPlayerNameEntered can tell the two flows apart.
     */
    private PlayerInfo unnamed;
    /**
     * Holds the status reads and the wait for selection; disposing it in onDestroy stops their
     * callbacks from running after the activity is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent newIntent(Context context, boolean inStartupSequence, boolean addAPlayerScope) {
        return new Intent(context, PlayerDetectionActivity.class)
                .putExtra(EXTRA_IN_STARTUP_SEQUENCE, inStartupSequence)
                .putExtra(EXTRA_ADD_A_PLAYER_SCOPE, addAPlayerScope);
    }

    public static void startSetup(Context context, boolean inStartupSequence, boolean addAPlayerScope) {
        context.startActivity(newIntent(context, inStartupSequence, addAPlayerScope));
    }

    public static void startActivityForLostConnectionCase(Context context) {
        context.startActivity(newIntent(context, false, false).putExtra(EXTRA_CASE_LOST_CONNECTION, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are held to portrait, while tablets keep any orientation.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The detection fragment asks for this screen when no player shows up in time.
        new ViewModelProvider(this).get(PlayerDetectionViewModel.class).getShowNoPlayerScreen()
                .observe(this, new EventObserver<>(show -> {
                    showFragment(new NoPlayerFoundFragment());
                    return Unit.INSTANCE;
                }));

        // Only on a first start: after recreation the fragment manager restores the current step
        // itself, and adding detection again would replace it.
        if (savedInstanceState == null) {
            showDetection();
        }
    }

    private void showDetection() {
        Intent i = getIntent();
        // A missing extra reads as false, so an intent without extras starts plain detection.
        showFragment(PlayerDetectionFragmentBuilder.newPlayerDetectionFragment(
                i.getBooleanExtra(EXTRA_ADD_A_PLAYER_SCOPE, false),
                i.getBooleanExtra(EXTRA_CASE_LOST_CONNECTION, false),
                i.getBooleanExtra(EXTRA_IN_STARTUP_SEQUENCE, false)));
    }

    private void showFragment(Fragment fragment) {
        // Adds no back-stack entry, unlike showName and onHotspotSelected.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }

    @Override
    public void onConfiguredPlayerSelected(PlayerInfo playerInfo) {
        PlayerManager.getInstance().setSelectedMaster(playerInfo);
        TaskManager.complete(StartupHelper.SHOW_PLAYER_DETECTION);
        // setResult only records RESULT_OK. It reaches the caller when finish runs in the
        // subscription below, which keeps only this player (by PlayerInfo.equals), stops after the
        // first match and finishes on the main thread.
        setResult(RESULT_OK);
        // The player is published once its /Services and /ui/Configuration came back: end only then.
        disposables.add(PlayerManager.getInstance().selectedMasterObservable().filter(playerInfo::equals).take(1)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(master -> finish()));
    }

    @Override
    public void onNotAuthorizedPlayerSelected(PlayerInfo playerInfo) {
        // Signed in, the player is chosen; a refused password leaves it needing sign-in.
        AuthenticationHelper.showAuthDialog(getSupportFragmentManager(), playerInfo.getHost(), () -> {
            // AuthenticationHelper takes a Kotlin function, hence the Unit return. The player's
            // status is read again through choose before it is selected.
            choose(playerInfo.getHost());
            return Unit.INSTANCE;
        });
    }

    /** Chooses the player at the host as one chosen in the list, with its status. */
    private void choose(Host host) {
        // Reads one SyncStatus from the host, builds the PlayerInfo from it and takes the
        // configured-player path. A failed read is only logged, so the screen stays open.
        disposables.add(PlayerManager.createForHost(host).syncStatus().take(1).subscribe(
                syncStatus -> onConfiguredPlayerSelected(new PlayerInfo(syncStatus)),
                e -> Timber.w(e, "Player %s not chosen", host)));
    }

    @Override
    public void onNotInitializedPlayerSelected(PlayerInfo playerInfo) {
        // Kept for onPlayerNameEntered, which needs its host, MAC address, model and pairing flag
        // to start setup.
        unnamed = playerInfo;
        showName(playerInfo.getName());
    }

    private void showName(String name) {
        // Added to the back stack, so Back returns from naming to the step before it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, NameYourPlayerFragmentBuilder
                .newNameYourPlayerFragment(name, getIntent().getBooleanExtra(EXTRA_ADD_A_PLAYER_SCOPE, false))).addToBackStack(null).commit();
    }

    @Override
    public void onPlayerNameEntered(String name) {
        // A set unnamed means an uninitialised player. Otherwise the hotspot and credentials saved
        // by onHotspotSelected and onWifiCredentialsEntered are used.
        if (unnamed != null) {
            ConfigurePlayerActivity.setupPlayer(this, RC_SETUP, name, unnamed.getHost(), unnamed.getMacAddress(),
                    unnamed.getModel(), unnamed.getModelName(), unnamed.isPairSlaveOnly());
        } else {
            ConfigurePlayerActivity.setupHotspot(this, RC_SETUP, name, hotspot, credentials);
        }
    }

    @Override
    public void onHotspotSelected(HotspotInfo hotspotInfo) {
        // The player joins the home network, so its credentials are asked for first.
        hotspot = hotspotInfo;
        // networks is copied here, so scan results that arrive later don't change the list this
        // fragment was given.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, ConnectToWifiFragmentBuilder.newConnectToWifiFragment(
                        hotspotInfo.getBSSID(), hotspotInfo.getSSID(), new ArrayList<>(networks)))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onWifiCredentialsEntered(String bssid, String ssid, WifiCredentials wifiCredentials) {
        credentials = wifiCredentials;
        // Cleared so that an uninitialised player picked earlier does not take over
        // onPlayerNameEntered; the name field starts with the SSID passed back with the
        // credentials.
        unnamed = null;
        showName(ssid);
    }

    @Override
    public void onNetworkFound(ScanResult scanResult) {
        // The list is only ever appended to: it grows across scans and is offered whenever a
        // hotspot is picked.
        networks.add(scanResult);
    }

    @Override
    public void onStartTroubleshooting() {
        ActivityUtil.openSupportWebsite(this);
    }

    @Override
    public void onOpenWifiSettingsClick() {
        ActivityUtil.openWifiSettings(this);
    }

    @Override
    public void onRetryWifiScanClick() {
        // Starts a fresh detection fragment with the original intent flags, replacing the current
        // screen.
        showDetection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setup ended (rather than "add another player"): the new player is chosen, which ends detection too.
        if (requestCode == RC_SETUP && data != null && data.getBooleanExtra(ConfigurePlayerActivity.EXTRA_OK_TO_FINISH, false)) {
            // The new player's Host comes back in the result. choose reads its status and selects
            // it like any configured player, so this activity ends once that player is published.
            choose(IntentCompat.getParcelableExtra(data, ConfigurePlayerActivity.EXTRA_PLAYER_HOST, Host.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any pending status read and the wait for the selected player.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes detection with whatever result was already set.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation on this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
