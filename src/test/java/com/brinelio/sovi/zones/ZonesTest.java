/*
 * Creates fixed zones through the zone screens on a 411x891 dp screen with native graphics, then
 * checks each result in the master player's /SyncStatus. create walks CreateZoneIntroActivity
 * through the zone type and the players by their configured names. It then checks that an empty
 * name is refused before entering the given name. Each test finishes its own flow from there.
 * stereoPair also opens the pair from MyZonesActivity, raises its volume and ungroups it. The last
 * test checks that the player list drops a player while it masters a group and lists it again
 * afterwards.
 */
package com.brinelio.sovi.zones;

import static com.brinelio.sovi.zones.Players.*;
import static org.junit.Assert.*;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.communication.PlayerManager;
import java.io.File;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: fixed zones (stereo pair, fixed group, home theatre) from the zone screens (their text buttons readable); a pair listed, adjusted, ungrouped as the drawer does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZonesTest {
    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void stereoPair() {
        AppHost host = create("Create a stereo pair", "Pair", "living", "kitchen");
        host.tap("Left speaker");
        host.tap("Next");
        until("zone created", () -> host.describe().contains("Your stereo pair is ready."));
        // The parts must appear in order: zone Pair, then kitchen as zoneSlave, then a right
        // channelMode. (?s) lets .* cross newlines.
        assertTrue(get("living", "/SyncStatus").matches("(?s).*zone=\"Pair\".*<zoneSlave id=\"" + addr("kitchen") + "\".*channelMode=\"right\".*"));
        host.tap("Done");

        // Opened from the top activity with an empty list.
        MyZonesActivity.showZones(host.top(), List.of());
        host.settle(5_000);
        seek(host, "Pair");
        host.tap("Pair");
        // Both kitchen's configured name and Balance must show before the volume is touched.
        until("zone players", () -> host.describe().contains(cfg("kitchen.name")) && host.describe().contains("Balance"));
        // The greedy leading .* keeps the last volume attribute: with volume="30" and later
        // volume="25", the result is 25.
        String volume = get("living", "/SyncStatus").replaceAll("(?s).* volume=\"(\\d+)\".*", "$1");
        host.tap("Volume up");
        // Any change from the read value counts as louder.
        until("master louder", () -> !get("living", "/SyncStatus").contains(" volume=\"" + volume + "\""));

        // Ungrouped through PlayerManager's removeSlaves, as the drawer does, not through the zone
        // screens.
        PlayerManager.createForHost(host("living")).removeSlaves(List.of(host("kitchen"))).subscribe();
        until("ungrouped", () -> !get("living", "/SyncStatus").contains("zone=") && !get("kitchen", "/SyncStatus").contains("<master"));
    }

    @Test
    public void fixedGroup() {
        AppHost host = create("Create a multi-player group", "Fixed", "living", "kitchen", "den");
        until("group created", () -> host.describe().contains("Your fixed group is ready."));
        String s = get("living", "/SyncStatus");
        assertTrue(s, s.contains("zone=\"Fixed\"") && s.contains("<zoneSlave id=\"" + addr("kitchen") + "\"") && s.contains("<zoneSlave id=\"" + addr("den") + "\""));
    }

    @Test
    public void homeTheatre() {
        AppHost host = create("Create a home theater group", "Cinema", "kitchen"); // the front player (living) comes selected
        host.tap("Next");
        // Feet is checked against the screen as captured at this step.
        assertTrue("Feet readable on the screen", StandIn.readable(StandIn.screen(host), host.find("Feet")));
        host.tap("Next");
        seek(host, "Volume adjustments");
        host.tap("Next");
        until("group created", () -> host.describe().contains("Your home theater group is ready."));
        String s = get("living", "/SyncStatus");
        // Kitchen must be a zoneSlave with channelMode side under the zone Cinema.
        assertTrue(s, s.contains("zone=\"Cinema\"") && s.contains("<zoneSlave id=\"" + addr("kitchen") + "\"") && s.contains("channelMode=\"side\""));
    }

    @Test
    public void playerGroupedAndUngroupedMeanwhileIsListedAgain() {
        AppHost host = new AppHost(new File("target/shots/zones"));
        // Started without create, so the player list stays open while the grouping changes through
        // living's HTTP interface rather than the app.
        start(CreateZoneIntroActivity.class);
        host.settle(10_000);
        host.tap("Create a multi-player group");
        seek(host, cfg("living.name"));
        get("living", "/AddSlave?slaves=" + addr("kitchen") + "&ports=11000");
        // Allows up to 30 s for living to leave the list once it masters kitchen, and as long for
        // it to return after RemoveSlave.
        until("living, a group's master, off the list", () -> !host.describe().contains(cfg("living.name")));
        get("living", "/RemoveSlave?slaves=" + addr("kitchen") + "&ports=11000");
        until("living on the list again", () -> host.describe().contains(cfg("living.name")));
    }

    /** From the zone intro: the zone type, the players, an empty name refused, then the name. */
    private static AppHost create(String type, String name, String... ids) {
        AppHost host = new AppHost(new File("target/shots/zones"));
        start(CreateZoneIntroActivity.class);
        host.settle(10_000);
        // Help must be readable on the intro screen before any tap.
        assertTrue("Help readable on the screen", StandIn.readable(StandIn.screen(host), host.find("Help")));
        host.tap(type);
        for (String id : ids) {
            // seek scrolls until each name shows, since other players may be listed first. The
            // names come from cfg, so -D overrides change what is tapped.
            seek(host, cfg(id + ".name"));
            host.tap(cfg(id + ".name"));
        }
        host.tap("Next");
        // Next tapped with no name must leave it disabled.
        assertFalse("an empty name is refused", host.find("Next").enabled);
        host.tap("Zone name");
        host.type(name);
        host.tap("Next");
        return host;
    }
}
