/*
 * Opens the new root settings for the living player after a StandIn reset, then taps Sleep timer
 * six times; after each tap it waits up to 20 s for the next value, from 15 minutes round to Off.
 */
package com.brinelio.sovi.settings;

import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 5: each tap on the sleep timer steps it on and the status shows it; the last step switches it off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SleepTimerTest {
    @Test
    public void stepsThroughTheChoicesToOff() throws Exception {
        AppHost h = Stage.open("living", "", c -> SettingsActivity.showNewRootSettings(c, Stage.host("living")));
        for (String shown : new String[]{"15 minutes", "30 minutes", "45 minutes", "60 minutes", "90 minutes", "Off"}) {
            h.tap("Sleep timer");
            // The value is expected on the line after the label in describe(), indented by two
            // spaces, as in "Sleep timer\n  30 minutes".
            assertTrue(shown, h.waitUntil(() -> h.describe().contains("Sleep timer\n  " + shown), 20_000));
        }
    }
}
