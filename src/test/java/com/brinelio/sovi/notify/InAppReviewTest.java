/*
 * Sets Firebase Remote Config defaults so that a review needs at least two launches and no crashes
 * or support requests. It then creates MyPlaylistsActivity three times and counts review requests
 * in the PlayCore log: none after the first launch, one after a second launch is counted, and
 * still one after a crash is counted. flagOff switches the review flag back off afterwards.
 */
package com.brinelio.sovi.notify;

import static org.junit.Assert.assertEquals;

import com.brinelio.sovi.analytics.CharacteristicService;
import com.brinelio.sovi.playlists.MyPlaylistsActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 3: a screen asks the Play review library for the review flow only when CharacteristicService's
 * rules allow it. The served library's request shows in its "PlayCore" log (no Play Store here, so it
 * goes no further).
 */
@RunWith(RobolectricTestRunner.class)
public class InAppReviewTest {
    @After
    public void flagOff() {
        // Runs after each test so that later tests using the same Remote Config instance see the
        // review flag off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("in_app_review", false));
    }

    @Test
    public void reviewIsRequestedOnlyOnceTheRulesAllow() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("in_app_review", true, "iar_at_least_app_launches", 2,
                "iar_at_most_crashes", 0, "iar_at_most_support_requests", 0, "iar_at_least_days_usage", 0));
        // SoviApplication has counted this first launch; a screen asks in onCreate
        Robolectric.buildActivity(MyPlaylistsActivity.class).create();
        assertEquals(0, reviewRequests());
        CharacteristicService.countAppLaunch();
        Robolectric.buildActivity(MyPlaylistsActivity.class).create();
        assertEquals(1, reviewRequests());
        CharacteristicService.countAppCrash();
        Robolectric.buildActivity(MyPlaylistsActivity.class).create();
        assertEquals(1, reviewRequests());
    }

    private static long reviewRequests() {
        // Log entries build up over the whole test, so the asserted counts are cumulative and not
        // per activity.
        return ShadowLog.getLogsForTag("PlayCore").stream().filter(l -> l.msg.contains("requestInAppReview")).count();
    }
}
