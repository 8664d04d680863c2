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
    static final List<Player> PLAYERS = new ArrayList<>();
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
            if (!authorized(p, ex)) {
                rep = new Reply(401, "text/plain", "unauthorized".getBytes(), "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\""
                        + NONCE + "\", opaque=\"" + md5(p.id) + "\", algorithm=MD5");
            } else if (h == null) {
                rep = xml(404, "<error type=\"notfound\"><message>No such request: " + esc(r.path) + "</message></error>");
            } else {
                synchronized (S) {
                    rep = h.handle(p, r);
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
        final String id, name, model, modelName, brand, mac, host, user, password;
        final int port;
        final boolean newUi;
        int volume = 30, pid = 1, song = 0, shuffle = 0, repeat = 2;
        boolean mute;
        String state = "stop";
        final List<Song> queue = new ArrayList<>();
        Station radio;
        double secs0;
        long since;
        Player master;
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
        }

        /** The player whose playback this one shows: its group master, else itself. */
        Player pb() {
            return master != null ? master : this;
        }

        double secs() {
            return "play".equals(state) ? secs0 + (System.currentTimeMillis() - since) / 1000.0 : secs0;
        }

        Song cur() {
            return radio == null && song >= 0 && song < queue.size() ? queue.get(song) : null;
        }

        void play(int i, double at) {
            radio = null;
            song = Math.max(0, Math.min(i, queue.size() - 1));
            secs0 = at;
            since = System.currentTimeMillis();
            state = queue.isEmpty() ? "stop" : "play";
        }

        void pause() {
            secs0 = secs();
            if (!"stop".equals(state)) state = "pause";
        }

        String groupName() {
            StringBuilder b = new StringBuilder(name);
            slaves.forEach(s -> b.append('+').append(s.name));
            return b.toString();
        }
    }

    /** Moves playing players on to the next song when the current one ends. */
    static void tick() {
        while (true) {
            try {
                Thread.sleep(500);
                synchronized (S) {
                    for (Player p : PLAYERS) {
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
        if (st != null) {
            x.t("name", st.name).t("title1", st.name).t("title2", st.category).t("image", st.image).t("stationImage", st.image)
                    .t("service", RADIO).t("serviceIcon", "/images/RadioIcon.png").t("streamUrl", st.url)
                    .t("streamFormat", "MP3 128 kb/s").t("canSeek", 0);
        } else if (s != null) {
            x.t("album", s.album.title).t("artist", s.artist).t("name", s.title).t("title1", s.title).t("title2", s.artist)
                    .t("title3", s.album.title).t("image", s.album.image()).t("fn", s.fn()).t("service", LM)
                    .t("serviceIcon", "/images/LibraryIcon.png").t("quality", "cd").t("streamFormat", "FLAC 44100/16/2")
                    .t("canSeek", 1).t("totlen", s.time).t("song", p.song);
        }
        x.t("mute", me.mute ? 1 : 0).t("pid", p.pid).t("prid", 1).t("repeat", p.repeat).t("shuffle", p.shuffle).t("sid", 1)
                .t("state", p.state).t("volume", me.volume).t("indexing", 0);
        if (!p.slaves.isEmpty()) x.t("groupName", p.groupName()).t("groupVolume", groupVolume(p));
        String inner = x.toString(), etag = hash(inner);
        return new String[]{etag, "<status etag=\"" + etag + "\">" + inner + "<secs>" + (int) p.secs() + "</secs></status>"};
    }

    static int groupVolume(Player m) {
        return (m.volume + m.slaves.stream().mapToInt(s -> s.volume).sum()) / (1 + m.slaves.size());
    }

    static String[] syncStatus(Player p) {
        X x = new X();
        if (p.master != null) x.t("master", p.master.host, "port", p.master.port);
        for (Player s : p.slaves) x.e("slave", "id", s.host, "port", s.port);
        String a = attrs("icon", "/images/players/" + p.model + ".png", "db", (p.volume - 100) / 2, "modelName", p.modelName,
                "model", p.model, "brand", p.brand, "initialized", "true", "id", p.host + ":" + p.port, "mac", p.mac,
                "schemaVersion", 34, "class", "streamer", "volume", p.volume, "name", p.name,
                "group", p.pb().slaves.isEmpty() ? null : p.pb().groupName());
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
            b.append("<menuEntry displayName=\"").append(e[0]).append("\" type=\"add\" subtype=\"").append(e[1])
                    .append("\"><request url=\"/Add\"><requestParameter>service=" + LM + "</requestParameter><requestParameter>where=")
                    .append(e[2]).append("</requestParameter><requestParameter>playnow=").append(e[3])
                    .append("</requestParameter><requestItemParameter name=\"").append(item).append("\"/></request></menuEntry>");
        return b.toString();
    }

    static String group(String context, String body) {
        return "<menuGroup context=\"" + context + "\">" + body + "</menuGroup>";
    }

    static String services() {
        String lib = "<service name=\"" + LM + "\" type=\"LocalMusic\" displayname=\"Library\" icon=\"/images/LibraryIcon.png\" hasStableBrowse=\"true\"><menu>"
                + "<menuGroup id=\"" + LM + "\" displayName=\"Library\" mainMenu=\"true\">"
                + browse("Artists", "/Artists", "Artist", null) + browse("Albums", "/Albums", "Album", null) + browse("Songs", "/Songs", "Song", null)
                + "<genreGroup displayName=\"Genres\"><browseRequest url=\"/Genres\" resultType=\"Genre\"><requestParameter>service=" + LM
                + "</requestParameter></browseRequest>" + browse("Artists", "/Artists", "Artist", "genreid")
                + browse("Albums", "/Albums", "Album", "genreid") + browse("Songs", "/Songs", "Song", "genreid") + "</genreGroup>"
                + browse("Composers", "/Composers", "Composer", null) + browse("Playlists", "/Playlists", "Playlist", null) + "</menuGroup>"
                + group("Artist", browse("Albums", "/Albums", "Album", "artist") + browse("Songs", "/Songs", "Song", "artist") + adds("artist"))
                + group("Album", browse("Songs", "/Songs", "Song", "albumid") + adds("albumid"))
                + group("Song", adds("songid"))
                + group("Composer", browse("Works", "/Works", "Work", "composer") + browse("Albums", "/Albums", "Album", "composer"))
                + group("Work", browse("Songs", "/Songs", "Song", "workid") + adds("workid"))
                + group("Playlist", browse("Songs", "/Songs", "Song", "playlistid") + adds("playlistid"))
                + group("Playqueue", group("NowPlaying", "") + group("Song", ""))
                + "<search parameterName=\"expr\" prompt=\"Search library\"><menuGroup context=\"Search\">"
                + browse("Artists", "/Artists", "Artist", null) + browse("Albums", "/Albums", "Album", null)
                + browse("Songs", "/Songs", "Song", null) + "</menuGroup></search></menu></service>";
        String radio = "<service name=\"" + RADIO + "\" type=\"RadioService\" displayname=\"Radio\" icon=\"/images/RadioIcon.png\"><menu>"
                + "<menuGroup id=\"" + RADIO + "\" displayName=\"Radio\" mainMenu=\"true\"><menuEntry displayName=\"Stations\">"
                + "<browseRequest url=\"/RadioBrowse\" resultType=\"BrowseMenu\"><requestParameter>service=" + RADIO
                + "</requestParameter></browseRequest></menuEntry></menuGroup>" + group("Item", "") + "</menu></service>";
        return "<services schemaVersion=\"34\">" + lib + radio + "</services>";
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
        if (r.g("clear") != null) p.queue.clear();
        int at = "next".equals(r.g("where")) && !p.queue.isEmpty() ? p.song + 1 : p.queue.size();
        p.queue.addAll(at, add);
        if (!add.isEmpty()) p.pid++;
        if ("1".equals(r.g("playnow")) && !add.isEmpty()) p.play(at, 0);
        else if (at <= p.song && at < p.queue.size() - add.size()) p.song += add.size();
        return xml(new X().o("addsong", "length", p.queue.size(), "count", add.size()).t("id", at).toString());
    }

    static void routes() {
        on("/SyncStatus", (p, r) -> longPoll(r, () -> syncStatus(p)));
        on("/Status", (p, r) -> longPoll(r, () -> status(p)));
        on("/GitVersion", (p, r) -> xml("<version>" + VERSION + "-standin</version>"));
        on("/Services", (p, r) -> xml(services()));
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
                if (r.g("level") != null) t.volume = Math.max(0, Math.min(100, r.i("level", t.volume)));
                if (r.g("mute") != null) t.mute = "1".equals(r.g("mute"));
            }
            return xml(new X().t("volume", p.volume, "db", (p.volume - 100) / 2, "mute", p.mute ? 1 : 0, "etag", status(p)[0]).toString());
        });
        on("/Playlist", (me, r) -> {
            Player p = me.pb();
            int n = p.queue.size(), from = Math.max(0, r.i("start", 0)), to = Math.min(n - 1, r.i("end", n - 1));
            X x = new X().o("playlist", "id", p.pid, "length", n, "name", "", "modified", 0);
            for (int i = from; i <= to; i++) {
                Song s = p.queue.get(i);
                x.raw(songXml(s, "id", i, "songid", s.id, "albumid", s.album.id, "service", LM));
            }
            return xml(x.toString());
        });
        on("/Add", StandInPlayer::add);
        on("/Artists", (p, r) -> {
            X x = new X().o("artists", "service", LM);
            distinct(lib.find(r), "artist").forEach((a, s) ->
                    x.t("art", a, "artistid", slug(a), "image", "/Artwork?service=" + LM + "&artist=" + enc(a)));
            return xml(x.toString());
        });
        on("/Albums", (p, r) -> {
            X x = new X().o("albums", "service", LM);
            distinct(lib.find(r), "albumid").values().forEach(s -> x.o("album", "albumid", s.album.id, "album", s.album.title,
                    "artist", s.album.artist, "genre", s.album.genre, "date", s.album.date, "quality", "cd",
                    "imageURL", s.album.image()).t("title", s.album.title).t("art", s.album.artist).c());
            return xml(x.toString());
        });
        on("/Songs", (p, r) -> {
            X x = new X().o("songs", "service", LM);
            for (Song s : lib.find(r)) x.raw(songXml(s, "songid", s.id, "albumid", s.album.id, "service", LM));
            return xml(x.toString());
        });
        on("/Genres", (p, r) -> {
            X x = new X().o("genres", "service", LM);
            distinct(lib.find(r), "genre").forEach((g, s) -> x.t("genre", g, "genreid", slug(g), "image", s.album.image()));
            return xml(x.toString());
        });
        on("/Composers", (p, r) -> {
            X x = new X().o("composers", "service", LM);
            distinct(lib.find(r), "composer").forEach((c, s) -> x.t("composer", c, "composerid", slug(c)));
            return xml(x.toString());
        });
        on("/Works", (p, r) -> {
            X x = new X().o("works", "service", LM);
            distinct(lib.find(r), "workid").forEach((w, s) -> x.t("work", s.work, "work", s.work, "workid", w,
                    "composer", s.composer, "albumid", s.album.id));
            return xml(x.toString());
        });
        on("/Playlists", (p, r) -> {
            X x = new X().o("playlists", "service", LM);
            for (Plist l : lib.playlists)
                x.t("name", l.name, "playlistid", l.id, "description", l.songs.size() + " songs",
                        "image", l.songs.isEmpty() ? null : l.songs.get(0).album.image());
            return xml(x.toString());
        });
        on("/RadioBrowse", (p, r) -> {
            X x = new X().o("radiotime", "service", RADIO);
            String url = r.g("url"), cat = url != null && url.startsWith(RADIO + ":category/") ? url.substring(RADIO.length() + 10) : null;
            if (cat == null) {
                new LinkedHashSet<>(lib.stations.stream().map(Station::category).toList()).forEach(c ->
                        x.e("item", "text", c, "URL", RADIO + ":category/" + c, "type", "link"));
            } else {
                x.o("category", "text", cat);
                for (Station s : lib.stations)
                    if (s.category.equals(cat))
                        x.e("item", "text", s.name, "URL", s.url, "type", "audio", "image", s.image, "subtext", s.category, "station_id", s.id);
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
            if (c == null) c = r.path.hashCode() & 0x7f7f7f | 0x404040;
            int w = Math.max(1, Math.min(1000, r.i("width", 300))), h = Math.max(1, Math.min(1000, r.i("height", w)));
            return new Reply(200, "image/png", png(w, h, c), null);
        });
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
