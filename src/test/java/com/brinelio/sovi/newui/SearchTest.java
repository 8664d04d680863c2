/*
 * Searches for Copper, opens a result and returns to search. While the search field has the focus,
 * album 1 is queued on the player from outside the app. After the field is cleared, the recent
 * searches show Copper and the earlier results are gone.
 */
package com.brinelio.sovi.newui;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: a query shows the player's results, is kept among the recent searches; an empty query shows none. The field keeps its focus while the player changes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    @Test
    public void searchKeepsRecentAndEmptyShowsNone() throws Exception {
        User u = new User("living");
        u.host.launch();
        u.tap("[Search]");
        u.tap("[Search]");
        u.host.type("Copper");
        u.see("Marlow Vance");
        u.tap("Copper Skies");
        u.host.back();
        u.tap("[Search]");
        // Another controller queues music while the field has the focus: the field keeps it as the mini player changes.
        u.get("/Add?service=LocalMusic&albumid=1");
        u.see("Low Tide");
        // Settling lets the mini player finish updating before Clear is tapped, so a lost focus
        // would show by then.
        u.host.settle(10_000);
        u.tap("[Clear]");
        u.see("Recent searches");
        u.see("Copper");
        assertFalse(u.shows("Marlow Vance"));
    }
}
