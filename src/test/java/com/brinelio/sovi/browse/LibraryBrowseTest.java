package com.brinelio.sovi.browse;

import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.AppHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: a service's browse menu; its lists and an item of each; folders; albums in sections, filtered by genre and sorted; songs paged through next links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Den.PHONE)
public class LibraryBrowseTest {
    @Test
    public void browseMenuListsAndPages() {
        AppHost host = Den.browse("LocalMusic");
        Den.tap(host, "Library");
        String[][] paths = {{"Artists", "Ada Pell", "Albums", "Paper Lanterns"}, {"Genres", "Folk", "Albums", "Paper Lanterns"},
                {"Composers", "Joseph Haydn", "Works", "String Quartet in C major, Op. 76 No. 3"},
                {"Works", "Orchestral Suite No. 3 in D major, BWV 1068", "Songs", "Gavotte I and II"}, {"Playlists", "Morning Coffee", "Willow Street"}};
        for (String[] path : paths) { // each list, down to what an item of it holds, and back to the menu
            int last = path.length - 1;
            for (int k = 0; k < last; k++) {
                Den.tap(host, path[k]);
            }
            Den.waitUntil(host, path[last], () -> Den.shows(host, path[last]));
            for (int k = 0; k < last; k++) {
                host.back();
            }
        }
        Den.tap(host, "Albums");
        Den.waitUntil(host, "first section", () -> Den.shows(host, "Copper Skies"));
        assertTrue("the last section loads as the list scrolls", Den.seek(host, "Suites and Airs"));
        host.top().openOptionsMenu(); // the menu key: the toolbar's overflow
        host.settle(3_000);
        Den.tap(host, "Sort and filter");
        Den.tap(host, "Classical");
        Den.tap(host, "Artist");
        Den.tap(host, "OK");
        Den.waitUntil(host, "genre filter, sorted by artist", () -> before(host, "Suites and Airs", "Quartets") && !Den.shows(host, "Copper Skies"));
        host.back();
        Den.tap(host, "Songs");
        Den.waitUntil(host, "first page", () -> Den.shows(host, "Low Tide"));
        assertTrue("the last page (songs 21-27) was loaded", Den.seek(host, "Gavotte I and II"));
        host.back();
        assertTrue(Den.seek(host, "Folders"));
        Den.tap(host, "Folders");
        Den.tap(host, "ada-pell");
        Den.tap(host, "paper-lanterns");
        Den.waitUntil(host, "folder songs", () -> Den.shows(host, "Willow Street"));
    }

    /** A favourite artist's page, reached through Favourites, offers the actions of the service's "Favourites/Artist" group. */
    @Test
    public void favouriteArtistActions() {
        Den.get("/AddFavourite?service=LocalMusic&artist=Ada%20Pell");
        AppHost host = Den.browse("LocalMusic");
        Den.tap(host, "Favourites");
        Den.tap(host, "Artists");
        Den.tap(host, "Ada Pell");
        Den.waitUntil(host, "artist page", () -> Den.shows(host, "Albums"));
        host.top().openOptionsMenu();
        host.settle(3_000);
        Den.tap(host, "Remove from favourites");
        Den.waitUntil(host, "favourite removed", () -> !Den.get("/Artists?service=LocalMusic&favourites=1").contains("Ada Pell"));
    }

    /** Whether {@code a} shows above {@code b}. */
    private static boolean before(AppHost host, String a, String b) {
        List<String> texts = host.shown().stream().map(s -> s.text).toList();
        return texts.contains(a) && texts.indexOf(a) < texts.indexOf(b);
    }
}
