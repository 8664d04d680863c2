/*
 * Opens the favourites screen and the My playlists screen by class name, as a drawer row would,
 * and waits for the favourite station, the favourite playlist and both of the player's playlists
 * to be listed.
 */
package com.brinelio.sovi.browse;

import android.content.Intent;
import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the Favourites and My playlists screens list what the player holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Den.PHONE)
public class FavouritesAndPlaylistsTest {
    @Test
    public void favouritesAndMyPlaylists() {
        AppHost host = Den.browse("LocalMusic");
        open("com.brinelio.sovi.browse.favourites.MyFavouritesActivity");
        // Gives the newly started activity time to come up before its tabs are tapped.
        host.settle(10_000);
        Den.tap(host, "Stations");
        Den.waitUntil(host, "favourite station", () -> Den.shows(host, "Harbour Jazz FM"));
        host.back();
        Den.tap(host, "Playlists");
        Den.waitUntil(host, "favourite playlist", () -> Den.shows(host, "Morning Coffee"));
        open("com.brinelio.sovi.playlists.MyPlaylistsActivity");
        host.settle(10_000);
        Den.waitUntil(host, "my playlists", () -> Den.shows(host, "Morning Coffee") && Den.shows(host, "Road Trip"));
    }

    /** Opens a screen as the drawer's rows do. */
    private static void open(String activity) {
        // Starting an activity from the application context rather than from an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(), activity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
