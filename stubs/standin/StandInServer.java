/*
 * Stand-in for the app's backend (remote config, analytics events, heartbeat, error reports, and the
 * paths the other parts add): one plain HTTP server on the loopback interface. It is not the real
 * server. Each path answers with the JSON file stubs/standin/paths/<path>.json (the nearest parent
 * path's file serves paths below it, e.g. paths/rest/receipts/v2/users.json answers
 * /rest/receipts/v2/users/u1/...); a path without a file gets 404. It keeps every request it was
 * sent (received(), and one line each in target/standin-received.txt) so a run can show them.
 * The remote config says first install to the first config request of each user id (firstInstall()).
 *
 * How it is started: in-process, by StartApp (the README's start launcher) and by the tests that
 * need it, with StandInServer.start() before the Application is created. start() binds a free port
 * and sets the system property "felis.server.url" to http://127.0.0.1:<port>; the app reads its base
 * URL from that setting (app.discovery.CacheAwareFetch). The host is not named "localhost": the app
 * takes that name for its placeholder base URL (app.network.LocalhostQueryInterceptor adds the common
 * query parameters there). Another part adds a path by adding its JSON file under paths/.
 * A JW playlist's page asked with related_media_id keeps only the media related to it (related()).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
    /** The setting that holds the app's base URL. */
    public static final String URL_PROPERTY = "felis.server.url";

    /** One request as the server received it; the body is decompressed when sent gzipped. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Received(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private static StandInServer instance;

    private final HttpServer server;
    private final File root;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, String[]> answers = new HashMap<>();
    private final Set<String> dropped = new HashSet<>();
    /** The user ids whose remote config was answered. */
    private final Set<String> users = new HashSet<>();

    private StandInServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server once for this process and points the base-URL setting at it. */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            instance = new StandInServer(new File(System.getProperty("standin.dir", "stubs/standin/paths")));
            System.setProperty(URL_PROPERTY, instance.url());
            // The JW Player feed host (media.api.FeedHostInterceptor) is served here too.
            System.setProperty("jw.feed.url", instance.url());
        }
        return instance;
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The requests received so far whose path starts with the given prefix. */
    public synchronized List<Received> received(String pathPrefix) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.startsWith(pathPrefix)) list.add(r);
        }
        return list;
    }

    /**
     * From now on answers the path's requests whose body holds the given text with another file under paths/ (a
     * scenario a test sets up, e.g. the bid server holding a video ad for the interstitial:
     * answer("/rtb/bid", "\"adunit\":\"INTERSTITIAL\"", "rtb/video.json")).
     */
    public synchronized void answer(String path, String bodyHolds, String file) {
        answers.put(path, new String[] {bodyHolds, file});
    }

    /** While on, closes the connection of each request to the path (kept as received) without an answer, as an outage. */
    public synchronized void drop(String path, boolean on) {
        if (on) dropped.add(path); else dropped.remove(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if ("gzip".equalsIgnoreCase(encoding)) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                raw = in.readAllBytes();
            }
        }
        Received r = new Received(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                new String(raw, StandardCharsets.UTF_8));
        synchronized (this) {
            received.add(r);
            new File("target").mkdirs();
            try (Writer log = new FileWriter("target/standin-received.txt", true)) {
                log.write(r + "\n");
            }
        }
        File answer = null;
        synchronized (this) {
            if (dropped.contains(path)) {
                exchange.close();
                return;
            }
            String[] special = answers.get(path);
            if (special != null && r.body.contains(special[0])) answer = new File(root, special[1]);
        }
        // A file named by the whole path (e.g. paths/rest/compliance/v1/webapp.zip) is served as it is.
        if (answer == null && new File(root, path).isFile()) answer = new File(root, path);
        for (String p = path; p.length() > 1 && answer == null; p = p.substring(0, p.lastIndexOf('/'))) {
            File f = new File(root, p + ".json");
            if (f.isFile()) answer = f;
        }
        byte[] out = answer == null ? "{}".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(answer.toPath());
        String related = param(exchange.getRequestURI().getQuery(), "related_media_id");
        if (answer != null && path.startsWith("/v2/playlists/") && related != null) out = related(out, related, mediaIds());
        // An answer names this server's own address as ${felis.server.url} (the ad config's bid URL).
        if (answer != null && answer.getName().endsWith(".json")) out = substitute(new String(out, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        // The remote config says first install only to a user id (the query's "u") whose config it has not answered before.
        if (answer != null && path.equals("/rest/talkingFriends/v5")) out = firstInstall(out, param(exchange.getRequestURI().getQuery(), "u"));
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }

    /**
     * A playlist's page asked with related_media_id keeps the feed's media related to it: for the id of a medium this
     * server serves, in this feed or another (the player's recommendations), the feed's other media; for any other text
     * (the gallery's search query) the media whose title holds it, ignoring case.
     */
    private static byte[] related(byte[] feed, String related, Set<String> mediaIds) throws IOException {
        try {
            JSONObject json = new JSONObject(new String(feed, StandardCharsets.UTF_8));
            JSONArray all = json.getJSONArray("playlist");
            JSONArray kept = new JSONArray();
            boolean media = mediaIds.contains(related);
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if (media ? !related.equals(item.optString("mediaid"))
                        : item.optString("title").toLowerCase(Locale.ROOT).contains(related.toLowerCase(Locale.ROOT))) kept.put(item);
            }
            return json.put("playlist", kept).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The ids of the media this server serves: the mediaid of each item of its JW feeds (the files under paths/v2). */
    private Set<String> mediaIds() throws IOException {
        Set<String> ids = new HashSet<>();
        Pattern id = Pattern.compile("\"mediaid\"\\s*:\\s*\"([^\"]*)\"");
        try (Stream<Path> files = Files.walk(new File(root, "v2").toPath())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                Matcher m = id.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    /**
     * ${felis.server.url} becomes this server's address; ${base64:FILE} becomes the Base64 of that file under paths/
     * (with its own substitutions), as a bid's markup is sent Base64-encoded (the bid request's customencoding 1).
     */
    private String substitute(String text) throws IOException {
        text = text.replace("${" + URL_PROPERTY + "}", url());
        Matcher m = Pattern.compile("\\$\\{base64:([^}]+)}").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String file = substitute(new String(Files.readAllBytes(new File(root, m.group(1)).toPath()), StandardCharsets.UTF_8));
            m.appendReplacement(sb, Base64.getEncoder().encodeToString(file.getBytes(StandardCharsets.UTF_8)));
        }
        return m.appendTail(sb).toString();
    }

    private byte[] firstInstall(byte[] config, String user) throws IOException {
        boolean first;
        synchronized (this) {
            first = users.add(String.valueOf(user));
        }
        try {
            return new JSONObject(new String(config, StandardCharsets.UTF_8)).put("firstInstall", first).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
