/*
 * Hosts a player setup and pairing flow in a single container whose fragment is replaced as the
 * flow advances. The static launchers pack extras, and onCreate turns them into three
 * activity-scoped view models. On first creation only, onCreate adds a progress screen and starts
 * either secondary-player detection or the initial connect and check. It then observes one-shot
 * events from ConfigurePlayerViewModel and swaps the fragment in android.R.id.content for each
 * one. Wi-Fi success and error events are fed back into ConfigurePlayerViewModel. Fragment
 * Contract callbacks open help pages, switch screens, call the view model, or end the activity
 * through okAndFinish or finish.
 */
package com.brinelio.sovi.setup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;
import androidx.lifecycle.ViewModelProvider;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.discovery.PlayerDiscoveryState;
import com.brinelio.sovi.helper.ActivityUtil;
import com.brinelio.sovi.helper.BaseViewModelFactory;
import com.brinelio.sovi.helper.ContextUtil;
import com.brinelio.sovi.helper.EventObserver;
import com.brinelio.sovi.helper.ViewPumpProvider;
import com.brinelio.sovi.model.content.HotspotInfo;
import com.brinelio.sovi.model.content.MessageResult;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.content.UnpairedSlave;
import com.brinelio.sovi.model.player.Host;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import kotlin.Unit;

