/*
 * Uses a loopback server that answers every request with a reply the test sets, to check how the
 * app's PlayerManager builds requests and how its parsers read success and error documents. Each
 * test changes the held code, body or header between calls, and the server sends the current
 * values on every request. The services test feeds XML straight into the parser with no server.
 * Closing the server in try-with-resources stops it when each test ends.
 */
package com.brinelio.sovi.core;

import static com.brinelio.sovi.core.Net.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall.ResponseException;
import com.brinelio.sovi.communication.cache.RequestCache;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.model.content.ErrorButton;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.NodeService;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Request building and the parsers' rules and error paths, against replies the tests hold. */
@RunWith(RobolectricTestRunner.class)
public class HeldRepliesTest {

    @Test
    public void requestCarriesItsParamsAndHeadersAndTheUiContextComesBack() throws Exception {
        try (Net.Held held = new Net.Held()) {
            held.body = "<ok/>";
            // The server sends this value in the x-sovi-ui-context response header.
            held.header = "ctx-7";
            PlayerManager pm = PlayerManager.createForHost(held.host());
            // The title has an ampersand and a trailing newline, and the second parameter is
            // empty; the checks below expect the newline trimmed, the ampersand kept after
            // decoding, and the empty parameter left out.
            RequestParams params = RequestParams.create("title", "Salt & Brass\n").put("blank", "");
            // Net.end returns null when the call completes, so the "<ok/>" reply must count as
            // success.
            assertNull(Net.end(pm.simpleActionWithResult("/AddFavourite?artist=Ada", "LocalMusic", params)));
            HttpExchange ex = held.last();
            // Uri.parse decodes the query parameters, so the checks compare plain values.
            Uri u = Uri.parse(ex.getRequestURI().toString());
            assertEquals("/AddFavourite", u.getPath());
            assertEquals("Ada", u.getQueryParameter("artist"));
            assertEquals("Salt & Brass", u.getQueryParameter("title"));
            // The service argument is added as a query parameter next to the ones in the path.
            assertEquals("LocalMusic", u.getQueryParameter("service"));
            assertFalse(u.getQueryParameterNames().contains("blank"));
            assertEquals("34", ex.getRequestHeaders().getFirst("X-Sovi-Schema-Version"));
            assertTrue(ex.getRequestHeaders().getFirst("User-Agent").startsWith("Sovi"));
            assertFalse(ex.getRequestHeaders().getFirst("Accept-Language").isEmpty());

            // The context from an earlier reply is saved and sent back on later requests. Because
            // saving it may happen after the first call has completed, pings are repeated until
            // one carries the header.
            Net.waitUntil("ui context stored", () -> {
                Net.end(pm.simpleAction("Ping", null, null));
                return "ctx-7".equals(held.last().getRequestHeaders().getFirst("X-Sovi-Ui-Context"));
            });
        }
    }

    @Test
    public void cachedSearchAsksThePlayerOnceWithoutItsMarkers() throws Exception {
        try (Net.Held held = new Net.Held()) {
            held.body = "<songs service=\"Cloud\"><song><title>Low Tide</title></song></songs>";
            PlayerManager pm = PlayerManager.createForHost(held.host());
            // Wraps the search options in the request cache under the key "Cloud-search".
            BrowseOptions search = RequestCache.cache("Cloud-search", 86400,
                    new BrowseOptions.Builder("/Search").service("Cloud").parameter("expr", "tide").build());
            assertEquals("Low Tide", first(pm.songs(search)).getList().get(0).getName());
            assertEquals("Low Tide", first(pm.songs(search)).getList().get(0).getName());
            // The second call is served from the cache, so the server sees only one request.
            assertEquals(1, held.requests.size());
            // Only expr and service reach the player, compared here in sorted order.
            assertEquals("expr=tide&service=Cloud", sorted(held.last().getRequestURI().getQuery()));
        }
    }

    /**
     * Splits a query on '&', sorts the parts in a TreeSet and joins them again;
     * "service=Cloud&expr=tide" gives "expr=tide&service=Cloud".
     */
    private static String sorted(String query) {
        return String.join("&", new java.util.TreeSet<>(List.of(query.split("&"))));
    }

