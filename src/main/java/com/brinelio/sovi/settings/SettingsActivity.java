/*
 * Shows one page of a player's settings tree, either the root or the sub-page named by a setting
 * id, through a SettingsFragment that reads pages from settingsRefresh() and reports clicks and
 * edits back through the Contract callbacks. Each click or edit is routed to another screen, a web
 * view, a local preference, or an update request to the player that is usually followed by a
 * re-fetch of the page. A BehaviorSubject holds the latest (settings, flag) pair, so edits can
 * change the cached tree and be re-emitted at once, and later fetches are pushed through it too.
 * All running work is kept in one CompositeDisposable, which is cleared in onStop. While the tree
 * reports subwoofer pairing in progress, a background poll runs until the pairing ends.
 */
package com.brinelio.sovi.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;
import androidx.core.util.Pair;

import com.google.android.material.snackbar.Snackbar;
import com.brinelio.sovi.AboutActivity;
import com.brinelio.sovi.alarms.AlarmsActivity;
import com.brinelio.sovi.analytics.CharacteristicService;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivitySettingsBinding;
import com.brinelio.sovi.bluos4.ui.webview.WebviewActivity;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.fragments.dialogs.ReloadArtworkConfirmationDialogFragment;
import com.brinelio.sovi.helper.ActivityUtil;
import com.brinelio.sovi.helper.ContextUtil;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.SnackbarStyleUtilKt;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.helper.ViewPumpProvider;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.settings.MenuGroup;
import com.brinelio.sovi.model.player.settings.Setting;
import com.brinelio.sovi.model.player.settings.Settings;
import com.brinelio.sovi.model.player.settings.SettingsHelper;
import com.brinelio.sovi.setup.PlayerDetectionActivity;
import com.brinelio.sovi.setup.SetupSubActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SettingsActivity extends AppCompatActivity implements SettingsFragment.Contract {

    /**
     * Intent extra flag; when true, control panel pages open in the BluOS 4 WebviewActivity
     * instead of the older one.
     */
    private static final String EXTRA_BLUOS_4_UI = "extra_bluos_4_ui";

    private static final String EXTRA_HOST = "host";

    /**
     * Intent extra naming the sub-page to show; when it is absent the page is the top-level one.
     */
    private static final String EXTRA_SETTING_ID = "setting_id";

    /**
     * Bundle key that keeps refreshSettingsOnResume across activity recreation.
     */
    private static final String KEY_REFRESH_SETTINGS_ON_RESUME = "setting_to_refresh";

    /**
     * Id of the setting whose isPairingWithSub state starts the pairing poll in
     * checkKleerPairingStatus.
     */
    private static final String KLEER_PAIR = "kleer_pair";

    /**
     * Request code given to SetupSubActivity; onActivityResult re-fetches the page only when this
     * code comes back with RESULT_OK.
     */
    private static final int RC_PAIR_WITH_PULSE_SUB = 114;

    private ActivitySettingsBinding binding;

    private String settingId;

    private Host host;

    /** The settings refresh subject which emits an event whenever the settings change. */
    private final BehaviorSubject<Pair<Settings, Boolean>> settingsRefreshSubject = BehaviorSubject.create();

    /**
     * Holds the page update requests, refreshes, the pairing poll and the selected-master watch;
     * clearing it in onStop cancels them all and leaves the container usable for the next onStart.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /** <code>true</code> if the settings have to be refreshed in {@link #onResume()}, otherwise <code>false</code>. */
    private boolean refreshSettingsOnResume;

    /**
     * Built once in onCreate and returned to the fragment as-is by settingsRefresh().
     */
    private Observable<Pair<Settings, Boolean>> settingsRefreshObservable;

    /**
     * Boxed and set in onCreate; isTopLevelSettingsPage() unboxes it, so the fragment must not ask
     * before onCreate has run.
     */
    private Boolean isTopLevelSettingsPage;

    private Boolean isBluOS4UI;

    /**
     * The running pairing poll, also added to subscriptions; a new poll disposes the old one
     * first, so this field tracks at most one.
     */
    private Disposable pairingSubscription;

    private SharedPreferences preferences;

    /**
     * Show the root settings.
     *
     * @param context The context to launch the activity.
     * @param host The host.
     */
    public static void showNewRootSettings(@NonNull final Context context, @NonNull final Host host) {
        // No setting id extra is added, so the new instance shows the top-level page.
        final Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(EXTRA_HOST, host);
        context.startActivity(intent);
    }

    /**
     * Show the root settings in the BluOS 4 UI.
     *
     * @param context The context to launch the activity.
     * @param host The host.
     */
    public static void showNewBluOS4RootSettings(@NonNull final Context context, @NonNull final Host host) {
        final Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(EXTRA_HOST, host);
        intent.putExtra(EXTRA_BLUOS_4_UI, true);
        context.startActivity(intent);
    }

    /**
     * Show the settings of the given setting ID.
     *
     * @param context The context to launch the activity.
     * @param host The host.
     * @param settingId The setting ID.
     */
    public static void showNewSettings(@NonNull final Context context, @NonNull final Host host, @NonNull final String settingId) {
        final Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(EXTRA_HOST, host);
        // A new instance per sub-page, so Up or back returns to the page that opened it.
        intent.putExtra(EXTRA_SETTING_ID, settingId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restrict phones to portrait mode
        final boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_settings);
        }

        // Only the first creation adds the fragment, because on recreation the FragmentManager
        // restores it and a second replace would rebuild it; instead, the pending refresh flag is
        // restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new SettingsFragment(), null)
                    .commit();
        } else {
            refreshSettingsOnResume = savedInstanceState.getBoolean(KEY_REFRESH_SETTINGS_ON_RESUME);
        }

        settingId = getIntent().getStringExtra(EXTRA_SETTING_ID);
        host = IntentCompat.getParcelableExtra(getIntent(), EXTRA_HOST, Host.class);
        isBluOS4UI = getIntent().getBooleanExtra(EXTRA_BLUOS_4_UI, false);
        isTopLevelSettingsPage = settingId == null;

        // host and settingId must be assigned before this line, because the first fetch call is
        // built here with their current values.
        settingsRefreshObservable = createSettingsRefreshObservable(settingId);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState, @NonNull final PersistableBundle outPersistentState) {
        outState.putBoolean(KEY_REFRESH_SETTINGS_ON_RESUME, refreshSettingsOnResume);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared once the refresh has been requested, so returning again later does
        // not re-fetch unless a new action sets it.
        if (refreshSettingsOnResume) {
            refreshSettings(false);
            refreshSettingsOnResume = false;
        }
    }

    @NonNull
    private Observable<Pair<Settings, Boolean>> createSettingsRefreshObservable(@Nullable final String settingId) {
        return Observable.concat(PlayerManager.getInstance().newSettings(host, settingId)
                                              .map(settings -> new Pair<>(settings, false))
                                              .take(1)
                                              .doOnNext(pair -> {
                                                  if (pair.first != null) {
                                                      checkKleerPairingStatus(pair.first);
                                                  }

                                                  settingsRefreshSubject.onNext(pair);
                                              }),
                settingsRefreshSubject.skip(1))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The argument is passed as null; see PlayerManager for what that means.
        PlayerManager.getInstance().ensureMasterAvailable(null);

        subscriptions.add(PlayerManager.getInstance()
                                       .selectedMasterObservable()
                                       .subscribe(playerInfo -> {
                                           // Compared by reference with the NO_PLAYER sentinel;
                                           // when it is seen, this page can no longer talk to a
                                           // player.
                                           if (playerInfo == PlayerManager.NO_PLAYER) {
                                               // Player was removed, kill the activity
                                               finish();
                                           }
                                       }, e -> Timber.w(e, "Error while observing selected master")));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // clear() rather than dispose(), so onStart can add to the same container again.
        subscriptions.clear();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Up finishes this instance rather than going to a parent, so each sub-page returns to the
        // page that launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(@NonNull final Context newBase) {
        // Wraps the base context so that layout inflation in this activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    @Override
    public void setActionBarTitles(@NonNull final String title, @NonNull final String subTitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subTitle);
        }
    }

    @Override
    public void showErrorMessage(@StringRes final int messageResource) {
        // Anchored to snackbarContainer in the activity layout rather than to the fragment's
        // views.
        SnackbarStyleUtilKt.unifyStyle(Snackbar.make(binding.snackbarContainer, messageResource, Snackbar.LENGTH_LONG)).show();
    }

    @Override
    public void onSettingSelected(@NonNull final Setting setting) {
        // Branches are tried in order and only the first match runs; for example, a button with a
        // confirm action and a control panel URL but no URL opens the web view and sends no
        // request.
        if (setting.isAlarm()) {
            // Alarms are edited in another activity, so the flag makes onResume re-fetch this page
            // when the user comes back.
            refreshSettingsOnResume = true;
            AlarmsActivity.show(this);
        } else if (setting.isSleep()) {
            PlayerManager.getInstance().sleepTimer();
        } else if (setting.isReloadArtwork()) {
            new ReloadArtworkConfirmationDialogFragment().show(getSupportFragmentManager(), null);
        } else if (setting.isKleerPair()) {
            // The outcome comes back through onActivityResult with RC_PAIR_WITH_PULSE_SUB.
            SetupSubActivity.configure(this, RC_PAIR_WITH_PULSE_SUB, host, null);
        } else if ((setting.isUnsupported() || setting.getUrl() == null) && setting.getControlPanelUrl() != null) {
            // This calls a web URL
            if (StringUtils.isNotBlank(setting.getConfirmAction())) {
                // The confirm text is the dialog's message; the web view opens only from the
                // dialog's callback.
                ContextUtil.showConfirmDialog(this, setting.getConfirmAction(), (dialog, which) -> showWebView(host, setting));
            } else {
                showWebView(host, setting);
            }
        } else if (setting.isButton() && StringUtils.isNotBlank(setting.getConfirmAction())) {
            // Sends the same request as the default branch, but only after the user confirms in
            // the dialog.
            ContextUtil.showConfirmDialog(this, setting.getConfirmAction(), (dialog, which) -> {
                final RequestParams requestParams = new RequestParams();
                requestParams.put(setting.getName(), setting.getRequestParamValue());

                updateSetting(setting, requestParams);
            });
        } else if (SettingsHelper.Companion.getHelpAndSupportSettings().contains(setting.getId())) {
            // Ids in the help and support list never reach the player; ids that
            // handleHelpAndSupportSetting does not match do nothing.
            handleHelpAndSupportSetting(setting);
        } else if (setting.getId().equals("component_showcase")) {
            try {
                // Looked up by name at run time so the class need not be on the classpath; when it
                // is missing, the error is logged and nothing opens.
                Class<?> cls = Class.forName("com.airbnb.android.showkase.ui.ShowkaseBrowserActivity");
                Intent intent = new Intent(this, cls);
                intent.putExtra("SHOWKASE_ROOT_MODULE", "com.brinelio.sovi.bluos4.ui.BluOSRootModule");
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                Timber.e(e, "ShowkaseBrowserActivity not found");
            }
        } else {
            // Default action: sends the setting's request value under its name, then follows
            // updateSetting's rules.
            final RequestParams requestParams = new RequestParams();
            requestParams.put(setting.getName(), setting.getRequestParamValue());

            updateSetting(setting, requestParams);
        }
    }

    /**
     * Matches the id against fixed strings. The three web view cases pass a null host, so a
     * relative URL is resolved with WebServiceCall.getPlayerUrl instead of this page's host.
     */
    private void handleHelpAndSupportSetting(@NonNull Setting setting) {
        if ("online_support".equals(setting.getId())) {
            ActivityUtil.openSupportWebsite(this);
        } else if ("send_support_request".equals(setting.getId())) {
            CharacteristicService.countSupportRequestClick();
            showWebView(null, setting);
        } else if ("upgrade".equals(setting.getId())) {
            showWebView(null, setting);
        } else if ("add_a_player".equals(setting.getId())) {
            PlayerDetectionActivity.startSetup(this, false, false);
        } else if ("diagnostics".equals(setting.getId())) {
            showWebView(null, setting);
        } else if ("about".equals(setting.getId())) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    /**
     * getControlPanelUrl must be non-null and non-empty, because its first character is read. A
     * path starting with '/' becomes a full URL: with a host, "/x" goes through
     * WebServiceCall.getUrl(host, "/x"); without one, through getPlayerUrl. Any other value is
     * used unchanged.
     */
    protected void showWebView(final Host host, @NonNull final Setting setting) {
        String sanitizedUrl = setting.getControlPanelUrl();
        if (sanitizedUrl.charAt(0) == '/') {
            sanitizedUrl = host != null ? WebServiceCall.getUrl(host, sanitizedUrl) : WebServiceCall.getPlayerUrl(sanitizedUrl);
        }

        // Unboxes the flag read from the launching intent in onCreate.
        if (isBluOS4UI) {
            showBluOS4UIWebview(setting, sanitizedUrl);
        } else {
            showOldUIWebview(setting, sanitizedUrl);
        }
    }

    private void showBluOS4UIWebview(@NonNull final Setting setting, String sanitizedUrl) {
        final Intent intent = new Intent(this, WebviewActivity.class);
        intent.setData(Uri.parse(sanitizedUrl));
        intent.putExtra("useWideViewPort", true);
        intent.putExtra("allowJsClose", false);
        // The title extra is added only when this activity has an action bar.
        if (getSupportActionBar() != null) {
            intent.putExtra("title", setting.getDisplayName());
        }
        startActivity(intent);
    }

    private void showOldUIWebview(@NonNull final Setting setting, String sanitizedUrl) {
        // Fully qualified, because the imported simple name refers to the BluOS 4 WebviewActivity.
        final Intent intent = new Intent(this, com.brinelio.sovi.WebviewActivity.class);
        intent.setData(Uri.parse(sanitizedUrl));
        intent.putExtra("useWideViewPort", true);

        intent.putExtra("allowJsClose", false);
        if (getSupportActionBar() != null) {
            intent.putExtra("displayName", setting.getDisplayName());
            intent.putExtra("homeIsBack", true);

            intent.putExtra("transparent", true);
            intent.putExtra("noIcon", true);
        }
        startActivity(intent);
    }

    @Override
    public void onMenuGroupSelected(@NonNull final MenuGroup menuGroup) {
        // A switch group may change values on its sub-page, so this page re-fetches when it
        // resumes.
        if (menuGroup.isSwitch()) {
            refreshSettingsOnResume = true;
        }

        showNewSettings(this, host, menuGroup.getId());
    }

    @Override
    public void onSettingChanged(@NonNull final Setting setting) {
        // Uses getValue(), the value just changed in the UI, whereas clicks send
        // getRequestParamValue().
        RequestParams requestParams = new RequestParams();
        requestParams.put(setting.getName(), setting.getValue());

        updateSetting(setting, requestParams);
    }

    @Override
    public void onMenuGroupChanged(@NonNull final MenuGroup menuGroup) {
        RequestParams requestParams = new RequestParams();
        requestParams.put(menuGroup.getName(), menuGroup.getValue());

        updateMenuGroup(menuGroup, requestParams);
    }

    /**
     * No local change is made first. Success re-fetches with flag false; failure re-fetches with
     * flag true.
     */
    private void updateMenuGroup(@NonNull final MenuGroup menuGroup, @NonNull final RequestParams requestParams) {
        subscriptions.add(PlayerManager.getInstance().updateSetting(host, menuGroup.getUrl(), requestParams)
                                       .subscribe(() -> refreshSettings(false), e -> { refreshSettings(true); }));
    }

    /**
     * Does nothing, and sends no request, until the subject holds settings with a non-null tree. A
     * change is first shown locally by editing the cached tree, then either stored in preferences
     * or sent to the player.
     */
    private void updateSetting(@NonNull final Setting setting, @NonNull final RequestParams requestParams) {
        final Pair<Settings, Boolean> pair = settingsRefreshSubject.getValue();

        if (pair != null && pair.first != null) {
            final Settings settings = pair.first;

            // The matching setting in the cached tree gets the new value, and the same tree is
            // re-emitted with the previous flag, so the screen shows the change before the player
            // answers.
            if (setting.getValue() != null) {
                // Change value on screen
                final Setting originalSetting = settings.getSetting(setting.getId());
                if (originalSetting != null) {
                    originalSetting.setValue(setting.getValue());
                }

                settingsRefreshSubject.onNext(new Pair<>(settings, pair.second));

            } else if (setting.isReset()) {
                // Set defaults on reset group
                MenuGroup resetGroup = settings.getMenuGroup(setting);
                // A reset setting with no group in the tree is still re-emitted unchanged.
                if (resetGroup != null) {
                    resetGroup.setDefaults(true);
                }

                settingsRefreshSubject.onNext(new Pair<>(settings, pair.second));
            }

            // Auto fill and haptic feedback are stored only in local preferences and never sent to
            // the player; only the exact value "ON" stores true, so any other value or null stores
            // false.
            if (setting.isAutoFill()) {
                // Auto fill via switch is a special case.
                preferences.edit()
                             .putBoolean("auto_fill", "ON".equals(setting.getValue()))
                             .apply();
            } else if (setting.isHapticFeedback()) {
                preferences.edit()
                        .putBoolean("haptic_feedback", "ON".equals(setting.getValue()))
                        .apply();
            } else {
                // Computed before sending: after success, the page is re-fetched when the setting
                // asks for it, is itself a reset, or belongs to a reset group.
                final boolean refresh = setting.getRefresh() || setting.isReset() || settings.belongsToResetGroup(setting);
                // Each required setting's current value from the cached tree is added to the same
                // request.
                for (Parcelable parcelable : settings.getRequiredSettings(setting)) {
                    // getRequiredSettings returns Parcelables; each is cast to Setting, so any
                    // other type would throw here.
                    final Setting required = (Setting) parcelable;
                    requestParams.put(required.getName(), required.getValue());
                }

                // On success, closeOnInvoke takes priority over the refresh; on any error the page
                // is always re-fetched with flag true, which replaces the values shown early.
                subscriptions.add(PlayerManager.getInstance().updateSetting(host, setting.getUrl(), requestParams)
                                               .subscribe(() -> {
                                                   if (setting.getCloseOnInvoke()) {
                                                       finish();
                                                   } else if (refresh) {
                                                       refreshSettings(true);
                                                   }
                                               }, e -> refreshSettings(true)));
            }
        }
    }

    /**
     * Fetches this page again. An empty element list finishes the activity; otherwise the pairing
     * check runs and the tree is pushed with the given flag. Errors are only logged, so the screen
     * keeps its current values.
     */
    private void refreshSettings(final boolean goBackAfterSettingsUpdate) {
        subscriptions.add(PlayerManager.getInstance()
                                         .newSettings(host, settingId)
                                         .subscribe(settings -> {
                                             if (settings.getElements().isEmpty()) {
                                                 finish();
                                             } else {
                                                 checkKleerPairingStatus(settings);
                                                 settingsRefreshSubject.onNext(new Pair<>(settings, goBackAfterSettingsUpdate));
                                             }
                                         } , e -> Timber.w(e, "Error refreshing the settings")));
    }

    /**
     * Runs only while the pairing setting reports pairing with a sub. Each attempt waits one
     * second before fetching, filter drops trees still pairing, and repeat subscribes again after
     * each completion. take(1) stops at the first tree where the setting is gone or no longer
     * pairing and pushes it with flag false. The pushed tree is not checked again, so the poll
     * does not restart on its own result.
     */
    private void checkKleerPairingStatus(@NonNull final Settings settings) {
        final Setting kleerPairingSetting = settings.getSetting(KLEER_PAIR);
        if (kleerPairingSetting != null && kleerPairingSetting.isPairingWithSub()) {
            // Settings returned the current pairing status, now we poll for the change

            if (pairingSubscription != null) {
                pairingSubscription.dispose();
            }

            final Observable<Settings> updateSettings = PlayerManager.getInstance().newSettings(host, settingId)
                                                                     .filter(s -> {
                                                                         final Setting pairingSetting = s.getSetting(KLEER_PAIR);
                                                                         return pairingSetting == null || !pairingSetting.isPairingWithSub();
                                                                     })
                                                                     .delaySubscription(1, TimeUnit.SECONDS, Schedulers.computation())
                                                                     .repeat();

            // retryWhenNetworkAvailable wraps the whole repeating poll; errors that reach the
            // subscriber are only logged.
            pairingSubscription = NetworkHelper.getInstance().retryWhenNetworkAvailable(updateSettings).take(1)
                                               .subscribe(s -> {
                                                   settingsRefreshSubject.onNext(new Pair<>(s, false));
                                               }, e -> {
                                                   Timber.w(e, "Error while polling subwoofer pairing status");
                                               });

            subscriptions.add(pairingSubscription);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, including a cancelled pairing, leaves the page as it is.
        if (requestCode == RC_PAIR_WITH_PULSE_SUB && resultCode == RESULT_OK) {
            refreshSettings(true);
        }
    }

    @NonNull
    @Override
    public Observable<Pair<Settings, Boolean>> settingsRefresh() {
        // Each subscriber starts its own pass through the concat, including its own initial fetch.
        return settingsRefreshObservable;
    }

    @Override
    public boolean isTopLevelSettingsPage() {
        // Unboxed; true exactly when no setting id came with the intent.
        return isTopLevelSettingsPage;
    }

    @Override
    public boolean isBluOS4UI() {
        return isBluOS4UI;
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        // The default shared preferences, the same store updateSetting writes auto fill and haptic
        // feedback to.
        return preferences;
    }

    /**
     * Invoked when a setting info is clicked.
     * @param setting The setting that had its info button clicked
     */
    @Override
    public void onInfoClicked(@NonNull final Setting setting) {
        // Passes the setting's help URL to ContextUtil.openUrl as-is.
        ContextUtil.openUrl(this, setting.getHelpUrl());
    }
}
