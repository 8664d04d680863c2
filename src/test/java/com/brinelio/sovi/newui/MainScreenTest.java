package com.brinelio.sovi.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.bluesound.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 1 and 2: the tabs with the mini player, and the player's screens (the library's rows and the mini player, on a dark cover too, readable): rows, view all, paged lists, sort and selector menus, lists fetched on their own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    @Test
    public void tabsRowsPagesAndMenus() throws Exception {
        User u = new User("living", "/Add?service=LocalMusic&albumid=1");
        u.host.launch();
        u.see("Low Tide");
        u.see("Harbour Jazz FM");
        u.tap("View all");
        u.see("Copper Skies");
        assertFalse(u.shows("Suites and Airs"));
        u.tap("Sort");
        u.tap("Artist");
        u.see("Suites and Airs");
        u.host.scroll();
        u.see("Quartets");
        u.host.back();
        u.tap("View all");
        u.tapNth("Albums", 1);
        u.tap("Songs");
        u.see("Departure Bell");
        u.tap("[Music]");
        u.tap("Library");
        u.see("Artists");
        Bitmap screen = StandIn.screen(u.host);
        assertTrue("Library's rows readable", StandIn.readable(screen, u.host.find("Artists")));
        assertTrue("the mini player readable", StandIn.readable(screen, u.host.find("Low Tide")));
        u.tap("Playlists");
        u.see("Road Trip");
        u.tap("[Favorites]");
        u.see("Add a radio station");
        u.get("/Play?url=Radio%3Astation%2F2"); // Blue Note Night: a dark (navy) cover behind the mini player
        u.see("Blue Note Night");
        View cover = u.host.find("image_background").view;
        u.waitUntil("the station's cover behind it", () -> String.valueOf(cover.getTag(R.id.image_url)).contains("station=2"));
        u.host.draw(); // it cross-fades in as frames are drawn
        u.host.settle(10_000);
        AppHost.Shown name = u.host.find("Living Room"), title = StandIn.nearest(u.host, "Blue Note Night", name);
        screen = StandIn.screen(u.host);
        for (AppHost.Shown s : new AppHost.Shown[]{title, StandIn.nearest(u.host, "Jazz", name), name}) {
            assertTrue("the mini player's " + s.text + " readable", StandIn.readable(screen, s));
        }
        assertEquals("the mini player's third line not cut off", title.view.getHeight(), name.view.getHeight());
    }

    @Test
    public void fetchedList() throws Exception {
        User u = new User("living");
        u.host.launch();
        u.tap("[Music]");
        u.see("Recently played"); // after a standalone input and a button, which the list does not show
        u.tap("Lantern Walk");
        u.waitUntil("the song plays", () -> u.get("/Status").contains("<title1>Lantern Walk<"));
        u.waitUntil("its progress under it", () -> progressUnder(u.host, "Lantern Walk"));
    }

    /** Whether a progress bar shows within 80dp under what shows {@code text}. */
    private static boolean progressUnder(AppHost host, String text) {
        AppHost.Shown s = host.find(text);
        float dp = s.view.getResources().getDisplayMetrics().density;
        List<SemanticsNode> nodes = new ArrayList<>(List.of(((ViewRootForTest) s.view).getSemanticsOwner().getUnmergedRootSemanticsNode()));
        for (int i = 0; i < nodes.size(); i++) {
            SemanticsNode n = nodes.get(i);
            nodes.addAll(n.getChildren());
            float top = n.getBoundsInWindow().getTop();
            if (n.getConfig().contains(SemanticsProperties.INSTANCE.getProgressBarRangeInfo()) && top > s.y && top < s.y + 80 * dp) {
                return true;
            }
        }
        return false;
    }
}
