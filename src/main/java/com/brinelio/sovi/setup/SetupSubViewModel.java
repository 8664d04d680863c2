package com.brinelio.sovi.setup;

import android.os.Parcelable;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.Event;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.dynamic.Option;
import com.brinelio.sovi.model.player.dynamic.Setting;
import com.brinelio.sovi.model.player.dynamic.SettingsGroup;
import com.brinelio.sovi.model.player.settings.Settings;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Pairs the Sub with its main player.
 */
@SuppressWarnings("rawtypes")
class SetupSubViewModel extends ViewModel {

    /**
     * Setting that reports pairing state: "PAIRING" while in progress, "CONNECTED" on success, and
     * any other value is a failure.
     */
    private static final String KLEER_PAIR = "kleer_pair";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PlayerManager playerManager;
    private final Host host;
    private final String settingsUrl;

    private final MutableLiveData<Event<Throwable>> _pairingFailed = new MutableLiveData<>();
    private final MutableLiveData<Event<Unit>> _pairingSuccess = new MutableLiveData<>();

    SetupSubViewModel(Host host, String settingsUrl) {
        this.host = host;
        this.settingsUrl = settingsUrl;

        playerManager = PlayerManager.createForHost(host);
    }

    @Override
    protected void onCleared() {
        // Stop polling once the screen is gone
        disposables.clear();
        super.onCleared();
    }

    @MainThread
    @NonNull
    LiveData<Event<Throwable>> onPairingFailed() {
        return _pairingFailed;
    }

    @MainThread
    @NonNull
    LiveData<Event<Unit>> onPairingSuccess() {
        return _pairingSuccess;
    }

    /**
     * Initiates a pair operation with the Sub.
     */
    @MainThread
    void pairWithSub() {
        // A settings URL selects the dynamic settings endpoint. Without one, the "audio" section
        // of the new settings API is used.
        if (settingsUrl != null) {
            pairWithSubOld();
        } else {
            pairWithSubNew();
        }
    }

    /**
     * Pairs with the Sub using old dynamic settings API.
     */
    private void pairWithSubOld() {
        // Wait for pairing to complete by looking for the 'kleer_pair' setting with a value of
        // anything except 'PAIRING'. If the pairing is successful, there will be a value of
        // 'CONNECTED'. Otherwise, any number of error states are possible.
        // We poll every second for changes, with a delay before the first poll, to ensure that the server
        // has actually started doing things.

        // TODO Use new settings API for updates (/SyncStatus?initialScan=0&etag=...) instead of polling?

        Observable<SettingsGroup> groupObservable = playerManager.getDynamicSettings(host, settingsUrl)
                .filter(src -> {
                    Setting setting = src.getSetting(KLEER_PAIR);
                    // A missing kleer_pair is filtered out, so it keeps the poll going rather than
                    // failing it.
                    return setting != null && !"PAIRING".equals(setting.getValue());
                })
                .delaySubscription(1, TimeUnit.SECONDS, Schedulers.computation())
                .repeat();

        // Pairing is started first, then polling begins. delaySubscription is applied again on
        // every repeat, so each fetch starts one second after the previous one completes. take(1)
        // ends the repeat at the first settled state. There is no timeout: polling runs until that
        // state arrives or until onCleared disposes it.
        Disposable disposable = initiatePairingOld()
                .flatMap(src -> groupObservable)
                .take(1)
                .subscribe(
                        src -> {
                            Setting setting = src.getSetting(KLEER_PAIR);

                            // "CONNECTED" is the only success value. A missing setting is reported
                            // as status "null".
                            if (setting != null && "CONNECTED".equals(setting.getValue())) {
                                // Paired!
                                _pairingSuccess.setValue(new Event<>(Unit.INSTANCE));
                            } else {
                                // Could translate the status into a better error message
                                String error = setting == null ? "null" : setting.getValue();
                                Throwable throwable = new RuntimeException("Pairing status = " + error);
                                _pairingFailed.setValue(new Event<>(throwable));
                            }
                        },
                        throwable -> _pairingFailed.postValue(new Event<>(throwable)));

        // Tracked so onCleared disposes the whole chain, including the repeating poll.
        disposables.add(disposable);
    }

