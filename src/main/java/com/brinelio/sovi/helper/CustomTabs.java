/*
 * Opens a URL in a Custom Tab when a browser that offers the Custom Tabs service is found,
 * otherwise in the app's WebviewActivity. getPackageNameToUse asks the package manager for every
 * handler of a plain web VIEW intent and keeps those that also resolve the Custom Tabs service
 * action. From these it takes the only candidate if there is one. Otherwise it takes the default
 * handler, provided no specialized app claims web links. Failing that, it tries four fixed package
 * names in their declared order.
 */
package com.brinelio.sovi.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.brinelio.sovi.WebviewActivity;
import com.brinelio.sovi.bluesound.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CustomTabs {

    private static final String STABLE_PACKAGE = "com.android.chrome";
    private static final String BETA_PACKAGE = "com.chrome.beta";
    private static final String DEV_PACKAGE = "com.chrome.dev";
    private static final String LOCAL_PACKAGE = "com.google.android.apps.chrome";
    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    public static void openTab(Context context, String url) {
        String packageNameToUse = getPackageNameToUse(context);
        // Null means no candidate fits the rules. That includes the case where several browsers
        // support Custom Tabs but none is the default handler or a listed package.
        if (packageNameToUse == null) {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("homeIsBack", true);
            intent.setData(Uri.parse(url));
            // NEW_TASK is required when the context is not an Activity. CLEAR_TOP reuses a
            // WebviewActivity already in the task and drops any activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } else {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            int color = ContextCompat.getColor(context, R.color.toolbar_color);

            builder.setToolbarColor(color);
            // The toolbar uses the app's color, and the URL bar hides while the page scrolls.
            builder.enableUrlBarHiding();

            CustomTabsIntent customTabsIntent = builder.build();
            // Pinning the package makes the tab open in the chosen browser, not a chooser or
            // another default.
            customTabsIntent.intent.setPackage(packageNameToUse);
            customTabsIntent.launchUrl(context, Uri.parse(url));
        }
    }

    private static String getPackageNameToUse(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // This URL is never opened; it only matches the web VIEW filters of installed browsers.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

        // Get default VIEW intent handler.
        ResolveInfo defaultViewHandlerInfo = packageManager.resolveActivity(activityIntent, 0);
        String defaultViewHandlerPackageName = null;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        }

        // Get all apps that can handle VIEW intents.
        List<ResolveInfo> resolvedActivityList = packageManager.queryIntentActivities(
            activityIntent, 0);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            // A browser counts only if it also exports a service for the Custom Tabs connection
            // action.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }

        // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
        // and service calls.
        if (packagesSupportingCustomTabs.size() == 1) {
            return packagesSupportingCustomTabs.get(0);
        } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
            && !hasSpecializedHandlerIntents(context, activityIntent)
            && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
            return defaultViewHandlerPackageName;
        } else if (packagesSupportingCustomTabs.contains(STABLE_PACKAGE)) {
            return STABLE_PACKAGE;
        } else if (packagesSupportingCustomTabs.contains(BETA_PACKAGE)) {
            return BETA_PACKAGE;
        } else if (packagesSupportingCustomTabs.contains(DEV_PACKAGE)) {
            return DEV_PACKAGE;
        } else if (packagesSupportingCustomTabs.contains(LOCAL_PACKAGE)) {
            return LOCAL_PACKAGE;
        }

        return null;
    }

    /**
     * Used to check whether there is a specialized handler for a given intent.
     *
     * @param intent The intent to check with.
     * @return Whether there is a specialized handler for the given intent.
     */
    private static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> handlers = pm.queryIntentActivities(
                intent,
                PackageManager.GET_RESOLVED_FILTER);
            if (handlers.size() == 0) {
                return false;
            }
            for (ResolveInfo resolveInfo : handlers) {
                IntentFilter filter = resolveInfo.filter;
                if (filter == null) {
                    // No intent filter matches this intent?
                    // Error on the side of staying in the browser, ignore
                    continue;
                }
                // A handler counts as specialized only when its filter names both a host and a
                // path. A filter missing either one matches URLs broadly.
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                    // Generic handler, skip
                    continue;
                }
                if (resolveInfo.activityInfo == null) {
                    // Not specialized, skip
                    continue;
                }
                return true;
            }
        } catch (RuntimeException e) {
            // A package-manager failure is logged and treated as no specialized handler, so
            // selection goes on with the remaining rules.
            Timber.w(e, "Runtime exception while getting specialized handlers");
        }
        return false;
    }
}
