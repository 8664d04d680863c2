/*
 * Works with presets on den and living through both UIs. The old UI's presets screen adds a
 * station under a longer name, changes its id, deletes it and plays preset 1; both UIs add the
 * playing station, station 2, from now playing's menu, and the new UI renames it. Each test checks
 * den's or living's /Presets or /Status as well as the screen, with saved matching a preset by id,
 * name and station 2's url. The h1200dp qualifier gives the screen a height of 1200 dp.
 */
package com.brinelio.sovi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.MainActivity;
import com.brinelio.sovi.PresetsActivity;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.bluesound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: the old UI's presets (the toolbar's back arrow readable): add a station under a name of one's own, edit, delete, play one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
public class PresetsTest {
    @Test
    public void addsEditsDeletesAndPlaysAPreset() throws Exception {
        AppHost h = Stage.open("den", "", c -> c.startActivity(new Intent(c, PresetsActivity.class)));
        // The toolbar control labelled Open menu must be readable in the captured screen.
        assertTrue("the toolbar's back arrow readable", StandIn.readable(StandIn.screen(h), h.find("Open menu")));
        h.tap("Add preset");
        Stage.tapRow(h, "Source");
        h.tap("Classical");
        Stage.tapTop(h, "Chamber Radio");
        Stage.tapTop(h, "Chamber Radio");
        Stage.tapTop(h, "Chamber Radio");
        // " Late" is added to the text left in the name field after these taps, giving Chamber
        // Radio Late.
        h.type(" Late");
        h.tap("OK");
        h.tap("Save");
        h.tap("Chamber Radio Late");
        // another id chosen, then Delete: the edited preset goes, not preset 1
        Stage.tapTop(h, ((TextView) h.find("Edit preset").window.findViewById(R.id.preset_id)).getText().toString());
        ((NumberPicker) h.find("number_picker").view).setValue(1);
        h.tap("OK");
        h.tap("Delete");
        assertFalse(h.describe().contains("Chamber Radio Late"));
        h.tap("1");
        assertEquals(MainActivity.class, h.top().getClass());
        // Tapping preset 1 opens MainActivity, and den's status must then name Harbour Jazz FM, so
        // preset 1 survived the delete.
        assertTrue(Stage.get("den", "/Status").contains("<title1>Harbour Jazz FM</title1>"));
    }

    /** The old UI: the playing station's menu in now playing adds it as a preset (the app's dialog), and the presets list shows it. */
    @Test
    public void oldUiAddsThePlayingStation() throws Exception {
        AppHost h = Stage.open("den", "", c -> c.startActivity(new Intent().setClassName(c, "com.brinelio.sovi.browse.MusicBrowseActivity")
                .putExtra("service", "Radio")));
        Stage.get("den", "/Play?url=Radio%3Astation%2F2");
        // Splitting on "<preset " gives one piece more than there are presets, so with presets
        // numbered 1 to 3 the count is 4, the next free id.
        String id = String.valueOf(Stage.get("den", "/Presets").split("<preset ").length); // the next free id
        StandIn.tap(h, "current_artwork");
        StandIn.waitUntil(h, 20_000, "now playing", () -> StandIn.shows(h, "Blue Note Night"));
        StandIn.tap(h, "More options");
        StandIn.tap(h, "Add preset");
        StandIn.tap(h, "Save");
        StandIn.waitUntil(h, 20_000, "the preset saved", () -> saved("den", id, "Blue Note Night"));
        Stage.start(h, c -> c.startActivity(new Intent(c, PresetsActivity.class)));
        StandIn.waitUntil(h, 20_000, "the presets list shows it", () -> StandIn.shows(h, id));
    }

    /** The new UI: now playing's menu adds the playing station (the app's dialog); the player's presets screen shows it, and its menu renames it in the dialog. */
    @Test
    public void newUiAddsThePlayingStationAndRenamesIt() throws Exception {
        // Nothing starts yet: living is set playing station 2 before Stage.launch opens the app.
        AppHost h = Stage.open("living", "", c -> { });
        Stage.get("living", "/Play?url=Radio%3Astation%2F2");
        String id = String.valueOf(Stage.get("living", "/Presets").split("<preset ").length); // the next free id
        Stage.launch(h);
        StandIn.tap(h, "current_artwork");
        StandIn.tap(h, "More options");
        StandIn.tap(h, "Add preset");
        StandIn.tap(h, "Save");
        StandIn.waitUntil(h, 20_000, "the preset saved", () -> saved("living", id, "Blue Note Night"));
        // Waits for the Preset added message to go before tapping [Music].
        StandIn.waitUntil(h, 20_000, "the message gone", () -> !StandIn.shows(h, "Preset added"));
        StandIn.tap(h, "[Music]");
        StandIn.tap(h, "Radio");
        StandIn.tap(h, "Presets");
        StandIn.waitUntil(h, 20_000, "the presets screen shows it", () -> StandIn.shows(h, "Preset " + id));
        AppHost.Shown row = h.find("Preset " + id); // its row's menu
        // Picks the [More options] control closest to the preset's row, the one belonging to that
        // row.
        AppHost.Shown menu = StandIn.nearest(h, "[More options]", row);
        StandIn.touch(h, menu, menu.x);
        StandIn.tap(h, "Edit preset");
        StandIn.tap(h, "preset_name");
        Stage.tapTop(h, "Blue Note Night");
        h.type(" Late");
        StandIn.tap(h, "OK");
        StandIn.tap(h, "Save");
        StandIn.waitUntil(h, 20_000, "the renamed preset listed", () -> StandIn.shows(h, "Blue Note Night Late")
                && saved("living", id, "Blue Note Night Late"));
    }

    /** Whether the player keeps the playing station, Blue Note Night, as preset {@code id} named {@code name}. */
    private static boolean saved(String player, String id, String name) {
        // The pattern needs id and name in this order, then a space, then station 2's url further
        // inside the same tag.
        return StandIn.get(Stage.address(player), "/Presets").matches("(?s).*<preset id=\"" + id + "\" name=\"" + name + "\" [^>]*url=\"Radio:station/2\".*");
    }
}
