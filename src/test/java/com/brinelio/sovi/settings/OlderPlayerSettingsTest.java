package com.brinelio.sovi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.AudioSettingsActivity;
import com.brinelio.sovi.DynamicSettingsActivity;
import com.brinelio.sovi.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: a player whose settings schema is below 23: the older settings screen, its dynamic settings and audio page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderPlayerSettingsTest {
    @Test
    public void showsOlderDynamicAndAudioSettings() throws Exception {
        AppHost h = Stage.open("den", "schema=20&dynamic=1", c -> c.startActivity(new Intent(c, SettingsActivity.class)));
        assertTrue(h.describe(), h.describe().contains("Sleep timer"));
        h.tap("Network");
        assertTrue(h.describe(), h.describe().contains(Stage.address("den")));
        h.back();
        h.back();
        Stage.start(h, c -> DynamicSettingsActivity.showDynamicSettings(c, Stage.host("den"), null));
        h.tap("Movie");
        h.tap("setting_switch");
        h.waitFor(1000);
        String group = Stage.get("den", "/DynamicSettings");
        assertTrue(group, group.matches("(?s).*name=\"preset\"[^>]*value=\"MOVIE\".*") && group.matches("(?s).*value=\"ON\".*"));
        h.back();
        Stage.standin("den", "dynamic=0");
        Stage.start(h, c -> c.startActivity(new Intent(c, AudioSettingsActivity.class).putExtra("host", Stage.host("den"))));
        WebView page = (WebView) h.find("webview").view;
        assertEquals("http://" + Stage.address("den") + ":11000/audio", shadowOf(page).getLastLoadedUrl());
    }
}
