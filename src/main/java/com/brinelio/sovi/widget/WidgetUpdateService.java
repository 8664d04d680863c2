/*
 * Builds the home-screen widget from the most recently cached player status and pushes it to every
 * placed instance of the widget. Each incoming intent triggers one full refresh. updateWidget
 * reads the shared static PlayerStatusService.lastStatusWithArtwork, and buildUpdate turns it into
 * a single RemoteViews holding text, artwork, the volume icon and click PendingIntents that target
 * WidgetActionService or SplashActivity. updateWidget then adjusts which sections are visible for
 * each widget id according to its reported maximum size, and hands the views to AppWidgetManager.
 */
package com.brinelio.sovi.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.brinelio.sovi.SplashActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.model.player.PlayerAction;
import com.brinelio.sovi.model.player.PlayerActionButton;

import timber.log.Timber;

public class WidgetUpdateService extends IntentService {
    /**
     * Request codes for the PendingIntents built in buildUpdate. Volume up and volume down share
     * one action and target, and Android ignores extras when matching PendingIntents, so these two
     * codes are what keep them apart. If they matched, FLAG_UPDATE_CURRENT would let one button's
     * volume extra overwrite the other's.
     */
    private static final int RC_VOLUME_UP     = 0;
    private static final int RC_VOLUME_DOWN   = 1;
    private static final int RC_PLAY_PAUSE    = 2;
    private static final int RC_LAUNCH_APP    = 3;
    private static final int RC_SKIP          = 4;
    private static final int RC_BACK          = 5;
    /**
     * Presets use codes RC_PRESET_START + i for i from 0 to 5, that is 6 through 11, so this start
     * value must stay above every other code.
     */
    private static final int RC_PRESET_START  = 6;

    /**
     * The string passed to IntentService names its worker thread.
     */
    public WidgetUpdateService() {
        super("Widget");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's contents are not read, so any intent delivered to this service causes the
        // same full refresh on the IntentService worker thread.
        updateWidget();
    }

    private void updateWidget() {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(this, WidgetProvider.class));

