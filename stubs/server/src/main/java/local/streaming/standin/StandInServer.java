package local.streaming.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Stand-in for the app's backend services (control/CMS, video catalogue, middleware gateway, search and
 * recommendations), for running the app on this machine. It answers the paths, headers and JSON shapes
 * the app's clients use, from the data files in resources/standin, and keeps users, sign-in codes,
 * favourites, playheads and settings in memory while it runs. It listens on the loopback address only.
 *
 * Start alone: {@code mvn -q -pl stubs/server exec:java}; from a test: {@link #startForThisJvm()}.
 */
public final class StandInServer implements AutoCloseable {
    /** Host names the app calls: two fixed in its code, the rest named by the configuration served here. */
    public static final List<String> HOSTS = List.of(
            "api.service.example", "api-gateway.example", "playback.service.example", "search.service.example");

    static {
        // One line a log record, so the sign-in codes are easy to find in the server's output.
        if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
            System.setProperty("java.util.logging.SimpleFormatter.format", "[stand-in] %5$s%6$s%n");
        }
    }

    static final Logger LOG = Logger.getLogger("stand-in");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final TlsFront front;
    private final ExecutorService pool;
    private final Path trustStore;
    final Data data;
    final Routes routes;

    private StandInServer(int port, Path tlsDir) throws Exception {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        data = Data.load();
        routes = new Routes(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        Path[] stores = TlsFront.ensureStores(tlsDir, HOSTS);
        trustStore = stores[1];
        front = new TlsFront(port, stores[0], http.getAddress().getPort(), Set.copyOf(HOSTS), pool);
    }

    /** Starts the server; port is the proxy port the app is pointed at (0 takes a free one). */
    public static StandInServer start(int port) throws Exception {
        Path dir = Path.of(System.getProperty("standin.tls.dir",
                Path.of(System.getProperty("java.io.tmpdir"), "standin-tls").toString()));
        return new StandInServer(port, dir);
    }

    /**
     * For tests: starts one server for this JVM (once; later calls reuse it) in a child JVM on a free port,
     * so that no security provider a test installs (Robolectric's Conscrypt) gets in the way of its TLS,
     * and points this JVM's HTTP clients at it through the settings of {@link #clientSettings()}. The
     * child is stopped when this JVM exits. Returns the proxy port.
     */
    public static synchronized int startForThisJvm() throws Exception {
        String running = System.getProperty("standin.running.port");
        if (running != null) return Integer.parseInt(running);
        Path dir = Path.of(System.getProperty("standin.tls.dir",
                Path.of(System.getProperty("java.io.tmpdir"), "standin-tls").toString()));
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dstandin.tls.dir=" + dir));
        // The stand-in's settings given to this JVM (-Dstandin.status=...) reach the child.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("standin.") && !name.equals("standin.tls.dir")) {
                command.add("-D" + name + "=" + System.getProperty(name));
            }
        }
        command.addAll(List.of(StandInServer.class.getName(), "0"));
        Process child = new ProcessBuilder(command).redirectErrorStream(true).start();
        settingsInput = new java.io.PrintStream(child.getOutputStream(), true, StandardCharsets.UTF_8);
        Runtime.getRuntime().addShutdownHook(new Thread(child::destroy));
        java.io.BufferedReader out = new java.io.BufferedReader(
                new java.io.InputStreamReader(child.getInputStream(), StandardCharsets.UTF_8));
        Map<String, String> settings = new LinkedHashMap<>();
        String line;
        while (settings.isEmpty() && (line = out.readLine()) != null) {
            System.out.println(line);
            if (line.startsWith("Point the app's JVM at it with:")) {
                for (String setting : line.substring(line.indexOf(':') + 1).trim().split(" ")) {
                    int eq = setting.indexOf('=');
                    settings.put(setting.substring(2, eq), setting.substring(eq + 1));
                }
            }
        }
        if (settings.isEmpty()) throw new IOException("the stand-in server did not start");
        // System.out is read for each line, so a test that swaps it later still sees the log (the sign-in codes).
        Thread pump = new Thread(() -> out.lines().forEach(l -> System.out.println(l)), "stand-in-log");
        pump.setDaemon(true);
        pump.start();
        settings.forEach(System::setProperty);
        System.setProperty("standin.running.port", settings.get("https.proxyPort"));
        return Integer.parseInt(settings.get("https.proxyPort"));
    }

    /** The standard input of the child that {@link #startForThisJvm()} started: it takes settings. */
    private static java.io.PrintStream settingsInput;

    /**
     * Changes one of the stand-in's settings (standin.status, standin.metadata.KEY) while it runs, here and
     * in the child {@link #startForThisJvm()} started; a null value removes it.
     */
    public static synchronized void setting(String name, String value) {
        if (value == null) System.clearProperty(name);
        else System.setProperty(name, value);
        if (settingsInput != null) settingsInput.println(name + "=" + (value == null ? "" : value));
    }

    public int port() {
        return front.port();
    }

    /** The JVM settings that send the app's calls for HOSTS here and make it trust this server's certificate. */
    public Map<String, String> clientSettings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("https.proxyHost", "127.0.0.1");
        settings.put("https.proxyPort", String.valueOf(port()));
        settings.put("http.proxyHost", "127.0.0.1");
        settings.put("http.proxyPort", String.valueOf(port()));
        settings.put("javax.net.ssl.trustStore", trustStore.toAbsolutePath().toString());
        settings.put("javax.net.ssl.trustStorePassword", TlsFront.PASSWORD);
        settings.put("javax.net.ssl.trustStoreType", "PKCS12");
        return settings;
    }

    @Override
    public void close() throws IOException {
        front.close();
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8480"));
        StandInServer server = start(port);
        StringBuilder line = new StringBuilder();
        server.clientSettings().forEach((k, v) -> line.append(" -D").append(k).append('=').append(v));
        System.out.println("Stand-in backend (not the real services) on 127.0.0.1:" + server.port()
                + " for " + String.join(", ", HOSTS));
        System.out.println("Point the app's JVM at it with:" + line);
        // Each line NAME=VALUE on the standard input changes a setting (an empty VALUE removes it).
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String setting; (setting = in.readLine()) != null; ) {
            int eq = setting.indexOf('=');
            if (eq < 0) continue;
            if (eq == setting.length() - 1) System.clearProperty(setting.substring(0, eq));
            else System.setProperty(setting.substring(0, eq), setting.substring(eq + 1));
        }
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Request request = null;
        try {
            request = Request.of(exchange);
            reply = routes.route(request);
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (Exception e) {
            LOG.warning("stand-in: " + e);
            reply = Reply.json(500, Json.obj("error", "server_error", "message", String.valueOf(e)));
        }
        LOG.info(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("Date", DateTimeFormatter.RFC_1123_DATE_TIME
                .format(Instant.now().atZone(java.time.ZoneOffset.UTC)));
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One parsed request: method, decoded path segments, query, headers and body. */
    static final class Request {
        final String method;
        final String host;
        final String rawPath;
        final String rawQuery;
        final List<String> segments;
        final Map<String, String> query;
        final HttpExchange exchange;
        final String body;

        private Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase();
            URI uri = exchange.getRequestURI();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            this.host = uri.getHost() != null ? uri.getHost()
                    : hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
            this.rawPath = uri.getRawPath() == null ? "/" : uri.getRawPath();
            this.rawQuery = uri.getRawQuery();
            List<String> parts = new ArrayList<>();
            for (String part : rawPath.split("/")) {
                if (!part.isEmpty()) parts.add(decode(part));
            }
            this.segments = parts;
            Map<String, String> q = new LinkedHashMap<>();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) q.put(decodeQuery(pair), "");
                    else q.put(decodeQuery(pair.substring(0, eq)), decodeQuery(pair.substring(eq + 1)));
                }
            }
            this.query = q;
            this.body = body;
        }

        static Request of(HttpExchange exchange) throws IOException {
            try (InputStream in = exchange.getRequestBody()) {
                return new Request(exchange, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String seg(int i) {
            return i < segments.size() ? segments.get(i) : "";
        }

        boolean is(String method, String... pattern) {
            if (!this.method.equals(method) || segments.size() != pattern.length) return false;
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(segments.get(i))) return false;
            }
            return true;
        }

        JsonObject json() {
            if (body.isBlank()) return new JsonObject();
            try {
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) return element.getAsJsonObject();
            } catch (RuntimeException e) {
                // falls through to the 400 below
            }
            throw Reply.fail(400, "bad_request", "body is not a JSON object");
        }

        /** A path segment: "+" stays a plus sign. */
        private static String decode(String s) {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        }

        /** A query name or value: "+" is a space, a plus sign comes as %2B. */
        private static String decodeQuery(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** A response: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok(JsonElement body) {
            return json(200, body);
        }

        static Failure fail(int status, String error, String message) {
            return new Failure(json(status, Json.obj("error", error, "message", message)));
        }

        static final class Failure extends RuntimeException {
            final Reply reply;

            Failure(Reply reply) {
                super(null, null, false, false);
                this.reply = reply;
            }
        }
    }

    /** Small JSON helpers over gson. */
    static final class Json {
        static JsonObject obj(Object... keyValues) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                o.add((String) keyValues[i], of(keyValues[i + 1]));
            }
            return o;
        }

        static JsonElement of(Object value) {
            if (value instanceof JsonElement) return (JsonElement) value;
            return GSON.toJsonTree(value);
        }

        static JsonArray arr(List<? extends JsonElement> items) {
            JsonArray a = new JsonArray();
            items.forEach(a::add);
            return a;
        }

        static String str(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
        }

        static String expiry(long millis) {
            // The control service's session expiry format.
            return new SimpleDateFormat("yyyyMMdd'T'HH:mm:ssZ").format(new Date(millis));
        }

        static List<String> csv(String value) {
            if (value == null || value.isEmpty()) return List.of();
            return Arrays.stream(value.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
        }
    }
}
