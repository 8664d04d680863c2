/*
 * Searches the library and waits for results grouped under section headers, then leaves search,
 * opens it again and expects the earlier query to be offered as a recent search.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 4: searching a service gives results by section, and the search is kept among the recent ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Den.PHONE)
public class SearchTest {
    @Test
    public void searchShowsSectionsAndKeepsRecent() {
        AppHost host = Den.browse("LocalMusic");
        Den.tap(host, "Library");
        host.tap("menu_search");
        host.type("tide");
        // Both a section header and an item inside it must show, for artists and for songs.
        Den.waitUntil(host, "results by section", () -> Den.shows(host, "Artists") && Den.shows(host, "The Tidewaters")
                && Den.shows(host, "Songs") && Den.shows(host, "Low Tide"));
        host.back();
        host.back();
        // Gives the screen time to settle after the two backs, before search is opened again.
        host.settle(5_000);
        host.tap("menu_search");
        Den.waitUntil(host, "recent search", () -> Den.shows(host, "tide"));
    }
}
