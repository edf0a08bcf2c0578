/*
 * Unlike Firebase Remote Config, which fetches from the Firebase backend with a 60-second default
 * fetch timeout, this reads one flat JSON object from the address in remoteconfig.url with
 * 5-second connect and read timeouts, and a failed fetch throws IOException or JSONException
 * rather than a Firebase remote config exception.
 */
package f.c.c.w;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import f.c.a.d.n.i_2;

/**
 * Stand-in for Firebase Remote Config. It fetches a JSON object of string values from the address
 * in the system property {@value #URL_PROPERTY} and makes them the active values.
 */
public final class f_2 {
    public static final String URL_PROPERTY = "remoteconfig.url";

    /** The remote config's own executor: settings and fetches run on it in order. */
    public final Executor b = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });

    volatile long minimumFetchIntervalSeconds = 43200L;
    private volatile Map<String, String> active = new HashMap<>();
    private long lastSuccessMillis = -1;

    /**
     * Fetches and activates; the task's result is true when new values were fetched, false when
     * a fetch within the minimum interval reused the values it has.
     */
    public i_2<Boolean> a() {
        return f.c.a.d.e.r.f_2.d(b, this::fetchAndActivate);
    }

    /** The active value of key, "" when there is none. */
    public String b(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    private Boolean fetchAndActivate() throws IOException, JSONException {
        long now = System.currentTimeMillis();
        if (lastSuccessMillis >= 0 && now - lastSuccessMillis < minimumFetchIntervalSeconds * 1000L) {
            return false;
        }
        String address = System.getProperty(URL_PROPERTY, "");
        if (address.isEmpty()) {
            throw new IOException("No remote config address in " + URL_PROPERTY);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote config fetch failed with HTTP " + code);
            }
            JSONObject json = new JSONObject(read(connection.getInputStream()));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
            active = values;
            lastSuccessMillis = now;
            return true;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
