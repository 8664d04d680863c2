/*
 * Starts MediaControlsService for a player that is already playing an album, and checks its media
 * notification. The checks cover the title, artist and artwork colour, the three buttons, volume
 * set through the session token, the content tap, and the swipe that stops the service. The
 * MediaSessionService shadows registered in @Config let a MediaController built from the
 * notification's token reach the real session. press sends a button's intent, catches the
 * media-button intent that it starts, and delivers it to the running service, so each call moves
 * the player one step, which is checked through StandIn.status.
 */
package com.brinelio.sovi.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import com.brinelio.sovi.MainActivity;
import com.brinelio.sovi.mediacontrol.MediaControlsService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the media notification of a playing player: what it shows, its buttons, remote volume and tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MediaSessionService.Session.class, MediaSessionService.Controller.class})
public class MediaNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // Kept across press calls so that every media key reaches the same running service instance.
    private ServiceController<MediaControlsService> service;

    @Test
    public void notificationShowsAndControlsThePlayer() throws Exception {
        StandIn.playAlbum();
        StandIn.select();
        // started as BasePlayerServiceActivity.onStart starts it
        service = Robolectric.buildService(MediaControlsService.class, new Intent(app, MediaControlsService.class)
                .setAction(MediaControlsService.ACTION_START_FOREGROUND)).create().startCommand(0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        String title = StandIn.status("title1");
        // The notification is posted asynchronously, and waiting until its title equals the
        // player's title1 makes sure it reflects the current song.
        StandIn.waitUntil("notification", () -> {
            Notification n = shadowOf(nm).getNotification(MediaControlsService.NOTIFICATION_ID);
            return n != null && title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        });
        Notification n = shadowOf(nm).getNotification(MediaControlsService.NOTIFICATION_ID);
        assertEquals(StandIn.status("artist"), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // the album's artwork from the player (the stand-in draws album 1 in #2A6F97)
        Bitmap art = ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap();
        int pixel = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        // Only the green channel is compared, within 4 levels, against the 0x6F of the artwork's
        // colour.
        assertEquals(0x6F, Color.green(pixel), 4);
        assertEquals(3, n.actions.length); // previous, pause, next

        // Pause, next and previous are pressed in turn, and each is awaited on the player so that
        // the next press acts on its result.
        press(n.actions[1]);
        StandIn.waitUntil("paused", () -> "pause".equals(StandIn.status("state")));
        press(n.actions[2]);
        StandIn.waitUntil("next song", () -> "1".equals(StandIn.status("song")));
        press(n.actions[0]);
        StandIn.waitUntil("previous song", () -> "0".equals(StandIn.status("song")));

        // the system's volume keys and slider reach the session through its token
        new MediaController(app, n.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION, MediaSession.Token.class)).setVolumeTo(55, 0);
        StandIn.waitUntil("volume 55", () -> "55".equals(StandIn.status("volume")));

        // contentIntent must open the app's MainActivity, read from the next activity the shadow
        // application recorded.
        n.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a swipe of the notification stops the service
        shadowOf(app).clearStartedServices();
        n.deleteIntent.send();
        // That intent is delivered as startId 3, after which the service must have stopped itself.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** A tap on a notification button: its media key goes to MediaButtonReceiver, which starts the service with it. */
    private void press(Notification.Action action) throws Exception {
        shadowOf(app).clearStartedServices();
        action.actionIntent.send();
        StandIn.waitUntil("media key", () -> shadowOf(app).peekNextStartedService() != null);
        Intent key = shadowOf(app).getNextStartedService();
        assertEquals(Intent.ACTION_MEDIA_BUTTON, key.getAction());
        service.withIntent(key).startCommand(0, 2);
    }
}
