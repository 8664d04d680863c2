/*
 * Drives the home-screen widget against the living player from end to end. The test sets the
 * queue, selects the player and runs the status service until it has a status with artwork. It
 * then creates a widget in Robolectric's widget host, updates it, clicks each button and checks
 * the player's own /Status. Android starts no services here, so run() takes each start the app
 * asked for from the shadow application and runs that service by hand. The widget's view is looked
 * up again before every click.
 */
package com.brinelio.sovi.notify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.widget.PlayerStatusService;
import com.brinelio.sovi.widget.WidgetActionService;
import com.brinelio.sovi.widget.WidgetProvider;
import com.brinelio.sovi.widget.WidgetUpdateService;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2: the widget shows what plays and its buttons control the player. Only SDK 35 is on hand
 * (the widget is for Android below 8; SoviApplication disables it from 8 on), so Android's part is
 * played by Robolectric's widget host, and the services the widget's intents name are run here.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private View widget;
    /**
     * Set once the widget is created; click() reads the current view through it.
     */
    private int id;

    @Test
    public void widgetShowsAndControlsThePlayer() {
        StandIn.playAlbum();
        StandIn.select();
        // Consumes the status service's start that the selection asked for; the wait below needs
        // its lastStatusWithArtwork.
        run(PlayerStatusService.class);
        StandIn.waitUntil("player status", () -> PlayerStatusService.lastStatusWithArtwork != null);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        id = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget);
        Bundle size = new Bundle();
        // Gives the widget a size through its options before the update service runs.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 400);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 300);
        manager.updateAppWidgetOptions(id, size);
        run(WidgetUpdateService.class);
        widget = shadowOf(manager).getViewFor(id);
        // Compares against the player's own title1, so the check holds for whatever the first song
        // is.
        StandIn.waitUntil("title shown", () -> StandIn.status("title1").equals(((TextView) widget.findViewById(R.id.line1)).getText().toString()));

        click(R.id.play_pause_button, "paused", () -> "pause".equals(StandIn.status("state")));
        // Before the second click, the polled status must also show the pause, so the next press
        // starts from a status that no longer plays.
        StandIn.waitUntil("polled pause", () -> !PlayerStatusService.lastStatusWithArtwork.status.isPlayingOrStreaming());
        click(R.id.play_pause_button, "playing", () -> "play".equals(StandIn.status("state")));
        click(R.id.skip_button, "next song", () -> "1".equals(StandIn.status("song")));
        click(R.id.back_button, "previous song", () -> "0".equals(StandIn.status("song")));
        // playAlbum set the volume to 30, so one press reads 32 here.
        click(R.id.volume_up, "volume up", () -> "32".equals(StandIn.status("volume")));
        click(R.id.preset3, "preset 3", () -> "City News 24".equals(StandIn.status("title1")));
    }

    private void click(int viewId, String what, BooleanSupplier done) {
        // The widget as it shows now: an update may have put a new view in its place.
        widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        widget.findViewById(viewId).performClick();
        // The click only asks for a WidgetActionService start; the service runs once it is taken
        // here.
        run(WidgetActionService.class);
        StandIn.waitUntil(what, done);
    }

    /** Runs the service as Android does, for the next start the app asked of it; an IntentService until it has handled it. */
    private void run(Class<? extends Service> service) {
        Intent i;
        // Starts for other services that come first are skipped and dropped from the list.
        while ((i = shadowOf(app).getNextStartedService()) != null && !service.getName().equals(i.getComponent().getClassName())) {
        }
        if (i == null) {
            throw new AssertionError("not started: " + service.getSimpleName());
        }
        // Flags 0 and start id 1, as for a first start.
        Service s = Robolectric.buildService(service, i).create().startCommand(0, 1).get();
        if (s instanceof IntentService) {
            // It handles the start on its own thread (the widget's update too, under Robolectric) and then stops itself.
            StandIn.waitUntil(service.getSimpleName() + " done", () -> shadowOf(s).isStoppedBySelf());
        }
    }
}
