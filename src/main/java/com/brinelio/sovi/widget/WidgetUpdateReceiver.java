/*
 * Restarts widget polling when connectivity changes or the user unlocks the device. The component
 * is switched on and off through enable by WidgetProvider. With Wi-Fi or Ethernet it enables and
 * starts the status service. Otherwise it stops the service and asks WidgetUpdateService to
 * redraw.
 */
package com.brinelio.sovi.widget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.brinelio.sovi.helper.NetworkHelper;

public class WidgetUpdateReceiver extends BroadcastReceiver {

    /**
     * Toggles this receiver's manifest component state, so broadcasts reach it only while a widget
     * exists.
     */
    public static void enable(final Context context, final boolean enabled) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context, WidgetUpdateReceiver.class);

        int flag = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        pm.setComponentEnabledSetting(cn, flag, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) ||
                Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            if (NetworkHelper.getInstance().hasWifiOrEthernetConnection()) {
                PlayerStatusService.enableAndStart(context);
            } else {
                // Stopping the service runs its onDestroy, which clears the stored status before
                // the update service redraws the widget.
                context.stopService(new Intent(context, PlayerStatusService.class));
                context.startService(new Intent(context, WidgetUpdateService.class));
            }
        }
    }

}
