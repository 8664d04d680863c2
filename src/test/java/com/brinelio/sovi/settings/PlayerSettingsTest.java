package com.brinelio.sovi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import com.brinelio.sovi.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the player's settings from the new UI; each kind of setting changed and kept by the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerSettingsTest {
    @Test
    public void changesASwitchAListARangeAndAText() throws Exception {
        AppHost h = Stage.open("living", "", c -> SettingsActivity.showNewBluOS4RootSettings(c, Stage.host("living")));
        assertEquals(SettingsActivity.class, h.top().getClass());
        h.tap("Player");
        h.tap("setting_switch");
        h.tap("Line output");
        h.tap("Fixed");
        h.tap("Maximum volume");
        h.tap("slider");
        h.waitFor(1000);
        h.tap("OK");
        h.tap("Player name");
        h.tap("edit_text");
        h.type("!");
        assertTrue(h.describe().contains("Letters, digits and spaces only"));
        h.tap("OK");
        h.tap("Player name");
        h.tap("edit_text");
        h.type(" 2");
        h.tap("OK");
        h.back();
        h.tap("Player");
        String shown = h.describe();
        assertTrue(shown, shown.contains("Living Room 2") && !shown.contains("Living Room 2!"));
        assertTrue(shown, shown.contains("Fixed") && shown.contains("50 %"));
        assertFalse(((Checkable) h.find("setting_switch").view).isChecked());
    }
}
