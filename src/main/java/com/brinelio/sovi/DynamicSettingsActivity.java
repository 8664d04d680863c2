/*
 * Shows a player's dynamic settings screen. The hosted fragment subscribes to settings(), which
 * fetches a settings group from the player and then relays each later group pushed into
 * settingsGroupSubject. Changes the fragment reports are applied to the cached group at once and
 * posted to the player with the group's required settings, and the returned group replaces the
 * cached one. When a returned group reports pairing in progress, the settings are polled about
 * once a second until pairing ends, and onStop cancels all network subscriptions held in
 * disposables.
 */
package com.brinelio.sovi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;

import com.google.android.material.snackbar.Snackbar;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityDynamicSettingsBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.DynamicSettingsFragment;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.SnackbarStyleUtilKt;
import com.brinelio.sovi.helper.ViewPumpProvider;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.dynamic.Setting;
import com.brinelio.sovi.model.player.dynamic.SettingsGroup;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DynamicSettingsActivity extends AppCompatActivity implements DynamicSettingsFragment.Contract {

    private static final String KEY_SETTINGS_URL = "settings_url";
    private static final String KEY_HOST = "host";

    /**
     * settingsUrl may be null; the URL is then taken from the selected master's sync status. The
     * cast picks the Parcelable overload of putExtra, so host must implement Parcelable or this
     * throws ClassCastException.
     */
    public static void showDynamicSettings(Context context, Host host, String settingsUrl) {
        Intent intent = new Intent(context, DynamicSettingsActivity.class);
        intent.putExtra(KEY_SETTINGS_URL, settingsUrl);
        intent.putExtra(KEY_HOST, (Parcelable) host);

        context.startActivity(intent);
    }

    private ActivityDynamicSettingsBinding binding;

    private Host host;

    private String settingsUrl;

    // Holds the latest known settings group.
    private final BehaviorSubject<SettingsGroup> settingsGroupSubject = BehaviorSubject.create();

    /**
     * Built once in onCreate and handed out by settings(); it is cold, so nothing is fetched until
     * a subscription, and each subscription runs its own initial lookup.
     */
    private Observable<SettingsGroup> settingsObservable;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A setting with this name whose value is "PAIRING" means pairing is still in progress; it
     * starts and ends the status polling.
     */
    private static final String KLEER_PAIR = "kleer_pair";

    /**
     * Kept so a new poll can dispose the previous one; it is also held in disposables.
     */
    private Disposable pairingSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets may rotate.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        binding = ActivityDynamicSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_settings);
        }

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and replacing it would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new DynamicSettingsFragment(), null)
                    .commit();
        }

        host = IntentCompat.getParcelableExtra(getIntent(), KEY_HOST, Host.class);
        settingsUrl = getIntent().getStringExtra(KEY_SETTINGS_URL);

        // Must follow the two reads above, because settingsUrl() picks its source from the field
        // at this call.
        settingsObservable = createSettingsObservable();
    }

    /**
     * Emits at most one status and completes; with no master selected it completes without
     * emitting, which leaves the settings stream empty.
     */
    private Observable<SyncStatus> syncStatus() {
        PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master != null) {
            return PlayerManager.createForHost(master.getHost()).syncStatus().take(1);
        }
        return Observable.empty();
    }

    /**
     * An empty result means either no master or no URL in its sync status.
     */
    private Observable<String> settingsUrl() {
        if (settingsUrl != null) {
            return Observable.just(settingsUrl);
        }

        return syncStatus().flatMap(sync -> {
            if (sync.getDynamicSettingsUrl() == null) {
                return Observable.empty();
            }

            return Observable.just(sync.getDynamicSettingsUrl());
        });
    }

    private Observable<SettingsGroup> createSettingsObservable() {
        // take(1) keeps only the first fetched group so this lookup completes and concat can move
        // on to the subject.
        Observable<SettingsGroup> initialLookup = settingsUrl()
                .flatMap(settingsUrl -> PlayerManager.getInstance().getDynamicSettings(host, settingsUrl)).take(1)
                .doOnNext(group -> settingsGroupSubject.onNext(group));

        // Example: the lookup fetches G1, pushes it into the subject and completes; concat then
        // subscribes to the subject, which replays G1, and skip(1) drops that replay, so the
        // subscriber sees G1 once, then each later group from updates or polling, all on the main
        // thread.
        return Observable.concat(initialLookup, settingsGroupSubject.skip(1))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // clear() disposes pending posts and any pairing poll but keeps the container usable for
        // later additions.
        disposables.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() ==  android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void showErrorMessage(int errorCode) {
        // errorCode is used as a string resource id for the snackbar text.
        SnackbarStyleUtilKt.unifyStyle(Snackbar.make(binding.snackbarContainer, errorCode, Snackbar.LENGTH_LONG)).show();
    }

    @Override
    public Observable<SettingsGroup> settings() {
        return settingsObservable;
    }

    /**
     * Sends the name of the first option as the value, so the setting needs at least one option or
     * get(0) throws.
     */
    @Override
    public void onSettingSelected(Setting setting) {
        RequestParams params = new RequestParams();
        params.put(setting.getName(), setting.getOptions().get(0).getName());

        updateSettings(setting, params);
    }

    @Override
    public void onSettingChanged(Setting setting) {
        RequestParams params = new RequestParams();
        params.put(setting.getName(), setting.getValue());

        updateSettings(setting, params);
    }

    /**
     * The cached group is updated and re-emitted before the post, so the screen shows the change
     * before the player answers.
     */
    private void updateSettings(Setting setting, RequestParams params) {
        SettingsGroup group = settingsGroupSubject.getValue();

        if (group != null) {
            // A null-valued setting other than "reset" leaves the cached group unchanged.
            if (setting.getValue() != null) {
                group.getSetting(setting.getName()).setValue(setting.getValue());
                settingsGroupSubject.onNext(group);
            } else if ("reset".equals(setting.getName())) {
                // Factory reset: mark the group as reset to defaults
                group.setDefaults(true);
                settingsGroupSubject.onNext(group);
            }

            // Every request also carries the group's required settings; with no cached group only
            // the changed setting is sent.
            for (Setting required : group.getRequiredSettings()) {
                params.put(required.getName(), required.getValue());
            }
        }

        // An error is passed to the subject, which ends it, so every subscriber of settings() gets
        // the error and later onNext calls are ignored.
        disposables.add(PlayerManager.getInstance().postDynamicSettings(host, setting.getUrl(), params)
                .subscribe(returnedGroup -> {
                    Setting pairSetting = returnedGroup.getSetting(KLEER_PAIR);
                    // Polling starts before the returned group is emitted, so the pairing state
                    // shows at once and a later poll result replaces it.
                    if (pairSetting != null && "PAIRING".equals(pairSetting.getValue())) {
                        startPairingStatusPolling();
                    }
                    settingsGroupSubject.onNext(returnedGroup);
                }, error -> settingsGroupSubject.onError(error)));
    }

    /**
     * Only one poll runs at a time.
     */
    private void startPairingStatusPolling() {
        if (pairingSubscription != null) {
            pairingSubscription.dispose();
        }

        // Each cycle waits one second, fetches the settings and drops the result while it says
        // PAIRING, then repeat starts the next cycle; responses PAIRING, PAIRING, PAIRED give
        // about three seconds of polling and emit only the PAIRED group.
        Observable<SettingsGroup> poller = settingsUrl()
                .flatMap(url -> PlayerManager.getInstance().getDynamicSettings(host, url))
                // Complete when polled response doesn't indicate pairing.
                .filter(settings -> settings.getSetting(KLEER_PAIR) == null
                        || !"PAIRING".equals(settings.getSetting(KLEER_PAIR).getValue()))
                .delaySubscription(1, TimeUnit.SECONDS, Schedulers.computation())
                .repeat();

        // take(1) ends polling at the first non-pairing group, which becomes the cached one;
        // errors are only logged.
        pairingSubscription = NetworkHelper.getInstance().retryWhenNetworkAvailable(poller)
                .take(1)
                .subscribe(completeSettings -> settingsGroupSubject.onNext(completeSettings),
                        error -> Timber.w(error, "Error while polling subwoofer pairing status"));

        disposables.add(pairingSubscription);
    }
}
