/*
 * Makes the den player post a notification while the app's main looper stands still, so two
 * statuses reach it together. It then checks that only one dialog shows and that OK clears the
 * player's notifyurl. getWhileBusy sends each request and waits on the paused main queue instead
 * of running it.
 */
package com.brinelio.sovi.oldui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/** Job 8: a notification the player posts (status notifyurl) shows as a dialog; its button sends its request. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Test
    public void notificationDialogButtonAnswers() throws InterruptedException {
        AppHost host = Den.playing();
        // A busy main thread: the status with the message and then a new sync status (the volume) both wait
        // for it, so the message is fetched twice at once; it still shows as one dialog.
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        getWhileBusy(queue, "/standin/notify?message=Indexing%20finished");
        getWhileBusy(queue, "/Volume?level=31&mute=0");
        Den.waitUntil(host, "notification dialog", () -> Den.shows(host, "Indexing finished") && Den.shows(host, "OK"));
        host.settle(10_000);
        // Counted after settle, so a second dialog that was still opening would be seen.
        assertEquals("one dialog", 1, host.shown().stream().filter(s -> s.text.equals("Indexing finished")).count());
        host.tap("OK");
        Den.waitUntil(host, "answered", () -> Den.status("notifyurl") == null);
        assertEquals(false, Den.shows(host, "Indexing finished"));
    }

    /** Sends Den the request, then runs nothing on the main thread until the app's answers wait on it (its queue grew and holds still). */
    private static void getWhileBusy(ShadowPausedMessageQueue queue, String path) throws InterruptedException {
        // The queue's size before the request; growth past it means the app's answer has arrived.
        int before = queue.internalGetSize();
        Den.get(path);
        long end = System.currentTimeMillis() + 20_000;
        // Loops while the size still equals before or has changed since the last 50 ms sample:
        // with before 4, samples of 4, 6, 6 end the loop. After 20 s it returns without failing.
        for (int last = -1, now; ((now = queue.internalGetSize()) == before || now != last) && System.currentTimeMillis() < end; last = now) {
            Thread.sleep(50);
        }
    }
}
