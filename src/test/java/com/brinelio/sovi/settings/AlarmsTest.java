/*
 * Takes one alarm through its whole life on den's Alarms screen, checking both the list and den's
 * /Alarms response: added with Monday and a jazz station, switched off, given Tuesday too, then
 * deleted.
 */
package com.brinelio.sovi.settings;

import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.alarms.AlarmsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: alarms: add one (days, source, volume), switch it off, edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmsTest {
    @Test
    public void addsSwitchesEditsAndDeletesAnAlarm() throws Exception {
        AppHost h = Stage.open("den", "", AlarmsActivity::show);
        h.tap("Add alarm");
        h.tap("Repeat");
        h.tap("Monday");
        h.tap("OK");
        h.tap("No source chosen");
        h.tap("Jazz");
        h.tap("Harbour Jazz FM");
        // The volume tap only has to set some level; no value is checked.
        h.tap("volume_control");
        h.tap("Save");
        String shown = h.describe();
        assertTrue(shown, shown.contains("8:00 AM") && shown.contains("Harbour Jazz FM") && shown.contains("Mon"));
        // Monday alone shows as a 1 in the second of the seven days characters, and station 1 of
        // Radio is the source kept.
        assertTrue(Stage.get("den", "/Alarms").matches("(?s).*days=\"0100000\".*url=\"Radio:station/1\".*"));
        h.tap("onOff");
        // The off switch is checked on den itself, waiting up to 20 seconds for enable="0".
        assertTrue(h.waitUntil(() -> Stage.get("den", "/Alarms").contains("enable=\"0\""), 20_000));
        h.tap("8:00 AM");
        h.tap("Repeat");
        h.tap("Tuesday");
        h.tap("OK");
        h.tap("Save");
        // The edited days show as short names joined by a comma, Monday then Tuesday.
        assertTrue(h.describe().contains("Mon, Tue"));
        h.tap("8:00 AM");
        h.tap("Delete");
        h.tap("OK");
        assertTrue(h.describe().contains("No alarms"));
    }
}
