/*
 * Stand-in for the servers the app talks to: the REST panel (auth/local and api/*), the people
 * search, the YouTube video-information endpoint, the update server (api/apk_fire), Google Cloud
 * Storage signed URLs (/gcs/data/...) and the static files the data links to (/data/: guide XML,
 * APK, video, image). It runs on 127.0.0.1 with the JDK's HTTP server, loads stubs/data/data.json
 * (relative to the working directory) with every "{base}" replaced by its own URL, and keeps what
 * the app stores (tokens, device bindings, passwords, favorites, histories, issues) in memory until
 * it stops.
 */
package com.jalviren.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's HTTP calls on a loopback port from one JSON tree shared by all pool threads.
 * handle reads each exchange into a Req, route picks an area method by path, and json, error or
 * file build the Reply. Login tokens map to user objects in memory. Every api call except users
 * also needs the MAC decrypted from the User-Agent to match the user's binding. Writes change the
 * loaded tree in place, so later calls and tests see them.
 */
public class ApiServer {

    public static final String DEVICE_ASSIGNED = "El usuario está asignado a otro dispositivo";
    public static final String PACKAGE = "com.jalviren.tv";
    /** Credentials the user body carries encrypted with the app key and the user's ivit. */
    public static final String[] CREDENTIALS = {"chak", "chsi", "cfv", "cbn", "csak", "kidp"};
    public static File dir = new File("stubs/data");

    public HttpServer http;
    public String base;
    public JsonObject data;
    public final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    public final AtomicInteger ids = new AtomicInteger(1);
    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** A reply: status, content type and body. */
    public static class Reply {
        public int code;
        public String type;
        public byte[] body;

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** The parts of a request the endpoints read. */
    public static class Req {
        public String method;
        public String[] path;
        public Map<String, String> query = new HashMap<>();
        public JsonObject body;
        public String agent;
        public String token;

        public String q(String name) {
            return query.getOrDefault(name, "");
        }

        public boolean flag(String name) {
            return "true".equals(query.get(name));
        }

