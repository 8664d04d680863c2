/*
 * Runs against den opened with schema=20, where the app shows the older SettingsActivity, then
 * reaches the audio page and the listening mode through the old UI's player drawer. The first test
 * checks that the settings reload after back adds no duplicate row and that the audio page is a
 * WebView on den's port 11000. The second adds dynamic=1, so Audio settings opens
 * DynamicSettingsActivity and the choices made are checked in den's /DynamicSettings.
 */
package com.brinelio.sovi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.ListAdapter;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.oldui.Den;
import com.brinelio.sovi.AudioSettingsActivity;
import com.brinelio.sovi.DynamicSettingsActivity;
import com.brinelio.sovi.SettingsActivity;

import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: a player whose settings schema is below 23: the older settings screen; from the old UI's player drawer its audio page,
 *  dynamic settings and listening mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderPlayerSettingsTest {
    @Test
    public void showsOlderSettingsAndAudioPage() throws Exception {
        AppHost h = Stage.open("den", "schema=20", c -> c.startActivity(new Intent(c, SettingsActivity.class)));
        assertTrue(h.describe(), h.describe().contains("Sleep timer"));
        h.tap("Network");
        // The Network page must show den's address.
        assertTrue(h.describe(), h.describe().contains(Stage.address("den")));
        h.back();
        // back on the screen, its settings reloaded: one haptic feedback switch still
        ListAdapter rows = ((SettingsActivity) h.top()).getListView().getAdapter();
        // Counts the adapter's Preference rows with the haptic key; exactly one must remain after
        // the reload that back triggers.
        assertEquals(1, IntStream.range(0, rows.getCount()).filter(i -> rows.getItem(i) instanceof Preference
                && SettingsActivity.KEY_HAPTIC_FEEDBACK.equals(((Preference) rows.getItem(i)).getKey())).count());
        h.back();
        // Opens the old UI's main screen in the same host so its player drawer can be reached.
        Stage.start(h, PlayerSettingsTest.MAIN);
        Den.openDrawer(h, "[More options]");
        // Brings More options into view and taps it until Audio settings shows.
        PlayerSettingsTest.tapUntil(h, "More options", "Audio settings");
        h.tap("Audio settings");
        WebView page = (WebView) h.find("webview").view;
        assertEquals(AudioSettingsActivity.class, h.top().getClass());
        // shadowOf reads the URL the WebView last loaded; it must be den's address on port 11000
        // with the audio path.
        assertEquals("http://" + Stage.address("den") + ":11000/audio", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void choosesListeningModeAndDynamicSettingsFromTheDrawer() throws Exception {
        AppHost h = Stage.open("den", "schema=20&dynamic=1", PlayerSettingsTest.MAIN);
        Den.openDrawer(h, "Listening mode");
        PlayerSettingsTest.tapUntil(h, "Listening mode", "Night");
        Stage.tapTop(h, "Night");
        assertTrue(h.describe(), h.waitUntil(() -> {
            // Draws before each describe so the row's new summary is in the text checked.
            h.draw();
            return h.describe().contains("Listening mode\n  Night");
        }, 10_000));
        // The chosen mode is kept on den as the value NIGHT.
        assertTrue(Stage.get("den", "/DynamicSettings").contains("value=\"NIGHT\""));
        PlayerSettingsTest.tapUntil(h, "More options", "Audio settings");
        h.tap("Audio settings");
        assertEquals(DynamicSettingsActivity.class, h.top().getClass());
        h.tap("Movie");
        h.tap("setting_switch");
        assertTrue(h.waitUntil(() -> {
            String group = Stage.get("den", "/DynamicSettings");
            // Both patterns run over the whole response: the preset must be MOVIE, and some value
            // anywhere must be ON after the switch tap.
            return group.matches("(?s).*name=\"preset\"[^>]*value=\"MOVIE\".*") && group.matches("(?s).*value=\"ON\".*");
        }, 20_000));
    }
}
