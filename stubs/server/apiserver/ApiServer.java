// Stand-in for the app's API server: a loopback HTTP server (JDK HttpServer + Gson) that serves the
// app's endpoints, guides, playlists, media and the people search from the files in stubs/data.
// State lives in memory; mutations are not written back.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String PACKAGE = "com.zalvolio.tv";
    static final String DEVICE_TAKEN = "El usuario está asignado a otro dispositivo";
    static final String NO_CREDIT = "No tienes crédito disponible.";
    static final int PAGE = 20;
    static final long SLOT = 30 * 60_000L;
    static final Set<String> KIDS_RATED = new HashSet<>(Arrays.asList("G", "PG", "TV-Y", "TV-Y7", "TV-Y7-FV", "TV-G"));
    static final Set<String> SPECIAL_TAGS = new HashSet<>(Arrays.asList("premiere", "oscar", "added", "only_english"));
    static final Map<String, String> MEDIA = new LinkedHashMap<>();

    static {
        MEDIA.put("movies", "Movie");
        MEDIA.put("shows", "Serie");
        MEDIA.put("documentaries", "Documentary");
        MEDIA.put("concerts", "Music");
    }

    static class User {
        String id, name, password, fullName, refId, agent, deviceId = "", role = "user", dateExpire;
        int creditAmount, expireDays, syncTimeToContent = 60, syncTimeToLogin = 60;
        boolean useTvList;
        JsonObject setting = new JsonObject();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Path dir;
    final HttpServer http;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final String base;
    final String key;
    final List<User> users;
    final JsonObject setting, guides, youtube;
    final JsonArray channels, radios, lists, actors;
    final Map<String, List<JsonObject>> catalogs = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final List<JsonObject> histories = new ArrayList<>(), issues = new ArrayList<>(), favorites = new ArrayList<>();
    final List<String> streams = new ArrayList<>();

    public static ApiServer start(Path dataDir) throws IOException {
        return new ApiServer(dataDir);
    }

    ApiServer(Path dataDir) throws IOException {
        dir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        key = hex(sha256(Files.readAllBytes(dir.resolve("app-cert.der"))));
        users = new ArrayList<>(Arrays.asList(load("users.json", User[].class)));
        for (User u : users) {
            u.dateExpire = iso(System.currentTimeMillis() + u.expireDays * 86_400_000L);
        }
        setting = load("settings.json", JsonObject.class);
        for (String type : MEDIA.keySet()) {
            List<JsonObject> items = new ArrayList<>();
            load(type + ".json", JsonArray.class).forEach(e -> items.add(e.getAsJsonObject()));
            catalogs.put(type, items);
        }
        for (JsonObject show : catalogs.get("shows")) {
            List<String> genres = new ArrayList<>();
            show.getAsJsonArray("genres").forEach(g -> genres.add(g.getAsString()));
            for (JsonElement e : show.getAsJsonArray("episodes")) {
                e.getAsJsonObject().addProperty("serieId", str(show, "_id"));
                e.getAsJsonObject().addProperty("serieTitle", str(show, "title"));
                e.getAsJsonObject().addProperty("serieGenres", genres.toString());
            }
        }
        channels = load("channels.json", JsonArray.class);
        radios = load("radios.json", JsonArray.class);
        lists = load("channel_lists.json", JsonArray.class);
        actors = load("actors.json", JsonArray.class);
        guides = load("guides.json", JsonObject.class);
        youtube = load("youtube.json", JsonObject.class);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The device the user is bound to ("" when free). */
    public synchronized String deviceOf(String userName) {
        return byName(userName).deviceId;
    }

    public synchronized List<JsonObject> histories() {
        return new ArrayList<>(histories);
    }

    public synchronized List<JsonObject> issues() {
        return new ArrayList<>(issues);
    }

    /** The live streams served (paths), in order. */
    public synchronized List<String> streams() {
        return new ArrayList<>(streams);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath().substring(1);
            Map<String, String> q = query(uri.getRawQuery());
            if (files(ex, path)) {
                return;
            }
            Object out;
            synchronized (this) {
                out = api(ex, ex.getRequestMethod(), path, q);
            }
            if (out == null) {
                ex.sendResponseHeaders(204, -1);
                ex.close();
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail f) {
            error(ex, f.code, f.getMessage());
        } catch (Exception e) {
            error(ex, 500, String.valueOf(e));
        }
    }

    void error(HttpExchange ex, int code, String message) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(obj("message", message, "code", code)).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    static JsonObject body(HttpExchange ex) throws IOException {
        JsonObject body = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    Object api(HttpExchange ex, String method, String path, Map<String, String> q) throws Exception {
        String[] p = path.split("/");
        if (path.equals("search/people")) {
            return people(q.getOrDefault("q", ""));
        }
        if (path.startsWith("youtube/player/")) {
            return youtube(p[2]);
        }
        if (method.equals("POST") && path.equals("api/auths/local")) {
            return login(body(ex));
        }
        User u = auth(ex);
        switch (method + " " + path) {
            case "POST api/users/valide":
                return validate(body(ex));
            case "PUT api/users/password":
                return changePassword(u, body(ex));
            case "GET api/channels":
                return channels(app(ex, u), q);
            case "GET api/channel_lists":
                return channelLists(app(ex, u), q);
            case "GET api/radios":
                return obj("radios", radios, "user", userView(app(ex, u)));
            case "GET api/discoveries":
                return discoveries(app(ex, u), bool(q, "parentalControl"));
            case "GET api/settings/short":
                return setting(u);
            case "POST api/histories":
            case "PUT api/histories":
                return saveHistory(u, body(ex));
            case "GET api/histories":
                return historyList(q.getOrDefault("userId", u.id), q.get("mediaType"));
            case "PUT api/histories/status":
                return disableHistory(q.get("userId"), q.get("contentId"), q.get("episode"));
            case "POST api/issues":
                return stamp(u, body(ex), "userId", issues);
            case "POST api/favorites":
                return stamp(u, body(ex), "user", favorites);
            case "GET api/favorites":
                return favoriteList(q.getOrDefault("userId", u.id), q.get("mediaType"));
        }
        if (method.equals("PUT") && path.startsWith("api/users/detachDevice")) {
            User target = p.length > 3 ? byId(p[3]) : u;
            if (target == null) {
                throw new Fail(404, "Usuario no encontrado");
            }
            target.deviceId = "";
            return new JsonObject();
        }
        if (method.equals("DELETE") && path.startsWith("api/favorites/byContent/") && p.length == 5) {
            favorites.removeIf(f -> p[4].equals(str(f, "user"))
                    && f.has("content") && p[3].equals(str(f.getAsJsonObject("content"), "contentId")));
            return null;
        }
        if (method.equals("GET") && p.length > 1 && p[0].equals("api") && MEDIA.containsKey(p[1])) {
            return catalog(app(ex, u), p, q);
        }
        throw new Fail(404, "Recurso no encontrado: " + path);
    }

    JsonObject login(JsonObject body) {
        if (!PACKAGE.equals(str(body, "provider"))) {
            throw new Fail(401, "Proveedor no autorizado");
        }
        User u = byName(str(body, "name"));
        if (u == null || !u.password.equals(str(body, "password"))) {
            throw new Fail(401, "Usuario o contraseña incorrectos");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return obj("token", token, "expire", 86400);
    }

    User auth(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String id = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        if (id == null) {
            throw new Fail(401, "Token inválido o vencido");
        }
        return byId(id);
    }

    /** Content access: the credit must be current and, when the User-Agent names the device, it must be the bound one. */
    User app(HttpExchange ex, User u) {
        credit(u);
        String[] agent = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent")).split("@");
        if (agent.length == 5 && !u.deviceId.isEmpty()) {
            String device;
            try {
                device = decrypt(agent[4], agent[2]);
            } catch (Exception e) {
                device = null;
            }
            if (device != null && !device.equals(u.deviceId)) {
                throw new Fail(409, DEVICE_TAKEN);
            }
        }
        return u;
    }

    void credit(User u) {
        if (u.creditAmount <= 0 || u.expireDays < 0) {
            throw new Fail(402, NO_CREDIT);
        }
    }

    JsonObject validate(JsonObject body) throws Exception {
        User u = byName(str(body, "name"));
        if (u == null || !u.password.equals(str(body, "password"))) {
            throw new Fail(400, "Usuario o contraseña incorrectos");
        }
        credit(u);
        String device = str(body, "deviceId");
        if (u.deviceId.isEmpty() || flag(body, "detachDevices")) {
            u.deviceId = device;
        } else if (!u.deviceId.equals(device)) {
            throw new Fail(409, DEVICE_TAKEN);
        }
        return userView(u);
    }

    JsonObject changePassword(User u, JsonObject body) {
        if ((!body.has("checkPassword") || flag(body, "checkPassword")) && !u.password.equals(str(body, "password"))) {
            throw new Fail(400, "La contraseña actual no es correcta");
        }
        if (str(body, "newPassword").isEmpty()) {
            throw new Fail(400, "La nueva contraseña no puede estar vacía");
        }
        u.password = str(body, "newPassword");
        return new JsonObject();
    }

    JsonObject userView(User u) throws Exception {
        JsonObject v = GSON.toJsonTree(u).getAsJsonObject();
        v.remove("agent");
        v.remove("expireDays");
        v.add("setting", setting(u));
        String iv = randomIv();
        v.addProperty("chsi", iv);
        v.addProperty("chak", encrypt(u.agent, iv));
        return v;
    }

    JsonObject setting(User u) {
        JsonObject s = setting.deepCopy();
        u.setting.entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
        return s;
    }

    JsonObject catalog(User u, String[] p, Map<String, String> q) {
        List<JsonObject> all = catalogs.get(p[1]);
        if (p.length == 3 && !p[2].equals("categories")) {
            return withoutEpisodes(find(all, p[2]));
        }
        if (p.length == 4 && p[2].equals("episodes")) {
            return find(all, p[3]);
        }
        List<JsonObject> items = new ArrayList<>();
        String text = q.getOrDefault("query", "").toLowerCase();
        for (JsonObject o : all) {
            if (allowed(o, bool(q, "parentalControl"), bool(q, "porn"), bool(q, "specialContent"))
                    && str(o, "title").toLowerCase().contains(text)) {
                items.add(withoutEpisodes(o));
            }
        }
        JsonArray records = new JsonArray();
        int nextPage = 0;
        if (p.length == 2) {
            List<String> tags = new ArrayList<>(Arrays.asList("premiere", "oscar", "added"));
            if ("es".equals(q.get("language"))) {
                tags.add("only_english");
            }
            Set<String> genres = new TreeSet<>();
            items.forEach(o -> o.getAsJsonArray("genres").forEach(g -> genres.add(g.getAsString())));
            tags.addAll(genres);
            for (String tag : tags) {
                List<JsonObject> rows = tagged(items, tag, q);
                if (!rows.isEmpty()) {
                    records.add(record(tag, SPECIAL_TAGS.contains(tag) ? 0 : 2, rows, 1));
                }
                if (rows.size() > PAGE) {
                    nextPage = 2;
                }
            }
        } else {
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            String tag = q.get("tag");
            List<JsonObject> rows = tag == null ? sorted(items, q) : tagged(items, tag, q);
            if (rows.size() > (page - 1) * PAGE) {
                records.add(record(tag == null ? "search" : tag, tag == null ? 1 : "0".equals(q.get("tag_type")) ? 0 : 2, rows, page));
            }
            nextPage = rows.size() > page * PAGE ? page + 1 : 0;
        }
        return obj("records", records, "nextPage", nextPage);
    }

    static boolean allowed(JsonObject o, boolean children, boolean adult, boolean special) {
        boolean forKids = flag(o, "children") || KIDS_RATED.contains(str(o, "rated"));
        return (!children || forKids) && (adult || !flag(o, "adult")) && (special || !flag(o, "special"));
    }

    /** The rows of one tag, ordered; "added" is the newest page only. */
    static List<JsonObject> tagged(List<JsonObject> items, String tag, Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : items) {
            if (tag.equals("premiere") ? flag(o, "isPremiere") || flag(o, "isNew") : tag.equals("oscar") ? flag(o, "hasOscar")
                    : tag.equals("only_english") ? flag(o, "onlyEnglish")
                    : tag.equals("added") || o.getAsJsonArray("genres").contains(GSON.toJsonTree(tag))) {
                rows.add(o);
            }
        }
        if (tag.equals("added")) {
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "dateCreate")).reversed());
            return rows.subList(0, Math.min(PAGE, rows.size()));
        }
        return sorted(rows, q);
    }

    static List<JsonObject> sorted(List<JsonObject> rows, Map<String, String> q) {
        String sort = q.getOrDefault("sort", "title");
        Comparator<JsonObject> by = sort.equals("year") ? Comparator.comparing((JsonObject o) -> Integer.parseInt("0" + str(o, "year")))
                : Comparator.comparing((JsonObject o) -> str(o, sort.equals("dateCreate") ? "dateCreate" : "title").toLowerCase());
        rows.sort("-1".equals(q.get("order")) ? by.reversed() : by);
        return rows;
    }

    static JsonObject record(String tag, int tagType, List<JsonObject> rows, int page) {
        return obj("tag", tag, "tagType", tagType, "data", rows.subList(Math.min((page - 1) * PAGE, rows.size()), Math.min(page * PAGE, rows.size())));
    }

    static JsonObject find(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            if (id.equals(str(o, "_id"))) {
                return o;
            }
        }
        throw new Fail(404, "Contenido no encontrado");
    }

    static JsonObject withoutEpisodes(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.remove("episodes");
        return copy;
    }

    JsonObject discoveries(User u, boolean children) throws Exception {
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, String> type : MEDIA.entrySet()) {
            for (JsonObject o : catalogs.get(type.getKey())) {
                if (allowed(o, children, false, false)) {
                    JsonObject d = withoutEpisodes(o);
                    d.remove("categories");
                    d.addProperty("mediaType", type.getValue());
                    all.add(d);
                }
            }
        }
        all.sort(Comparator.comparing((JsonObject o) -> str(o, "dateCreate")).reversed());
        return obj("discoveries", all.subList(0, Math.min(PAGE, all.size())), "user", userView(u));
    }

    static JsonArray byFlags(JsonArray items, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if ((!bool(q, "children") || flag(o, "children")) && (bool(q, "adult") || !flag(o, "adult"))) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject channels(User u, Map<String, String> q) {
        Set<String> listGuides = new HashSet<>();
        lists.forEach(l -> listGuides.add(str(l.getAsJsonObject(), "guide")));
        JsonArray channelGuides = new JsonArray();
        for (String name : guides.keySet()) {
            if (!listGuides.contains(name)) {
                channelGuides.add(obj("url", guideUrl(name), "gzip", flag(guides.getAsJsonObject(name), "gzip")));
            }
        }
        return obj("channels", byFlags(channels, q), "channelGuides", channelGuides);
    }

    JsonObject channelLists(User u, Map<String, String> q) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : byFlags(lists, q)) {
            JsonObject l = e.getAsJsonObject();
            String iv = randomIv();
            out.add(obj("_id", str(l, "_id"), "title", str(l, "title"), "link", base + "lists/" + str(l, "playlist") + ".m3u",
                    "guideLink", str(l, "guide").isEmpty() ? "" : guideUrl(str(l, "guide")), "adult", flag(l, "adult"),
                    "agtIvit", iv, "agent", encrypt(str(l, "agent"), iv)));
        }
        return obj("channelLists", out, "user", userView(u));
    }

    String guideUrl(String name) {
        return base + "guides/" + name + (flag(guides.getAsJsonObject(name), "gzip") ? ".xml.gz" : ".xml");
    }

    /** XMLTV with half-hour programmes from two hours before now to twelve hours after. */
    byte[] xmltv(String name) {
        JsonObject guide = guides.getAsJsonObject(name);
        if (guide == null) {
            throw new Fail(404, "Guía no encontrada");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long first = (System.currentTimeMillis() / SLOT - 4) * SLOT;
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        Set<Map.Entry<String, JsonElement>> byChannel = guide.getAsJsonObject("channels").entrySet();
        for (Map.Entry<String, JsonElement> c : byChannel) {
            x.append("<channel id=\"").append(esc(c.getKey())).append("\"><display-name>").append(esc(c.getKey())).append("</display-name></channel>\n");
        }
        for (Map.Entry<String, JsonElement> c : byChannel) {
            JsonArray titles = c.getValue().getAsJsonArray();
            for (int i = 0; i < 28; i++) {
                long start = first + i * SLOT;
                x.append("<programme start=\"").append(format.format(new Date(start)))
                        .append("\" stop=\"").append(format.format(new Date(start + SLOT)))
                        .append("\" channel=\"").append(esc(c.getKey())).append("\"><title lang=\"es\">")
                        .append(esc(titles.get((int) (start / SLOT % titles.size())).getAsString())).append("</title></programme>\n");
            }
        }
        return x.append("</tv>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    JsonObject saveHistory(User u, JsonObject h) {
        if (str(h, "user").isEmpty()) {
            h.addProperty("user", u.id);
        }
        if (str(h, "date").isEmpty()) {
            h.addProperty("date", iso(System.currentTimeMillis()));
        }
        histories.removeIf(o -> str(o, "user").equals(str(h, "user")) && str(o, "content").equals(str(h, "content"))
                && str(o, "episode").equals(str(h, "episode")));
        histories.add(h);
        return h;
    }

    JsonArray historyList(String userId, String mediaType) {
        JsonArray out = new JsonArray();
        for (JsonObject h : histories) {
            if (!userId.equals(str(h, "user")) || (mediaType != null && !mediaType.equals(str(h, "mediaType")))) {
                continue;
            }
            JsonObject r = obj("id", str(h, "content"), "mediaType", str(h, "mediaType"), "date", str(h, "date"),
                    "position", h.has("position") ? h.get("position").getAsLong() : 0, "isView", flag(h, "isView"),
                    "isFavorite", flag(h, "isFavorite"), "preference", str(h, "episode"),
                    "duration", h.has("duration") ? h.get("duration").getAsLong() : 0, "content", "");
            for (Map.Entry<String, String> type : MEDIA.entrySet()) {
                if (type.getValue().equals(str(h, "mediaType"))) {
                    try {
                        r.addProperty("content", GSON.toJson(withoutEpisodes(find(catalogs.get(type.getKey()), str(h, "content")))));
                    } catch (Fail missing) {
                        // content deleted from the catalog: the row keeps an empty content
                    }
                }
            }
            out.add(r);
        }
        return out;
    }

    JsonObject disableHistory(String userId, String contentId, String episode) {
        int changed = 0;
        for (JsonObject h : histories) {
            if (str(h, "user").equals(userId) && str(h, "content").equals(contentId)
                    && (episode == null || episode.equals(str(h, "episode")))) {
                h.addProperty("isView", false);
                changed++;
            }
        }
        return obj("modified", changed);
    }

    JsonObject stamp(User u, JsonObject o, String userField, List<JsonObject> into) {
        o.addProperty("_id", UUID.randomUUID().toString());
        o.addProperty("date", iso(System.currentTimeMillis()));
        if (str(o, userField).isEmpty()) {
            o.addProperty(userField, u.id);
        }
        into.add(o);
        return o;
    }

    JsonArray favoriteList(String userId, String mediaType) {
        JsonArray out = new JsonArray();
        for (JsonObject f : favorites) {
            if (userId.equals(str(f, "user")) && (mediaType == null || mediaType.equals(str(f, "mediaType")))) {
                out.add(f);
            }
        }
        return out;
    }

    /** TVmaze people search shape: [{score, person: {id, name, image: {medium, original}}}], best first. */
    JsonArray people(String q) {
        String wanted = q.trim().toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (int i = 0; i < actors.size(); i++) {
            JsonObject a = actors.get(i).getAsJsonObject();
            String name = str(a, "name").toLowerCase();
            int score = name.equals(wanted) ? 10 : 0;
            for (String word : wanted.split("\\s+")) {
                if (word.length() > 2 && name.contains(word)) {
                    score++;
                }
            }
            if (score == 0) {
                continue;
            }
            hits.add(obj("score", score, "person", obj("id", i + 1, "name", str(a, "name"),
                    "image", obj("medium", str(a, "image"), "original", str(a, "image")))));
        }
        hits.sort(Comparator.comparing((JsonObject h) -> h.get("score").getAsInt()).reversed());
        return GSON.toJsonTree(hits).getAsJsonArray();
    }

    /** {videoDetails: {videoId, title}, streamingData: {muxedStreams: [{quality, url}]}} */
    JsonObject youtube(String videoId) {
        JsonObject video = youtube.getAsJsonObject(videoId);
        if (video == null) {
            throw new Fail(404, "Video no disponible");
        }
        return obj("videoDetails", obj("videoId", videoId, "title", str(video, "title")),
                "streamingData", obj("muxedStreams", video.get("streams")));
    }

    boolean files(HttpExchange ex, String path) throws Exception {
        String[] p = path.split("/");
        String agent = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent"));
        if (p[0].equals("img") || p[0].equals("media") || p[0].equals("update")) {
            file(ex, path);
        } else if (p[0].equals("guides") && p.length == 2) {
            if (p[1].endsWith(".xml.gz")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                    gzip.write(xmltv(p[1].substring(0, p[1].length() - 7)));
                }
                send(ex, 200, "application/gzip", out.toByteArray());
            } else {
                send(ex, 200, "application/xml; charset=utf-8", xmltv(p[1].replace(".xml", "")));
            }
        } else if (p[0].equals("lists") && p.length == 2) {
            send(ex, 200, "audio/x-mpegurl; charset=utf-8", text("lists/" + p[1]).getBytes(StandardCharsets.UTF_8));
        } else if (p[0].equals("lists") && p.length == 3) {
            // A custom list's channel: played only with that list's agent.
            String listAgent = null;
            for (JsonElement l : lists) {
                if (p[1].equals(str(l.getAsJsonObject(), "_id"))) {
                    listAgent = str(l.getAsJsonObject(), "agent");
                }
            }
            if (!agent.equals(listAgent)) {
                throw new Fail(403, "Agente no autorizado");
            }
            synchronized (this) {
                streams.add(path);
            }
            file(ex, "media/clip.mp4");
        } else if (p[0].equals("tv") && p.length == 2) {
            // An internal channel: needs the user's id as token and the user's stream agent.
            User u;
            synchronized (this) {
                u = byId(query(ex.getRequestURI().getRawQuery()).getOrDefault("token", ""));
            }
            boolean known = false;
            for (JsonElement c : channels) {
                known |= p[1].equals(str(c.getAsJsonObject(), "link")) && "I".equals(str(c.getAsJsonObject(), "linkInternal"));
            }
            if (!known) {
                throw new Fail(404, "Canal no encontrado");
            }
            if (u == null || !agent.equals(u.agent)) {
                throw new Fail(403, "Acceso al canal no autorizado");
            }
            synchronized (this) {
                streams.add(path);
            }
            file(ex, "media/clip.mp4");
        } else {
            return false;
        }
        return true;
    }

    void file(HttpExchange ex, String path) throws IOException {
        Path f = dir.resolve(path).normalize();
        if (!f.startsWith(dir.normalize()) || !Files.isRegularFile(f)) {
            throw new Fail(404, "Archivo no encontrado");
        }
        byte[] bytes = Files.readAllBytes(f);
        String name = f.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".aac") ? "audio/aac" : "application/vnd.android.package-archive";
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            send(ex, 206, type, Arrays.copyOfRange(bytes, from, bytes.length));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    <T> T load(String name, Class<T> type) throws IOException {
        return GSON.fromJson(text(name), type);
    }

    String text(String name) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8).replace("{{base}}", base);
    }

    User byName(String name) {
        return users.stream().filter(u -> u.name.equals(name)).findFirst().orElse(null);
    }

    User byId(String id) {
        return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static boolean flag(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    static boolean bool(Map<String, String> q, String name) {
        return Boolean.parseBoolean(q.get(name));
    }

    static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    // Same scheme as the app's CryptLib: AES/CBC/PKCS5, key = SHA-256 of the key text, IV = 16 UTF-8 chars, Base64 text.
    String encrypt(String plain, String iv) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    String decrypt(String text, String iv) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    Cipher cipher(int mode, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(sha256(key.getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    static String randomIv() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder iv = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            iv.append(chars.charAt(random.nextInt(chars.length())));
        }
        return iv.toString();
    }

    static byte[] sha256(byte[] bytes) throws IOException {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

}
