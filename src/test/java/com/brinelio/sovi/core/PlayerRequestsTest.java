/*
 * Sends the requests the UI jobs depend on through the app's own PlayerManager to the player named
 * "living", and a few to "den" and "kitchen". The player's state is first set with raw requests
 * through Net, and each parsed result is then compared with the raw XML reply or with known
 * values. The tests for grouping and for the password change shared player state, and the password
 * is reset in a finally block.
 */
package com.brinelio.sovi.core;

import static com.brinelio.sovi.core.Net.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall.ResponseException;
import com.brinelio.sovi.discovery.PlayerDiscoveryManager;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.SearchResult;
import com.brinelio.sovi.model.content.SectionInfo;
import com.brinelio.sovi.model.content.SlaveVolume;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.model.player.Player;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player requests the jobs rest on, sent and parsed by the app's own PlayerManager against the stand-in player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRequestsTest {
    /**
     * Every test here talks to the same player unless it builds its own manager.
     */
    private final Host living = new Host(Net.HOST);
    private final PlayerManager pm = PlayerManager.createForHost(living);

    /**
     * Returns the text of the first element with this tag that contains no nested tags, or null if
     * there is none.
     */
    private static String tag(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void statusSyncStatusAndServicesDescribeThePlayer() {
        // Clearing the queue and adding album 1 with play now gives a known playing state with
        // volume 37.
        Net.get("/Clear");
        Net.get("/Add?service=LocalMusic&albumid=1&playnow=1");
        Net.get("/Volume?level=37");
        // The raw status is fetched for comparison with what the parser reads.
        String raw = Net.get("/Status");
        Player p = first(pm.status());
        assertEquals(Player.STATE_PLAYING, p.getState());
        assertEquals(37, p.getVolume());
        assertTrue(p.getCanMute());
        assertEquals(tag(raw, "title1"), p.getTitle1());
        assertEquals(tag(raw, "artist"), p.getArtist());
        // The playlist version comes from the pid element.
        assertEquals(Integer.parseInt(tag(raw, "pid")), p.getPlaylistVersion());
        assertEquals(tag(raw, "title1"), p.getCurrentSong().getName()); // fetched from /Playlist
        Net.get("/Volume?level=38"); // the held long poll answers the change
        // The filter skips replies that still show 37, so the value returned is the first one
        // after the change.
        assertEquals(38, first(pm.status().filter(q -> q.getVolume() != 37)).getVolume());

        SyncStatus s = first(pm.syncStatus());
        assertEquals("Living Room", s.getName());
        assertEquals(living, s.getHost());
        assertTrue(s.isNormal() && s.isInitialized() && !s.isOldPlayer() && s.notUpgrading());
        assertEquals(34, s.getSchemaVersion());
        // The icon path is made absolute with the player's host and port 11000.
        assertEquals("http://" + Net.HOST + ":11000/images/players/SI-200.png", s.getIconUrl());

        NodeService.ServicesResult services = first(pm.services());
        assertEquals(34, services.schemaVersion);
        // The first service listed is the library.
        NodeService library = services.services.get(0);
        assertEquals(NodeService.Type.LOCAL_MUSIC, library.getType());
        assertEquals("Library", library.getDisplayName());
        assertNotNull(library.getXmlElement());
    }

    @Test
    public void browseResultsPageSectionAndSearch() {
        // The raw first page is fetched so its first title can be compared with the parsed one.
        String raw = Net.get("/Songs?service=LocalMusic");
        ResultListWithError<Song> page = first(pm.songs(new BrowseOptions.Builder("/Songs").service("LocalMusic").build()));
        assertEquals(tag(raw, "title"), page.getList().get(0).getName());
        // Indexes are zero-based: the tenth song on the first page has index 9.
        assertEquals(9, page.getList().get(9).getIndex());
        // The next page is requested through the link the first page returned.
        ResultListWithError<Song> next = first(pm.songs(BrowseOptions.fromUrl(BrowseResult.SONG, page.getNextSectionLink())));
        assertEquals(10, next.getList().get(0).getIndex()); // indexes go on across pages (play from list position)

        BrowseOptions albums = new BrowseOptions.Builder("/Albums").service("LocalMusic").build();
        List<Album> all = first(pm.albums(albums)).getList();
        assertEquals("Harbour Lights", all.get(0).getName());
        assertEquals("The Tidewaters", all.get(0).getArtist());
        List<SectionInfo> sections = first(pm.sectionInfo(albums));
        // The section lengths add up to the number of albums in the list.
        assertEquals(all.size(), sections.stream().mapToInt(SectionInfo::getLength).sum());

        // The search parameters go through RequestParams, as the app sends them.
        SearchResult found = first(pm.search("LocalMusic", RequestParams.create("expr", "tidewaters")));
        assertEquals("The Tidewaters", found.getArtists().get(0).getName());
        assertEquals(2, found.getAlbums().size());
        assertEquals("Harbour Lights", found.getSongs().get(0).getAlbumName());
    }

    @Test
    public void discoveryHearsThePlayersAnnounceThemselves() {
        // Discovery may report other players first, so only the announcement from living is taken.
        SyncStatus found = first(PlayerDiscoveryManager.getInstance().discoverPlayers().filter(s -> living.equals(s.getHost())));
        assertEquals("Living Room", found.getName());
    }

    @Test
    public void protectedPlayerAnswersOnceSignedIn() {
        Host den = new Host(Net.addr("den"));
        PlayerManager pm = PlayerManager.createForHost(den);
        // Turns on a password for the player den; the finally block clears it so the other tests
        // find den open.
        Net.get(den, "/standin/set?password=s3cret");
        try {
            // Without credentials the request must fail as unauthorized.
            assertTrue(((ResponseException) Net.error(pm.schemaVersion())).isUnauthorized());
            pm.addAuthenticator(den, "admin", "s3cret");
            assertEquals(34, (int) first(pm.schemaVersion()));
        } finally {
            Net.get(den, "/standin/set?password=");
        }
    }

    @Test
    public void groupSlaveVolumeSleepTimerAndStandingAloneAgain() {
        Host kitchen = new Host(Net.addr("kitchen"));
        // Adds kitchen to living's group; first() waits for the reply.
        first(pm.addSlave(List.of(kitchen)));
        PlayerManager slave = PlayerManager.createForHost(kitchen);
        SyncStatus k = first(slave.syncStatus());
        assertTrue(k.isSlave());
        assertEquals(living, k.getMaster());
        assertTrue(first(PlayerManager.createForHost(living).syncStatus()).getSlaves().contains(kitchen));
        // The group's statuses are collected into one list; the master comes first, then the
        // slaves.
        List<SyncStatus> group = first(PlayerDiscoveryManager.getInstance().getMasterSyncStatusWithSlaves(living).toList().toObservable());
        assertEquals(List.of("Living Room", "Kitchen"), group.stream().map(SyncStatus::getName).toList());

        // The volume is sent as the string "2.5" and parsed back as a float, with the slave's
        // range.
        SlaveVolume v = first(pm.setSlaveVolume(kitchen.getIpAddress(), kitchen.getPort(), "2.5").toObservable());
        assertEquals(2.5f, v.getVolume(), 0f);
        assertEquals(-10, v.getMin());

        // makeMaster on the slave takes it out of the group, so it reports no master.
        SyncStatus alone = first(slave.makeMaster());
        assertFalse(alone.isSlave());

        // The sleep value is taken before the call, so the wait below can detect any change;
        // Objects.equals also covers a status with no sleep element.
        String sleep = tag(Net.get("/Status"), "sleep");
        pm.sleepTimer();
        Net.waitUntil("sleep timer stepped on", () -> !java.util.Objects.equals(sleep, tag(Net.get("/Status"), "sleep")));
    }
}
