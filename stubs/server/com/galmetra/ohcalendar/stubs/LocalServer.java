/*
 * Local stand-in for the app's server (203.0.113.10:8080 in the code), the Weibo profile API and
 * the time URL, for runs and tests on this machine; it listens on 127.0.0.1 only.
 * - POST /oh_calendar/backups stores the account's backup; GET /oh_calendar/backups?login_type=&login_id=
 *   serves it back as {"backup": ...}. POST /oh_calendar/feedbacks stores the feedback.
 * - GET /tools, /tools/latest and /oh_calendar/jokes/latest serve tools.json, latest.json and
 *   jokes.json from the data folder, and /images/ and /apk/ the files they name ({base} in them
 *   stands for this server's address).
 * - GET /2/users/show.json?uid=&access_token= serves that user from weibo_users.json.
 * App requests and replies are encrypted with CryptoUtil's key and iv, as the app expects. Any
 * other path answers empty; every reply carries a Date header, the app's network time.
 */
package com.galmetra.ohcalendar.stubs;

import com.galmetra.ohcalendar.util.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class LocalServer {
    private static final Map<String, String> DATA_FILES = Map.of(
            "/tools", "tools.json",
            "/tools/latest", "latest.json",
            "/oh_calendar/jokes/latest", "jokes.json");

    private final File dataDir;
    private final File storeDir;
    private HttpServer server;
    private String baseUrl;

    /**
     * dataDir holds the served files; backups and feedback are stored under storeDir.
     */
    public LocalServer(File dataDir, File storeDir) {
        this.dataDir = dataDir;
        this.storeDir = storeDir;
    }

    /**
     * Starts on a free port and returns the base address.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The feedback received so far, oldest first.
     */
    public JSONArray feedbacks() throws Exception {
        File file = new File(storeDir, "feedbacks.json");
        return file.exists() ? new JSONArray(read(file)) : new JSONArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (path.equals("/oh_calendar/backups") && post) {
                JSONObject backup = new JSONObject(decryptBody(exchange));
                write(backupFile(backup.getString("login_type"), backup.getString("login_id")), backup.toString());
                replyEncrypted(exchange, new JSONObject().put("status", "ok").toString());
            } else if (path.equals("/oh_calendar/backups")) {
                File file = backupFile(query.get("login_type"), query.get("login_id"));
                if (!file.exists()) {
                    reply(exchange, 404, "no backup", "text/plain");
                    return;
                }
                String backup = new JSONObject(read(file)).getString("backup");
                replyEncrypted(exchange, new JSONObject().put("backup", backup).toString());
            } else if (path.equals("/oh_calendar/feedbacks") && post) {
                JSONArray all = feedbacks().put(new JSONObject(decryptBody(exchange)));
                write(new File(storeDir, "feedbacks.json"), all.toString());
                replyEncrypted(exchange, new JSONObject().put("status", "ok").toString());
            } else if (DATA_FILES.containsKey(path)) {
                replyEncrypted(exchange, dataFile(DATA_FILES.get(path)));
            } else if (path.equals("/2/users/show.json")) {
                JSONArray users = new JSONArray(dataFile("weibo_users.json"));
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    if (user.getString("idstr").equals(query.get("uid")) && query.get("access_token") != null
                            && !query.get("access_token").isEmpty()) {
                        reply(exchange, 200, user.toString(), "application/json");
                        return;
                    }
                }
                reply(exchange, 404, "{\"error\":\"User does not exist\"}", "application/json");
            } else if (path.startsWith("/images/") || path.startsWith("/apk/")) {
                File file = new File(dataDir, path.substring(1));
                if (!file.isFile() || path.contains("..")) {
                    reply(exchange, 404, "not found", "text/plain");
                    return;
                }
                send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
            } else {
                reply(exchange, 200, "", "text/plain");
            }
        } catch (Exception e) {
            reply(exchange, 400, String.valueOf(e), "text/plain");
        }
    }

    private File backupFile(String type, String id) {
        return new File(storeDir, "backups/" + (type + "_" + id).replaceAll("[^A-Za-z0-9_]", "-") + ".json");
    }

    private String dataFile(String name) throws IOException {
        return read(new File(dataDir, name)).replace("{base}", baseUrl);
    }

    private static String decryptBody(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return CryptoUtil.decrypt(CryptoUtil.getKey(), CryptoUtil.getIv(), body).trim();
    }

    private static void replyEncrypted(HttpExchange exchange, String text) throws IOException {
        reply(exchange, 200, CryptoUtil.encrypt(CryptoUtil.getKey(), CryptoUtil.getIv(), text), "text/plain");
    }

    private static void reply(HttpExchange exchange, int status, String text, String type) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