        public boolean is(String method, String... path) {
            if (!this.method.equals(method) || this.path.length != path.length) {
                return false;
            }
            for (int i = 0; i < path.length; i++) {
                if (!path[i].equals("*") && !path[i].equals(this.path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public static ApiServer start(int port) {
        ApiServer server = new ApiServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            String text = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
            server.base = "http://127.0.0.1:" + server.http.getAddress().getPort();
            server.data = new JsonParser().parse(text.replace("{base}", server.base)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
        server.http.start();
        return server;
    }

    public String url() {
        return base + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(read(exchange));
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public Req read(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                req.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            req.body = json.isJsonObject() ? json.getAsJsonObject() : null;
        }
        req.agent = exchange.getRequestHeaders().getFirst("User-Agent");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        req.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        return req;
    }

    /* ROUTES */

    public Reply route(Req r) throws Exception {
        if (r.method.equals("GET") && r.path[0].equals("data") && r.path.length > 1) {
            return file(String.join("/", Arrays.copyOfRange(r.path, 1, r.path.length)));
        }
        if (r.is("GET", "search", "people")) {
            return json(people(r.q("q")));
        }
        if (r.is("GET", "get_video_info")) {
            JsonElement url = data.getAsJsonObject("videos").get(r.q("video_id"));
            return url == null ? error(404, "Video no encontrado") : json(object("url", url));
        }
        if (r.method.equals("GET") && r.path[0].equals("gcs")) {
            return storage(r);
        }
        if (r.is("GET", "api", "apk_fire")) {
            return file("app.apk");
        }
        if (r.is("POST", "auth", "local")) {
            return login(r.body);
        }
        if (!r.path[0].equals("api")) {
            return error(404, "No encontrado");
        }
        JsonObject user = r.token == null ? null : tokens.get(r.token);
        if (user == null) {
            return error(401, "No autorizado");
        }
        if (r.path[1].equals("users")) {
            return users(r);
        }
        // Every other call is refused while the account is bound to another device.
        if (!onDevice(user, deviceMac(r.agent))) {
            return error(403, DEVICE_ASSIGNED);
        }
        switch (r.path[1]) {
            case "settings":
                return json(data.get("setting"));
            case "favorites":
                return favorites(r);
            case "histories":
                return histories(r, user);
            case "issues":
                return json(store("issues", r.body));
            case "channels":
                JsonObject body = list(user, "channels", hidden(r));
                body.add("channelGuides", data.get("channelGuides"));
                return json(body);
            case "channel_lists":
                return json(list(user, "channelLists", hidden(r)));
        }
        // The catalogues: movies, series, documentaries, musics, discoveries and radios.
        if (r.is("GET", "api", "series", "episodes", "*")) {
            return byId("series", r.path[3]);
        }
        if (!data.has(r.path[1])) {
            return error(404, "No encontrado");
        }
        return r.path.length > 2 ? byId(r.path[1], r.path[2]) : json(list(user, r.path[1], hidden(r)));
    }

    /**
     * A Google Cloud Storage V2 signed URL: /gcs{path}?GoogleAccessId&Expires&Signature, where the
     * access id is a user's chak and the signature Base64(HMAC-SHA256(chsi, "GET\n\n\n" + Expires
     * + "\n" + path)). The bucket "data" holds the files under /data/.
     */
    public Reply storage(Req r) throws Exception {
        String path = "/" + String.join("/", Arrays.copyOfRange(r.path, 1, r.path.length));
        JsonObject user = find(data.getAsJsonArray("users"), "chak", r.q("GoogleAccessId"));
        if (user == null) {
            // Errors here go out as the JSON message and code body, unlike Google Cloud Storage's
            // XML API, which answers with an XML Error document.
            return error(403, "InvalidAccessKeyId");
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(str(user, "chsi").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] sign = mac.doFinal(("GET\n\n\n" + r.q("Expires") + "\n" + path).getBytes(StandardCharsets.UTF_8));
        if (!Base64.getEncoder().encodeToString(sign).equals(r.q("Signature"))
                || Long.parseLong(r.q("Expires")) < System.currentTimeMillis() / 1000) {
            return error(403, "SignatureDoesNotMatch");
        }
        return path.startsWith("/data/") ? file(path.substring(6)) : error(404, "NoSuchKey");
    }

    /* AUTH AND USERS */

    public Reply login(JsonObject body) {
        JsonObject user = findUser(str(body, "name"));
        if (user == null || !str(user, "password").equals(str(body, "password"))) {
            return error(401, "Usuario o contraseña incorrectos");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.addProperty("expire", 86400);
        return json(reply);
    }

    public Reply users(Req r) throws Exception {
        if (r.is("POST", "api", "users", "valide")) {
            JsonObject user = findUser(str(r.body, "name"));
            if (user == null || !str(user, "password").equals(str(r.body, "password"))) {
                return error(403, "Usuario o contraseña incorrectos");
            }
            String mac = deviceMac(r.agent);
            if (!onDevice(user, mac) && !is(r.body, "detachDevices")) {
                return error(403, DEVICE_ASSIGNED);
            }
            // The device MACs as reported; without them the Wi-Fi one is the MAC of the request.
            user.addProperty("macAddress", mac);
            user.addProperty("macWifi", str(r.body, "macWifi").isEmpty() ? mac : str(r.body, "macWifi"));
            user.addProperty("macEth", str(r.body, "macEth"));
            return json(userBody(user));
        }
        if (r.is("POST", "api", "users")) {
            JsonObject user = store("users", r.body);
            return json(userBody(user));
        }
        boolean detach = r.is("PUT", "api", "users", "detachDevice", "*");
        JsonObject user = find(data.getAsJsonArray("users"), "_id", r.path[detach ? 3 : 2]);
        if (user == null) {
            return error(404, "Usuario no encontrado");
        }
        if (r.is("GET", "api", "users", "*")) {
            return json(userBody(user));
        }
        if (detach) {
            user.addProperty("macAddress", "");
            return json(object("message", "Dispositivo desvinculado"));
        }
        if (r.is("PUT", "api", "users", "*", "password")) {
            if (!str(user, "password").equals(str(r.body, "oldPassword"))) {
                return error(400, "La contraseña actual es incorrecta");
            }
            user.addProperty("password", str(r.body, "newPassword"));
            return json(object("message", "Contraseña actualizada"));
        }
        return error(404, "No encontrado");
    }

    public JsonObject findUser(String name) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "name").equalsIgnoreCase(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An unbound user fits any device; a bound one only the MAC it is bound to. */
    public static boolean onDevice(JsonObject user, String mac) {
        String bound = str(user, "macAddress");
        return bound.isEmpty() || bound.equalsIgnoreCase(mac);
    }

    /**
     * The user as the app receives it: no password, the Setting attached and each credential
     * encrypted with the app key and the user's ivit.
     */
    public JsonObject userBody(JsonObject user) throws Exception {
        JsonObject body = user.deepCopy();
        body.remove("password");
        body.add("setting", data.get("setting"));
        for (String name : CREDENTIALS) {
            if (body.has(name)) {
                body.addProperty(name, crypt(Cipher.ENCRYPT_MODE, str(body, name), str(user, "ivit")));
            }
        }
        return body;
    }

    /** The device MAC from the app's User-Agent (ENC_MAC@okhttp/4.5.0@IV@PACKAGE), else "". */
    public static String deviceMac(String agent) {
        try {
            String[] parts = agent.split("@");
            return crypt(Cipher.DECRYPT_MODE, parts[0], parts[2]).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    /** CryptLib's scheme: AES/CBC/PKCS5 with key SHA-256(Certty) and the IV string's bytes. */
    public static String crypt(int mode, String text, String iv) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        StringBuilder certty = new StringBuilder();
        for (byte b : sha.digest(PACKAGE.getBytes(StandardCharsets.UTF_8))) {
            certty.append(String.format("%02x", b));
        }
        byte[] key = sha.digest(certty.substring(0, 32).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /* CATALOGUE */

    /**
     * What the query flags hide: parentalControl hides adult, porn and special content; porn,
     * specialContent and adult set to false hide the items flagged so; children=true keeps only
     * the items flagged children.
     */
    public static Predicate<JsonObject> hidden(Req r) {
        return item -> (r.flag("parentalControl") && (is(item, "adult") || is(item, "porn") || is(item, "specialContent")))
                || (r.query.containsKey("porn") && !r.flag("porn") && is(item, "porn"))
                || (r.query.containsKey("specialContent") && !r.flag("specialContent") && is(item, "specialContent"))
                || (r.query.containsKey("adult") && !r.flag("adult") && is(item, "adult"))
                || (r.flag("children") && !is(item, "children"));
    }

    /** A list reply: {"<key>": [items not hidden, series without episodes], "user": the caller}. */
    public JsonObject list(JsonObject user, String key, Predicate<JsonObject> hidden) throws Exception {
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (!hidden.test(e.getAsJsonObject())) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("episodes");
                items.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add(key, items);
        body.add("user", userBody(user));
        return body;
    }

    public Reply byId(String key, String id) {
        JsonObject item = find(data.getAsJsonArray(key), "_id", id);
        return item == null ? error(404, "No encontrado") : json(item);
    }

    /** TVmaze's reply shape: [{"score", "person"}] for the people whose name holds every word. */
    public JsonArray people(String q) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("people")) {
            String name = str(e.getAsJsonObject().getAsJsonObject("person"), "name").toLowerCase();
            boolean all = !q.trim().isEmpty();
            for (String word : q.toLowerCase().replace(",", " ").trim().split("\\s+")) {
                all &= name.contains(word);
            }
            if (all) {
                found.add(e);
            }
        }
        return found;
    }

    /* FAVORITES, HISTORIES, ISSUES */

    public Reply favorites(Req r) {
        JsonArray all = data.getAsJsonArray("favorites");
        if (r.is("POST", "api", "favorites")) {
            return json(store("favorites", r.body));
        }
        if (r.is("GET", "api", "favorites")) {
            return json(select(all, item -> str(item, "user").equals(r.q("userId"))
                    && (r.q("mediaType").isEmpty() || str(item, "mediaType").equals(r.q("mediaType")))));
        }
        if (r.is("DELETE", "api", "favorites", "byContent", "*", "*")) {
            for (JsonElement e : select(all, item -> str(item, "user").equals(r.path[4])
                    && str(item.getAsJsonObject("content"), "contentId").equals(r.path[3]))) {
                all.remove(e);
            }
            return new Reply(204, "application/json", new byte[0]);
        }
        return error(404, "No encontrado");
    }

    /** A History body names only its content; the record belongs to the caller unless it says. */
    public Reply histories(Req r, JsonObject user) {
        JsonArray all = data.getAsJsonArray("histories");
        if (r.body != null && !r.body.has("user")) {
            r.body.addProperty("user", str(user, "_id"));
        }
        if (r.is("POST", "api", "histories")) {
            return json(store("histories", r.body));
        }
        if (r.is("PUT", "api", "histories")) {
            JsonObject old = null;
            for (JsonElement e : select(all, item -> same(item, r.body))) {
                old = e.getAsJsonObject();
            }
            if (old == null) {
                return json(store("histories", r.body));
            }
            for (Map.Entry<String, JsonElement> field : r.body.entrySet()) {
                old.add(field.getKey(), field.getValue());
            }
            return json(old);
        }
        if (r.is("GET", "api", "histories", "byuser")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : select(all, item -> str(item, "user").equals(r.q("userId"))
                    && (!item.has("status") || item.get("status").getAsBoolean()))) {
                list.add(historyResponse(e.getAsJsonObject()));
            }
            return json(list);
        }
        if (r.is("PUT", "api", "histories", "status")) {
            // contentId equal to the userId disables every history of that user.
            JsonArray off = select(all, item -> str(item, "user").equals(r.q("userId"))
                    && (r.q("contentId").equals(r.q("userId")) || str(item, "content").equals(r.q("contentId")))
                    && (r.q("episode").isEmpty() || str(item, "episode").equals(r.q("episode"))));
            for (JsonElement e : off) {
                e.getAsJsonObject().addProperty("status", false);
            }
            return json(object("message", off.size() + " historiales deshabilitados"));
        }
        return error(404, "No encontrado");
    }

    public static boolean same(JsonObject a, JsonObject b) {
        return str(a, "user").equals(str(b, "user")) && str(a, "content").equals(str(b, "content"))
                && str(a, "episode").equals(str(b, "episode"));
    }

    /** A stored History in the HistoryResponse form the app reads: _id is the content id. */
    public static JsonObject historyResponse(JsonObject history) {
        JsonObject out = new JsonObject();
        out.addProperty("_id", str(history, "content"));
        out.addProperty("mediaType", str(history, "mediaType"));
        out.addProperty("date", str(history, "date"));
        out.add("position", history.has("position") ? history.get("position") : new JsonPrimitive(0));
        out.addProperty("view", !history.has("view") || history.get("view").getAsBoolean());
        out.addProperty("favorite", is(history, "favorite"));
        out.addProperty("preference", str(history, "preference"));
        return out;
    }

    /** Adds a copy of body with a new _id and, if missing, the current date to the list key. */
    public JsonObject store(String key, JsonObject body) {
        JsonObject item = body == null ? new JsonObject() : body.deepCopy();
        item.addProperty("_id", key.substring(0, 1) + ids.getAndIncrement());
        if (!key.equals("users") && str(item, "date").isEmpty()) {
            item.addProperty("date", Instant.now().toString());
        }
        data.getAsJsonArray(key).add(item);
        return item;
    }

    /* HELPERS */

    public static JsonArray select(JsonArray items, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    public static JsonObject find(JsonArray items, String key, String value) {
        JsonArray found = select(items, item -> str(item, key).equals(value));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    public static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || !o.get(key).isJsonPrimitive() ? "" : o.get(key).getAsString();
    }

    public static boolean is(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    public static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, new Gson().toJsonTree(value));
        return o;
    }

    public Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** An error body in the shape ErrorParse reads: {"message", "code"}. */
    public Reply error(int code, String message) {
        JsonObject body = object("message", message);
        body.addProperty("code", code);
        Reply reply = json(body);
        reply.code = code;
        return reply;
    }

    public Reply file(String name) throws IOException {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return error(404, "No encontrado");
        }
        String type = name.endsWith(".xml") ? "application/xml; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file.toPath()));
    }
}
