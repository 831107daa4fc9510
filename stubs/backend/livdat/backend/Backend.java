/*
 * Replacement backend for the app's server, which can't be had: one small HTTP server on the JDK's
 * com.sun.net.httpserver, its state in memory (Store), its catalogue data in seed.json beside this file.
 * It answers every endpoint of ../shared/notes/ENDPOINTS.md (Api) by the last segment of the path, whatever
 * the host, serves uploaded pictures back under images/ and a plain placeholder PNG for any other image name.
 * Alone: java -cp <classes> livdat.backend.Backend <port>, run from the repository root (or -Dbackend.seed=<file>).
 */
package livdat.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import livdat.backend.Store.Broadcast;
import livdat.backend.Store.User;

public final class Backend {

    private static final String SEED = "stubs/backend/livdat/backend/seed.json";
    private static final int[] COLOURS = {0xB0BEC5, 0x90A4AE, 0xBCAAA4, 0xA5D6A7, 0x9FA8DA, 0xF8BBD0};
    private static final Map<Integer, byte[]> PLACEHOLDERS = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService workers;
    private static Api api;

    private Backend() {
    }

    public static void main(String[] args) {
        System.out.println("Backend listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts the backend on 127.0.0.1 with an ephemeral port, once; returns its base URL. */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            workers = Executors.newFixedThreadPool(4, task -> {
                Thread thread = new Thread(task, "backend");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(workers);
            server.createContext("/", Backend::serve);
            server.start();
            api();
        }
        return baseUrl();
    }

    /** The base URL for the system property backend.url, e.g. http://127.0.0.1:PORT/ */
    public static synchronized String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("The backend is not running");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void reset() {
        api = new Api(new Store(seed()));
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            workers.shutdownNow();
            server = null;
        }
    }

    /** Adds a registered, online user as another party would; returns its client_id. */
    public static synchronized String addUser(String username, String gender, String country, int coins) {
        return api().addUser(username, gender, country, coins);
    }

    /** Starts an Active broadcast (single, multiple_four, multiple_six, multiple_nine or Audio); returns its broad_id. */
    public static synchronized String addBroadcast(String hostClientId, String title, String type) {
        return api().addBroadcast(hostClientId, title, type);
    }

    /** Sends one request as another party would, e.g. post("add_friend_follow", "client_id", a, "friend_id", b); returns the JSON reply. */
    public static synchronized String post(String endpoint, String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        String images = (server == null ? "http://127.0.0.1/" : baseUrl()) + "images/";
        return Json.write(api().call(endpoint.replaceFirst("\\.php$", ""), params, Map.of(), images));
    }

    /** The client_id of the user with this mobile number, username, email or public id, or null. */
    public static synchronized String clientId(String key) {
        for (String field : new String[] {"mobile_number", "username", "email_id", "id"}) {
            User u = api().s.find(field, key);
            if (u != null) {
                return u.id();
            }
        }
        return null;
    }

    /** A copy of the user's stored fields (coins, diamonds, username, is_online, otp, ...), or null. */
    public static synchronized Map<String, String> user(String clientId) {
        User u = api().s.user(clientId);
        return u == null ? null : strings(u);
    }

    /** Sets one stored field of a user, e.g. set(id, "is_online", "0"). */
    public static synchronized void set(String clientId, String field, String value) {
        User u = api().s.user(clientId);
        if (u == null) {
            throw new IllegalArgumentException("No user " + clientId);
        }
        u.put(field, value);
    }

    public static synchronized boolean follows(String clientId, String followedId) {
        return api().s.follows(clientId, followedId);
    }

    /** The pair's relation status (Pending, Accepted, Blocked) or "" when none. */
    public static synchronized String relation(String clientId, String otherId) {
        return api().s.status(clientId, otherId);
    }

    /** The broadcast's state as search_user_broadcast reports it, plus host, title, room_name, type; or null. */
    public static synchronized Map<String, String> broadcast(String broadId) {
        Broadcast b = api().s.broadcasts.get(broadId);
        if (b == null) {
            return null;
        }
        Row state = api().roomState(b).add("broad_id", b.id, "host", b.host, "title", b.title, "room_name", b.roomName,
                "type", b.type, "ratio_percentage", b.ratio);
        return strings(state);
    }

    /** The pushes the backend sent to this user, oldest first (activity, title, body and data). */
    public static synchronized List<Map<String, String>> pushes(String clientId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Row push : api().s.pushes) {
            if (push.str("to").equals(clientId)) {
                out.add(strings(push));
            }
        }
        return out;
    }

    private static Map<String, String> strings(Row row) {
        Map<String, String> out = new LinkedHashMap<>();
        row.forEach((key, value) -> out.put(key, String.valueOf(value)));
        return out;
    }

    private static synchronized Api api() {
        if (api == null) {
            reset();
        }
        return api;
    }

    private static Row seed() {
        try {
            String configured = System.getProperty("backend.seed");
            if (configured != null) {
                return (Row) Json.parse(Files.readString(Paths.get(configured)));
            }
            for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                if (Files.isRegularFile(dir.resolve(SEED))) {
                    return (Row) Json.parse(Files.readString(dir.resolve(SEED)));
                }
            }
            try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
                if (in != null) {
                    return (Row) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("Seed file " + SEED + " not found");
    }

    private static void serve(HttpExchange exchange) {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            form(uri.getRawQuery(), params);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                multipart(body, type, params, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            int images = path.lastIndexOf("/images/");
            if (images >= 0 || name.matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
                image(exchange, images >= 0 ? path.substring(images + 8) : name);
            } else if (path.contains("/latest/")) {
                Object reply;
                synchronized (Backend.class) {
                    reply = api().rates(name);
                }
                send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
            } else if (name.endsWith(".php") || name.equals("faq_web") || name.isEmpty()) {
                endpoint(exchange, name.isEmpty() ? "index" : name.replaceFirst("\\.php$", ""), params, files);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            try {
                send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
        }
    }

    private static void endpoint(HttpExchange exchange, String name, Map<String, String> params, Map<String, byte[]> files)
            throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String page;
        Object reply = null;
        synchronized (Backend.class) {
            page = api().page(name);
            if (page == null) {
                reply = api().call(name, params, files, "http://" + (host == null ? "127.0.0.1" : host) + "/images/");
            }
        }
        if (page != null) {
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void image(HttpExchange exchange, String file) throws IOException {
        String name = file.substring(file.lastIndexOf('/') + 1);
        if (name.isEmpty()) {
            send(exchange, 404, "text/plain; charset=utf-8", "No image name".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data;
        synchronized (Backend.class) {
            data = api().s.images.get(name);
        }
        if (data == null) {
            send(exchange, 200, "image/png", placeholder(name));
            return;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".webp") ? "image/webp" : "image/jpeg";
        send(exchange, 200, type, data);
    }

    private static synchronized byte[] placeholder(String name) throws IOException {
        int colour = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
        byte[] png = PLACEHOLDERS.get(colour);
        if (png == null) {
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    picture.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", out);
            png = out.toByteArray();
            PLACEHOLDERS.put(colour, png);
        }
        return png;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!boundary.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundary.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
            Matcher field = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (field.find()) {
                if (file.find()) {
                    files.put(field.group(1), content);
                    params.put(field.group(1), file.group(1));
                } else {
                    params.put(field.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
