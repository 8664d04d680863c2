package com.brinelio.sovi.oldui;

import static org.junit.Assert.assertEquals;

import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: a notification the player posts (status notifyurl) shows as a dialog; its button sends its request. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Test
    public void notificationDialogButtonAnswers() {
        AppHost host = Den.playing();
        Den.get("/standin/notify?message=Indexing%20finished");
        Den.waitUntil(host, "notification dialog", () -> Den.shows(host, "Indexing finished") && Den.shows(host, "OK"));
        host.settle(10_000);
        host.tap("OK");
        Den.waitUntil(host, "answered", () -> Den.status("notifyurl") == null);
        assertEquals(false, Den.shows(host, "Indexing finished"));
    }
}
