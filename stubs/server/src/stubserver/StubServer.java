// Stub REST server for the NeoClub app: starts the JDK HttpServer on 127.0.0.1, routes requests
// to the handlers (AccountApi, SocialApi, TeamApi, HomeApi) and serves the "neoclub" object store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** Bucket name: requests whose first path segment is this go to the object store. */
    public static final String BUCKET = "neoclub";

    /** A request handler; returns the object to send as JSON, or null for an empty 200. */
    interface Handler {
        Object handle(Ctx c) throws Exception;
    }

    /** Thrown by handlers to answer with a bare status code and an empty body. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status) {
            super("HTTP " + status, null, false, false);
            this.status = status;
        }
    }

    static ApiError fail(int status) {
        return new ApiError(status);
    }

    private static class Route {
        final String verb;
        final String[] parts;
        final int literals;
        final Handler handler;

        Route(String verb, String pattern, Handler handler) {
            this.verb = verb;
            this.parts = pattern.substring(1).split("/");
            int n = 0;
            for (String p : parts) if (!p.equals("{}")) n++;
            this.literals = n;
            this.handler = handler;
        }
    }

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final Gson gson = new Gson();

    private StubServer(int port) throws IOException {
        store = new Store();
        AccountApi.register(this);
        SocialApi.register(this);
        TeamApi.register(this);
        HomeApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a fresh server (fresh state from data.json) on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code sent to this mobile (null if none). */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCode(mobile);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stub server listening on " + s.url());
    }

    void route(String verb, String pattern, Handler h) {
        routes.add(new Route(verb, pattern, h));
    }

    // ------------------------------------------------------------------ dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String[] segs = path.length() > 1 ? path.substring(1).split("/") : new String[0];
            if (segs.length > 0 && segs[0].equals(BUCKET)) {
                serveObject(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod().toUpperCase();
            Route best = null;
            List<String> params = null;
            boolean pathMatched = false;
            for (Route r : routes) {
                List<String> p = match(r, segs);
                if (p == null) continue;
                pathMatched = true;
                if (!r.verb.equals(method)) continue;
                if (best == null || r.literals > best.literals) {
                    best = r;
                    params = p;
                }
            }
            if (best == null) {
                send(ex, pathMatched ? 405 : 404, null, null);
                return;
            }
            Ctx c = new Ctx(this, ex, params, body);
            Object result;
            synchronized (store) {
                result = best.handler.handle(c);
            }
            if (result == null) {
                send(ex, 200, null, null);
            } else {
                send(ex, 200, gson.toJson(result).getBytes(StandardCharsets.UTF_8),
                        "application/json; charset=UTF-8");
            }
        } catch (ApiError e) {
            send(ex, e.status, null, null);
        } catch (Exception e) {
            System.out.println("stub server error on " + ex.getRequestMethod() + " "
                    + ex.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            send(ex, 500, null, null);
        } finally {
            ex.close();
        }
    }

    private static List<String> match(Route r, String[] segs) {
        if (r.parts.length != segs.length) return null;
        List<String> params = new ArrayList<>();
        for (int i = 0; i < segs.length; i++) {
            if (r.parts[i].equals("{}")) params.add(decode(segs[i]));
            else if (!r.parts[i].equals(segs[i])) return null;
        }
        return params;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw fail(400);
        }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) m.put(decode(pair), "");
            else m.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return m;
    }

    // ------------------------------------------------------------------ object store

    private void serveObject(HttpExchange ex, String rawPath) throws IOException {
        // The key comes from the raw path alone, so query parameters such as sub-resources or
        // image processing options are ignored, unlike OSS, which acts on them.
        String key = decode(rawPath.substring(BUCKET.length() + 2));
        String method = ex.getRequestMethod().toUpperCase();
        Headers out = ex.getResponseHeaders();
        out.set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        // POST stores the raw request body under the key exactly as PUT does, unlike OSS, where
        // POST is a multipart form upload or, with an append query, an append to the object.
        if (method.equals("PUT") || method.equals("POST")) {
            byte[] data = readAll(ex.getRequestBody());
            if (key.isEmpty()) {
                send(ex, 400, null, null);
                return;
            }
            synchronized (objects) {
                objects.put(key, data);
                objectTypes.put(key, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            out.set("ETag", "\"" + md5Hex(data) + "\"");
            out.set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
            send(ex, 200, null, null);
            return;
        }
        byte[] data;
        String stored;
        synchronized (objects) {
            data = objects.get(key);
            stored = objectTypes.get(key);
            if (data == null && store.seedImages.contains(key)) {
                data = placeholderPng(key);
                objects.put(key, data);
            }
        }
        // DELETE and other methods get 405 here, unlike OSS, which deletes an object on DELETE.
        if (!method.equals("GET") && !method.equals("HEAD")) {
            send(ex, 405, null, null);
            return;
        }
        if (data == null) {
            // A missing key gets a bare 404 with an empty body, unlike OSS, which sends an XML
            // error body whose code is NoSuchKey.
            send(ex, 404, null, null);
            return;
        }
        // The Content-Type comes first from the key's extension, then from the data's leading
        // bytes, and the type stored at upload is used only when neither matches, unlike OSS,
        // which returns the Content-Type given at upload.
        out.set("Content-Type", guessType(key, data, stored));
        out.set("ETag", "\"" + md5Hex(data) + "\"");
        out.set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
        // Conditional headers such as If-None-Match are ignored, so this always answers 200 and
        // never 304, unlike OSS.
        if (method.equals("HEAD")) {
            out.set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
        } else {
            // A Range header is ignored and the whole object is always sent with 200, unlike OSS,
            // which answers a valid Range with 206 and only the requested bytes.
            send(ex, 200, data, null);
        }
        ex.close();
    }

    /** A generated picture for an image key named in data.json. */
    private static byte[] placeholderPng(String key) throws IOException {
        int w = 480, h = 270, base = key.hashCode();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int r = 64 + (base & 0x7f), g = 64 + ((base >> 8) & 0x7f), b = 64 + ((base >> 16) & 0x7f);
        for (int y = 0; y < h; y++) {
            int shade = y * 60 / h;
            int rgb = (Math.min(255, r + shade) << 16) | (Math.min(255, g + shade) << 8) | Math.min(255, b + shade);
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String guessType(String key, byte[] d, String stored) {
        String k = key.toLowerCase();
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (d.length >= 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "image/jpeg";
        if (d.length >= 4 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length >= 4 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length >= 12 && d[0] == 'R' && d[1] == 'I' && d[8] == 'W' && d[9] == 'E') return "image/webp";
        if (stored != null && !stored.isEmpty()) return stored;
        return "application/octet-stream";
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, init and xorout all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= (b & 0xff);
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    // ------------------------------------------------------------------ request context

    /** One request: path parameters, query and form values, JSON body, and the caller. */
    static class Ctx {
        final StubServer server;
        final Store store;
        final HttpExchange ex;
        final List<String> params;
        final Map<String, String> query;
        final Map<String, String> form;
        final byte[] body;

        Ctx(StubServer server, HttpExchange ex, List<String> params, byte[] body) {
            this.server = server;
            this.store = server.store;
            this.ex = ex;
            this.params = params;
            this.body = body;
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            this.form = type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")
                    ? parseForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<String, String>();
        }

        /** Path parameter i as an int; 404 if it is not a number. */
        int id(int i) {
            try {
                return Integer.parseInt(params.get(i));
            } catch (NumberFormatException e) {
                throw fail(404);
            }
        }

        /** The signed-in caller; 401 when the token is missing, unknown or expired. */
        Store.User me() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            String token = h == null ? null : h.startsWith("token ") ? h.substring(6).trim() : h.trim();
            Store.User u = store.userByToken(token);
            if (u == null) throw fail(401);
            return u;
        }

        String q(String k) {
            return query.get(k);
        }

        int qInt(String k, int def) {
            return toInt(query.get(k), def);
        }

        long qLong(String k, long def) {
            String v = query.get(k);
            if (v == null || v.isEmpty()) return def;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw fail(400);
            }
        }

        String f(String k) {
            return form.get(k);
        }

        int fInt(String k, int def) {
            return toInt(form.get(k), def);
        }

        /** The form value, which must be present and non-blank (else 400). */
        String need(String k) {
            String v = form.get(k);
            if (v == null || v.trim().isEmpty()) throw fail(400);
            return v.trim();
        }

        static int toInt(String v, int def) {
            if (v == null || v.isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw fail(400);
            }
        }

        /** The JSON body as an object; 400 if it is not a JSON object. */
        com.google.gson.JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e != null && e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // fall through
            }
            throw fail(400);
        }

        /** Paging: page=N, 20 per page. */
        <T> List<T> page(List<T> all) {
            int page = Math.max(0, qInt("page", 0));
            int from = Math.min(all.size(), page * Store.PAGE);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Store.PAGE)));
        }

        /** Cursor paging on times: newest first; earlier=1 older than timestamp, else newer. */
        <T> List<T> cursor(List<T> all, java.util.function.ToLongFunction<T> time) {
            long ts = qLong("timestamp", 0);
            int earlier = qInt("earlier", 0);
            List<T> sorted = new ArrayList<>(all);
            java.util.Collections.reverse(sorted); // later-created first among equal times
            sorted.sort((a, b) -> Long.compare(time.applyAsLong(b), time.applyAsLong(a)));
            List<T> out = new ArrayList<>();
            for (T t : sorted) {
                long v = time.applyAsLong(t);
                if (earlier == 1 && ts > 0 && v >= ts) continue;
                if (earlier != 1 && ts > 0 && v <= ts) continue;
                out.add(t);
                if (out.size() == Store.PAGE) break;
            }
            return out;
        }
    }
}
