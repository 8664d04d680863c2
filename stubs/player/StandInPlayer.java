// Stand-in for the music players (no player firmware): serves their HTTP/XML API from in-memory state and sends LSDP announces.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StandInPlayer {

    /** One lock for all state; long polls wait on it and every answered request wakes them. */
    static final Object S = new Object();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final List<Player> PLAYERS = new java.util.concurrent.CopyOnWriteArrayList<>();
    static final List<HttpServer> SERVERS = new ArrayList<>();
    static final Properties CFG = new Properties();
    static final String NONCE = Long.toHexString(new Random().nextLong()), REALM = "StandIn", VERSION = "4.2.0";
    static final String LM = "LocalMusic", RADIO = "Radio";
    static Lib lib;
    static DatagramSocket lsdpOut, lsdpIn;

    interface Handler {
        Reply handle(Player p, Req r) throws Exception;
    }

    record Reply(int code, String type, byte[] body, String header) {
    }

    record Req(String method, String path, Map<String, String> q) {
        String g(String k) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(g(k));
            } catch (Exception e) {
                return d;
            }
        }
    }

    static String cfg(String k, String d) {
        return System.getProperty(k, CFG.getProperty(k, d)).trim();
    }

    public static void main(String[] args) throws Exception {
        List<String> a = new ArrayList<>(Arrays.asList(args));
        boolean stdin = a.remove("--stdin");
        File pf = new File(a.isEmpty() ? (new File("stubs/player/players.properties").exists()
                ? "stubs/player/players.properties" : "players.properties") : a.get(0));
        try (FileReader fr = new FileReader(pf, StandardCharsets.UTF_8)) {
            CFG.load(fr);
        }
        lib = new Lib(new File(pf.getAbsoluteFile().getParentFile(), cfg("library", "library.xml")));
        for (String id : cfg("players", "").split("\\s*,\\s*")) {
            Player p = new Player(id);
            PLAYERS.add(p);
            HttpServer s = HttpServer.create(new InetSocketAddress(p.host, p.port), 50);
            s.createContext("/", ex -> serve(p, ex));
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            SERVERS.add(s);
        }
        routes();
        String pid = cfg("pidFile", "");
        if (!pid.isEmpty()) Files.writeString(Path.of(pid), ProcessHandle.current().pid() + "\n");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            SERVERS.forEach(s -> s.stop(0));
            if (lsdpIn != null) lsdpIn.close();
            if (!pid.isEmpty()) new File(pid).delete();
            System.out.println("stand-in stopped");
        }));
        startLsdp();
        daemon(StandInPlayer::tick);
        if (stdin) daemon(() -> {
            try {
                while (System.in.read() >= 0) ;
            } catch (Exception ignored) {
            }
            System.exit(0);
        });
        for (Player p : PLAYERS)
            System.out.println("player " + p.name + " at http://" + p.host + ":" + p.port + (p.newUi ? " new UI" : " old UI")
                    + (p.password.isEmpty() ? "" : " digest " + p.user));
        System.out.println("stand-in ready, pid " + ProcessHandle.current().pid());
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    // ---- HTTP plumbing ----

    static void on(String path, Handler h) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), h);
    }

    static void serve(Player p, HttpExchange ex) {
        long t0 = System.currentTimeMillis();
        String uri = ex.getRequestURI().getRawPath() + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        Reply rep;
        try {
            Map<String, String> q = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), q);
            if ("POST".equals(ex.getRequestMethod()))
                parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
            Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), q);
            Handler h = ROUTES.get(r.path.toLowerCase(Locale.ROOT));
            if (h == null && r.path.startsWith("/images/")) h = ROUTES.get("/artwork");
            if (!r.path.startsWith("/standin/") && !authorized(p, ex)) {
                rep = new Reply(401, "text/plain", "unauthorized".getBytes(), "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\""
                        + NONCE + "\", opaque=\"" + md5(p.id) + "\", algorithm=MD5");
            } else if (h == null) {
                rep = xml(404, "<error type=\"notfound\"><message>No such request: " + esc(r.path) + "</message></error>");
            } else {
                synchronized (S) {
                    if (uri.equals(p.fail)) {
                        p.fail = null;
                        rep = xml(500, "<error type=\"internal\"><message>Failed once</message></error>");
                    } else {
                        rep = h.handle(p, r);
                    }
                    S.notifyAll();
                }
            }
        } catch (Exception e) {
            rep = xml(500, "<error type=\"internal\"><message>" + esc(e) + "</message></error>");
        }
        try {
            ex.getResponseHeaders().set("Content-Type", rep.type);
            if (rep.header != null) ex.getResponseHeaders().set("WWW-Authenticate", rep.header);
            ex.sendResponseHeaders(rep.code, rep.body.length == 0 ? -1 : rep.body.length);
            ex.getResponseBody().write(rep.body);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
        System.out.println(LocalTime.now().withNano(0) + " " + p.name + " " + p.host + ":" + p.port + " " + ex.getRequestMethod()
                + " " + uri + " -> " + rep.code + " (" + (System.currentTimeMillis() - t0) + " ms)");
    }

    static void parseQuery(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e), v = e < 0 ? "" : kv.substring(e + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static boolean authorized(Player p, HttpExchange ex) {
        if (p.password.isEmpty()) return true;
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Digest ", 0, 7)) return false;
        Map<String, String> a = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(h.substring(7));
        while (m.find()) a.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        if (!p.user.equals(a.get("username")) || !NONCE.equals(a.get("nonce"))) return false;
        String ha1 = md5(p.user + ":" + REALM + ":" + p.password), ha2 = md5(ex.getRequestMethod() + ":" + a.get("uri"));
        String want = a.get("qop") == null ? md5(ha1 + ":" + NONCE + ":" + ha2)
                : md5(ha1 + ":" + NONCE + ":" + a.get("nc") + ":" + a.get("cnonce") + ":" + a.get("qop") + ":" + ha2);
        return want.equals(a.get("response"));
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply xml(String body) {
        return xml(200, body);
    }

    static Reply xml(int code, String body) {
        return new Reply(code, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body + "\n").getBytes(StandardCharsets.UTF_8), null);
    }

    /** Answers at once unless the caller's etag is still current; then waits up to timeout s for a change. */
    static Reply longPoll(Req r, java.util.function.Supplier<String[]> doc) throws InterruptedException {
        String[] d = doc.get();
        long end = System.currentTimeMillis() + 1000L * Math.min(r.i("timeout", 0), 120);
        for (long left; r.g("etag") != null && r.g("etag").equals(d[0]) && (left = end - System.currentTimeMillis()) > 0; d = doc.get())
            S.wait(left);
        return xml(d[1]);
    }

    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String attrs(Object... a) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i + 1 < a.length; i += 2)
            if (a[i + 1] != null) b.append(' ').append(a[i]).append("=\"").append(esc(a[i + 1])).append('"');
        return b.toString();
    }

    /** Tiny XML writer: o opens, e writes an empty element, t a text element (skipped when null), c closes. */
    static final class X {
        final StringBuilder b = new StringBuilder();
        final Deque<String> open = new ArrayDeque<>();

        X o(String n, Object... a) {
            b.append('<').append(n).append(attrs(a)).append('>');
            open.push(n);
            return this;
        }

        X e(String n, Object... a) {
            b.append('<').append(n).append(attrs(a)).append("/>");
            return this;
        }

        X t(String n, Object v, Object... a) {
            if (v != null) b.append('<').append(n).append(attrs(a)).append('>').append(esc(v)).append("</").append(n).append('>');
            return this;
        }

        X c() {
            b.append("</").append(open.pop()).append('>');
            return this;
        }

        X raw(String s) {
            b.append(s);
            return this;
        }

        public String toString() {
            while (!open.isEmpty()) c();
            return b.toString();
        }
    }

    static String hash(String s) {
        return md5(s).substring(0, 8);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String slug(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    // ---- state ----

    static final class Player {
        final String id, model, modelName, brand, mac, host, user;
        String name;
        String password;
        /** A request (path and query) the player answers once with an error (stand-in control). */
        String fail;
        final int port;
        final boolean newUi;
        int volume = 30, pid = 1, song = 0, shuffle = 0, repeat = 2;
        /** Queue index where the songs the player added by itself begin (-1: none); selected input (0: the player's own); notification. */
        int autofill = -1, input, noteId;
        String qname = "", note;
        boolean modified;
        final List<String> inputs = new ArrayList<>();
        boolean mute;
        String state = "stop";
        final List<Song> queue = new ArrayList<>();
        Station radio;
        double secs0;
        long since;
        Player master;
        /** Fixed zone (null: none), channel mode, distance, slave volume trim, test sound channels; setup state. */
        String zone, channelMode, testSound;
        int distance;
        float trim;
        boolean initialized = true, pairSlaveOnly, upgradeAvailable;
        /** Firmware upgrade progress in percent while upgrading, else -1. */
        int upgrade = -1;
        final List<Player> slaves = new ArrayList<>();

        Player(String id) {
            this.id = id;
            name = cfg(id + ".name", id);
            model = cfg(id + ".model", "SI-100");
            modelName = cfg(id + ".modelName", "Stand-in " + model);
            brand = cfg(id + ".brand", "Stand-in");
            mac = cfg(id + ".mac", "02:00:00:00:00:00");
            host = cfg(id + ".address", "127.0.0.11");
            port = Integer.parseInt(cfg(id + ".port", "11000"));
            newUi = Boolean.parseBoolean(cfg(id + ".newUi", "true"));
            user = cfg(id + ".user", "admin");
            password = cfg(id + ".password", "");
            for (String i : cfg(id + ".inputs", "").split("\\s*,\\s*")) if (!i.isEmpty()) inputs.add(i);
            if (!inputs.isEmpty()) inputs.add(0, "Streaming");
        }

        /** The player whose playback this one shows: its group master, else itself. */
        Player pb() {
            return master != null ? master : this;
        }

        /** The volume level the player reports: 0 while muted (what the app reads as muted), its own level kept for unmuting. */
        int level() {
            return mute ? 0 : volume;
        }

        double secs() {
            return "play".equals(state) ? secs0 + (System.currentTimeMillis() - since) / 1000.0 : secs0;
        }

        Song cur() {
            return radio == null && song >= 0 && song < queue.size() ? queue.get(song) : null;
        }

        void play(int i, double at) {
            radio = null;
            input = 0;
            song = Math.max(0, Math.min(i, queue.size() - 1));
            // an auto-filled song that plays joins the queue: the auto-filled part stays after the playing song
            if (autofill >= 0 && song >= autofill) autofill = song + 1 < queue.size() ? song + 1 : -1;
            secs0 = at;
            since = System.currentTimeMillis();
            state = queue.isEmpty() ? "stop" : "play";
        }

        void pause() {
            secs0 = secs();
            if (!"stop".equals(state)) state = "pause";
        }

        String groupName() {
            if (zone != null) return zone;
            StringBuilder b = new StringBuilder(name);
            slaves.forEach(s -> b.append('+').append(s.name));
            return b.toString();
        }
    }

    /** Moves playing players on to the next song when the current one ends. */
    static void tick() {
        // Playback here is only a clock: the position comes from wall time, and a song ends once
        // that passes the length given in the library file. No audio is decoded or output, unlike
        // on a real player, which plays the song.
        while (true) {
            try {
                Thread.sleep(500);
                synchronized (S) {
                    for (Player p : PLAYERS) {
                        if (p.upgrade >= 0) {
                            // An upgrade here is only a counter. It steps 0, 25, 50, 75, 100 every
                            // half second and then goes back to -1, about 2.5 s in all. A real
                            // player downloads and installs firmware; nothing is installed here.
                            p.upgrade = p.upgrade >= 100 ? -1 : p.upgrade + 25;
                            S.notifyAll();
                        }
                        Song s = p.cur();
                        if (!"play".equals(p.state) || s == null || p.secs() < s.time) continue;
                        if (p.repeat == 1) p.play(p.song, 0);
                        else if (p.song + 1 < p.queue.size()) p.play(p.song + 1, 0);
                        else if (p.repeat == 0) p.play(0, 0);
                        else {
                            p.secs0 = 0;
                            p.state = "stop";
                        }
                        S.notifyAll();
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // ---- library ----

    static final class Album {
        String id, title, artist, genre, date;
        int color;
        final List<Song> songs = new ArrayList<>();

        String image() {
            return "/Artwork?service=" + LM + "&albumid=" + id;
        }
    }

    record Song(String id, String title, Album album, String artist, int track, int time, String composer, String work) {
        String fn() {
            return "/music/" + slug(artist) + "/" + slug(album.title) + "/" + track + " " + title + ".flac";
        }

        String field(String k) {
            return switch (k) {
                case "songid" -> id;
                case "album" -> album.title;
                case "albumid" -> album.id;
                case "artist" -> artist;
                case "artistid" -> slug(artist);
                case "genre" -> album.genre;
                case "genreid" -> slug(album.genre);
                case "composer" -> composer;
                case "composerid" -> slug(composer);
                case "work" -> work;
                case "workid" -> slug(composer + " " + work);
                case "file" -> fn();
                case "date" -> album.date;
                default -> null;
            };
        }
    }

    record Station(String id, String name, String category, String url, String image) {
    }

    record Plist(String id, String name, List<Song> songs) {
    }

    static final class Lib {
        final List<Album> albums = new ArrayList<>();
        final List<Song> songs = new ArrayList<>();
        final List<Plist> playlists = new ArrayList<>();
        final List<Station> stations = new ArrayList<>();
        final Map<String, Integer> colors = new HashMap<>();

        Lib(File f) throws Exception {
            // The library is read once from the XML file named in the properties. A real player
            // builds its library by indexing its music files; no audio file is read here, which is
            // why status always reports indexing 0.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
            for (Element a : kids(root, "album")) {
                Album al = new Album();
                al.id = a.getAttribute("id");
                al.title = a.getAttribute("title");
                al.artist = a.getAttribute("artist");
                al.genre = a.getAttribute("genre");
                al.date = a.getAttribute("date");
                al.color = Integer.parseInt(a.getAttribute("color"), 16);
                colors.putIfAbsent("artist:" + al.artist, al.color);
                for (Element s : kids(a, "song")) {
                    String ar = s.getAttribute("artist");
                    Song so = new Song(s.getAttribute("id"), s.getAttribute("title"), al, ar.isEmpty() ? al.artist : ar,
                            al.songs.size() + 1, Integer.parseInt(s.getAttribute("time")), blank(s.getAttribute("composer")),
                            blank(s.getAttribute("work")));
                    al.songs.add(so);
                    songs.add(so);
                }
                albums.add(al);
            }
            for (Element p : kids(root, "playlist")) {
                List<Song> l = new ArrayList<>();
                for (Element s : kids(p, "song")) l.add(song(s.getAttribute("ref")));
                playlists.add(new Plist(p.getAttribute("id"), p.getAttribute("name"), l));
            }
            for (Element s : kids(root, "station")) {
                String id = s.getAttribute("id");
                colors.put("station:" + id, Integer.parseInt(s.getAttribute("color"), 16));
                stations.add(new Station(id, s.getAttribute("name"), s.getAttribute("category"), RADIO + ":station/" + id,
                        "/Artwork?station=" + id));
            }
        }

        static String blank(String s) {
            return s.isEmpty() ? null : s;
        }

        static List<Element> kids(Element e, String tag) {
            List<Element> l = new ArrayList<>();
            NodeList n = e.getElementsByTagName(tag);
            for (int i = 0; i < n.getLength(); i++) l.add((Element) n.item(i));
            return l;
        }

        Song song(String id) {
            return songs.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
        }

        static final String[] KEYS = {"songid", "album", "albumid", "artist", "artistid", "genre", "genreid", "composer",
                "composerid", "work", "workid", "file"};

        /** The songs a browse or add request names: a playlist's, or every song matching the given fields and expr. */
        List<Song> find(Req r) {
            List<Song> base = songs;
            for (Plist p : playlists)
                if (p.id.equals(r.g("playlistid")) || p.name.equals(r.g("playlist"))) base = p.songs;
            List<Song> out = new ArrayList<>();
            String expr = r.g("expr") == null ? null : r.g("expr").toLowerCase(Locale.ROOT);
            next:
            for (Song s : base) {
                for (String k : KEYS)
                    if (r.g(k) != null && !r.g(k).equals(s.field(k))) continue next;
                if (expr != null && !(s.title + "\n" + s.artist + "\n" + s.album.title + "\n" + s.composer).toLowerCase(Locale.ROOT).contains(expr))
                    continue;
                out.add(s);
            }
            return out;
        }
    }

    // ---- answers ----

    static String[] status(Player me) {
        Player p = me.pb();
        Song s = p.cur();
        Station st = p.radio;
        X x = new X();
        if (p.input > 0) {
            x.t("name", p.inputs.get(p.input)).t("title1", p.inputs.get(p.input)).t("title2", "Input").t("inputId", p.input).t("streamUrl", "Capture:input" + p.input);
        } else if (st != null) {
            x.t("name", st.name).t("title1", st.name).t("title2", st.category).t("image", st.image).t("stationImage", st.image)
                    .t("service", RADIO).t("serviceIcon", "/images/RadioIcon.png").t("streamUrl", st.url)
                    .t("streamFormat", "MP3 128 kb/s").t("canSeek", 0);
        } else if (s != null) {
            x.t("album", s.album.title).t("artist", s.artist).t("name", s.title).t("title1", s.title).t("title2", s.artist)
                    .t("title3", s.album.title).t("image", s.album.image()).t("fn", s.fn()).t("service", LM)
                    .t("serviceIcon", "/images/LibraryIcon.png").t("quality", "cd").t("streamFormat", "FLAC 44100/16/2")
                    .t("canSeek", 1).t("totlen", s.time).t("song", p.song);
        }
        if (p.autofill >= 0) x.t("autofill", p.autofill);
        if (me.note != null) x.t("notifyurl", "/Notification?id=" + me.noteId);
        x.t("mute", me.mute ? 1 : 0).t("pid", p.pid).t("prid", su(p).prid).t("sleep", su(p).sleep > 0 ? su(p).sleep : null).t("repeat", p.repeat).t("shuffle", p.shuffle).t("sid", 1)
                .t("state", p.state).t("volume", me.level()).t("indexing", 0);
        if (!p.slaves.isEmpty()) x.t("groupName", p.groupName()).t("groupVolume", groupVolume(p));
        x.t("canMovePlayback", s != null || st != null); // something to play: its queue or a station can move to another player
        String inner = x.toString(), etag = hash(inner + p.since); // a restart or seek (a new start time) is a change too
        return new String[]{etag, "<status etag=\"" + etag + "\">" + inner + "<secs>" + (int) p.secs() + "</secs></status>"};
    }

    static int groupVolume(Player m) {
        return (m.level() + m.slaves.stream().mapToInt(Player::level).sum()) / (1 + m.slaves.size());
    }

    static String[] syncStatus(Player p) {
        if (p.upgrade >= 0) {
            String u = new X().o("UpgradeStatusStage2", "name", p.name, "model", p.model, "class", "streamer").t("format", 1)
                    .t("total", 100).t("step", p.upgrade).t("percent", p.upgrade).t("started", 1).toString();
            return new String[]{hash(u), u};
        }
        X x = new X();
        if (p.master != null) x.t("master", p.master.host, "port", p.master.port);
        for (Player s : p.slaves) x.e("slave", "id", s.host, "port", s.port);
        for (Player s : p.slaves)
            if (s.zone != null) x.e("zoneSlave", "id", s.host, "port", s.port, "name", s.name, "model", s.model, "modelName", s.modelName,
                    "channelMode", s.channelMode, "distance", s.distance, "zoneSlave", "true", "pairSlave", s.pairSlaveOnly ? "true" : null);
        if (p.zone != null && p.master != null) x.t("slaveVolume", p.trim, "min", -10, "max", 10, "step", "0.5");
        // zone roles: the first player is also a front (soundbar) zone master, every player can be left/right or a side speaker
        x.o("zoneOptions");
        if (p == PLAYERS.get(0)) x.t("option", "front", "zoneMaster", "true");
        for (String o : new String[]{"left", "right", "side", "side_left", "side_right"}) x.t("option", o);
        x.c();
        if (!p.inputs.isEmpty()) {
            x.o("externalSource", "id", p.input, "name", p.inputs.get(p.input), "isBluos", p.input == 0);
            for (int i = 0; i < p.inputs.size(); i++) x.e("item", "id", i, "name", p.inputs.get(i), "isBluos", i == 0);
            x.c();
        }
        if (su(p).dyn) x.e("soundbar_settings", "url", "http://" + p.host + ":" + p.port + "/DynamicSettings");
        Map<String, String> bo = su(p).bt.values().stream().filter(m -> "true".equals(m.get("connected"))).findFirst().orElse(Map.of());
        x.e("bluetoothOutput", "id", bo.get("id"), "name", bo.get("name"), "codec", bo.isEmpty() ? null : "SBC");
        String a = attrs("icon", "/images/players/" + p.model + ".png", "db", (p.volume - 100) / 2, "modelName", p.modelName,
                "model", p.model, "brand", p.brand, "initialized", "" + p.initialized, "id", p.host + ":" + p.port, "mac", p.mac,
                "schemaVersion", su(p).schema, "class", "streamer", "volume", p.level(), "name", p.name,
                "group", p.pb().slaves.isEmpty() ? null : p.pb().groupName()) + zoneAttrs(p);
        String inner = x.toString(), etag = hash(a + inner);
        return new String[]{etag, "<SyncStatus etag=\"" + etag + "\"" + a + ">" + inner + "</SyncStatus>"};
    }

    static String browse(String name, String url, String type, String item) {
        return "<menuEntry displayName=\"" + name + "\"><browseRequest url=\"" + url + "\" resultType=\"" + type
                + "\"><requestParameter>service=" + LM + "</requestParameter>"
                + (item == null ? "" : item.equals("genreid") ? "<genreItemParameter name=\"genreid\"/>" : "<requestItemParameter name=\"" + item + "\"/>")
                + "</browseRequest></menuEntry>";
    }

    static String adds(String item) {
        StringBuilder b = new StringBuilder();
        for (String[] e : new String[][]{{"Play now", "now", "last", "1"}, {"Add next", "next", "next", "0"}, {"Add last", "last", "last", "0"}})
            b.append("<menuEntry displayName=\"").append(e[0]).append("\"><request url=\"/Add\" type=\"add\" subtype=\"").append(e[1])
                    .append("\"><requestParameter>service=" + LM + "</requestParameter><requestParameter>where=")
                    .append(e[2]).append("</requestParameter><requestParameter>playnow=").append(e[3])
                    .append("</requestParameter><requestItemParameter name=\"").append(item).append("\"/></request></menuEntry>");
        return b.toString();
    }

    /** An item's context entries: favourite, unfavourite, add to playlist, info (by its key parameter), go to its artist/album. */
    static String extras(String key, boolean artist, boolean album) {
        String p = "<requestParameter>service=" + LM + "</requestParameter><requestItemParameter name=\"" + key + "\"/>";
        return "<menuEntry displayName=\"Add to favourites\"><disableOnAttribute name=\"favourite\"/><request url=\"/AddFavourite\" type=\"favourite\">"
                + p + "</request></menuEntry><menuEntry displayName=\"Remove from favourites\"><enableOnAttribute name=\"favourite\"/>"
                + "<request url=\"/RemoveFavourite\" type=\"favourite\" subtype=\"delete\">" + p + "</request></menuEntry>" + (key.equals("playlistid") ? ""
                : "<menuEntry displayName=\"Add to playlist\"><browseRequest url=\"/AddToPlaylistOptions\" resultType=\"AddToPlaylistOptions\" type=\"addtoplaylist\">"
                + p + "</browseRequest></menuEntry>") + "<menuEntry displayName=\"Info\"><browseRequest url=\"/Info\" resultType=\"Info\" type=\"info\">" + p
                + "</browseRequest></menuEntry>" + (artist ? go("artist", "/Artists", "Artist", "artist") : "") + (album ? go("album", "/Albums", "Album", "albumid") : "");
    }

    static String go(String what, String url, String type, String key) {
        return "<menuEntry displayName=\"Go to " + what + "\"><contextRequest url=\"" + url + "\" resultType=\"" + type + "\" type=\"goto" + what
                + "\"><requestParameter>service=" + LM + "</requestParameter><requestItemParameter name=\"" + key + "\"/></contextRequest></menuEntry>";
    }

    /** A browse entry whose list comes in sections, with more (sort, filters) inside it. */
    static String grouped(String entry, String more) {
        return entry.replace("\"><requestParameter>", "\" grouped=\"true\"><requestParameter>").replace("</menuEntry>", more + "</menuEntry>");
    }

    static String group(String context, String body) {
        return "<menuGroup context=\"" + context + "\">" + body + "</menuGroup>";
    }

    static String services() {
        String lib = "<service name=\"" + LM + "\" type=\"LocalMusic\" displayname=\"Library\" icon=\"/images/LibraryIcon.png\" hasStableBrowse=\"true\"><menu>"
                + "<menuGroup id=\"" + LM + "\" displayName=\"Library\">"
                + grouped(browse("Artists", "/Artists", "Artist", null), "") + grouped(browse("Albums", "/Albums", "Album", null),
                "<sort name=\"sort\" default=\"album\"><option name=\"album\" reverseName=\"-album\" displayName=\"Title\"/><option name=\"artist\" "
                + "reverseName=\"-artist\" displayName=\"Artist\"/><option name=\"date\" reverseName=\"-date\" displayName=\"Year\"/></sort><filters>"
                + "<filter name=\"genre\" displayName=\"Genre\" class=\"alternative\">" + String.join("", new TreeSet<>(StandInPlayer.lib.albums.stream().map(a ->
                "<option name=\"" + a.genre + "\" displayName=\"" + a.genre + "\"/>").toList())) + "</filter></filters>") + browse("Songs", "/Songs", "Song", null)
                + "<genreGroup displayName=\"Genres\"><browseRequest url=\"/Genres\" resultType=\"Genre\"><requestParameter>service=" + LM
                + "</requestParameter></browseRequest>" + browse("Artists", "/Artists", "Artist", "genreid")
                + browse("Albums", "/Albums", "Album", "genreid") + browse("Songs", "/Songs", "Song", "genreid") + "</genreGroup>"
                + browse("Composers", "/Composers", "Composer", null) + browse("Works", "/Works", "Work", null)
                + browse("Playlists", "/Playlists", "Playlist", null) + browse("Folders", "/Folders", "SongsFoldersPlaylists", null) + "</menuGroup>"
                + group("Artist", browse("Albums", "/Albums", "Album", "artist") + browse("Songs", "/Songs", "Song", "artist") + adds("artist") + extras("artist", false, false))
                + group("Album", browse("Songs", "/Songs", "Song", "albumid") + adds("albumid") + extras("albumid", true, false))
                + group("Song", adds("songid") + extras("songid", true, true))
                + group("Composer", browse("Works", "/Works", "Work", "composer") + browse("Albums", "/Albums", "Album", "composer"))
                + group("Work", browse("Songs", "/Songs", "Song", "workid") + adds("workid"))
                + group("Playlist", browse("Songs", "/Songs", "Song", "playlistid") + adds("playlistid") + extras("playlistid", false, false))
                + group("Favourites\" displayName=\"Favourites", (browse("Artists", "/Artists", "Artist", null) + browse("Albums", "/Albums", "Album", null) + browse("Songs", "/Songs", "Song", null)
                + browse("Playlists", "/Playlists", "Playlist", null)).replace("</requestParameter>", "</requestParameter><requestParameter>favourites=1</requestParameter>"))
                + group("Favourites/Artist", extras("artist", false, false)) // a favourite artist's actions (a composite context)
                + group("Folder", "") + group("Playqueue", group("NowPlaying", "") + group("Song", ""))
                + "<search parameterName=\"expr\" prompt=\"Search library\"><menuGroup context=\"Search\">"
                + browse("Artists", "/Artists", "Artist", null) + browse("Albums", "/Albums", "Album", null)
                + browse("Songs", "/Songs", "Song", null) + "</menuGroup></search></menu></service>";
        String radio = "<service name=\"" + RADIO + "\" type=\"RadioService\" displayname=\"Radio\" icon=\"/images/RadioIcon.png\"><menu>"
                + "<menuGroup id=\"" + RADIO + "\" displayName=\"Radio\" mainMenu=\"true\"><menuEntry displayName=\"Stations\">"
                + "<browseRequest url=\"/RadioBrowse\" resultType=\"BrowseMenu\"><requestParameter>service=" + RADIO
                + "</requestParameter></browseRequest></menuEntry></menuGroup>" + group("Item", extras("station_id", false, false)
                .replaceAll("<menuEntry displayName=.(Add to playlist|Info).*?</menuEntry>", "").replace(LM, RADIO))
                // the playing station's menu: a preset of it (the app reads its name, stream and image from the status keys named here)
                + group("Playqueue", group("NowPlaying", "<menuEntry displayName=\"Add preset\"><request type=\"preset\" preset_name=\"title1\" "
                + "preset_url=\"streamUrl\" preset_image=\"image\"/></menuEntry>")) + "</menu></service>";
        return "<services schemaVersion=\"34\">" + lib + radio + "</services>";
    }

    // ---- browse lists: sections, pages, sorting, favourites ----

    static final int PAGE = 10;
    static String fav(Player p, String key) {
        return favs(p).contains(key) ? "true" : null;
    }

    /** Adds or removes the favourite the request's item parameter names (songid, albumid, playlistid, station_id, artist). */
    static Reply favourite(Player p, Req r, boolean add) {
        for (String k : new String[]{"songid", "albumid", "playlistid", "station_id", "artist"})
            if (r.g(k) != null) {
                String f = k.replaceAll("_?id$", "") + ":" + r.g(k);
                if (add) favs(p).add(f);
                else favs(p).remove(f);
                return xml("<favourites length=\"" + favs(p).size() + "\"/>");
            }
        return xml(400, "<error><message>Nothing to favourite</message></error>");
    }

    static void station(Player p, X x, Station s) {
        x.e("item", "text", s.name, "URL", s.url, "type", "audio", "image", s.image, "subtext", s.category, "station_id", s.id,
                "favourite", fav(p, "station:" + s.id));
    }

    /** Songs ordered by the sort parameter (a song field; a leading - reverses it). */
    static List<Song> sorted(Req r, Collection<Song> songs) {
        List<Song> l = new ArrayList<>(songs);
        String k = r.g("sort");
        if (k != null) {
            Comparator<Song> c = Comparator.comparing(s -> String.valueOf(s.field(k.replace("-", ""))));
            l.sort(k.startsWith("-") ? c.reversed() : c);
        }
        return l;
    }

    /** An item's section: the first letter of the song field the list is sorted by (sort=), else of its name. */
    static <T> String section(Req r, T t, java.util.function.Function<T, String> name) {
        String k = r.g("sort") == null ? null : r.g("sort").replace("-", "");
        return letter(k != null && t instanceof Song s && s.field(k) != null ? s.field(k) : name.apply(t));
    }

    static String letter(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return Character.isLetter(c) ? String.valueOf(c) : "#";
    }

    /** A browse list: favourites=1 keeps favourites; sections=1 answers its sections (first letters), section=L keeps that
     * section; start=N answers a page from N, with a nextlink to the rest. */
    static <T> Reply list(Player p, Req r, String root, List<T> all, java.util.function.Function<T, String> name, java.util.function.Function<T, String> key,
                          java.util.function.BiConsumer<X, T> item) {
        List<T> l = all.stream().filter(t -> !"1".equals(r.g("favourites")) || key != null && favs(p).contains(key.apply(t)))
                .filter(t -> r.g("section") == null || section(r, t, name).equals(r.g("section"))).toList();
        if (r.g("sections") != null) {
            X x = new X().o("sections");
            l.stream().collect(java.util.stream.Collectors.groupingBy(t -> section(r, t, name), () -> new TreeMap<String, Long>(String.valueOf(r.g("sort"))
                            .startsWith("-") ? Comparator.reverseOrder() : Comparator.naturalOrder()), java.util.stream.Collectors.counting()))
                    .forEach((s, n) -> x.e("section", "name", s, "length", n));
            return xml(x.toString());
        }
        int from = Math.min(Math.max(0, r.i("start", 0)), l.size()), to = Math.min(from + PAGE, l.size());
        X x = new X().o(root, "service", r.g("service") != null ? r.g("service") : LM);
        l.subList(from, to).forEach(t -> item.accept(x, t));
        if (to < l.size()) {
            StringBuilder b = new StringBuilder(r.path);
            Map<String, String> q = new LinkedHashMap<>(r.q);
            q.put("start", "" + to);
            q.forEach((k, v) -> b.append(b.indexOf("?") < 0 ? '?' : '&').append(enc(k)).append('=').append(enc(v)));
            x.t("nextlink", b);
        }
        return xml(x.toString());
    }

    static String songXml(Song s, Object... a) {
        return new X().o("song", a).t("title", s.title).t("art", s.artist).t("alb", s.album.title).t("fn", s.fn()).t("time", s.time)
                .t("track", s.track + "/" + s.album.songs.size()).t("date", s.album.date).t("quality", "cd").t("composer", s.composer).toString();
    }

    /** Distinct values of one song field, in library order. */
    static LinkedHashMap<String, Song> distinct(List<Song> songs, String key) {
        LinkedHashMap<String, Song> m = new LinkedHashMap<>();
        for (Song s : songs) if (s.field(key) != null) m.putIfAbsent(s.field(key), s);
        return m;
    }

    static Reply add(Player me, Req r) {
        Player p = me.pb();
        List<Song> add = lib.find(r);
        int li = r.i("listindex", -1);
        if (li >= 0) add = add.subList(Math.min(li, add.size()), add.size());
        if (r.g("clear") != null) {
            p.queue.clear();
            p.autofill = -1;
        }
        if ("1".equals(r.g("shuffle"))) {
            add = new ArrayList<>(add);
            Collections.shuffle(add);
            p.shuffle = 1;
        }
        int at = "next".equals(r.g("where")) && !p.queue.isEmpty() ? p.song + 1 : p.queue.size();
        p.queue.addAll(at, add);
        if (!add.isEmpty()) p.pid++;
        if (!add.isEmpty()) p.modified = !p.qname.isEmpty();
        if ("1".equals(r.g("nextlist")) && add.size() > 1) p.autofill = at + 1;
        if ("1".equals(r.g("playnow")) && !add.isEmpty()) p.play(at, 0);
        else if (at <= p.song && at < p.queue.size() - add.size()) p.song += add.size();
        return xml(new X().o("addsong", "length", p.queue.size(), "count", add.size()).t("id", at).toString());
    }

    // ---- settings, presets, alarms, sleep and Bluetooth of each player (the settings screens) ----

    /** One player's settings state; /standin/set?reset=1 starts it afresh. */
    static final class Setup {
        final Map<String, String> set = new HashMap<>();
        final TreeMap<Integer, Map<String, String>> presets = new TreeMap<>(), alarms = new TreeMap<>();
        final Map<String, Map<String, String>> bt = new LinkedHashMap<>();
        int schema = 34, sleep, prid = 1, btTag = 1;
        /** How many of the new-UI home rows, from the first, cannot be reordered (stand-in control). */
        int fixed;
        boolean dyn;

        Setup(Player p) {
            set.putAll(Map.of("name", p.name, "led", "1", "output", "variable", "maxVolume", "100", "treble", "0", "bass", "0",
                    "preset", "MUSIC", "loudness", "OFF", "standby", "1200"));
            for (Station st : lib.stations)
                presets.put(presets.size() + 1, new LinkedHashMap<>(Map.of("id", "" + (presets.size() + 1), "name", st.name, "url", st.url, "image", st.image)));
            // Bluetooth here is two fixed entries whose flags change on request, with no radio
            // behind them. A real player lists and connects the devices it actually finds.
            bt.put("bt1", new HashMap<>(Map.of("id", "bt1", "name", "Headphones", "paired", "true", "connected", "false")));
            bt.put("bt2", new HashMap<>(Map.of("id", "bt2", "name", "Speaker", "paired", "false", "connected", "false")));
        }
    }

    static final Map<String, Setup> SETUPS = new HashMap<>();
    static final String NAME_PATTERN = "^[A-Za-z0-9 ]{1,24}$";

    static Setup su(Player p) {
        return SETUPS.computeIfAbsent(p.id, k -> new Setup(p));
    }

    static Object[] kv(Map<String, String> m) {
        List<Object> l = new ArrayList<>();
        m.forEach((k, v) -> {
            l.add(k);
            l.add(v);
        });
        return l.toArray();
    }

    static X opt(X x, String... names) {
        for (String n : names) x.e("value", "name", n, "displayName", Character.toUpperCase(n.charAt(0)) + n.substring(1).toLowerCase(Locale.ROOT));
        return x;
    }

    static X range(X x, Setup s, String n, String label, int min, int max, String step, String units) {
        return x.o("setting", "id", n, "name", n, "class", "range", "displayName", label, "value", s.set.get(n))
                .e("value", "min", min, "max", max, "step", step, "units", units).c();
    }

    /** The first enabled alarm (the day it goes off next, 0 = Sunday, hour, minute) and the count of enabled alarms, as settings rows show them. */
    static Object[] alarmAttrs(Setup s) {
        List<Map<String, String>> on = s.alarms.values().stream().filter(m -> "1".equals(m.get("enable"))).toList();
        Map<String, String> a = on.isEmpty() ? null : on.get(0);
        Integer day = null;
        if (a != null) { // from today on, the first of its days (any day for a one-off alarm) whose time is still to come
            String days = a.getOrDefault("days", "");
            java.time.LocalDateTime now = java.time.LocalDateTime.now(), at = now.toLocalDate().atTime(Integer.parseInt(a.get("hour")), Integer.parseInt(a.getOrDefault("minute", "0")));
            for (int d = 0; day == null && d < 8; d++, at = at.plusDays(1)) {
                int dow = at.getDayOfWeek().getValue() % 7;
                if (at.isAfter(now) && (days.indexOf('1') < 0 || days.length() > dow && days.charAt(dow) == '1')) day = dow;
            }
        }
        return new Object[]{"day", day, "hour", a == null ? null : a.get("hour"),
                "minute", a == null ? null : a.get("minute"), "enabled", on.size()};
    }

    /** /Settings: the settings tree (schema 23 and up) or, for an older schema, the legacy one. */
    static Reply settingsDoc(Player p, Req r) {
        Setup s = su(p);
        X x = new X().o("settings", "schemaVersion", s.schema);
        String id = r.g("id"), u = "/UpdateSetting";
        if (s.schema < 23) {
            x.o("menuGroup", "id", "player", "displayName", "Player", "inline", "true");
            x.e("setting", "type", "sleep", "id", "sleep", "displayName", "Sleep timer", "sleep", s.sleep > 0 ? s.sleep : null);
            x.e("setting", concat(new Object[]{"type", "alarms", "id", "alarms", "displayName", "Alarms"}, alarmAttrs(s)));
            x.o("setting", "type", "audio", "id", "audio", "displayName", "Audio").e("webview", "url", "/audio").c().c();
            x.o("menuGroup", "id", "network", "displayName", "Network").e("setting", "id", "address", "displayName", "Address",
                    "description", p.host).c();
        } else if (id == null) {
            x.e("menuGroup", "id", "player", "displayName", "Player", "url", u).e("menuGroup", "id", "audio", "displayName", "Audio", "url", u);
            x.o("menuGroup", "id", "timers", "displayName", "Alarms and sleep", "inline", "true", "url", u);
            x.e("setting", concat(new Object[]{"id", "alarms", "class", "alarms", "displayName", "Alarms"}, alarmAttrs(s)));
            x.e("setting", "id", "sleep", "class", "sleep", "displayName", "Sleep timer").c();
        } else if (id.equals("player")) {
            x.o("menuGroup", "id", "player", "displayName", "Player", "url", u);
            x.e("setting", "id", "name", "name", "name", "class", "text", "displayName", "Player name", "value", s.set.get("name"),
                    "pattern", NAME_PATTERN, "patternError", "Letters, digits and spaces only");
            opt(x.o("setting", "id", "led", "name", "led", "class", "boolean", "displayName", "Status light", "value", s.set.get("led")), "0", "1").c();
            opt(x.o("setting", "id", "output", "name", "output", "class", "list", "displayName", "Line output", "value", s.set.get("output")),
                    "variable", "fixed").c();
            range(x, s, "maxVolume", "Maximum volume", 0, 100, "1", "%");
        } else if (id.equals("audio")) {
            range(range(x.o("menuGroup", "id", "audio", "displayName", "Audio", "url", u), s, "treble", "Treble", -6, 6, "0.5", "dB"),
                    s, "bass", "Bass", -6, 6, "0.5", "dB");
            kleer(x, s);
            range(x, s, "standby", "Standby after", 0, 3600, "60", "s");
        } else return xml(404, "<error><message>No such settings</message></error>");
        return xml(x.toString());
    }

    static Object[] concat(Object[] a, Object[] b) {
        Object[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    static String presets(Setup s) {
        X x = new X().o("presets", "prid", s.prid);
        s.presets.values().forEach(m -> x.e("preset", kv(m)));
        return x.toString();
    }

    static void settingsRoutes() {
        on("/Settings", StandInPlayer::settingsDoc);
        on("/UpdateSetting", (p, r) -> {
            if (r.q.containsKey("name") && !r.q.get("name").matches(NAME_PATTERN))
                return xml(400, "<error><message>Letters, digits and spaces only</message></error>");
            // Settings here are only stored and sent back. Status light, line output, maximum
            // volume, treble, bass and standby change no behaviour here, as they would on a real
            // player; for example, /Volume still clamps at 100 whatever maxVolume holds.
            r.q.forEach(su(p).set::put);
            return xml("<ok/>");
        });
        on("/DynamicSettings", (p, r) -> {
            Setup s = su(p);
            r.q.forEach(s.set::put);
            X x = new X().o("settingsGroup", "displayName", "Audio");
            opt(x.o("setting", "name", "preset", "displayName", "Listening mode", "value", s.set.get("preset"),
                    "url", "http://" + p.host + ":" + p.port + "/DynamicSettings"), "TV", "MOVIE", "MUSIC", "NIGHT").c();
            x.o("setting", "name", "bass", "displayName", "Bass", "value", s.set.get("bass")).e("value", "min", -6, "max", 6, "step", 1, "units", "dB").c();
            opt(x.o("setting", "name", "loudness", "displayName", "Loudness", "value", s.set.get("loudness")), "OFF", "ON").c();
            return xml(x.toString());
        });
        // the older players' audio page (a web page the audio settings screen shows)
        on("/audio", (p, r) -> {
            r.q.forEach(su(p).set::put);
            return html("<form method=\"post\">Bass <input name=\"bass\" value=\"" + esc(su(p).set.get("bass")) + "\"><input type=\"submit\"></form>");
        });
        on("/Sleep", (me, r) -> {
            Setup s = su(me.pb());
            // The sleep timer here only steps 15, 30, 45, 60, 90 and then off, one step per call.
            // Nothing counts it down, so playback never stops when it would run out, as it does
            // with a real player's timer.
            s.sleep = Arrays.stream(new int[]{15, 30, 45, 60, 90}).filter(v -> v > s.sleep).findFirst().orElse(0);
            return xml("<sleep>" + (s.sleep > 0 ? s.sleep : "") + "</sleep>");
        });
        on("/Presets", (p, r) -> xml(presets(su(p))));
        on("/SetPreset", (p, r) -> {
            Setup s = su(p);
            int id = r.i("id", 0);
            if ("1".equals(r.g("delete"))) {
                if (s.presets.remove(id) == null) return xml(404, "<error><message>No such preset</message></error>");
            } else {
                while (id < 1 || s.presets.containsKey(id) && r.g("id") == null) id++;
                Map<String, String> m = s.presets.computeIfAbsent(id, k -> new LinkedHashMap<>());
                m.put("id", "" + id);
                for (String k : new String[]{"name", "image", "volume"}) if (r.g(k) != null) m.put(k, r.g(k));
                if (r.g("encoded_url") != null) m.put("url", r.g("encoded_url"));
            }
            s.prid++;
            return xml(presets(s));
        });
        on("/Alarms", (p, r) -> {
            Setup s = su(p);
            if ("1".equals(r.g("delete"))) s.alarms.remove(r.i("id", -1));
            else if (r.g("hour") != null) {
                int id = r.i("id", 0);
                while (id < 1 || s.alarms.containsKey(id) && r.g("id") == null) id++;
                Map<String, String> m = new LinkedHashMap<>(Map.of("id", "" + id));
                for (String k : new String[]{"enable", "hour", "minute", "duration", "volume", "fadein", "days", "url", "source", "service", "image"})
                    if (r.g(k) != null) m.put(k, r.g(k));
                // Alarms here are only stored and listed; none ever goes off. A real player starts
                // playback at the alarm's time.
                s.alarms.put(id, m);
            }
            X x = new X().o("alarms");
            s.alarms.values().forEach(m -> x.e("alarm", kv(m)));
            return xml(x.toString());
        });
        on("/BTDevices", (p, r) -> {
            Setup s = su(p);
            String c = r.g("connect"), d = r.g("disconnect"), u = r.g("unpair");
            if (c == null && d == null && u == null) return longPoll(r, () -> {
                X x = new X().o("btdevices", "etag", "bt" + s.btTag);
                s.bt.values().forEach(m -> x.e("device", kv(m)));
                return new String[]{"bt" + s.btTag, x.toString()};
            });
            Map<String, String> dev = s.bt.get(c != null ? c : d != null ? d : u);
            if (dev == null) return xml(404, "<error><message>No such device</message></error>");
            if (c != null) s.bt.values().forEach(m -> m.put("connected", "false"));
            dev.put("connected", "" + (c != null));
            dev.put("paired", "" + (u == null));
            s.btTag++;
            return xml("<btdevices/>");
        });
        // stand-in control (not a player request): schema=N (older settings), dynamic=1 (soundbar settings), password=P, fail=URI (that request fails once), fixed=N (the first N home rows cannot be reordered), reset=1
        on("/standin/set", (p, r) -> {
            if ("1".equals(r.g("reset"))) SETUPS.remove(p.id);
            if ("1".equals(r.g("reset"))) FAVS.remove(p.id);
            Setup s = su(p);
            s.schema = r.i("schema", s.schema);
            s.fixed = r.i("fixed", s.fixed);
            if (r.g("dynamic") != null) s.dyn = "1".equals(r.g("dynamic"));
            if (r.q.containsKey("password")) p.password = r.q.get("password");
            if (r.q.containsKey("fail")) p.fail = r.q.get("fail");
            return xml("<ok/>");
        });
    }

    /** The subwoofer pairing button of the audio settings: PAIRING for 2 s after it is pressed, then CONNECTED. */
    static void kleer(X x, Setup s) {
        if ("1".equals(s.set.get("kleer_pair"))) s.set.put("kleer_pair", "PAIRING@" + System.currentTimeMillis());
        String v = s.set.getOrDefault("kleer_pair", "NOT_PAIRED");
        // Subwoofer pairing is simulated: it reads PAIRING until 2 s have passed since the button
        // value 1 was stored, then CONNECTED. No device is paired, as one would be on a real
        // player.
        if (v.startsWith("PAIRING@")) v = System.currentTimeMillis() - Long.parseLong(v.substring(8)) > 2000 ? "CONNECTED" : "PAIRING";
        x.e("setting", "id", "kleer_pair", "name", "kleer_pair", "class", "button", "displayName", "Pair subwoofer", "value", v, "url", "/UpdateSetting");
    }

    // ---- grouping, fixed zones, transfer and player setup (the hotspot of a new player at .14, which joins as .15) ----

    static Player hotspot, fresh, second;
    static String setupModel = "SI-NEW", hotspotName;
    static boolean setupSub, setupUpgrade;

    static String base(int octet) {
        String h = PLAYERS.get(0).host;
        return h.substring(0, h.lastIndexOf('.') + 1) + octet;
    }

    /** A player with its own HTTP server. */
    static Player start(String id, String... kv) throws Exception {
        for (int i = 0; i + 1 < kv.length; i += 2) CFG.setProperty(id + "." + kv[i], kv[i + 1]);
        Player p = new Player(id);
        HttpServer s = HttpServer.create(new InetSocketAddress(p.host, p.port), 50);
        s.createContext("/", ex -> serve(p, ex));
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        SERVERS.add(s);
        return p;
    }

    static Player find(String ip, String port) {
        for (Player p : PLAYERS) if (p.host.equals(ip) && (port == null || port.equals("" + p.port))) return p;
        return second != null && second.host.equals(ip) ? second : null;
    }

    /** Takes a player out of its group or zone. */
    static void leave(Player s) {
        if (s.master != null) s.master.slaves.remove(s);
        if (s.master != null && s.master.slaves.isEmpty()) s.master.zone = s.master.channelMode = null;
        s.master = null;
        s.zone = s.channelMode = null;
    }

    static String zoneAttrs(Player p) {
        boolean m = p.zone != null && p.master == null;
        return attrs("zone", p.zone, "channelMode", p.channelMode, "zoneMaster", m ? "true" : null,
                "zoneController", m && p.channelMode != null && p.channelMode.matches("front|side.*") ? "true" : null,
                "zoneSlave", p.zone != null && p.master != null ? "true" : null, "zoneUngroup", m ? "/ZoneUngroup" : null,
                "pairSlaveOnly", p.pairSlaveOnly ? "true" : null);
    }

    static Reply html(String body) {
        return new Reply(200, "text/html", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), null);
    }

    /** The new player leaves its hotspot and joins the network, not yet initialized. */
    static void join(String name) throws Exception {
        if (fresh != null) unjoin();
        String ssid = cfg("setup.ssid", "HUB-5E70"), m = ssid.substring(ssid.length() - 4);
        // Joining a network is simulated by starting one more local HTTP server at the .15 address
        // of the first player's subnet. A real player leaves its hotspot and connects to the given
        // Wi-Fi network; no network is joined here.
        fresh = start("fresh", "name", name, "model", setupModel, "address", base(15), "mac", "02:53:49:00:" + m.substring(0, 2) + ":" + m.substring(2));
        fresh.initialized = false;
        fresh.pairSlaveOnly = setupSub;
        fresh.upgradeAvailable = setupUpgrade;
        if (setupModel.startsWith("AM7")) {
            CFG.setProperty("second.address", base(16));
            CFG.setProperty("second.model", setupModel + "S");
            second = new Player("second");
        }
        PLAYERS.add(fresh);
    }

    static void unjoin() {
        leave(fresh);
        new ArrayList<>(fresh.slaves).forEach(StandInPlayer::leave);
        PLAYERS.remove(fresh);
        HttpServer s = SERVERS.remove(SERVERS.size() - 1);
        s.stop(0);
        fresh = second = null;
    }

    static void zoneRoutes() throws Exception {
        hotspot = start("hotspot", "address", base(14), "name", "New player");
        on("/namecfg", (p, r) -> {
            hotspotName = r.g("name");
            return html(hotspotName == null ? "Error: no name" : "OK");
        });
        on("/wificfg", (p, r) -> {
            if (!"POST".equals(r.method)) return html("<form method=\"post\"><input name=\"ssid\"/></form>");
            if (p != hotspot || r.g("ssid") == null || !"none".equals(r.g("security")) && r.g("password") == null)
                return html("Error: incomplete network settings");
            join(r.g("name") != null ? r.g("name") : hotspotName);
            return html("OK");
        });
        // stand-in control: the model, pair-slave-only flag and available upgrade of the next new player; reset=1 removes the joined one
        on("/standin/hotspot", (p, r) -> {
            if (r.g("model") != null) setupModel = r.g("model");
            setupSub = "1".equals(r.g("pairSlaveOnly"));
            setupUpgrade = "1".equals(r.g("upgrade"));
            if ("1".equals(r.g("reset")) && fresh != null) unjoin();
            return xml("<ok/>");
        });
        on("/Name", (p, r) -> {
            if (r.g("set") != null) p.name = r.g("set");
            return xml("<name>" + esc(p.name) + "</name>");
        });
        on("/SetInitialized", (p, r) -> {
            p.initialized = true;
            return xml("<initialized/>");
        });
        // check: is an upgrade available (for the zone slave given); old: start it
        on("/upgrade", (me, r) -> {
            Player p = r.g("slave") == null ? me : find(r.g("slave"), null);
            if (p != null && "old".equals(r.g("upgrade")) && p.upgradeAvailable) {
                p.upgradeAvailable = false;
                p.upgrade = 0;
            }
            return xml(new X().e("upgrade", "available", p != null && p.upgradeAvailable, "inProgress", p != null && p.upgrade >= 0 ? "true" : null).toString());
        });
        on("/update", (p, r) -> {
            p.upgrade = 0;
            return xml("<update/>");
        });
        on("/GetUnpairedSlaves", (p, r) -> {
            X x = new X().o("unpairedSlaves");
            if (p == fresh && second != null && second.master == null)
                x.o("unpairedSlave").t("brand", second.brand).t("model", second.model).t("modelName", second.modelName)
                        .t("version", VERSION).t("mac", "025349000016").t("pairUrl", "/AddSlave?slaves=" + second.host + "&ports=" + second.port).c();
            return xml(x.toString());
        });
        on("/AddSlave", (me, r) -> {
            String[] ips = String.valueOf(r.g("slaves")).split(","), ports = String.valueOf(r.g("ports")).split(",");
            String[] modes = r.g("slaveChannelMode") == null ? null : r.g("slaveChannelMode").split(","),
                    dist = r.g("slaveDistance") == null ? null : r.g("slaveDistance").split(",");
            boolean zone = modes != null || r.g("channelMode") != null || r.g("group") != null;
            List<Player> add = new ArrayList<>();
            for (int i = 0; i < ips.length; i++) {
                Player s = find(ips[i], i < ports.length ? ports[i] : null);
                if (s == null || s == me) return xml(404, "<error><message>No such player: " + esc(ips[i]) + "</message></error>");
                add.add(s);
            }
            if (me.master != null) leave(me);
            for (int i = 0; i < add.size(); i++) {
                Player s = add.get(i);
                new ArrayList<>(s.slaves).forEach(StandInPlayer::leave);
                leave(s);
                s.master = me;
                me.slaves.add(s);
                // Grouping here only links state: each added slave is paused, then reports its
                // master's playback through pb(). No audio goes from master to slaves, as it does
                // in a real group.
                s.pause();
                if (zone) {
                    s.zone = r.g("group") != null ? r.g("group") : me.zone != null ? me.zone : me.name;
                    s.channelMode = modes == null ? null : modes[i];
                    s.distance = dist == null ? 0 : (int) Double.parseDouble(dist[i]);
                }
            }
            if (zone) {
                me.zone = add.get(0).zone;
                if (r.g("channelMode") != null) me.channelMode = r.g("channelMode");
            }
            return xml(new X().o("addSlave").t("message", add.size() + " player(s) added to " + me.groupName()).toString());
        });
        on("/RemoveSlave", (me, r) -> {
            String[] ips = String.valueOf(r.g("slaves")).split(","), ports = String.valueOf(r.g("ports")).split(",");
            for (int i = 0; i < ips.length; i++) {
                Player s = find(ips[i], i < ports.length ? ports[i] : null);
                if (s == me && me.zone != null && !"1".equals(r.g("force")))
                    return xml(409, "<error><message>Ungroup the fixed group first</message></error>");
                if (s == me) new ArrayList<>(me.slaves).forEach(StandInPlayer::leave);
                else if (s != null && s.master == me) leave(s);
            }
            return xml("<removeSlave/>");
        });
        on("/SetMaster", (me, r) -> { // a reconnecting slave stands alone again; the reply is its sync status
            leave(me);
            return xml(syncStatus(me)[1]);
        });
        on("/ZoneUngroup", (me, r) -> {
            new ArrayList<>(me.slaves).forEach(StandInPlayer::leave);
            return xml("<ungroup/>");
        });
        on("/SlaveVolume", (me, r) -> {
            Player s = r.g("slave") == null ? me : find(r.g("slave"), null);
            if (s == null) return xml(404, "<error><message>No such player</message></error>");
            if (r.g("volume") != null) s.trim = Math.max(-10, Math.min(10, Float.parseFloat(r.g("volume"))));
            return xml(new X().t("slaveVolume", s.trim, "min", -10, "max", 10, "step", "0.5").toString());
        });
        on("/PlayTestSound", (me, r) -> {
            // The test sound here only records which channel was asked for, or null when it is
            // turned off. No tone is played, whereas a real speaker plays it on that channel.
            me.testSound = "1".equals(r.g("sound")) ? String.valueOf(r.g("channel")) : null;
            return xml("<testSound/>");
        });
        on("/Abort", (me, r) -> xml("<abort/>"));
        on("/TryAgain", (me, r) -> xml("<tryAgain/>"));
        on("/MovePlayback", (me, r) -> {
            Player from = me.pb(), to = find(r.g("id"), r.g("port"));
            if (to == null) return xml(404, "<error><message>No such player</message></error>");
            to = to.pb();
            to.queue.clear();
            to.queue.addAll(from.queue);
            to.play(from.song, from.secs()); // the target plays on from where the source was
            to.radio = from.radio;
            if (to.radio != null) to.state = "stream";
            to.pid++;
            from.pause();
            return xml("<movePlayback/>");
        });
    }

    static void routes() throws Exception {
        zoneRoutes();
        on("/SyncStatus", (p, r) -> longPoll(r, () -> syncStatus(p)));
        on("/Status", (p, r) -> longPoll(r, () -> status(p)));
        on("/GitVersion", (p, r) -> xml("<version>" + VERSION + "-standin</version>"));
        on("/Services", (p, r) -> xml(services()));
        newUiRoutes();
        queueRoutes();
        settingsRoutes();
        on("/ui/Configuration", (p, r) -> {
            X x = new X().o("uiConfig");
            if (p.newUi) for (String[] i : new String[][]{{"home", "/ui/Home"}, {"favourites", "/ui/Favourites"},
                    {"sources", "/ui/Sources"}, {"search", "/ui/Search"}, {"queue", "/ui/Queue"},
                    {"nowPlayingContextMenu", "/ui/NowPlayingContextMenu"}, {"queueItemContextMenu", "/ui/QueueItemContextMenu"},
                    {"resolveSoviURL", "/ui/ResolveSoviURL"}})
                x.e("item", "id", i[0], "URI", i[1]);
            return xml(x.toString());
        });
        on("/Play", (me, r) -> {
            Player p = me.pb();
            String url = r.g("url");
            if (url != null) {
                Station st = lib.stations.stream().filter(s -> s.url.equals(url)).findFirst().orElse(null);
                // Playing a URL here only records the station and sets the state to stream. No
                // stream is fetched or played, as it would be by a real player.
                p.radio = st != null ? st : new Station(null, r.g("title1") != null ? r.g("title1") : url, null, url, r.g("image"));
                p.state = "stream";
                p.secs0 = 0;
                p.since = System.currentTimeMillis();
            } else if (r.g("id") != null) p.play(r.i("id", 0), r.i("seek", 0));
            else if (r.g("seek") != null && p.cur() != null) p.play(p.song, r.i("seek", 0));
            else if (p.radio != null) p.state = "stream";
            else if (!"play".equals(p.state)) p.play(p.song, "pause".equals(p.state) ? p.secs0 : 0);
            return xml("<state>" + p.state + "</state>");
        });
        on("/Pause", (me, r) -> {
            Player p = me.pb();
            if ("1".equals(r.g("toggle")) && "pause".equals(p.state)) p.play(p.song, p.secs0);
            else p.pause();
            return xml("<state>" + p.state + "</state>");
        });
        on("/Skip", (me, r) -> {
            Player p = me.pb();
            if (p.cur() != null) p.play(p.song + 1 < p.queue.size() ? p.song + 1 : 0, 0);
            return xml("<id>" + p.song + "</id>");
        });
        on("/Back", (me, r) -> {
            Player p = me.pb();
            if (p.cur() != null) p.play(p.secs() > 4 || p.song == 0 ? p.song : p.song - 1, 0);
            return xml("<id>" + p.song + "</id>");
        });
        on("/Volume", (p, r) -> {
            List<Player> to = new ArrayList<>(List.of(p));
            if ("1".equals(r.g("tell_slaves"))) to.addAll(p.slaves);
            for (Player t : to) {
                if (r.g("level") != null) {
                    t.volume = Math.max(0, Math.min(100, r.i("level", t.volume)));
                    t.mute = false; // a level set unmutes
                }
                if (r.g("mute") != null) t.mute = "1".equals(r.g("mute"));
            }
            return xml(new X().t("volume", p.level(), "db", (p.volume - 100) / 2, "mute", p.mute ? 1 : 0, "etag", status(p)[0]).toString());
        });
        on("/Playlist", (me, r) -> {
            Player p = me.pb();
            int n = p.queue.size(), from = Math.max(0, r.i("start", 0)), to = Math.min(n - 1, r.i("end", n - 1));
            X x = new X().o("playlist", "id", p.pid, "length", n, "name", p.qname, "modified", p.modified ? 1 : 0);
            for (int i = from; i <= to; i++) {
                Song s = p.queue.get(i);
                x.raw(songXml(s, "id", i, "songid", s.id, "albumid", s.album.id, "service", LM));
            }
            return xml(x.toString());
        });
        on("/Add", StandInPlayer::add);
        on("/Preset", (me, r) -> { // preset N plays the library's N-th station
            Player p = me.pb();
            Map<String, String> m = su(me).presets.get(r.i("id", 0));
            if (m == null) return xml(404, "<error>No preset " + r.i("id", 0) + "</error>");
            p.radio = lib.stations.stream().filter(s -> s.url.equals(m.get("url"))).findFirst()
                    .orElse(new Station(null, m.get("name"), null, m.get("url"), m.get("image")));
            p.state = "stream";
            p.secs0 = 0;
            p.since = System.currentTimeMillis();
            return xml("<state>stream</state>");
        });
        on("/Shuffle", (me, r) -> {
            me.pb().shuffle = r.i("state", 0) == 1 ? 1 : 0;
            return xml("<shuffle>" + me.pb().shuffle + "</shuffle>");
        });
        on("/Repeat", (me, r) -> {
            me.pb().repeat = Math.max(0, Math.min(2, r.i("state", 0)));
            return xml("<repeat>" + me.pb().repeat + "</repeat>");
        });
        on("/Delete", (me, r) -> {
            Player p = me.pb();
            int i = r.i("id", -1);
            if (i < 0 || i >= p.queue.size()) return xml(404, "<error><message>No such song</message></error>");
            p.queue.remove(i);
            if (i < p.autofill) p.autofill--;
            if (p.autofill >= p.queue.size()) p.autofill = -1;
            if (i < p.song) p.song--;
            else if (i == p.song && p.song < p.queue.size() && "play".equals(p.state)) p.play(p.song, 0);
            else if (i == p.song) p.secs0 = 0;
            if (p.song >= p.queue.size()) {
                p.song = Math.max(0, p.queue.size() - 1);
                p.state = "stop";
            }
            p.pid++;
            p.modified = !p.qname.isEmpty();
            return xml("<playlist length=\"" + p.queue.size() + "\"/>");
        });
        on("/Move", (me, r) -> {
            Player p = me.pb();
            int a = r.i("old", -1), b = r.i("new", -1), n = p.queue.size();
            if (a < 0 || b < 0 || a >= n || b >= n) return xml(404, "<error><message>No such song</message></error>");
            p.queue.add(b, p.queue.remove(a));
            if (p.song == a) p.song = b;
            else if (a < p.song && p.song <= b) p.song--;
            else if (b <= p.song && p.song < a) p.song++;
            p.pid++;
            p.modified = !p.qname.isEmpty();
            return xml("<playlist length=\"" + n + "\"/>");
        });
        on("/Clear", (me, r) -> {
            Player p = me.pb();
            if ("1".equals(r.g("nextlist"))) {
                if (p.autofill >= 0) p.queue.subList(Math.min(p.autofill, p.queue.size()), p.queue.size()).clear();
                if (p.song >= p.queue.size()) p.play(0, 0);
            } else {
                p.queue.clear();
                p.qname = "";
                p.modified = false;
                p.play(0, 0);
            }
            p.autofill = -1;
            p.pid++;
            return xml("<playlist length=\"" + p.queue.size() + "\"/>");
        });
        on("/Save", (me, r) -> {
            Player p = me.pb();
            String name = r.g("name");
            if (name == null) return xml(400, "<error><message>A name is needed</message></error>");
            lib.playlists.removeIf(l -> l.name.equals(name));
            // Saved playlists live only in memory and are gone when the process exits. A real
            // player keeps them.
            lib.playlists.add(new Plist("saved-" + slug(name), name, new ArrayList<>(p.queue)));
            p.qname = name;
            p.modified = false;
            p.pid++;
            return xml("<saved><entries>" + p.queue.size() + "</entries></saved>");
        });
        on("/ExternalSource", (me, r) -> {
            Player p = me.pb();
            if (p.inputs.isEmpty()) return xml(404, "<error><message>No inputs</message></error>");
            int n = p.inputs.size();
            // Switching input here only changes the reported source and state. No audio is
            // captured from the input, as it would be on a real player.
            p.input = "+".equals(r.g("id")) ? (p.input + 1) % n : "-".equals(r.g("id")) ? (p.input + n - 1) % n : Math.floorMod(r.i("id", 0), n);
            if (p.input > 0) p.pause();
            p.state = p.input > 0 ? "stream" : "stop".equals(p.state) ? "stop" : "pause";
            return xml(new X().e("externalSource", "id", p.input, "name", p.inputs.get(p.input)).toString());
        });
        // a player notification: /standin/notify?message=M posts one (stand-in control, not a player request)
        on("/standin/notify", (me, r) -> {
            me.note = r.g("message") != null ? r.g("message") : "The library has new music.";
            me.noteId++;
            return xml("<notifyurl>/Notification?id=" + me.noteId + "</notifyurl>");
        });
        on("/Notification", (me, r) -> {
            if (me.note == null || r.i("id", -1) != me.noteId) return xml(404, "<error><message>No such notification</message></error>");
            if (r.g("button") != null) {
                System.out.println("notification " + me.noteId + " answered with button " + r.g("button"));
                me.note = null;
                return xml("<notification/>");
            }
            String u = "/Notification?id=" + me.noteId + "&button=";
            return xml(new X().o("notification").e("action", "type", "info").t("message", me.note).t("label", "OK").t("url", u + 1)
                    .t("label", "Later").t("url", u + 2).t("displaytime", 0).toString());
        });
        on("/Artists", (p, r) -> list(p, r, "artists", new ArrayList<>(distinct(lib.find(r), "artist").values()), s -> s.artist, s -> "artist:" + s.artist,
                (x, s) -> x.t("art", s.artist, "artistid", slug(s.artist), "image", "/Artwork?service=" + LM + "&artist=" + enc(s.artist),
                        "favourite", fav(p, "artist:" + s.artist))));
        on("/Albums", (p, r) -> list(p, r, "albums", sorted(r, distinct(lib.find(r), "albumid").values()), s -> s.album.title, s -> "album:" + s.album.id,
                (x, s) -> x.o("album", "albumid", s.album.id, "album", s.album.title, "artist", s.album.artist, "genre", s.album.genre,
                        "date", s.album.date, "quality", "cd", "imageURL", s.album.image(), "favourite", fav(p, "album:" + s.album.id))
                        .t("title", s.album.title).t("art", s.album.artist).c()));
        on("/Songs", (p, r) -> list(p, r, "songs", sorted(r, lib.find(r)), s -> s.title, s -> "song:" + s.id,
                (x, s) -> x.raw(songXml(s, "songid", s.id, "albumid", s.album.id, "service", LM, "favourite", fav(p, "song:" + s.id)))));
        on("/Search", (p, r) -> { // <search> of artists, albums and songs matching expr
            X x = new X().o("search", "service", LM);
            List<Song> f = lib.find(r);
            distinct(f, "artist").keySet().forEach(a -> x.t("art", a, "artistid", slug(a)));
            distinct(f, "albumid").values().forEach(s -> x.o("album", "albumid", s.album.id, "imageURL", s.album.image()).t("title", s.album.title).t("art", s.album.artist).c());
            f.forEach(s -> x.raw(songXml(s, "songid", s.id, "albumid", s.album.id)));
            return xml(x.toString());
        });
        on("/Genres", (p, r) -> list(p, r, "genres", new ArrayList<>(distinct(lib.find(r), "genre").values()), s -> s.album.genre, null,
                (x, s) -> x.t("genre", s.album.genre, "genreid", slug(s.album.genre), "image", s.album.image())));
        on("/Composers", (p, r) -> list(p, r, "composers", new ArrayList<>(distinct(lib.find(r), "composer").values()), s -> s.composer, null,
                (x, s) -> x.t("composer", s.composer, "composerid", slug(s.composer))));
        on("/Works", (p, r) -> list(p, r, "works", new ArrayList<>(distinct(lib.find(r), "workid").values()), s -> s.work, null,
                (x, s) -> x.t("work", s.work, "work", s.work, "workid", s.field("workid"), "composer", s.composer, "albumid", s.album.id)));
        on("/Playlists", (p, r) -> list(p, r, "playlists", lib.playlists.stream().filter(l -> r.g("playlistid") == null || l.id.equals(r.g("playlistid"))).toList(),
                l -> l.name, l -> "playlist:" + l.id, (x, l) -> x.t("name", l.name, "playlistid", l.id, "description", l.songs.size() + " songs",
                        "image", l.songs.isEmpty() ? null : l.songs.get(0).album.image(), "favourite", fav(p, "playlist:" + l.id))));
        // folders: artists, then their albums, then an album's songs (path = artist/album)
        on("/Folders", (p, r) -> {
            String path = r.g("path");
            String[] f = path == null ? new String[0] : path.split("/");
            X x = new X().o("folders", "service", LM, "path", path);
            if (f.length < 2)
                new TreeSet<>(lib.songs.stream().filter(s -> f.length == 0 || slug(s.artist).equals(f[0]))
                        .map(s -> slug(f.length == 0 ? s.artist : s.album.title)).toList()).forEach(n -> x.t("folder", n));
            else {
                x.o("songs");
                for (Song s : lib.songs)
                    if (slug(s.artist).equals(f[0]) && slug(s.album.title).equals(f[1])) x.raw(songXml(s, "songid", s.id, "albumid", s.album.id));
                x.c();
            }
            return xml(x.toString());
        });
        on("/AddFavourite", (p, r) -> favourite(p, r, true));
        on("/RemoveFavourite", (p, r) -> favourite(p, r, false));
        on("/RadioPresets", (p, r) -> {
            X x = new X().o("radiotime", "service", RADIO);
            for (Station s : lib.stations) if (favs(p).contains("station:" + s.id)) station(p, x, s);
            return xml(x.toString());
        });
        on("/AddCustomStation", (p, r) -> {
            if (r.g("name") == null || r.g("url") == null) return xml(400, "<error><message>A name and a URL are needed</message></error>");
            String id = "c" + lib.stations.size();
            lib.stations.add(new Station(id, r.g("name"), "My stations", r.g("url"), "/Artwork?station=" + id));
            return xml("<station id=\"" + id + "\"/>");
        });
        on("/Info", (p, r) -> {
            List<Song> l = lib.find(r);
            Song s = l.isEmpty() ? null : l.get(0);
            String t = s == null ? "Unknown" : r.g("albumid") != null ? s.album.title + " by " + s.album.artist : r.g("songid") != null ? s.title
                    : r.g("playlistid") != null ? r.g("playlistid") : s.artist;
            return new Reply(200, "text/html; charset=utf-8", ("<html><head><title>" + esc(t) + "</title></head><body><h1>" + esc(t)
                    + "</h1><p>" + l.size() + " songs in the library.</p></body></html>").getBytes(StandardCharsets.UTF_8), null);
        });
        on("/AddToPlaylistOptions", (p, r) -> {
            X x = new X().o("addToPlaylistOptions", "service", LM).o("playlists", "service", LM, "create", 1, "serviceName", "Library");
            for (Plist l : lib.playlists) x.t("name", l.name, "playlistid", l.id);
            x.c().t("urlPath", "/AddToPlaylist");
            r.q.forEach((k, v) -> x.t("requestParameter", k.equals("service") ? null : k + "=" + v));
            return xml(x.toString());
        });
        // adds the songs the item parameters name to a playlist (playlistid) or to a new one (create=1&name=N)
        on("/AddToPlaylist", (p, r) -> {
            Map<String, String> q = new HashMap<>(r.q);
            q.keySet().removeAll(Set.of("playlistid", "name", "create", "playlist"));
            List<Song> add = lib.find(new Req("GET", "", q));
            Plist to = lib.playlists.stream().filter(l -> l.id.equals(r.g("playlistid"))).findFirst().orElse(null);
            if (to == null && r.g("create") != null && r.g("name") != null) lib.playlists.add(to = new Plist("n" + lib.playlists.size(), r.g("name"), new ArrayList<>()));
            if (to == null || add.isEmpty()) return xml(400, "<error><message>No such playlist or item</message></error>");
            to.songs.addAll(add);
            return xml(new X().e("playlist", "playlistid", to.id, "length", to.songs.size()).toString());
        });
        on("/RadioBrowse", (p, r) -> {
            X x = new X().o("radiotime", "service", RADIO);
            String url = r.g("url"), cat = url != null && url.startsWith(RADIO + ":category/") ? url.substring(RADIO.length() + 10) : null;
            if (cat == null) {
                new LinkedHashSet<>(lib.stations.stream().map(Station::category).toList()).forEach(c ->
                        x.e("item", "text", c, "URL", RADIO + ":category/" + c, "type", "link"));
                x.e("item", "text", "Add a station", "URL", "/AddCustomStation", "type", "form");
            } else {
                x.o("category", "text", cat);
                for (Station s : lib.stations)
                    if (s.category.equals(cat)) station(p, x, s);
                x.c();
            }
            return xml(x.toString());
        });
        on("/Artwork", (p, r) -> {
            Integer c = null;
            Song s = r.g("songid") != null ? lib.song(r.g("songid")) : null;
            if (s == null && (r.g("albumid") != null || r.g("album") != null || r.g("file") != null || r.g("fn") != null)) {
                Map<String, String> q = new HashMap<>(r.q);
                if (q.containsKey("fn")) q.put("file", q.remove("fn"));
                q.keySet().retainAll(Set.of("albumid", "album", "artist", "file"));
                List<Song> l = lib.find(new Req("GET", "", q));
                s = l.isEmpty() ? null : l.get(0);
            }
            if (s != null) c = s.album.color;
            if (c == null && r.g("station") != null) c = lib.colors.get("station:" + r.g("station"));
            if (c == null && r.g("artist") != null) c = lib.colors.get("artist:" + r.g("artist"));
            // Artwork here is a solid-colour PNG. The colour comes from the song's album in the
            // library file, else the station's or the artist's colour, else from the path's hash
            // with each channel kept between 0x40 and 0x7f. A real player serves the actual cover
            // image.
            if (c == null) c = r.path.hashCode() & 0x7f7f7f | 0x404040;
            int w = Math.max(1, Math.min(1000, r.i("width", 300))), h = Math.max(1, Math.min(1000, r.i("height", w)));
            return new Reply(200, "image/png", png(w, h, c), null);
        });
    }

    // ---- new UI: the screens, rows, lists, context menus and player links the player describes (/ui/...) ----

    /** Favourites of each player (keys "album:1", "song:101", "playlist:1", "artist:Name", "station:1"). */
    static final Map<String, Set<String>> FAVS = new HashMap<>();

    static Set<String> favs(Player p) {
        return FAVS.computeIfAbsent(p.id, k -> new LinkedHashSet<>(List.of("album:1", "station:1", "playlist:1")));
    }

    /** A query string from key/value pairs (values encoded, null values left out). */
    static String q(Object... kv) {
        StringJoiner j = new StringJoiner("&");
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) j.add(kv[i] + "=" + enc(String.valueOf(kv[i + 1])));
        return j.toString();
    }

    static Object[] cat(Object[] a, Object... b) {
        Object[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** An action element (action, playAction, addAction) of a type and URI, with more attributes. */
    static X act(X x, String tag, String type, String uri, Object... more) {
        return x.e(tag, cat(new Object[]{"type", type, "URI", uri}, more));
    }

    /** What a key stands for: titles, image, how to play it and to queue it (add is null for a station), its screen, its now-playing match. */
    record Obj(String key, String title, String sub, String image, String play, String add, String screen, String type, String mk, String mv) {
    }

    static Obj obj(String key) {
        if (key == null || key.indexOf(':') < 0) return null;
        String k = key.substring(0, key.indexOf(':')), id = key.substring(key.indexOf(':') + 1), add = "/Add?" + q("service", LM);
        switch (k) {
            case "album" -> {
                for (Album a : lib.albums)
                    if (a.id.equals(id)) return new Obj(key, a.title, a.artist, a.image(), add + "&" + q("albumid", id, "playnow", 1, "clear", 1),
                            add + "&" + q("albumid", id), "/ui/Album?" + q("albumid", id), "album", "album", a.title);
            }
            case "song" -> {
                Song s = lib.song(id);
                if (s != null) return new Obj(key, s.title, s.artist, s.album.image(), add + "&" + q("songid", id, "playnow", 1),
                        add + "&" + q("songid", id), "/ui/Album?" + q("albumid", s.album.id), "song", "fn", s.fn());
            }
            case "playlist" -> {
                for (Plist p : lib.playlists)
                    if (p.id.equals(id)) return new Obj(key, p.name, p.songs.size() + " songs", p.songs.isEmpty() ? null : p.songs.get(0).album.image(),
                            add + "&" + q("playlistid", id, "playnow", 1, "clear", 1), add + "&" + q("playlistid", id), "/ui/Playlist?" + q("playlistid", id), "playlist", null, null);
            }
            case "artist" -> {
                return new Obj(key, id, "Artist", "/Artwork?" + q("service", LM, "artist", id), add + "&" + q("artist", id, "playnow", 1, "clear", 1),
                        add + "&" + q("artist", id), "/ui/Artist?" + q("artist", id), "artist", "artist", id);
            }
            case "station" -> {
                for (Station s : lib.stations)
                    if (s.id.equals(id)) return new Obj(key, s.name, s.category, s.image, "/Play?" + q("url", s.url, "title1", s.name, "image", s.image),
                            null, null, "station", "title1", s.name);
            }
        }
        return null;
    }

    /** A list item for an object: a tap opens its screen (songs and stations play, from playUri when given). */
    static void item(X x, Obj o, String playUri, Object... more) {
        x.o("item", cat(new Object[]{"title", o.title, "subTitle", o.sub, "image", o.image, "objectType", o.type}, more));
        String play = playUri != null ? playUri : o.play;
        if (o.screen == null || "song".equals(o.type)) act(x, "action", "player-link", play, "notification", "Playing " + o.title);
        else act(x, "action", "browse", o.screen, "resultType", "screen", "title", o.title);
        act(x, "playAction", "player-link", play, "notification", "Playing " + o.title);
        x.e("contextMenu", "type", "browse", "URI", "/ui/ContextMenu?" + q("key", o.key), "resultType", "contextMenu");
        if (o.mk != null) x.e("nowPlayingMatch", "key", o.mk, "value", o.mv);
        x.c();
    }

    static void largeThumbnail(X x, Obj o) {
        x.o("largeThumbnail", "title", o.title, "image", o.image, "subTitle", o.sub, "objectType", o.type);
        act(x, "action", "browse", o.screen, "resultType", "screen", "title", o.title);
        act(x, "playAction", "player-link", o.play, "notification", "Playing " + o.title);
        x.e("contextMenu", "type", "browse", "URI", "/ui/ContextMenu?" + q("key", o.key), "resultType", "contextMenu");
        if (o.mk != null) x.e("nowPlayingMatch", "key", o.mk, "value", o.mv);
        x.c();
    }

    static void menuItem(X x, String text, String type, String uri, Object... more) {
        act(x.o("item", "text", text), "action", type, uri, more).c();
    }

    /** A screen's list of the songs given, each playing the list from itself (autofill). */
    static void songList(X x, String id, String title, List<Song> songs, String from) {
        x.o("list", "id", id, "title", title);
        for (int i = 0; i < songs.size(); i++) {
            Song s = songs.get(i);
            item(x, obj("song:" + s.id), from == null ? null : "/Add?" + q("service", LM) + "&" + from + "&" + q("listindex", i, "nextlist", 1, "playnow", 1, "clear", 1),
                    "track", s.track, "duration", s.time / 60 + ":" + String.format("%02d", s.time % 60));
        }
        x.c();
    }

    static X screenDoc(String id, String title, Object... more) {
        return new X().o("screen", cat(new Object[]{"id", id, "version", 1, "screenTitle", title}, more));
    }

    /** New UI queue (/ui/Queue, paged by offset, reverse pages end at offset) and the now-playing and queue-item context menus. */
    static void queueRoutes() {
        on("/ui/Queue", (me, r) -> {
            Player p = me.pb();
            int n = p.queue.size(), size = 10, off = Math.max(0, Math.min(r.i("offset", 0), n - 1));
            if ("1".equals(r.g("reverse"))) off = Math.max(0, off - size + 1);
            X x = new X().o("queue", "id", p.pid, "offset", off, "total", n, "name", p.qname.isEmpty() ? null : p.qname, "modified", p.modified);
            x.e("refreshOnStatusChange", "key", "pid", "value", p.pid);
            if (n == 0) act(x.o("infoPanel", "icon", "ic_big_music", "text", "The queue is empty", "subText", "Add some music").o("button", "text", "Browse music"),
                    "action", "deep-link", "/sources").c().c();
            for (int i = off; i < Math.min(n, off + size); i++) {
                Song s = p.queue.get(i);
                x.o("item", "title", s.title, "subTitle", s.artist + " · " + s.album.title, "image", s.album.image(),
                        "duration", s.time / 60 + ":" + String.format("%02d", s.time % 60), "objectType", "song");
                act(x, "action", "player-link", "/Play?id=" + i);
                x.e("contextMenu", "type", "browse", "URI", "/ui/QueueItemContextMenu?id=" + i, "resultType", "contextMenu");
                x.e("nowPlayingMatch", "key", "song", "value", i).c();
            }
            if (n > 0) {
                act(x.o("button", "icon", "/images/ui/edit.png?width=24&height=24", "text", "Edit"), "action", "deep-link", "/edit-queue").c();
                act(x.o("button", "icon", "/images/ui/save.png?width=24&height=24", "text", "Save"), "action", "browse", "/ui/SaveQueueOptions",
                        "resultType", "SaveQueueOptions", "title", "Save the queue").c();
                act(x.o("button", "icon", "/images/ui/clear.png?width=24&height=24", "text", "Clear"), "action", "confirmation", "/Clear",
                        "title", "Clear the queue?", "refreshScreen", "true").c();
            }
            return xml(x.toString());
        });
        on("/ui/NowPlayingContextMenu", (me, r) -> {
            Player p = me.pb();
            Song s = p.cur();
            if (p.radio != null && p.radio.id() != null) return songMenu(new X(), obj("station:" + p.radio.id()), null, me);
            return songMenu(new X(), s == null ? null : obj("song:" + s.id), s, me);
        });
        on("/ui/QueueItemContextMenu", (me, r) -> {
            Player p = me.pb();
            int i = r.i("id", -1);
            if (i < 0 || i >= p.queue.size()) return xml(404, "<error><message>No such song</message></error>");
            Song s = p.queue.get(i);
            X x = new X();
            return songMenu(x, obj("song:" + s.id), s, me, "Play", "/Play?id=" + i, "Remove from queue", "/Delete?id=" + i);
        });
    }

    /** A context menu for the playing or a queued song (or station): extra player links, then browse by its artist, album, composer, work and playlist. */
    static Reply songMenu(X x, Obj o, Song s, Player me, String... links) {
        if (o == null) return xml(new X().e("contextMenu", "version", 1).toString());
        x.o("contextMenu", "version", 1, "title", o.title, "subTitle", o.sub, "image", o.image);
        for (int i = 0; i + 1 < links.length; i += 2) menuItem(x, links[i], "player-link", links[i + 1], "refreshScreen", "true");
        String lm = "&service=" + LM;
        if (s != null) {
            menuItem(x, "Go to artist", "context-browse", "/Artists?" + q("artist", s.artist) + lm, "resultType", "Artist");
            menuItem(x, "Go to album", "context-browse", "/Albums?" + q("albumid", s.album.id) + lm, "resultType", "Album");
            if (s.composer != null) {
                menuItem(x, "Go to composer", "context-browse", "/Composers?" + q("composer", s.composer) + lm, "resultType", "Composer");
                menuItem(x, "Go to work", "context-browse", "/Works?" + q("workid", s.field("workid")) + lm, "resultType", "Work");
            }
            lib.playlists.stream().filter(l -> l.name.equals(me.pb().qname) || me.pb().qname.isEmpty() && l.songs.contains(s)).findFirst().ifPresent(l ->
                    menuItem(x, "Go to playlist", "context-browse", "/Playlists?" + q("playlistid", l.id) + lm, "resultType", "Playlist", "service", LM));
        }
        if (s == null) menuItem(x, "Add preset", "deep-link", "/add-preset?" + q("name", o.title, "url", me.pb().radio.url(), "image", o.image));
        menuItem(x, s != null ? "Browse the library" : "Browse radio", "deep-link", "/music-service/" + (s != null ? LM : RADIO));
        menuItem(x, "Add to favourites", "player-link", "/ui/Favourite?" + q("add", o.key), "notification", o.title + " added to favourites");
        return xml(x.toString());
    }

    static void newUiRoutes() {
        on("/ui/Home", (me, r) -> {
            X x = screenDoc("home", "Home", "refreshOnPlayerChange", "true");
            act(x.o("menuAction", "type", "settings"), "action", "deep-link", "/settings").c();
            x.o("row", "id", "albums", "title", "Albums", "noReorder", su(me).fixed > 0 ? "true" : null);
            act(x.o("menuAction", "text", "View all"), "action", "browse", "/ui/Albums", "resultType", "screen", "title", "Albums").c();
            for (Album a : lib.albums) largeThumbnail(x, obj("album:" + a.id));
            x.c().o("row", "id", "radio", "title", "Radio", "noReorder", su(me).fixed > 1 ? "true" : null);
            for (Station s : lib.stations)
                act(x.o("smallThumbnail", "icon", s.image, "title", s.name), "action", "player-link", obj("station:" + s.id).play,
                        "notification", "Playing " + s.name).c();
            x.c().o("row", "id", "playlists", "title", "Playlists").o("list", "id", "playlists");
            for (Plist p : lib.playlists) item(x, obj("playlist:" + p.id), null);
            x.c().c();
            act(x.o("customiseScreen", "text", "Customise Home"), "action", "deep-link", "/customise-screen?home", "title", "Home").c();
            return xml(x.toString());
        });
        on("/ui/Sources", (me, r) -> {
            X x = screenDoc("sources", "Sources").o("row", "id", "services", "title", "Music").o("list", "id", "services");
            act(x.o("service", "icon", "/images/LibraryIcon.png", "title", "Library"), "action", "browse", "/ui/Library", "resultType", "screen", "title", "Library").c();
            act(x.o("service", "icon", "/images/RadioIcon.png", "title", "Radio"), "action", "browse", "/ui/Radio", "resultType", "screen", "title", "Radio").c();
            x.c().c().o("row", "id", "recent").o("list", "id", "recent", "title", "Recently played").e("fetch", "url", "/ui/Recent", "itemType", "list", "unlikely", "true");
            return xml(x.toString());
        });
        // the sources screen's list, fetched on its own: the last input, a button, then the songs
        on("/ui/Recent", (me, r) -> {
            X x = new X().o("list", "id", "recent");
            act(x.o("input", "title", "Bluetooth", "icon", "/images/ui/bluetooth.png"), "action", "player-link", "/Play?" + q("inputType", "bluetooth")).c();
            act(x.o("button", "text", "View all"), "action", "browse", "/ui/Songs", "resultType", "screen", "title", "Songs").c();
            for (String id : new String[]{"102", "203"}) item(x, obj("song:" + id), null);
            return xml(x.toString());
        });
        on("/ui/Library", (me, r) -> {
            X x = screenDoc("library", "Library", "service", LM).o("list", "id", "library");
            for (String[] e : new String[][]{{"Albums", "/ui/Albums"}, {"Artists", "/ui/Artists"}, {"Songs", "/ui/Songs"}, {"Playlists", "/ui/Playlists"}})
                act(x.o("item", "title", e[0]), "action", "browse", e[1], "resultType", "screen", "title", e[0]).c();
            return xml(x.toString());
        });
        on("/ui/Radio", (me, r) -> {
            X x = screenDoc("radio", "Radio", "service", RADIO);
            act(x.o("menuAction", "text", "Presets"), "action", "browse", "/ui/Presets", "resultType", "screen", "title", "Presets").c();
            x.o("list", "id", "stations");
            for (Station s : lib.stations) item(x, obj("station:" + s.id), null);
            return xml(x.toString());
        });
        // paged lists: the screen holds the first page; ?offset=N answers one page (browseGrouped)
        on("/ui/Albums", (me, r) -> {
            List<Album> l = new ArrayList<>(lib.albums);
            String sort = r.g("sort") == null ? "title" : r.g("sort");
            l.sort(Comparator.comparing((Album a) -> "artist".equals(sort) ? a.artist : "year".equals(sort) ? a.date : a.title));
            List<String> keys = l.stream().map(a -> "album:" + a.id).toList();
            return paged(r, "albums", "Albums", "grid", keys, "/ui/Albums", sort, new String[][]{{"title", "Title"}, {"artist", "Artist"}, {"year", "Year"}});
        });
        on("/ui/Songs", (me, r) -> paged(r, "songs", "Songs", "list", lib.songs.stream().sorted(Comparator.comparing(Song::title))
                .map(s -> "song:" + s.id).toList(), "/ui/Songs", null, null));
        on("/ui/Artists", (me, r) -> paged(r, "artists", "Artists", "list", distinct(lib.songs, "artist").keySet().stream()
                .map(a -> "artist:" + a).toList(), "/ui/Artists", null, null));
        on("/ui/Playlists", (me, r) -> {
            X x = screenDoc("playlists", "Playlists", "service", LM).o("list", "id", "playlists");
            for (Plist p : lib.playlists) item(x, obj("playlist:" + p.id), null);
            return xml(x.toString());
        });
        on("/ui/Album", (me, r) -> {
            Album a = lib.albums.stream().filter(al -> al.id.equals(r.g("albumid"))).findFirst().orElse(null);
            if (a == null) return xml(404, "<error><message>No such album</message></error>");
            Obj o = obj("album:" + a.id);
            X x = screenDoc("album", a.title, "service", LM).o("header", "image", a.image(), "title", a.title, "subTitle", a.artist, "subSubTitle", a.genre + " · " + a.date);
            act(x.o("button", "text", "Play"), "action", "player-link", o.play, "notification", "Playing " + a.title).c();
            act(x.o("button", "text", "Shuffle"), "action", "player-link", o.play + "&shuffle=1", "notification", "Playing " + a.title).c();
            x.c().e("contextMenu", "type", "browse", "URI", "/ui/ContextMenu?" + q("key", o.key), "resultType", "contextMenu");
            songList(x, "songs", null, a.songs, q("albumid", a.id));
            return xml(x.toString());
        });
        on("/ui/Playlist", (me, r) -> {
            Plist p = lib.playlists.stream().filter(l -> l.id.equals(r.g("playlistid"))).findFirst().orElse(null);
            if (p == null) return xml(404, "<error><message>No such playlist</message></error>");
            X x = screenDoc("playlist", p.name, "service", LM).e("contextMenu", "type", "browse", "URI", "/ui/ContextMenu?" + q("key", "playlist:" + p.id));
            songList(x, "songs", null, p.songs, q("playlistid", p.id));
            return xml(x.toString());
        });
        on("/ui/Artist", (me, r) -> {
            String ar = r.g("artist");
            X x = screenDoc("artist", ar, "service", LM).o("row", "id", "albums", "title", "Albums");
            distinct(lib.find(r), "albumid").values().forEach(s -> largeThumbnail(x, obj("album:" + s.album.id)));
            x.c();
            songList(x, "songs", "Songs", lib.find(r), q("artist", ar));
            return xml(x.toString());
        });
        on("/ui/Search", (me, r) -> {
            String expr = r.g("expr");
            X x = screenDoc("search", "Search").e("search", "prompt", "Search the library", "parameterName", "expr", "type", "text",
                    "URI", "/ui/Search", "resultType", "screen", "title", "Search the library", "value", expr);
            if (expr != null) {
                List<Song> found = lib.find(r);
                Set<String> albums = distinct(found, "albumid").keySet(), artists = distinct(found, "artist").keySet();
                if (found.isEmpty()) x.e("infoPanel", "text", "No results for \"" + expr + "\"", "icon", "/images/ui/search.png");
                if (!artists.isEmpty()) {
                    x.o("list", "id", "artists", "title", "Artists");
                    artists.forEach(a -> item(x, obj("artist:" + a), null));
                    x.c();
                }
                if (!albums.isEmpty()) {
                    x.o("list", "id", "albums", "title", "Albums");
                    albums.forEach(a -> item(x, obj("album:" + a), null));
                    x.c();
                }
                if (!found.isEmpty()) songList(x, "songs", "Songs", found, null);
            }
            return xml(x.toString());
        });
        on("/ui/Favourites", (me, r) -> {
            X x = screenDoc("favourites", "Favourites").o("list", "id", "favourites", "title", "Favourites");
            for (String k : favs(me)) if (obj(k) != null) item(x, obj(k), null);
            x.c().o("list", "id", "more", "title", "More");
            x.o("item", "title", "Add a radio station").o("action", "type", "form", "URI", "/ui/AddStation", "title", "Add a radio station",
                    "notification", "Station added");
            x.o("input", "name", "name", "type", "text").t("label", "Name").c().o("input", "name", "url", "type", "url").t("label", "Stream URL").c();
            x.c().c();
            act(x.o("item", "title", "Save the queue as a playlist"), "action", "browse", "/ui/SaveQueueOptions", "resultType", "SaveQueueOptions",
                    "title", "Save the queue").c();
            act(x.o("item", "title", "Presets"), "action", "deep-link", "/presets").c();
            act(x.o("item", "title", "Player settings"), "action", "deep-link", "/settings").c();
            act(x.o("item", "title", "Queue Builder Mode"), "action", "deep-link", "/qbm-education").c();
            act(x.o("item", "title", "About this player"), "action", "player-link", "/ui/Dialog").c();
            act(x.o("item", "title", "Help"), "action", "webpage", "/ui/Help", "title", "Help").c();
            return xml(x.toString());
        });
        // the player-described presets screen (from the radio screen): a preset plays when tapped, its menu edits it in the app's preset dialog
        on("/ui/Presets", (me, r) -> {
            X x = screenDoc("screen-presets", "Presets").e("header", "title", "Presets", "subTitle", su(me).presets.size() + " presets").o("list", "id", "presets");
            for (Map<String, String> m : su(me).presets.values()) {
                x.o("item", "title", m.get("name"), "subTitle", "Preset " + m.get("id"), "image", m.get("image"));
                act(x, "action", "player-link", "/Preset?" + q("id", m.get("id")), "notification", "Playing " + m.get("name"));
                x.e("contextMenu", "type", "browse", "URI", "/ui/PresetContextMenu?" + q("id", m.get("id")), "resultType", "contextMenu").c();
            }
            return xml(x.toString());
        });
        on("/ui/PresetContextMenu", (me, r) -> {
            Map<String, String> m = su(me).presets.get(r.i("id", 0));
            if (m == null) return xml(404, "<error><message>No such preset</message></error>");
            X x = new X().o("contextMenu", "version", 1, "title", m.get("name"), "subTitle", "Preset " + m.get("id"), "image", m.get("image"));
            menuItem(x, "Edit preset", "deep-link", "/edit-preset/" + m.get("id") + "?" + q("name", m.get("name"), "url", m.get("url"), "image", m.get("image")));
            return xml(x.toString());
        });
        on("/ui/ContextMenu", (me, r) -> {
            Obj o = obj(r.g("key"));
            if (o == null) return xml(404, "<error><message>Nothing to show</message></error>");
            X x = new X().o("contextMenu", "version", 1, "title", o.title, "subTitle", o.sub, "image", o.image);
            menuItem(x, "Play now", "player-link", o.play, "notification", "Playing " + o.title);
            if (o.add != null) {
                menuItem(x, "Play next", "player-link", o.add + "&where=next", "notification", o.title + " plays next");
                menuItem(x, "Add last", "player-link", o.add + "&where=last", "notification", o.title + " added to the queue");
                menuItem(x, "Add to playlist", "browse", "/ui/AddToPlaylistOptions?" + q("key", o.key), "resultType", "AddToPlaylistOptions",
                        "title", "Add to playlist");
            }
            if (favs(me).contains(o.key))
                menuItem(x, "Remove from favourites", "confirmation", "/ui/Favourite?" + q("remove", o.key), "title", "Remove " + o.title
                        + " from favourites?", "refreshScreen", "true", "notification", o.title + " removed from favourites");
            else menuItem(x, "Add to favourites", "player-link", "/ui/Favourite?" + q("add", o.key), "refreshScreen", "true",
                    "notification", o.title + " added to favourites");
            if ("song".equals(o.type) || "album".equals(o.type)) {
                menuItem(x, "Go to artist", "browse", "/ui/Artist?" + q("artist", o.sub), "resultType", "screen", "title", o.sub);
                if ("song".equals(o.type)) menuItem(x, "Go to album", "browse", o.screen, "resultType", "screen");
            }
            return xml(x.toString());
        });
        on("/ui/Favourite", (me, r) -> {
            if (r.g("add") != null && obj(r.g("add")) != null) favs(me).add(r.g("add"));
            if (r.g("remove") != null) favs(me).remove(r.g("remove"));
            return xml(new X().e("favourites", "count", favs(me).size()).toString());
        });
        on("/ui/AddStation", (me, r) -> {
            String url = r.g("url"), name = r.g("name") != null ? r.g("name") : url;
            if (url == null) return xml(400, "<error><message>A stream URL is needed</message></error>");
            String id = "c" + (lib.stations.size() + 1);
            lib.stations.add(new Station(id, name, "My stations", url, "/Artwork?station=" + id));
            favs(me).add("station:" + id);
            return xml(new X().e("station", "id", id, "name", name).toString());
        });
        on("/ui/AddToPlaylistOptions", (me, r) -> {
            Obj o = obj(r.g("key"));
            if (o == null || o.add == null) return xml(404, "<error><message>Nothing to add</message></error>");
            X x = new X().o("addToPlaylistOptions", "service", LM);
            playlists(x).t("urlPath", "/ui/AddToPlaylist").t("requestParameter", o.add.substring(o.add.indexOf('&') + 1));
            return xml(x.toString());
        });
        on("/ui/SaveQueueOptions", (me, r) -> {
            Player p = me.pb();
            X x = new X().o("saveQueueOptions", "service", LM);
            playlists(x).t("proposedPlaylist", p.qname.isEmpty() ? "My queue" : p.qname).t("urlPath", "/Save");
            if (!p.qname.isEmpty()) x.o("overwrite", "name", p.qname, "service", LM).t("requestParameter", q("name", p.qname)).c();
            return xml(x.toString());
        });
        on("/ui/AddToPlaylist", (me, r) -> {
            Map<String, String> src = new HashMap<>(r.q);
            String target = src.remove("playlistid"), name = src.remove("name");
            List<Song> add = lib.find(new Req("GET", "", src));
            Plist p = lib.playlists.stream().filter(l -> l.id.equals(target) || target == null && l.name.equals(name)).findFirst().orElse(null);
            if (p == null) {
                if (name == null) return xml(400, "<error><message>A playlist name is needed</message></error>");
                lib.playlists.add(p = new Plist("u" + (lib.playlists.size() + 1), name, new ArrayList<>()));
            }
            p.songs.addAll(add);
            return xml(new X().e("playlist", "id", p.id, "name", p.name, "length", p.songs.size()).toString());
        });
        on("/ui/Dialog", (me, r) -> {
            X x = new X().o("dialog", "title", me.name, "body", me.modelName + ", version " + VERSION + ". " + lib.songs.size() + " songs in the library.");
            act(x.o("button", "text", "OK"), "action", "nil", null).c();
            return xml(x.toString());
        });
        on("/ui/Help", (me, r) -> new Reply(200, "text/html; charset=utf-8", ("<html><body><h1>" + esc(me.name)
                + "</h1><p>Stand-in player help page.</p></body></html>").getBytes(StandardCharsets.UTF_8), null));
    }

    /** The player's playlists block of the add-to-playlist and save-queue options. */
    static X playlists(X x) {
        x.o("playlists", "service", LM, "create", 1, "serviceName", "Library", "serviceIcon", "/images/LibraryIcon.png");
        for (Plist l : lib.playlists) x.t("name", l.name, "playlistid", l.id, "image", l.songs.isEmpty() ? null : l.songs.get(0).album.image());
        return x.c();
    }

    /** A paged list screen (first page, sort and selector menus) or, with ?offset, one page of it. */
    static Reply paged(Req r, String id, String title, String style, List<String> keys, String uri, String sort, String[][] sorts) {
        int size = 4, off = r.i("offset", 0);
        X x = new X();
        boolean page = r.g("offset") != null;
        if (!page) {
            x = screenDoc(id, title, "service", LM);
            if (sorts != null) {
                x.o("sortMenu", "menuTitle", "Sort by", "text", "Sort", "replaceScreen", "false");
                for (String[] s : sorts)
                    act(x.o("item", "text", s[1], "selected", s[0].equals(sort) ? "true" : null), "action", "browse", uri + "?" + q("sort", s[0]),
                            "resultType", "screen", "refreshScreen", "true").c();
                x.c();
            }
            x.o("selectorMenu", "menuTitle", "Show", "text", title, "replaceScreen", "false");
            for (String[] s : new String[][]{{"Albums", "/ui/Albums"}, {"Artists", "/ui/Artists"}, {"Songs", "/ui/Songs"}})
                act(x.o("item", "text", s[0], "selected", s[0].equals(title) ? "true" : null), "action", "browse", s[1], "resultType", "screen", "refreshScreen", "true").c();
            x.c();
        }
        x.o("list", "id", id, "total", keys.size(), "offset", off, "pageSize", size, "style", style);
        if (!"year".equals(sort)) {
            x.o("index", "revision", "artist".equals(sort) ? 2 : 1);
            String last = null;
            for (int i = 0; i < keys.size(); i++) {
                Obj o = obj(keys.get(i));
                String letter = ("artist".equals(sort) ? o.sub : o.title).substring(0, 1).toUpperCase(Locale.ROOT);
                if (!letter.equals(last)) x.e("item", "key", last = letter, "offset", i);
            }
            x.c();
        }
        for (int i = off; i < Math.min(keys.size(), off + size); i++) item(x, obj(keys.get(i)), null);
        return xml(x.toString());
    }

    /** A solid-colour PNG. */
    static byte[] png(int w, int h, int rgb) throws Exception {
        byte[] row = new byte[1 + 3 * w];
        for (int i = 0; i < w; i++) {
            row[1 + 3 * i] = (byte) (rgb >> 16);
            row[2 + 3 * i] = (byte) (rgb >> 8);
            row[3 + 3 * i] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) raw.write(row);
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        c.write(type.getBytes(StandardCharsets.US_ASCII));
        c.write(data);
        CRC32 crc = new CRC32();
        crc.update(c.toByteArray());
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(c.toByteArray());
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    // ---- LSDP discovery ----

    /** An LSDP packet: header, then one announce message (node id = mac, IPv4 address, one class-1 record). */
    static byte[] announce(Player p) throws Exception {
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        byte[] id = HexFormat.of().parseHex(p.mac.replace(":", ""));
        m.write(id.length);
        m.write(id);
        m.write(4);
        m.write(InetAddress.getByName(p.host).getAddress());
        m.write(1);
        m.write(new byte[]{0, 1});
        String[] kv = {"port", "" + p.port, "name", p.name, "model", p.model, "version", VERSION};
        m.write(kv.length / 2);
        for (String s : kv) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            m.write(b.length);
            m.write(b);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{6, 'L', 'S', 'D', 'P', 1, (byte) (m.size() + 2), 'A'});
        m.writeTo(out);
        return out.toByteArray();
    }

    static void announceAll() {
        try {
            InetSocketAddress to = new InetSocketAddress(cfg("lsdp.address", "127.255.255.255"), Integer.parseInt(cfg("lsdp.port", "11430")));
            for (Player p : PLAYERS) {
                byte[] b = announce(p);
                lsdpOut.send(new DatagramPacket(b, b.length, to));
            }
        } catch (Exception e) {
            System.out.println("lsdp send failed: " + e);
        }
    }

    static void startLsdp() throws Exception {
        lsdpOut = new DatagramSocket();
        lsdpOut.setBroadcast(true);
        long every = (long) (1000 * Double.parseDouble(cfg("lsdp.interval", "1")));
        daemon(() -> {
            while (true) {
                announceAll();
                try {
                    Thread.sleep(every);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        lsdpIn = new DatagramSocket(null);
        lsdpIn.setReuseAddress(true);
        lsdpIn.bind(new InetSocketAddress(Integer.parseInt(cfg("lsdp.port", "11430"))));
        daemon(() -> {
            byte[] buf = new byte[1500];
            while (!lsdpIn.isClosed()) {
                try {
                    DatagramPacket d = new DatagramPacket(buf, buf.length);
                    lsdpIn.receive(d);
                    byte[] b = Arrays.copyOf(d.getData(), d.getLength());
                    for (int i = 6; b.length > 7 && b[0] == 6 && b[1] == 'L' && i + 1 < b.length && (b[i] & 0xff) >= 2; i += b[i] & 0xff)
                        if (b[i + 1] == 'Q') {
                            announceAll();
                            break;
                        }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