    /**
     * Starts the pairing, unless it is already pairing. This operates by fetching the initial
     * current values for the dynamic settings, and checking the value of 'kleer_pair'.
     * If the value is not 'PAIRING', it issues a new request to initiate the pairing
     * with the first option of the setting.
     */
    private Observable<SettingsGroup> initiatePairingOld() {
        return playerManager.getDynamicSettings(host, settingsUrl)
                .flatMap(src -> {
                    Setting setting = src.getSetting(KLEER_PAIR);
                    // If the device is already pairing, it is not restarted. The current state is
                    // passed on and polling starts straight away.
                    if (setting != null && !"PAIRING".equals(setting.getValue())) {
                        // Not pairing yet. Start pairing with the first option.
                        RequestParams params = new RequestParams();
                        // Pairing is triggered by setting kleer_pair to the name of its first
                        // option. An empty option list throws inside flatMap and ends as a pairing
                        // failure.
                        params.put(setting.getName(), ((Option) setting.getOptions().get(0)).getName());

                        // Also submit the required settings from the request.
                        // XXX Only do this if pairing initiation fails?
                        for (Setting required : src.getRequiredSettings()) {
                            // Required settings are sent back with their current values alongside
                            // the pairing value.
                            params.put(required.getName(), required.getValue());
                        }

                        // The response is not inspected; the caller's flatMap discards it and
                        // moves on to polling.
                        return playerManager.postDynamicSettings(host, settingsUrl, params);
                    } else {
                        // Already pairing or indistinct success
                        return Observable.just(src);
                    }
                });
    }

    /**
     * Pairs with the Sub using the new settings API.
     */
    @SuppressWarnings("unchecked")
    private void pairWithSubNew() {
        // Wait for pairing to complete by looking for the 'kleer_pair' setting with a value of
        // anything except 'PAIRING'. If the pairing is successful, there will be a value of
        // 'CONNECTED'. Otherwise, any number of error states are possible.
        // We poll every second for changes, with a delay before the first poll, to ensure that the server
        // has actually started doing things.

        // TODO Use new settings API for updates (/SyncStatus?initialScan=0&etag=...) instead of polling?

        Observable<Settings> groupObservable = playerManager.newSettings(host, "audio")
                .filter(src -> {
                    com.brinelio.sovi.model.player.settings.Setting setting = src.getSetting(KLEER_PAIR);
                    return setting != null && !"PAIRING".equals(setting.getValue());
                })
                .delaySubscription(1, TimeUnit.SECONDS, Schedulers.computation())
                .repeat();

        // andThen subscribes to polling only after the update completes. A failed update skips
        // polling and goes to the error handler.
        Disposable disposable = initiatePairingNew()
                .andThen(groupObservable)
                .take(1)
                .subscribe(
                        src -> {
                            com.brinelio.sovi.model.player.settings.Setting setting = src.getSetting(KLEER_PAIR);

                            if (setting != null && "CONNECTED".equals(setting.getValue())) {
                                // Paired!
                                _pairingSuccess.setValue(new Event<>(Unit.INSTANCE));
                            } else {
                                // Could translate the status into a better error message
                                String error = setting == null ? "null" : setting.getValue();
                                Throwable throwable = new RuntimeException("Pairing status = " + error);
                                _pairingFailed.setValue(new Event<>(throwable));
                            }
                        },
                        throwable -> _pairingFailed.postValue(new Event<>(throwable)));

        disposables.add(disposable);
    }

    /**
     * Starts the pairing, unless it is already pairing. This operates by fetching the initial
     * current values for the settings, and checking the value of 'kleer_pair'.
     * If the value is not 'PAIRING', it issues a new request to initiate the pairing
     * with the setting's request parameter value.
     */
    private Completable initiatePairingNew() {
        // Reads the same "audio" section that the poll watches.
        return playerManager.newSettings(host, "audio")
                .flatMapCompletable(src -> {
                    com.brinelio.sovi.model.player.settings.Setting setting = src.getSetting(KLEER_PAIR);
                    if (setting != null && !"PAIRING".equals(setting.getValue())) {
                        // Not pairing yet. Start pairing.
                        RequestParams params = new RequestParams();
                        // Unlike the old API, the value sent is the setting's own request
                        // parameter value, not an option name.
                        params.put(setting.getName(), setting.getRequestParamValue());

                        // Also submit the required settings from the request.
                        // XXX Only do this if pairing initiation fails?
                        for (Parcelable parcelable : src.getRequiredSettings(setting)) {
                            com.brinelio.sovi.model.player.settings.Setting required =
                                    (com.brinelio.sovi.model.player.settings.Setting) parcelable;
                            params.put(required.getName(), required.getValue());
                        }

                        // The update goes to the setting's own URL rather than a fixed settings
                        // URL.
                        return playerManager.updateSetting(host, setting.getUrl(), params);
                    } else {
                        // Already pairing or indistinct success
                        return Completable.complete();
                    }
                });
    }

}