public class ConfigurePlayerActivity extends AppCompatActivity implements SetupCompletedFragment.Contract,
        SetupFailedFragment.Contract,
        PairSlaveFragment.Contract,
        SelectPairWithSubPlayerFragment.Contract,
        TryAgainLaterDialogFragment.Contract,
        PairingFailedFragment.Contract,
        SecondaryPlayerNotFoundFragment.Contract,
        PlayerPositionsFragment.Contract,
        SelectSecondaryPlayerFragment.Contract,
        PairingSecondaryFailedFragment.Contract,
        ReadyForPairingFragment.Contract {

    /**
     * Result key that okAndFinish sets to true; public so the launching screen can read it from
     * the result intent.
     */
    public static final String EXTRA_OK_TO_FINISH = "ok_to_finish";
    private static final String EXTRA_PLAYER_NAME = "name";
    /**
     * Package-private because it names both an input extra and the host returned in okAndFinish's
     * result intent.
     */
    static final String EXTRA_PLAYER_HOST = "host";
    private static final String EXTRA_PLAYER_MAC = "mac";
    private static final String EXTRA_PLAYER_MODEL = "model";
    private static final String EXTRA_PLAYER_MODEL_NAME = "modelName";
    private static final String EXTRA_PLAYER_PAIR_SLAVE_ONLY = "pair_slave_only";
    private static final String EXTRA_PLAYER_SSID = "ssid";
    private static final String EXTRA_PLAYER_BSSID = "bssid";
    private static final String EXTRA_WIFI_CREDENTIALS = "wifi_credentials";
    /**
     * Set only by pairPlayers; in onCreate it chooses secondary-player detection instead of the
     * connect-and-init path.
     */
    private static final String EXTRA_WAITING_TO_PAIR = "waiting_to_pair";
    /**
     * Set only by setupSubwoofer; it makes closing the pair-with-sub screen finish the activity
     * rather than return to the pair slave screen.
     */
    private static final String EXTRA_STARTED_FROM_PLAYER_DRAWER = "started_from_player_drawer";

    /**
     * Drives the flow; every screen change in onCreate is triggered by one of its events.
     */
    private ConfigurePlayerViewModel configurePlayerViewModel;
    /**
     * Runs the Wi-Fi configuration sequence and reports back through onSetupError and
     * onSetupSuccess.
     */
    private WifiPlayerConfigurationViewModel wifiPlayerConfigurationViewModel;
    /**
     * Receives each progress update from configurePlayerViewModel.
     */
    private ProgressViewModel progressViewModel;
    boolean startedFromPlayerDrawer;
    /**
     * Read from the intent in onCreate and forced to true when the pair-slaving prompt event
     * fires; onRestartSetup branches on it.
     */
    boolean pairSlaveOnly;
    String model;

    /**
     * Hotspot launch: no host, MAC or model extras are set, so those reach
     * ConfigurePlayerViewModel as null. Started for result, so the caller receives what
     * okAndFinish sets.
     */
    public static void setupHotspot(Activity activity, int requestCode, String name, HotspotInfo hotspotInfo, WifiCredentials wifiCredentials) {
        Intent i = new Intent(activity, ConfigurePlayerActivity.class);
        i.putExtra(EXTRA_PLAYER_NAME, name);
        i.putExtra(EXTRA_PLAYER_SSID, hotspotInfo.getSSID());
        i.putExtra(EXTRA_PLAYER_BSSID, hotspotInfo.getBSSID());
        i.putExtra(EXTRA_WIFI_CREDENTIALS, wifiCredentials);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Player launch for result; no SSID, BSSID or credentials are passed, so
     * WifiPlayerConfigurationViewModel gets null for those.
     */
    public static void setupPlayer(Activity activity, int requestCode, String name, Host host, String mac, String model, String modelName, boolean pairSlaveOnly) {
        Intent i = new Intent(activity, ConfigurePlayerActivity.class);
        i.putExtra(EXTRA_PLAYER_NAME, name);
        i.putExtra(EXTRA_PLAYER_HOST, host);
        i.putExtra(EXTRA_PLAYER_MAC, mac);
        i.putExtra(EXTRA_PLAYER_MODEL, model);
        i.putExtra(EXTRA_PLAYER_MODEL_NAME, modelName);
        i.putExtra(EXTRA_PLAYER_PAIR_SLAVE_ONLY, pairSlaveOnly);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Launched with startActivity rather than for result, so no result set here reaches the
     * caller.
     */
    public static void setupSubwoofer(Activity activity, Host host, String model, String modelName, boolean pairSlaveOnly) {
        Intent i = new Intent(activity, ConfigurePlayerActivity.class);
        i.putExtra(EXTRA_PLAYER_HOST, host);
        i.putExtra(EXTRA_PLAYER_MODEL, model);
        i.putExtra(EXTRA_PLAYER_MODEL_NAME, modelName);
        i.putExtra(EXTRA_PLAYER_PAIR_SLAVE_ONLY, pairSlaveOnly);
        i.putExtra(EXTRA_STARTED_FROM_PLAYER_DRAWER, true);
        activity.startActivity(i);
    }

    /**
     * Takes the MAC from the player's sync status. Passes no name, and sets waiting_to_pair so
     * onCreate goes straight to secondary-player detection.
     */
    public static void pairPlayers(Activity activity, PlayerInfo playerInfo) {
        Intent i = new Intent(activity, ConfigurePlayerActivity.class);
        i.putExtra(EXTRA_PLAYER_HOST, playerInfo.getHost());
        i.putExtra(EXTRA_PLAYER_MAC, playerInfo.getSyncStatus().getMac());
        i.putExtra(EXTRA_PLAYER_MODEL, playerInfo.getModel());
        i.putExtra(EXTRA_PLAYER_MODEL_NAME, playerInfo.getModelName());
        i.putExtra(EXTRA_WAITING_TO_PAIR, true);
        activity.startActivity(i);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets, per the is_tablet resource, keep free rotation.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        startedFromPlayerDrawer = getIntent().getBooleanExtra(EXTRA_STARTED_FROM_PLAYER_DRAWER, false);
        pairSlaveOnly = getIntent().getBooleanExtra(EXTRA_PLAYER_PAIR_SLAVE_ONLY, false);
        // Kept in a field as well as passed to the view model factory below.
        model = getIntent().getStringExtra(EXTRA_PLAYER_MODEL);

        // ViewModelProvider calls the factory lambda only when no stored instance exists, so after
        // rotation the existing view model is reused and these extras are not read again.
        BaseViewModelFactory<ConfigurePlayerViewModel> factory =
                new BaseViewModelFactory<>(() -> new ConfigurePlayerViewModel(IntentCompat.getParcelableExtra(getIntent(), EXTRA_PLAYER_HOST, Host.class), getIntent().getStringExtra(EXTRA_PLAYER_MAC),
                        model, getIntent().getStringExtra(EXTRA_PLAYER_MODEL_NAME), pairSlaveOnly,
                        getIntent().getStringExtra(EXTRA_PLAYER_NAME)));
        configurePlayerViewModel = new ViewModelProvider(this, factory).get(ConfigurePlayerViewModel.class);

        progressViewModel = new ViewModelProvider(this).get(ProgressViewModel.class);

        // For non-hotspot launches the BSSID, SSID and credentials extras are absent, so
        // getStringExtra and getParcelableExtra return null here.
        BaseViewModelFactory<WifiPlayerConfigurationViewModel> factory1 =
                new BaseViewModelFactory<>(() -> new WifiPlayerConfigurationViewModel(getApplication(), getIntent().getStringExtra(EXTRA_PLAYER_BSSID), getIntent().getStringExtra(EXTRA_PLAYER_SSID),
                        getIntent().getStringExtra(EXTRA_PLAYER_NAME), IntentCompat.getParcelableExtra(getIntent(), EXTRA_WIFI_CREDENTIALS, WifiCredentials.class)));
        wifiPlayerConfigurationViewModel = new ViewModelProvider(this, factory1).get(WifiPlayerConfigurationViewModel.class);

        // Runs only on first creation. After recreation the fragment manager restores the current
        // screen and the view models keep their state, so running this again would stack a second
        // progress fragment and restart the flow.
        if (savedInstanceState == null) {
            // The player's hotspot stays in Wi-Fi scans for a while: no "new player found" prompt for it meanwhile.
            WifiPlayerSetupPrompter.playerSetupStarted();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SetupProgressFragment(), null)
                    .commit();

            // The preference below is read with a default of false when it was never set.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            if (getIntent().getBooleanExtra(EXTRA_WAITING_TO_PAIR, false)) {
                configurePlayerViewModel.detectSecondaryPlayers();
            } else {
                // A connecting-to-player progress state is shown before init starts, so the
                // progress screen is not blank.
                progressViewModel.updateProgress(new Progress(
                        R.drawable.ic_big_wifi,
                        getString(R.string.setup_connecting_player),
                        getString(R.string.setup_connecting_player_subtitle),
                        null,
                        null,
                        -1
                ));

                configurePlayerViewModel.init(prefs.getBoolean("disable_initialize_check", false));
            }
        }

        // Observers are registered on every creation, including after rotation, because each is
        // bound to this activity instance's lifecycle.
        configurePlayerViewModel.getProgress().observe(this, progress -> progressViewModel.updateProgress(progress));

        // The handlers return Unit.INSTANCE because EventObserver takes a Kotlin function
        // returning Unit.
        configurePlayerViewModel.onStartWifiConfigurationSequence().observe(this, new EventObserver<>(unit -> {
            // The result of the Wi-Fi sequence comes back through the two
            // wifiPlayerConfigurationViewModel observers at the end of onCreate.
            wifiPlayerConfigurationViewModel.doSetup();
            return Unit.INSTANCE;
        }));

        // okAndFinish returns Unit, so it can serve directly as the handler.
        configurePlayerViewModel.onOkAndFinish().observe(this, new EventObserver<>(unit -> okAndFinish()));

        // Upgrade-check failure and Wi-Fi failure both use the failed screen, with different
        // strings and a different boolean flag.
        configurePlayerViewModel.onUpgradeCheckFailed().observe(this, new EventObserver<>(errorMessage -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SetupFailedFragmentBuilder.newSetupFailedFragment(R.string.setup_upgrade_failed_subtitle, R.string.setup_upgrade_failed_title, true), null)
                    .commit();
            return Unit.INSTANCE;
        }));

        configurePlayerViewModel.onWifiConfigurationFailed().observe(this, new EventObserver<>(errorMessage -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SetupFailedFragmentBuilder.newSetupFailedFragment(R.string.setup_player_failed_subtitle, R.string.setup_player_failed_title, false), null)
                    .commit();
            return Unit.INSTANCE;
        }));

        configurePlayerViewModel.onPromptPairSlaving().observe(this, new EventObserver<>(unit -> {
            // Forcing the flag makes a later onRestartSetup return to the pair slave screen
            // instead of finishing.
            pairSlaveOnly = true;
            showPairSlaveScreen();
            return Unit.INSTANCE;
        }));

        configurePlayerViewModel.onNoSecondaryPlayersFound().observe(this, new EventObserver<>(unit -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SecondaryPlayerNotFoundFragment(), null)
                    .commit();
            return Unit.INSTANCE;
        }));

        configurePlayerViewModel.onSecondaryPlayersFound().observe(this, new EventObserver<>(unit -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ReadyForPairingFragment(), null)
                    .commit();
            return Unit.INSTANCE;
        }));

        configurePlayerViewModel.onPairingSecondaryPlayerFailed().observe(this, new EventObserver<>(unit -> {
            showPairingSecondaryFailedScreen();
            return Unit.INSTANCE;
        }));

        configurePlayerViewModel.onStartPairSlavingPairing().observe(this, new EventObserver<>(unit -> {
            showSelectPairWithSubPlayerScreen();
            return Unit.INSTANCE;
        }));

        // The event payload is cast to MessageResult for its message. The subtitle embeds the
        // model name from the view model.
        configurePlayerViewModel.onPairingSlaveComplete().observe(this, new EventObserver<>(messageResult -> {
            // Sets RESULT_OK with no data. okAndFinish later replaces this with a result that
            // carries the ok flag and host, if the user leaves that way.
            setResult(RESULT_OK);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SetupCompletedFragmentBuilder.newSetupCompletedFragment(R.string.add_another_player, ((MessageResult) messageResult).getMessage(), false, getString(R.string.pair_slave_pairing_complete_subtitle, configurePlayerViewModel.getModelName()), R.string.pair_slave_pairing_complete_title), null)
                    .commit();

            return Unit.INSTANCE;
        }));

        configurePlayerViewModel.onPairingSlaveFailed().observe(this, new EventObserver<>(unit -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, PairingFailedFragmentBuilder.newPairingFailedFragment(configurePlayerViewModel.getModelName()), null)
                    .commit();
            return Unit.INSTANCE;
        }));

        configurePlayerViewModel.onSetupComplete().observe(this, new EventObserver<>(unit -> {
            setResult(RESULT_OK);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SetupCompletedFragmentBuilder.newSetupCompletedFragment(R.string.add_another_player, null, true, getString(R.string.setup_player_complete_subtitle), R.string.setup_player_complete_title), null)
                    .commit();
            return Unit.INSTANCE;
        }));

        wifiPlayerConfigurationViewModel.onSetupError().observe(this, new EventObserver<>(throwable -> {
            // Forwards Wi-Fi errors so that ConfigurePlayerViewModel decides the next screen.
            configurePlayerViewModel.onWifiConfigurationFailed(throwable);
            return Unit.INSTANCE;
        }));

        wifiPlayerConfigurationViewModel.onSetupSuccess().observe(this, new EventObserver<>(syncStatus -> {
            // Only the MAC from the returned sync status is passed on.
            configurePlayerViewModel.onWifiSetupSuccess(syncStatus.getMac());
            return Unit.INSTANCE;
        }));
    }

    /**
     * In pair-slave-only mode the user goes back to the pair slave screen; otherwise the activity
     * closes without a new result.
     */
    @Override
    public void onRestartSetup() {
        if (pairSlaveOnly) {
            showPairSlaveScreen();
        } else {
            finish();
        }
    }

    @Override
    public void onOpenTroubleshooting() {
        ActivityUtil.openSupportWebsite(this);
    }

    @Override
    public void onTryAgainLater() {
        // The dialog's button calls back into onTryAgainLaterDialogButton.
        new TryAgainLaterDialogFragment().show(getSupportFragmentManager(), "try-again-later");
    }

    @Override
    public void onTryAgainLaterDialogButton() {
        configurePlayerViewModel.onTryAgainLater();
    }

    /**
     * Home finishes without setting a result, so the caller sees the default RESULT_CANCELED, or
     * RESULT_OK if a completion event already set it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHelpPairingClicked() {
        // Hands a fixed support article address to ContextUtil.openUrl; onDontSeeYourPlayerClicked
        // uses the same article with a section anchor.
        ContextUtil.openUrl(this, "https://support.brand-two.example/hc/en-us/articles/360056643913");
    }

    @Override
    public void onDontSeeYourPlayerClicked() {
        ContextUtil.openUrl(this, "https://support.brand-two.example/hc/en-us/articles/360056643913#comp_players");
    }

    @Override
    public void onUseWithoutPairingClicked() {
        cancelSetup();
    }

    @Override
    public void onStartOrRetryPairingClicked() {
        showSelectPairWithSubPlayerScreen();
    }

    /**
     * The progress screen replaces the selection before pairing starts, so the user sees progress
     * while the view model works.
     */
    @Override
    public void onPairWithSubPlayerSelected(PlayerInfo playerInfo) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SetupProgressFragment(), null)
                .commit();
        configurePlayerViewModel.onPairWithSubPlayerSelected(playerInfo);
    }

    /**
     * When launched from the player drawer there is no earlier pair slave screen to return to, so
     * the activity simply closes.
     */
    @Override
    public void onPairWithSubCloseClicked() {
        if (startedFromPlayerDrawer) {
            finish();
        } else {
            showPairSlaveScreen();
        }
    }

    @Override
    public void onSecondaryPlayerNotFoundHelpClicked() {
        ContextUtil.openUrl(this, AlphaIQInfoFragment.ALPHA_IQ_SUPPORT_ARTICLE_URL);
    }

    /**
     * Shows progress first, then re-runs detection; the found and not-found observers in onCreate
     * replace the screen again.
     */
    @Override
    public void onSecondaryPlayerNotFoundRetryClicked() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SetupProgressFragment(), null)
                .commit();
        configurePlayerViewModel.detectSecondaryPlayers();
    }

    @Override
    public void onSecondaryPlayerNotFoundCancelClicked() {
        cancelSetup();
    }

    @Override
    public void onSecondaryPlayersHelpClicked() {
        ContextUtil.openUrl(this, AlphaIQInfoFragment.ALPHA_IQ_SUPPORT_ARTICLE_URL);
    }

    @Override
    public void onSecondaryPlayerSelected(UnpairedSlave slave) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, PlayerPositionsFragmentBuilder.newPlayerPositionsFragment(configurePlayerViewModel.getHost(), slave), null)
                .commit();
    }

    /**
     * With exactly one unpaired player the selection step is skipped. For example, size 1 opens
     * the positions screen with element 0, while size 0 or 2 or more opens the selection list with
     * the whole list.
     */
    @Override
    public void onStartPairingClicked() {
        if (configurePlayerViewModel.getUnpairedSlaves().size() == 1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, PlayerPositionsFragmentBuilder.newPlayerPositionsFragment(configurePlayerViewModel.getHost(), configurePlayerViewModel.getUnpairedSlaves().get(0)), null)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SelectSecondaryPlayerFragmentBuilder.newSelectSecondaryPlayerFragment(configurePlayerViewModel.getUnpairedSlaves()), null)
                    .commit();
        }
    }

    /**
     * Progress replaces the positions screen before pairSecondaryPlayer starts; the failure event
     * brings up the failed screen.
     */
    @Override
    public void onPlayerPositionDetermined(Host left, UnpairedSlave right, int subChannel) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SetupProgressFragment(), null)
                .commit();

        configurePlayerViewModel.pairSecondaryPlayer(left, right, subChannel);
    }

    private void showPairSlaveScreen() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content,
                        PairSlaveFragmentBuilder.newPairSlaveFragment(configurePlayerViewModel.getModelName()), null)
                .commit();
    }

    private void showSelectPairWithSubPlayerScreen() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content,
                        SelectPairWithSubPlayerFragmentBuilder.newSelectPairWithSubPlayerFragment(configurePlayerViewModel.getModel(), configurePlayerViewModel.getModelName()), null)
                .commit();
    }

    private void showPairingSecondaryFailedScreen() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content,
                        new PairingSecondaryFailedFragment())
                .commit();
    }

    @Override
    public void onPairingSecondaryFailedHelpClicked() {
        ContextUtil.openUrl(this, AlphaIQInfoFragment.ALPHA_IQ_SUPPORT_ARTICLE_URL);
    }

    /**
     * Re-runs detection directly; the failed screen stays until a detection observer replaces it.
     */
    @Override
    public void onPairingSecondaryFailedRetryClicked() {
        configurePlayerViewModel.detectSecondaryPlayers();
    }

    @Override
    public void onPairingSecondaryFailedCancelClicked() {
        cancelSetup();
    }

    /**
     * Finishes without okAndFinish, so the caller gets the plain RESULT_OK that the completion
     * event set, without the ok flag or host.
     */
    @Override
    public void onSetupAnotherDeviceClicked() {
        finish();
    }

    @Override
    public void onSetupFinishClicked() {
        cancelSetup();
    }

    /**
     * Resets the shared discovery singleton before returning. Used by use-without-pairing, finish,
     * and the cancel buttons on the not-found and secondary-failed screens.
     */
    private void cancelSetup() {
        PlayerDiscoveryState.getInstance().reset();
        okAndFinish();
    }

    /**
     * Builds the result intent with the ok flag and the view model's host, sets RESULT_OK, and
     * finishes. It returns Unit so an event handler can return its value.
     */
    private Unit okAndFinish() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OK_TO_FINISH, true);
        intent.putExtra(EXTRA_PLAYER_HOST, configurePlayerViewModel.getHost());
        setResult(RESULT_OK, intent);
        finish();
        return Unit.INSTANCE;
    }

    /**
     * Wraps the base context with ViewPump so view inflation in this activity goes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
