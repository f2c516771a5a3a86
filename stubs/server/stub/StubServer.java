/*
 * Stub server: stands in for the app's outside servers, for the tests and the app's start class. It runs
 * in-process and builds every answer from the data files in stubs/data/ (working directory = project root):
 *  - HTTPS on 127.0.0.1:443 (certificate stubs/stub.p12; stubs/hosts maps the names to 127.0.0.1), by Host header:
 *    config.example (the remote config), mycima.locker and mycima.recipes (the movie sites, from movies.json);
 *  - HTTP on 127.0.0.1:8765: the channels API under /key/<KEY> (api.json, channels.json), the webhook,
 *    generated PNG images, HLS playlists and segments (streams.json), small .mp4 media, and /moved/<path>, a 302 to /<path>.
 * Tests may hold a path's answer back (delays, in ms) or close its connection unanswered (dropped).
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final int API_PORT = 8765;
    public static final String API = "http://127.0.0.1:8765";
    public static volatile String config;
    public static volatile String backupConfig;
    public static final Set<String> validKeys = ConcurrentHashMap.newKeySet();
    public static final Set<String> failingHosts = ConcurrentHashMap.newKeySet();
    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, Long> delays = new ConcurrentHashMap<>();
    public static final Set<String> dropped = ConcurrentHashMap.newKeySet();

    static final String DATA = "stubs/data/", JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static volatile JsonObject api, streams;
    static volatile JsonArray channels, movies;
    private static boolean started;

    private StubServer() {}

    /** One request as received; path and query are URL-decoded (UTF-8), host has no port. */
    public static final class Request {
        public final String method, host, path, query;
        public final Map<String, String> headers;
        public final Map<String, String> form;
        public final String body;
        final String rawPath;

        Request(HttpExchange ex, String host, String body) {
            method = ex.getRequestMethod();
            this.host = host;
            rawPath = ex.getRequestURI().getRawPath();
            path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            query = raw == null ? "" : decode(raw);
            Map<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            ex.getRequestHeaders().forEach((k, v) -> h.put(k, v.isEmpty() ? "" : v.get(0)));
            headers = Collections.unmodifiableMap(h);
            String type = h.getOrDefault("Content-Type", "");
            form = Collections.unmodifiableMap(type.contains("form-urlencoded") ? params(body) : new LinkedHashMap<>());
            this.body = body;
        }

        @Override public String toString() { return method + " " + host + path + (query.isEmpty() ? "" : "?" + query); }
    }

    /** A 302 carries its Location where other replies carry their Content-Type. */
    static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        Reply(int code, String type, String body) { this(code, type, body.getBytes(StandardCharsets.UTF_8)); }
    }

    public static synchronized void start() {
        if (started) return;
        reset();
        RuntimeException[] failure = {null};
        // Created on a daemon thread, so the servers' dispatcher threads are daemons too.
        Thread t = new Thread(() -> {
            try { startServers(); } catch (Throwable e) { failure[0] = new IllegalStateException("stub server: " + e, e); }
        }, "stub-start");
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        if (failure[0] != null) throw failure[0];
        started = true;
    }

    private static void startServers() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/stub.p12")) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", API_PORT), 50);
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread d = new Thread(r, "stub-http"); d.setDaemon(true); return d; }));
            s.start();
        }
    }

    public static synchronized void reset() {
        try {
            config = read("config.json");
            backupConfig = config;
            api = JsonParser.parseString(read("api.json")).getAsJsonObject();
            channels = JsonParser.parseString(read("channels.json")).getAsJsonArray();
            streams = JsonParser.parseString(read("streams.json")).getAsJsonObject();
            movies = JsonParser.parseString(read("movies.json")).getAsJsonArray();
        } catch (Exception e) { throw new IllegalStateException("stub data: " + e, e); }
        validKeys.clear();
        api.getAsJsonArray("validKeys").forEach(k -> validKeys.add(k.getAsString()));
        failingHosts.clear();
        delays.clear();
        dropped.clear();
        requests.clear();
    }

    public static List<Request> requests(String pathPrefix) {
        List<Request> out = new ArrayList<>();
        synchronized (requests) { for (Request r : requests) if (r.path.startsWith(pathPrefix)) out.add(r); }
        return out;
    }

    public static String json(Object o) { return GSON.toJson(o); }

    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get(DATA, name)), StandardCharsets.UTF_8);
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    static void handle(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? ex.getLocalAddress().getHostString() : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            Request r = new Request(ex, host, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(r);
            Thread.sleep(delays.getOrDefault(r.path, 0L));
            if (dropped.contains(r.path)) return;
            Reply reply;
            try {
                Map<String, String> q = params(ex.getRequestURI().getRawQuery());
                reply = failingHosts.contains(host) ? new Reply(500, JSON, "{\"error\":\"server error\"}")
                        : host.equals("config.example") ? config(r)
                        : host.equals("mycima.locker") || host.equals("mycima.recipes") ? Sites.handle(r, q)
                        : api(r, q);
            } catch (Exception e) {
                reply = new Reply(500, JSON, "{\"error\":" + GSON.toJson(String.valueOf(e)) + "}");
            }
            ex.getResponseHeaders().set(reply.code == 302 ? "Location" : "Content-Type", reply.type);
            boolean noBody = reply.body.length == 0 || r.method.equals("HEAD");
            ex.sendResponseHeaders(reply.code, noBody ? -1 : reply.body.length);
            if (!noBody) try (OutputStream out = ex.getResponseBody()) { out.write(reply.body); }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    static Reply notFound() { return new Reply(404, JSON, "{\"error\":\"not found\"}"); }

    static Reply json(int code, Object o) { return new Reply(code, JSON, o instanceof String ? (String) o : GSON.toJson(o)); }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : GSON.toJson(e);
    }

    static Reply config(Request r) {
        String body = r.path.equals("/home/main.json") ? config : r.path.equals("/backup/main.json") ? backupConfig : null;
        return body == null ? notFound() : new Reply(200, JSON, body);
    }

    static Reply api(Request r, Map<String, String> q) throws Exception {
        String p = r.path;
        if (p.equals("/webhook") && r.method.equals("POST")) return json(200, "{\"ok\":true}");
        if (p.startsWith("/img/") && p.endsWith(".png")) {
            String name = p.substring(5, p.length() - 4);
            return new Reply(200, "image/png", Media.png(java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f), 64, 64));
        }
        if (p.startsWith("/media/") && p.endsWith(".mp4")) return new Reply(200, "video/mp4", Media.mp4(p));
        if (p.startsWith("/hls/")) return Media.hls(r, q);
        if (p.startsWith("/moved/")) return new Reply(302, r.rawPath.substring(6), "");
        if (!p.startsWith("/key/")) return notFound();
        String rest = p.substring(5);
        int slash = rest.indexOf('/');
        String key = slash < 0 ? rest : rest.substring(0, slash), sub = slash < 0 ? "" : rest.substring(slash);
        if (!validKeys.contains(key)) return json(200, "{\"error\":\"invalid key\"}");
        if (sub.isEmpty()) return json(200, "[]");
        if (sub.equals("/mach")) return json(200, api.get("matches"));
        if (sub.equals("/get-all-topics")) return json(200, api.get("topics"));
        if (sub.equals("/social")) return json(200, api.get("social"));
        if (sub.equals("/channels")) {
            String topic = q.getOrDefault("topic", "");
            return rows(ch -> ch.getAsJsonArray("topics").contains(new JsonPrimitive(topic)));
        }
        if (sub.equals("/search")) {
            String needle = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            return rows(ch -> str(ch, "name").toLowerCase(Locale.ROOT).contains(needle));
        }
        if (sub.equals("/stream")) return servers(q.getOrDefault("id_live", ""), "servers");
        if (sub.startsWith("/live_id/")) return servers(sub.substring(9), "fallback");
        return notFound();
    }

    /** Channel rows (name, img_url, id_live) of the channels that pass the filter. */
    static Reply rows(Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : channels) {
            JsonObject ch = e.getAsJsonObject();
            if (!filter.test(ch)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", str(ch, "name"));
            row.addProperty("img_url", API + "/img/ch_" + str(ch, "id_live") + ".png");
            row.addProperty("id_live", str(ch, "id_live"));
            out.add(row);
        }
        return json(200, out);
    }

    /** A channel's server list as [{"name", "data": {"url"}}]; an object url is sent as a JSON string. */
    static Reply servers(String id, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : channels) {
            JsonObject ch = e.getAsJsonObject();
            if (!str(ch, "id_live").equals(id) || !ch.has(field)) continue;
            for (JsonElement s : ch.getAsJsonArray(field)) {
                JsonObject data = new JsonObject(), entry = new JsonObject();
                data.addProperty("url", str(s.getAsJsonObject(), "url"));
                entry.addProperty("name", str(s.getAsJsonObject(), "name"));
                entry.add("data", data);
                out.add(entry);
            }
        }
        return json(200, out);
    }
}
