/*
 * Checks the new-UI home screen's row order after the Customise Home page, reading the order from
 * where each row title appears among the shown texts. Each check runs right after returning home
 * and again after a relaunch, so the order must have been kept. The first test drags Radio onto
 * Albums and expects Radio above Albums; the second locks rows and saves without a drag.
 */
package com.brinelio.sovi.newui;

import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 5: a screen's rows reordered by dragging, kept on the phone across launches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomiseTest {
    @Test
    public void reorderHomeRows() throws Exception {
        User u = new User("living");
        u.host.launch();
        u.host.scroll();
        u.tap("Customise Home");
        u.drag("Radio", "Albums");
        u.tapEnd("Home");
        u.see("View all");
        assertTrue(u.host.describe(), radioFirst(u));
        u.host.relaunch();
        u.see("View all");
        assertTrue(u.host.describe(), radioFirst(u));
    }

    /** Rows the player marks as not reorderable keep their places when the order is saved. */
    @Test
    public void fixedRowsKept() throws Exception {
        User u = new User("living");
        // fixed=2 has the player's /ui/Home mark its first two rows, Albums and Radio, noReorder.
        u.get("/standin/set?fixed=2");
        u.host.launch();
        u.host.scroll();
        u.tap("Customise Home");
        u.see("Drag to rearrange, tap to show or hide");
        u.tapEnd("Home");
        u.waitUntil("home", () -> u.shows("Customise Home") || u.shows("View all"));
        u.host.relaunch();
        u.see("View all");
        List<String> t = u.host.shown().stream().map(s -> s.text).toList();
        // A title that is not shown gives -1, so a missing Albums, Radio or Playlists fails this
        // check.
        assertTrue(u.host.describe(), 0 <= t.indexOf("Albums") && t.indexOf("Albums") < t.indexOf("Radio")
                && t.indexOf("Radio") < t.indexOf("Playlists"));
    }

    private static boolean radioFirst(User u) {
        List<String> texts = u.host.shown().stream().map(s -> s.text).toList();
        return texts.indexOf("Radio") < texts.indexOf("Albums");
    }
}
