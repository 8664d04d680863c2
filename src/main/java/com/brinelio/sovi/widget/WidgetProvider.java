/*
 * Reacts to widget lifecycle callbacks by turning the status polling service and the connectivity
 * receiver on or off. The first widget placed enables both. Every update or size change re-enables
 * and restarts polling and asks WidgetUpdateService to redraw. Removing the last widget disables
 * both components again.
 */
package com.brinelio.sovi.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Manages the lifecycle of the music widget.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onDisabled(final Context context) {
        // The service is stopped and disabled before the receiver is turned off, so no
        // connectivity event can start it again.
        PlayerStatusService.disable(context);
        WidgetUpdateReceiver.enable(context, false);
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // enableAndStart sends ACTION_REFRESH, which begins polling only when the screen is
        // interactive. The separate update service call redraws from the current status.
        PlayerStatusService.enableAndStart(context);
        Intent intent = new Intent(context, WidgetUpdateService.class);
        context.startService(intent);
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final Bundle newOptions) {
        PlayerStatusService.enableAndStart(context);
        Intent intent = new Intent(context, WidgetUpdateService.class);
        context.startService(intent);
    }

    @Override
    public void onEnabled(final Context context) {
        // The receiver is enabled first, so later connectivity and unlock events can restart
        // polling.
        WidgetUpdateReceiver.enable(context, true);
        PlayerStatusService.enableAndStart(context);
    }

}
