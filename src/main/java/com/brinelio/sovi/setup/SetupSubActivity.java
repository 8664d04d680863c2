/*
 * Hosts the Sub pairing flow in a single fragment container, starting on the pairing screen. When
 * the user starts pairing, it publishes a progress state, shows the progress screen and asks
 * SetupSubViewModel to pair. The view model's one-shot failure and success events swap in a failed
 * or completed screen. Their callbacks restart pairing, open the support site or finish the
 * activity. The host and the optional settings URL travel from configure() through Intent extras
 * into the view model factory.
 */
package com.brinelio.sovi.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.brinelio.sovi.BaseToolbarActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.ActivityUtil;
import com.brinelio.sovi.helper.BaseViewModelFactory;
import com.brinelio.sovi.helper.EventObserver;
import com.brinelio.sovi.model.player.Host;

import kotlin.Unit;

/**
 * Setup flow for Pulse Subs.
 */
public class SetupSubActivity extends BaseToolbarActivity implements
        SetupSubPairingFragment.Contract,
        SetupFailedFragment.Contract,
        SetupCompletedFragment.Contract {

    private static final String EXTRA_HOST = "host";
    /**
     * The same keys are read back in onCreate's view model factory, so the two sides must stay in
     * step.
     */
    private static final String EXTRA_SETTINGS_URL = "settings";

    private SetupSubViewModel setupSubViewModel;
    private ProgressViewModel progressViewModel;

    public static void configure(@NonNull Activity activity, int requestCode, @NonNull Host host, @Nullable String settings) {
        Intent intent = new Intent(activity, SetupSubActivity.class);
        intent.putExtra(EXTRA_HOST, host);
        // A null settings URL is allowed; getStringExtra then yields null and SetupSubViewModel
        // pairs through the newer settings API instead of the dynamic settings one.
        intent.putExtra(EXTRA_SETTINGS_URL, settings);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_screen_close);
        }

        // After recreation the fragment manager restores whichever screen was showing, so adding
        // here again would stack a second pairing screen on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, new SetupSubPairingFragment())
                    .commit();
        }

        // The provider runs this factory only when no SetupSubViewModel exists yet for this
        // activity, so a configuration change keeps the running pairing and its subscriptions.
        BaseViewModelFactory<SetupSubViewModel> factory = new BaseViewModelFactory<>(() -> {
            return new SetupSubViewModel(
                    IntentCompat.getParcelableExtra(getIntent(), EXTRA_HOST, Host.class),
                    getIntent().getStringExtra(EXTRA_SETTINGS_URL)
            );
        });
        setupSubViewModel = new ViewModelProvider(this, factory).get(SetupSubViewModel.class);
        // Activity-scoped, so onStartPairing can fill it before SetupProgressFragment is shown.
        progressViewModel = new ViewModelProvider(this).get(ProgressViewModel.class);

        // The throwable is not shown to the user; every pairing failure gets the same fixed title
        // and subtitle.
        setupSubViewModel.onPairingFailed().observe(this, new EventObserver<>(throwable -> {
            Fragment fragment;
            fragment = SetupFailedFragmentBuilder.newSetupFailedFragment(
                    R.string.setup_sub_pairing_failed_subtitle,
                    R.string.setup_sub_pairing_failed_title,
                    false
            );

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, fragment)
                    .commit();
            // The handler is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }));

        setupSubViewModel.onPairingSuccess().observe(this, new EventObserver<>(unused -> {
            Fragment fragment = SetupCompletedFragmentBuilder.newSetupCompletedFragment(
                    R.string.setup_pulse_sub_add_another,
                    null,
                    true,
                    getString(R.string.setup_pulse_sub_complete_subtitle),
                    R.string.setup_player_complete_title
            );

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, fragment)
                    .commit();
            return Unit.INSTANCE;
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing through the home button sets no result, so the caller receives RESULT_CANCELED;
        // super still handles the item and supplies the return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOpenTroubleshooting() {
        ActivityUtil.openSupportWebsite(this);
    }

    @Override
    public void onRestartSetup() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, new SetupSubPairingFragment())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    @Override
    public void onSetupFinishClicked() {
        Intent intent = new Intent();
        // Only this path returns RESULT_OK, with the ok_to_finish flag set to true.
        intent.putExtra("ok_to_finish", true);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSetupAnotherDeviceClicked() {
        // No result is set, so the caller sees RESULT_CANCELED and can tell this apart from
        // finishing setup.
        finish();
    }

    @Override
    public void onTryAgainLater() { }

    // SetupSubPairingFragment.Contract

    @Override
    public void onStartPairing() {
        // The progress state is published before the progress screen replaces the pairing screen,
        // so that screen has content once shown.
        progressViewModel.updateProgress(new Progress(
                R.drawable.ic_big_bluos,
                getString(R.string.setup_sub_pairing_progress_title),
                getString(R.string.setup_sub_pairing_progress_subtitle),
                null,
                null,
                -1
        ));

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, new SetupProgressFragment(), null)
                .commit();
        // Pairing starts only after the screen switch; its outcome comes back through the success
        // and failure observers registered in onCreate.
        setupSubViewModel.pairWithSub();
    }

}
