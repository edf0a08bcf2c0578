package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's remote config service and its feed and media servers, which can't be had
 * here: a small HTTP server on 127.0.0.1 that computes each answer from the data files in
 * stubs/data. Settings (system properties): {@value #PORT_PROPERTY} (0, the default, takes any
 * free port) and {@value #CONFIG_PROPERTY} (the config file it serves, config.json by default).
 */
public final class StandInServer implements AutoCloseable {
    public static final String PORT_PROPERTY = "standin.port";
    public static final String CONFIG_PROPERTY = "standin.config";
    /** Items in one answer of either feed API. */
    public static final int BATCH = 6;

    private final HttpServer server;
    private final Path data;
    private final String configName;
    private final JSONArray items;
    private final AtomicInteger hotOffset = new AtomicInteger();

    public StandInServer(int port, String configName) throws IOException, JSONException {
        this.data = Paths.get(System.getProperty("standin.data", "stubs/data"));
        this.configName = configName;
        this.items = new JSONArray(text(data.resolve("feed.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", this::config);
        server.createContext("/hot/", this::hotFeed);
        server.createContext("/my/", this::newFeed);
        server.createContext("/funny", this::funnyFeed);
        server.createContext("/media/", this::media);
        server.start();
    }

    /** Starts a server from the settings. */
    public static StandInServer fromSettings() throws IOException, JSONException {
        return new StandInServer(Integer.getInteger(PORT_PROPERTY, 0),
                System.getProperty(CONFIG_PROPERTY, "config.json"));
    }

    /** http://127.0.0.1:port/ */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String configUrl() {
        return base() + "config";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** The config file, its {host} filled in with this server's address. */
    private void config(HttpExchange exchange) throws IOException {
        send(exchange, 200, "application/json", text(data.resolve(configName)).replace("{host}", base()));
    }

    /** Old API: GET hot/feed with an x-app-version header; each call answers the next batch. */
    private void hotFeed(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())
                || exchange.getRequestHeaders().getFirst("x-app-version") == null) {
            send(exchange, 400, "text/plain", "x-app-version header required");
            return;
        }
        try {
            int start = hotOffset.getAndAdd(BATCH);
            JSONArray feeds = new JSONArray();
            for (int i = 0; i < BATCH; i++) {
                JSONObject item = items.getJSONObject((start + i) % items.length());
                feeds.put(new JSONObject()
                        .put("thumbnail", base() + "media/" + item.getString("thumb"))
                        .put("content_url", base() + "media/" + item.getString("video"))
                        .put("owner_avatar", base() + "media/" + item.getString("thumb"))
                        .put("owner_name", item.getString("owner")));
            }
            send(exchange, 200, "application/json", new JSONObject().put("feeds", feeds).toString());
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.getMessage());
        }
    }

    /** New API: POST my/{page}/list with the form field oklol, answering that page's items. */
    private void newFeed(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod()) || parts.length != 4 || !"list".equals(parts[3])
                || formField(form, "oklol") == null) {
            send(exchange, 400, "text/plain", "POST my/{page}/list with the field oklol");
            return;
        }
        try {
            int page = Integer.parseInt(parts[2]);
            JSONArray answer = new JSONArray();
            for (int i = page * BATCH; i < Math.min(items.length(), (page + 1) * BATCH); i++) {
                JSONObject item = items.getJSONObject(i);
                answer.put(new JSONObject()
                        .put("thumbnail_original", base() + "media/" + item.getString("thumb"))
                        .put("original", base() + "media/" + item.getString("video"))
                        .put("userimage", base() + "media/" + item.getString("thumb"))
                        .put("user", item.getString("owner")));
            }
            send(exchange, 200, "application/json", answer.toString());
        } catch (NumberFormatException | JSONException e) {
            send(exchange, 400, "text/plain", e.getMessage());
        }
    }

    /** Funny feed: every item's video. */
    private void funnyFeed(HttpExchange exchange) throws IOException {
        try {
            JSONArray list = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                list.put(new JSONObject().put("url", base() + "media/" + items.getJSONObject(i).getString("video")));
            }
            send(exchange, 200, "application/json", new JSONObject().put("data", list).toString());
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.getMessage());
        }
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        Path file = data.resolve("media").resolve(name).normalize();
        if (name.contains("/") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such media");
            return;
        }
        send(exchange, 200, name.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file));
    }

    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        send(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
}
