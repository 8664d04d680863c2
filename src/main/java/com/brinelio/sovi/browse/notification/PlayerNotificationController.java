/*
 * Watches the player's status and sync status and shows a dialog fragment for each notification
 * URL the status reports, and removes the shown dialog when the status carries no URL. onStart
 * subscribes and onStop clears the subscription, so the two calls must come in pairs: a second
 * onStart without an onStop adds a second subscription. Details are fetched again for each new
 * pair of URL and sync status. Notifications of type 2 are shown only when the supplied lambda
 * returns true.
 */
package com.brinelio.sovi.browse.notification;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinelio.sovi.communication.PlayerManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import timber.log.Timber;

public class PlayerNotificationController {

    private static final String NOTIFICATION_TAG = "player_notification";

    private final FragmentActivity activity;
    /**
     * Called each time a type 2 notification arrives; when it returns false, that notification is
     * dropped and nothing is shown.
     */
    private final BooleanLambda showUpgradeDialog;

    /**
     * Holds the onStart subscription so that onStop can end it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    public PlayerNotificationController(FragmentActivity activity, BooleanLambda showUpgradeDialog) {
        this.activity = activity;
        this.showUpgradeDialog = showUpgradeDialog;
    }

    public void onStart() {
        // combineLatest emits only after both sources have emitted, then again on each emission of
        // either source.
        disposable.add(Observable.combineLatest(
                PlayerManager.getInstance().status(),
                PlayerManager.getInstance().syncStatus(),
                Pair::new)
                .map(p -> new Pair<>(p.first.getNotifyURL() == null ? "" : p.first.getNotifyURL(), p.second))
                .distinctUntilChanged()
                .doOnNext(p -> {
                    // A null notify URL has been mapped to "" above, so an empty URL means the
                    // current dialog goes away. distinctUntilChanged lets repeats with the same
                    // URL and the same sync status through only once, so they cause no refetch.
                    if ("".equals(p.first)) {
                        removeNotification();
                    }
                })
                .flatMap(p -> {
                    // Only a non-empty URL fetches details, paired with its sync status. The retry
                    // below resubscribes the whole chain on any upstream error, which also resets
                    // distinctUntilChanged.
                    if (!"".equals(p.first)) {
                        return Observable.zip(PlayerManager.getInstance()
                                        .notificationDetails(p.first),
                                Observable.just(p.second),
                                Pair::new);
                    }
                    return Observable.empty();
                })
                .retry()
                .filter(p -> p.first.getType() != 2 || showUpgradeDialog.getAsBoolean())
                .subscribe(p -> {
                            // The old dialog is removed first, and showNow adds the new one at once
                            // (show would commit later, out of the next removeNotification's sight),
                            // so only one fragment with NOTIFICATION_TAG exists.
                            removeNotification();
                            PlayerNotificationDialogFragmentBuilder.newPlayerNotificationDialogFragment(p.first)
                                    .showNow(activity.getSupportFragmentManager(), NOTIFICATION_TAG);
                        },
                        e -> Timber.w("Error getting player notification")));
    }

    /**
     * commitNowAllowingStateLoss removes the fragment at once, so a findFragmentByTag call
     * straight after no longer finds it. It also works after the activity's state has been saved.
     */
    private void removeNotification() {
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(NOTIFICATION_TAG);
        if (prev != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(prev)
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * Clearing disposes the subscription but leaves the container usable, so onStart can subscribe
     * again.
     */
    public void onStop() {
        disposable.clear();
    }
}
