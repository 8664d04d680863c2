/*
 * Changes each kind of setting on living's new-UI settings screens, a switch, a list choice, a
 * range and a text, then reopens the Player page to check all four were kept. Two more tests open
 * a four-digit range and the audio settings from the old UI's drawer. MAIN and tapUntil are also
 * used by OlderPlayerSettingsTest: tapUntil drags the list up while its target sits in the bottom
 * 24 pixels of its window and taps it otherwise.
 */
package com.brinelio.sovi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Checkable;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.oldui.Den;
import com.google.android.material.slider.Slider;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the player's settings from the new UI (each kind of setting changed and kept by the player) and the old UI's drawer. */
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
        // The slider tap leaves it at 50, read back below as "50 %".
        h.tap("slider");
        // the slider sends its value once it rests (a debounce): the player keeps it before OK closes the dialog
        assertTrue(h.waitUntil(() -> Stage.get("living", "/Settings?id=player").contains("displayName=\"Maximum volume\" value=\"50"), 20_000));
        h.tap("OK");
        h.tap("Player name");
        h.tap("edit_text");
        // "!" breaks the allowed characters: the dialog must show the rule, and the later check
        // finds no "Living Room 2!", so OK did not keep it.
        h.type("!");
        assertTrue(h.describe().contains("Letters, digits and spaces only"));
        h.tap("OK");
        h.tap("Player name");
        h.tap("edit_text");
        // A space and 2 appended to the kept name give Living Room 2.
        h.type(" 2");
        h.tap("OK");
        // Leaving and reopening Player makes the page read its values again before the checks.
        h.back();
        h.tap("Player");
        String shown = h.describe();
        assertTrue(shown, shown.contains("Living Room 2") && !shown.contains("Living Room 2!"));
        assertTrue(shown, shown.contains("Fixed") && shown.contains("50 %"));
        // After the single tap, the switch must read unchecked.
        assertFalse(((Checkable) h.find("setting_switch").view).isChecked());
    }

    @Test
    public void opensARangeOfFourDigits() throws Exception {
        AppHost h = Stage.open("living", "", c -> SettingsActivity.showNewBluOS4RootSettings(c, Stage.host("living")));
        h.tap("Audio");
        h.tap("Standby after");
        // A four-digit range value, 1200, must reach the slider whole.
        assertEquals(1200f, ((Slider) h.find("slider").view).getValue(), 0f);
    }

    @Test
    public void opensFromTheOldUiPlayerDrawer() throws Exception {
        AppHost h = Stage.open("den", "", MAIN);
        Den.openDrawer(h, "[More options]");
        tapUntil(h, "More options", "Audio settings");
        h.tap("Audio settings");
        assertEquals(SettingsActivity.class, h.top().getClass());
        assertTrue(h.describe(), h.describe().contains("Treble") && h.describe().contains("Bass"));
    }

    /** Starts the old UI's main screen, as its library row does. */
    static final Consumer<Context> MAIN = c -> c.startActivity(new Intent().setClassName(c, "com.brinelio.sovi.browse.MusicBrowseActivity")
            .putExtra("service", "LocalMusic"));

    /** Taps {@code target} until {@code text} shows; scrolls first while it is below the screen (other players' rows above). */
    static void tapUntil(AppHost h, String target, String text) {
        // At most five rounds, each a drag or a tap; if the text never shows, the assert below
        // fails with the screen's description.
        for (int i = 0; i < 5 && !StandIn.shows(h, text); i++) { // a text of its own, not part of another (a station's name)
            AppHost.Shown s = h.find(target);
            int height = s.window.getHeight();
            // A target lower than 24 pixels above the window's bottom counts as below the screen;
            // with height 800, any y over 776 drags in 20 steps from y 720 to y 400, and a later
            // round taps.
            if (s.y > height - 24) {
                h.drag(s.window, s.x, height * 0.9f, s.x, height * 0.5f, 20);
            } else {
                h.tap(target);
            }
        }
        assertTrue(h.describe(), StandIn.shows(h, text));
    }
}