        // With no placed widgets there is nothing to update, so the status read and the
        // RemoteViews build are skipped.
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            Timber.d("No widgets active");
            return;
        }

        // When no status has been cached yet, a placeholder with all three fields null is used, so
        // buildUpdate shows either the no-network text or the no-player text.
        PlayerStatusService.PlayerStatusWithArtwork lastStatus = PlayerStatusService.lastStatusWithArtwork;
        if (lastStatus == null) {
            lastStatus = new PlayerStatusService.PlayerStatusWithArtwork(null, null, null);
        }

        // A cached status implies a working connection, so the Wi-Fi/Ethernet check only decides
        // the case where there is no status.
        boolean hasNetwork = lastStatus.status != null || NetworkHelper.getInstance().hasWifiOrEthernetConnection();
        RemoteViews views = buildUpdate(this, hasNetwork, lastStatus.playerInfo, lastStatus.status, lastStatus.image);

        if (views == null) {
            return;
        }

        // These thresholds are compared directly with OPTION_APPWIDGET_MAX_HEIGHT and
        // OPTION_APPWIDGET_MAX_WIDTH, which Android reports in dp.
        final Resources res = getResources();
        final int presetMinHeight = res.getInteger(R.integer.widget_presets_min_height);
        final int presetMinWidth = res.getInteger(R.integer.widget_presets_min_width);
        final int volumeMinHeight = res.getInteger(R.integer.widget_volume_min_height);
        final int controlsMinWidth = res.getInteger(R.integer.widget_controls_min_width);

        // The same RemoteViews object is reused for every id, so each pass must set all four
        // section visibilities; otherwise one widget's size choices would carry over to the next.
        for (int id : appWidgetIds) {
            boolean hasPlayer = hasNetwork && lastStatus.status != null;
            boolean presets = hasPlayer;
            boolean controls = hasPlayer;
            boolean volume = hasPlayer;

            // Presets need both the minimum height and the minimum width. Too little height hides
            // both the volume and the controls rows. Enough height but too little width hides only
            // the controls. For example, a widget that is tall enough for volume but narrower than
            // controlsMinWidth keeps volume and loses controls.
            if (hasPlayer) {
                Bundle options = widgetManager.getAppWidgetOptions(id);
                int height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                int width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);

                if (height < presetMinHeight || width < presetMinWidth) {
                    presets = false;
                }

                if (height < volumeMinHeight) {
                    volume = false;
                    controls = false;
                }
                else if (width < controlsMinWidth) {
                    controls = false;
                }
            }

            views.setViewVisibility(R.id.presets, presets ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.volume, volume ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.controls, controls ? View.VISIBLE : View.GONE);
            // The standalone play/pause view appears only when a player is present but the
            // controls row is hidden, so play/pause stays reachable at small sizes. This overrides
            // the VISIBLE set in buildUpdate.
            views.setViewVisibility(R.id.play_pause, (hasNetwork && lastStatus.status != null && !controls) ? View.VISIBLE : View.GONE);
            widgetManager.updateAppWidget(id, views);
        }
    }

    private RemoteViews buildUpdate(Context context, boolean hasNetwork, PlayerInfo playerInfo, Player status, Bitmap player) {
        // The first line shows the first failure in order: no network, then no player info, then
        // no status, and otherwise the title. For example, with network and player info present
        // but a null status, it shows widget_no_status.
        String line1 = !hasNetwork ? getString(R.string.widget_no_network) :
                (playerInfo == null ? getString(R.string.widget_no_player) :
                        (status == null ? getString(R.string.widget_no_status) :
                                status.getTitle1()));
        String line2 = status == null ? null : status.getTitle2();
        String line3 = status == null ? null : status.getTitle3();

        // Build an update that holds the updated widget contents.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        views.setTextViewText(R.id.line1, line1);
        updateLine(views, R.id.line2, line2);
        updateLine(views, R.id.line3, line3);

        if (status != null) {
            int volume = status.getVolume();
            // Playing or streaming selects the pause icon and description, so the button shows the
            // action a tap would perform. Both the play_pause image and the play_pause_button
            // background are kept in step.
            boolean enabled = status.isPlayingOrStreaming();

            views.setViewVisibility(R.id.play_pause, View.VISIBLE);
            views.setImageViewResource(R.id.play_pause, enabled ? R.drawable.ic_transport_pause : R.drawable.ic_transport_play);
            views.setContentDescription(R.id.play_pause, enabled ? getString(R.string.desc_pause_button) : getString(R.string.desc_play_button));

            views.setInt(R.id.play_pause_button, "setBackgroundResource", enabled ? R.drawable.ic_transport_pause : R.drawable.ic_transport_play);
            views.setContentDescription(R.id.play_pause_button, enabled ? getString(R.string.desc_pause_button) : getString(R.string.desc_play_button));

            PlayerAction action = status.getPlayerAction();
            boolean showSkip;

            // Without a stream URL, skip appears whenever a second title line exists and no count
            // badge is shown. With a stream URL, the action's "skip" button decides visibility,
            // and its count text, if not blank, is shown as a badge.
            if (status.getStreamURL() == null) {
                showSkip = StringUtils.isNotBlank(line2);
                views.setViewVisibility(R.id.skip_button_count, View.GONE);
            }
            else {
                PlayerActionButton button = action != null ? action.getButton("skip") : null;

                if (button != null) {
                    showSkip = button.shouldShow();

                    if (StringUtils.isNotBlank(button.getCount())) {
                        views.setViewVisibility(R.id.skip_button_count, View.VISIBLE);
                        views.setTextViewText(R.id.skip_button_count, button.getCount());
                    }
                    else {
                        views.setViewVisibility(R.id.skip_button_count, View.GONE);
                    }
                }
                else {
                    showSkip = false;
                }
            }

            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            views.setViewVisibility(R.id.skip_button_frame, showSkip ? View.VISIBLE : View.INVISIBLE);

            boolean showBack;

            // Back follows the same non-stream rule as skip. For streams it needs a "back" button
            // that carries a non-blank URL.
            if (status.getStreamURL() == null) {
                showBack = StringUtils.isNotBlank(line2);
            }
            else {
                PlayerActionButton button = action != null ? action.getButton("back") : null;
                showBack = button != null && StringUtils.isNotBlank(button.getUrl());
            }

            views.setViewVisibility(R.id.back_button, showBack ? View.VISIBLE : View.INVISIBLE);

            // Missing artwork falls back to the app icon.
            if (player == null) {
                views.setImageViewResource(R.id.image, R.drawable.app_icon);
            }
            else {
                views.setImageViewBitmap(R.id.image, player);
            }

            views.setImageViewResource(R.id.volume_level, getResourceForVolume(volume));
            views.setContentDescription(R.id.volume_level, getString(R.string.desc_volume_level, volume));

            // Each volume button carries a target already computed from the status at build time,
            // two steps from the current level. At volume 50, down sends 48 and up sends 52.
            views.setOnClickPendingIntent(R.id.volume_down, PendingIntent
                    .getService(context, RC_VOLUME_DOWN, new Intent("com.brinelio.sovi.Widget.Volume",
                            null, context, WidgetActionService.class)
                            .putExtra("volume", volume - 2), PendingIntent.FLAG_UPDATE_CURRENT));

            views.setOnClickPendingIntent(R.id.volume_up, PendingIntent
                    .getService(context, RC_VOLUME_UP, new Intent("com.brinelio.sovi.Widget.Volume",
                            null, context, WidgetActionService.class)
                            .putExtra("volume", volume + 2), PendingIntent.FLAG_UPDATE_CURRENT));

            // These sections are made visible for the build; updateWidget then hides them per
            // widget according to its size.
            views.setViewVisibility(R.id.controls, View.VISIBLE);
            views.setViewVisibility(R.id.volume, View.VISIBLE);
        }
        else {
            // Without a status, the artwork falls back to the app icon and every player control
            // section is hidden.
            views.setImageViewResource(R.id.image, R.drawable.app_icon);
            views.setViewVisibility(R.id.play_pause, View.GONE);
            views.setViewVisibility(R.id.controls, View.GONE);
            views.setViewVisibility(R.id.volume, View.GONE);
        }

        // Click intents are attached whether or not a status exists, so hidden sections already
        // carry their actions when they next become visible.
        views.setOnClickPendingIntent(R.id.top_row, PendingIntent
                .getActivity(context, RC_LAUNCH_APP, new Intent(this, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        PendingIntent playPausePendingIntent = PendingIntent
                .getService(context, RC_PLAY_PAUSE, new Intent("com.brinelio.sovi.Widget.ActionPausePlay",
                        null, context, WidgetActionService.class), PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.play_pause, playPausePendingIntent);
        views.setOnClickPendingIntent(R.id.play_pause_button, playPausePendingIntent);

        views.setOnClickPendingIntent(R.id.skip_button, PendingIntent
                .getService(context, RC_SKIP, new Intent("com.brinelio.sovi.Widget.ActionSkip",
                        null, context, WidgetActionService.class), PendingIntent.FLAG_UPDATE_CURRENT));

        views.setOnClickPendingIntent(R.id.back_button, PendingIntent
                .getService(context, RC_BACK, new Intent("com.brinelio.sovi.Widget.ActionBack",
                        null, context, WidgetActionService.class), PendingIntent.FLAG_UPDATE_CURRENT));

        final int[] presetIds = new int[]{
                R.id.preset1, R.id.preset2, R.id.preset3,
                R.id.preset4, R.id.preset5, R.id.preset6
        };

        // The loop bound must match the six entries in presetIds. Preset numbers run from 1 to 6
        // and are sent as a data URI such as "preset:3", which also makes each preset Intent
        // distinct.
        for (int i = 0; i < 6; i++) {
            views.setOnClickPendingIntent(presetIds[i], PendingIntent.getService(context, RC_PRESET_START + i,
                    new Intent("com.brinelio.sovi.Widget.ActionPreset",
                            Uri.fromParts("preset", String.valueOf(i + 1), null), context, WidgetActionService.class), PendingIntent.FLAG_UPDATE_CURRENT));
            views.setContentDescription(presetIds[i], getString(R.string.desc_preset, (i + 1)));
        }

        return views;
    }

    /**
     * A null or empty value hides the line. A whitespace-only value still counts as text and is
     * shown.
     */
    private void updateLine(RemoteViews views, int field, String val) {
        if (TextUtils.isEmpty(val)) {
            views.setViewVisibility(field, View.GONE);
        }
        else {
            views.setViewVisibility(field, View.VISIBLE);
            views.setTextViewText(field, val);
        }
    }

    /**
     * Maps volume to a drawable in 10-point steps: 0–9 gives volume_0, 10–19 gives volume_10, and
     * so on to 90–99, which gives volume_90. Anything from 100 up gives volume_100, and negative
     * values fall to volume_0. For example, 47 gives volume_40.
     */
    private int getResourceForVolume(int volume) {
        if (volume <= 9) {
            return R.drawable.volume_0;
        }
        else if (volume <= 19) {
            return R.drawable.volume_10;
        }
        else if (volume <= 29) {
            return R.drawable.volume_20;
        }
        else if (volume <= 39) {
            return R.drawable.volume_30;
        }
        else if (volume <= 49) {
            return R.drawable.volume_40;
        }
        else if (volume <= 59) {
            return R.drawable.volume_50;
        }
        else if (volume <= 69) {
            return R.drawable.volume_60;
        }
        else if (volume <= 79) {
            return R.drawable.volume_70;
        }
        else if (volume <= 89) {
            return R.drawable.volume_80;
        }
        else if (volume <= 99) {
            return R.drawable.volume_90;
        }
        else {
            return R.drawable.volume_100;
        }
    }
}