    @Test
    public void errorDocumentsAndServerErrorsReachTheCaller() throws Exception {
        try (Net.Held held = new Net.Held()) {
            // An error document with type, message, two details and a button.
            held.body = "<error type=\"auth\"><message>Sign in first</message><detail>a</detail><detail>b</detail>"
                    + "<button label=\"Sign in\" url=\"http://example.invalid/in\" externalBrowse=\"true\"/></error>";
            PlayerManager pm = PlayerManager.createForHost(held.host());
            BrowseOptions songs = new BrowseOptions.Builder("/Songs").service("Cloud").build();
            // The error arrives as a ResponseException that carries the parsed error.
            ResultError e = ((ResponseException) Net.error(pm.songs(songs))).getResultError();
            assertEquals("Sign in first", e.getMessage());
            // Several detail elements are joined with a newline.
            assertEquals("a\nb", e.getDetail());
            assertEquals("auth", e.getType());
            ErrorButton b = e.getButtons().get(0);
            assertEquals("Sign in", b.getLabel());
            assertTrue(b.getExternalBrowse());

            held.code = 500;
            // With status 500 and a plain-text body, the body becomes the error's detail.
            held.body = "disk full";
            ResponseException server = (ResponseException) Net.error(pm.songs(songs));
            assertEquals(500, server.getCode());
            assertEquals("disk full", server.getResultError().getDetail());
            // The same body with status 401 must be flagged as unauthorized.
            held.code = 401;
            assertTrue(((ResponseException) Net.error(pm.songs(songs))).isUnauthorized());

            held.code = 200; // ungrouping's own error reply
            held.body = "<error>Player is busy</error>";
            // Ungrouping gets an error document with status 200 and must end with an error whose
            // message is that document's text.
            Throwable busy = Net.end(pm.removeSlaves(List.of(new Host("192.0.2.7"))));
            // A null result is checked first, so a completion without error fails the assertion
            // instead of throwing.
            assertEquals("Player is busy", busy == null ? null : busy.getMessage());
        }
    }

    @Test
    public void syncStatusOfAGroupedZoneSlaveAndOfAnUpgrade() throws Exception {
        try (Net.Held held = new Net.Held()) {
            // A grouped zone slave: master address and port, slave volume range and one zone
            // option.
            held.body = "<SyncStatus name=\"Left\" id=\"p:11000\" mac=\"m1\" icon=\"/i.png\" initialized=\"true\" zoneSlave=\"true\""
                    + " schemaVersion=\"34\" etag=\"e1\"><master port=\"11010\">192.0.2.5</master>"
                    + "<slaveVolume min=\"-6\" max=\"6\" step=\"1\">1.5</slaveVolume>"
                    + "<zoneOptions><option canHaveCentre=\"true\">front</option></zoneOptions></SyncStatus>";
            SyncStatus s = first(PlayerManager.createForHost(held.host()).syncStatus());
            assertTrue(s.isSlave() && s.isZoneSlave());
            // The master is parsed as a Host that includes the port attribute.
            assertEquals(new Host("192.0.2.5", 11010), s.getMaster());
            assertEquals(1.5f, s.getSlaveVolume().getVolume(), 0f);
            assertEquals(-6, s.getSlaveVolume().getMin());
            assertEquals(1, s.getZoneOptions().size());
            assertTrue(s.getZoneOptions().get(0).getCanHaveCenter());

            // An upgrade-progress document takes the place of SyncStatus as the root element.
            held.body = "<UpgradeStatusStage2 name=\"Left\" model=\"X\"><percent>40</percent><step>2</step><total>3</total></UpgradeStatusStage2>";
            SyncStatus u = first(PlayerManager.createForHost(held.host()).syncStatus());
            assertTrue(u.isUpgrading());
            assertEquals(40, u.getPercent());
            assertEquals("Left", u.getName());
        }
    }

    @Test
    public void servicesKeepOnlyWhatThisAppUnderstands() throws Exception {
        // Services are nested in a group as well as at top level; some have schema limits or an
        // unknown type.
        String xml = "<services schemaVersion=\"34\" url=\"/cfg\"><group>"
                + "<service name=\"LocalMusic\" type=\"LocalMusic\" displayname=\"Library\" removable=\"yes\"><menu>"
                + "<menuGroup id=\"g\"><filter name=\"genre\"/><menuEntry displayName=\"Albums\"/></menuGroup></menu></service></group>"
                + "<service name=\"Old\" type=\"CloudService\" maximumSchemaVersion=\"30\"/>"
                + "<service name=\"Future\" type=\"CloudService\" minimumSchemaVersion=\"40\"/>"
                + "<service name=\"Odd\" type=\"Teleport\"/>"
                + "<service name=\"TuneIn\" type=\"RadioService\" displayname=\"TuneIn\"/></services>";
        NodeService.ServicesResult r = NodeService.parseServices(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals(34, r.schemaVersion);
        assertEquals("/cfg", r.configureUrl);
        // Old is dropped because it allows at most version 30, Future because it needs at least
        // 40, and Odd because its type is unknown; the service in the group is kept along with
        // TuneIn, in document order.
        assertEquals(List.of("LocalMusic", "TuneIn"), r.services.stream().map(NodeService::getName).toList());
        NodeService lib = r.services.get(0);
        assertTrue(lib.isRemovable());
        // the menu group's filter is handed down to its entry
        var group = lib.getXmlElement().getChildren().get(0).getChildren().get(0);
        // Finds the menuEntry inside the menu group.
        var entry = group.getChildren().stream().filter(c -> "menuEntry".equals(c.type)).findFirst().orElseThrow();
        // The entry now holds the filter that was declared on its group.
        assertEquals("genre", entry.getChildren().get(0).getChildren().get(0).getAttribute("name"));
    }
}
