package local.streaming.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import local.streaming.standin.StandInServer.Json;
import local.streaming.standin.StandInServer.Reply;
import local.streaming.standin.StandInServer.Request;

/** The endpoints, and the state the stand-in keeps in memory while it runs. */
final class Routes {
    private static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000L;
    private static final int CODE_ATTEMPTS = 5;
    private static final long SESSION_LIFETIME_MILLIS = 60 * 60 * 1000L;
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final Data data;
    private final SecureRandom random = new SecureRandom();
    private final byte[] tokenSecret = new byte[32];
    /** The key the app signs its favourites and search calls with (HttpClientFactory.signRequest). */
    private final String signingKey = System.getProperty("standin.signingKey", "HMAC_SECRET_PLACEHOLDER");

    private final Map<String, long[]> controlSessions = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> muids = new ConcurrentHashMap<>();
    private final Map<String, String> idTokens = new ConcurrentHashMap<>(); // ID token issued -> user id
    private final Map<String, String> contentTokens = new ConcurrentHashMap<>();
    private final User signedOut = new User(""); // the sessions saved without a user
    private final List<JsonElement> appLogs = new ArrayList<>();

    private static final class Code {
        final String code;
        final long expires;
        int failures;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class User {
        final String id;
        String phoneNumber;
        final Set<String> favourites = new LinkedHashSet<>();
        final Map<String, long[]> playheads = new LinkedHashMap<>(); // video id -> {seconds, updated at}
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, JsonObject> sessions = new LinkedHashMap<>(); // session id -> its last saved body
        final List<JsonObject> subscriptions = new ArrayList<>();
        final Set<String> vouchersUsed = new LinkedHashSet<>();
        int voucherFailures;
        int voucherLocks;
        long voucherLockedUntil;
        String safeModeModel;

        User(String id) {
            this.id = id;
        }
    }

    Routes(Data data) {
        this.data = data;
        random.nextBytes(tokenSecret);
    }

    private User user(String id) {
        if (id == null || id.isEmpty()) throw Reply.fail(400, "bad_request", "no user id");
        // Some calls name the caller by the ID token the sign-in service issued: its "uid" claim is the user.
        String[] jwt = id.split("\\.");
        if (jwt.length == 3) {
            JsonObject claims = StandInServer.GSON.fromJson(
                    new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8), JsonObject.class);
            if (claims != null && claims.has("uid")) id = claims.get("uid").getAsString();
        }
        return users.computeIfAbsent(id, User::new);
    }

    Reply route(Request r) throws Exception {
        String first = r.seg(0);
        switch (first) {
            case "session": case "status": case "metadata": case "asset": case "application":
            case "content": case "locales":
                return control(r);
            case "playback": case "media":
                return playback(r);
            case "search":
                return search(r);
            case "v1":
                return gateway(r);
            case "favorites":
                return favourites(r);
            case "brightcove":
                return playheads(r);
            case "isp":
                return isp(r);
            case "images":
                // Every path under images gets these same bytes as a PNG, whichever file it names,
                // whereas an image host sends the image the path asks for.
                return new Reply(200, "image/png", PIXEL);
            default:
                throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
        }
    }

    // ------------------------------------------------------------------ control service and CMS entries

    /**
     * The configuration, with each key a -Dstandin.metadata.KEY=VALUE setting names set to VALUE
     * (a string where the file holds a string, else read as JSON: true, 20).
     */
    private JsonObject metadata() {
        JsonObject metadata = data.metadata.deepCopy();
        String prefix = "standin.metadata.";
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.startsWith(prefix)) continue;
            String key = name.substring(prefix.length());
            String value = System.getProperty(name);
            JsonElement old = metadata.get(key);
            boolean text = old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isString();
            metadata.add(key, text ? new JsonPrimitive(value) : JsonParser.parseString(value));
        }
        return metadata;
    }

    private Reply control(Request r) {
        if (r.is("GET", "session")) {
            String appKey = r.header("X-Application-Key");
            String userId = r.header("X-User-Id");
            if (appKey == null || appKey.isEmpty() || userId == null || userId.isEmpty()) {
                throw Reply.fail(401, "unauthorized", "X-Application-Key and X-User-Id are required");
            }
            String key = newId();
            long expires = System.currentTimeMillis() + SESSION_LIFETIME_MILLIS;
            controlSessions.put(key, new long[] {expires});
            return Reply.ok(Json.obj("sessionKey", key, "expiration", Json.expiry(expires)));
        }
        requireControlSession(r);
        if (r.is("GET", "status")) {
            // -Dstandin.status=MAINTENANCE (or ERROR) takes the application out of service.
            return Reply.ok(Json.obj("status", System.getProperty("standin.status", "ACTIVE"), "message", ""));
        }
        if (r.is("GET", "metadata")) {
            return Reply.ok(metadata());
        }
        if (r.is("GET", "metadata", "*")) {
            String key = r.seg(1);
            JsonObject metadata = metadata();
            if (!metadata.has(key)) throw Reply.fail(404, "not_found", "no metadata key " + key);
            return Reply.ok(Json.obj(key, metadata.get(key)));
        }
        if (r.is("GET", "asset")) {
            String base = Data.ADDRESSES.get("BASE");
            return Reply.ok(Json.obj("logo", base + "/images/logo.png", "introImageAndroid", base + "/images/intro-android.png",
                    "introImageFireTv", base + "/images/intro-tv.png"));
        }
        if (r.is("GET", "application", "log", "level")) {
            return Reply.ok(Json.obj("logLevel", "warn"));
        }
        if (r.method.equals("POST") && r.seg(0).equals("application") && r.segments.size() == 2) {
            synchronized (appLogs) {
                appLogs.add(r.body.isBlank() ? new JsonObject() : r.json());
            }
            return Reply.ok(new JsonObject());
        }
        String locale = r.query.get("locale");
        if (r.is("GET", "locales")) {
            return Reply.ok(Json.obj("locales", data.locales));
        }
        if (r.is("GET", "content", "entry", "*")) {
            JsonObject entry = data.entry(r.seg(2), locale);
            if (entry == null) throw Reply.fail(404, "not_found", "no entry " + r.seg(2));
            return Reply.ok(entry);
        }
        if (r.is("GET", "content", "entries")) {
            // Entries by id (in the order asked) or by type alias, a page at a time.
            List<String> ids = Json.csv(r.query.get("id"));
            String alias = r.query.get("typeAlias");
            List<JsonObject> found = new ArrayList<>();
            if (!ids.isEmpty()) {
                for (String id : ids) {
                    JsonObject entry = data.entry(id, locale);
                    if (entry != null) found.add(entry);
                }
            } else {
                for (String id : data.entries.keySet()) {
                    JsonObject entry = data.entry(id, locale);
                    if (alias == null || alias.equals(entry.getAsJsonObject("_meta").get("typeAlias").getAsString())) {
                        found.add(entry);
                    }
                }
            }
            int size = clamp(intParam(r, "size", 50), 1, 50);
            int offset = Math.max(0, intParam(r, "offset", 0));
            List<JsonObject> page = found.subList(Math.min(offset, found.size()), Math.min(offset + size, found.size()));
            return Reply.ok(Json.obj("entries", Json.arr(page),
                    "pagination", Json.obj("offset", offset, "size", page.size(), "total", found.size())));
        }
        throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
    }

    private void requireControlSession(Request r) {
        String key = r.header("X-Session");
        long[] session = key == null ? null : controlSessions.get(key);
        if (session == null || session[0] < System.currentTimeMillis()) {
            throw Reply.fail(401, "session_invalid", "a valid X-Session is required");
        }
    }

    // ------------------------------------------------------------------ playback API (video catalogue)

    private Reply playback(Request r) {
        if (r.is("GET", "media", "*", "manifest.mpd")) {
            JsonObject video = data.videos.get(r.seg(1));
            if (video == null) throw Reply.fail(404, "not_found", "no video " + r.seg(1));
            String kid = java.util.UUID.nameUUIDFromBytes(("kid:" + r.seg(1)).getBytes(StandardCharsets.UTF_8)).toString();
            long duration = video.has("duration") ? video.get("duration").getAsLong() : 0;
            // A channel streams without end: its manifest presents a day.
            if (video.has("programs")) duration = ChronoUnit.DAYS.getDuration().toMillis();
            // Of the files this manifest names, only the two subtitle files are served. A request
            // for video-1080.mp4 or audio-en.mp4 matches neither media route, and with three
            // segments it falls to the 404 below. A DASH player, by contrast, fetches the BaseURL
            // of each representation it plays.
            String mpd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" type=\"static\""
                    + " mediaPresentationDuration=\"PT" + duration / 1000 + "S\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">\n"
                    + " <Period><AdaptationSet mimeType=\"video/mp4\" codecs=\"avc1.640028\">\n"
                    + (Data.premium(video)
                        ? "  <ContentProtection schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" value=\"cenc\" cenc:default_KID=\"" + kid + "\"/>\n"
                        : "")
                    + "  <Representation id=\"1080\" bandwidth=\"4000000\" width=\"1920\" height=\"1080\"><BaseURL>video-1080.mp4</BaseURL></Representation>\n"
                    + "  <Representation id=\"720\" bandwidth=\"2000000\" width=\"1280\" height=\"720\"><BaseURL>video-720.mp4</BaseURL></Representation>\n"
                    + "  <Representation id=\"480\" bandwidth=\"800000\" width=\"854\" height=\"480\"><BaseURL>video-480.mp4</BaseURL></Representation>\n"
                    + " </AdaptationSet>\n"
                    // Audio in English and Arabic, and subtitles (WebVTT) in both
                    + tracks("audio/mp4\" codecs=\"mp4a.40.2", "audio-%s.mp4")
                    + tracks("text/vtt", "subtitles-%s.vtt")
                    + "</Period>\n</MPD>\n";
            return new Reply(200, "application/dash+xml", mpd.getBytes(StandardCharsets.UTF_8));
        }
        if (r.is("GET", "media", "*", "*") && r.seg(2).matches("subtitles-(en|ar)\\.vtt")) {
            JsonObject video = data.videos.get(r.seg(1));
            if (video == null) throw Reply.fail(404, "not_found", "no video " + r.seg(1));
            // Each subtitle file holds one fixed cue, from 1 to 5 seconds, carrying the title.
            // substring(10, 12) of "subtitles-ar.vtt" is "ar", so the Arabic file shows the Arabic
            // variant when the video has one.
            String vtt = "WEBVTT\n\n00:00:01.000 --> 00:00:05.000\n" + Data.title(video, r.seg(2).substring(10, 12)) + "\n";
            return new Reply(200, "text/vtt", vtt.getBytes(StandardCharsets.UTF_8));
        }
        // /playback/v1/accounts/{account}/videos|playlists/...
        if (!r.method.equals("GET") || r.segments.size() < 5 || !r.seg(1).equals("v1") || !r.seg(2).equals("accounts")) {
            throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
        }
        String account = r.seg(3);
        // The policy key comes as "Authorization: BCOV-Policy <key>" or, from the player SDK, "Accept: ...;pk=<key>".
        String key = Json.str(data.metadata, "brightcovePolicyKey");
        String policy = r.header("Authorization");
        String accept = r.header("Accept");
        boolean keyGiven = ("BCOV-Policy " + key).equals(policy) || (accept != null && accept.contains("pk=" + key));
        if (!account.equals(Json.str(data.metadata, "brightcoveAccountId")) || !keyGiven) {
            return bcovError(401, "INVALID_POLICY_KEY", "The policy key provided does not belong to this account");
        }
        List<String> rest = r.segments.subList(4, r.segments.size());
        if (rest.size() == 2 && rest.get(0).equals("videos")) {
            JsonObject video = findVideo(rest.get(1));
            JsonObject airing = video == null ? findAiring(rest.get(1)) : null;
            // A guide airing plays its channel's stream, under the airing's id and name.
            if (airing != null) video = data.videos.get(Json.str(airing.getAsJsonObject("custom_fields"), "1001channelid"));
            if (video == null) return bcovError(404, "VIDEO_NOT_FOUND", "The designated resource was not found.");
            // A video with a "geo" restriction plays only in the countries it names (or all but them, with
            // exclude_countries); this server's callers are all in "local", as its errors' client_geo says.
            JsonObject geo = video.getAsJsonObject("geo");
            if (geo != null && geo.getAsJsonArray("countries").contains(new JsonPrimitive("local"))
                    == (geo.has("exclude_countries") && geo.get("exclude_countries").getAsBoolean())) {
                JsonArray errors = new JsonArray();
                errors.add(Json.obj("error_code", "ACCESS_DENIED", "message", "Access to this resource is forbidden by access policy.",
                        "client_geo", "local", "error_subcode", "CLIENT_GEO"));
                return Reply.json(403, errors);
            }
            JsonObject record = data.playbackVideo(video);
            if (airing != null) {
                record.addProperty("id", Json.str(airing, "id"));
                record.addProperty("name", Json.str(airing, "name"));
            }
            return Reply.ok(record);
        }
        int limit = clamp(intParam(r, "limit", 20), 1, 1000);
        int offset = Math.max(0, intParam(r, "offset", 0));
        if (rest.size() == 1 && rest.get(0).equals("videos")) {
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject video : data.videos.values()) {
                if (matchesQuery(video, r.query.getOrDefault("q", ""))) matches.add(video);
            }
            sortVideos(matches, r.query.get("sort"));
            return Reply.ok(videoPage(null, matches, offset, limit));
        }
        if (rest.size() == 2 && rest.get(0).equals("playlists")) {
            List<String> ids = data.playlists.get(rest.get(1));
            if (ids == null) return bcovError(404, "RESOURCE_NOT_FOUND", "The designated resource was not found.");
            List<JsonObject> videos = ids.stream().map(data.videos::get).collect(Collectors.toList());
            JsonObject page = videoPage(rest.get(1), videos, offset, limit);
            page.addProperty("name", data.playlistNames.get(rest.get(1)));
            return Reply.ok(page);
        }
        if (rest.size() == 1 && rest.get(0).equals("programs")) {
            return Reply.ok(programs(r.query.get("channel"), longParam(r, "from", 0L), longParam(r, "to", Long.MAX_VALUE)));
        }
        throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
    }

    /** An adaptation set of the given type for each language (English, Arabic), each one file. */
    private static String tracks(String mimeType, String file) {
        StringBuilder sets = new StringBuilder();
        for (String lang : List.of("en", "ar")) {
            sets.append(" <AdaptationSet mimeType=\"").append(mimeType).append("\" lang=\"").append(lang).append("\">")
                    .append("<Representation id=\"").append(String.format(file, lang)).append("\" bandwidth=\"128000\">")
                    .append("<BaseURL>").append(String.format(file, lang)).append("</BaseURL></Representation></AdaptationSet>\n");
        }
        return sets.toString();
    }

    private JsonObject findVideo(String id) {
        if (id.startsWith("ref:")) {
            String ref = id.substring(4);
            return data.videos.values().stream()
                    .filter(v -> ref.equals(Json.str(v, "reference_id"))).findFirst().orElse(null);
        }
        return data.videos.get(id);
    }

    /** The guide's airing with this id (its slot's id and its day, {@code <slot>-<yyyyMMdd>}), or null. */
    private JsonObject findAiring(String id) {
        for (JsonElement airing : programs(null, 0L, Long.MAX_VALUE).getAsJsonArray("videos")) {
            if (id.equals(Json.str(airing.getAsJsonObject(), "id"))) return airing.getAsJsonObject();
        }
        return null;
    }

    private JsonObject videoPage(String playlistId, List<JsonObject> all, int offset, int limit) {
        List<JsonElement> page = new ArrayList<>();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(data.playbackVideo(all.get(i)));
        JsonObject body = playlistId == null ? Json.obj("count", all.size()) : Json.obj("id", playlistId, "count", all.size());
        body.add("videos", Json.arr(page));
        return body;
    }

    private static Reply bcovError(int status, String code, String message) {
        JsonArray errors = new JsonArray();
        errors.add(Json.obj("error_code", code, "message", message, "client_geo", "local", "error_subcode", ""));
        return Reply.json(status, errors);
    }

    /**
     * The playback API's search: "+field:value" must match, "-field:value" must not, and among the other
     * terms at least one must. A term without a field matches the name, descriptions or tags.
     */
    static boolean matchesQuery(JsonObject video, String q) {
        boolean anyOptional = false;
        boolean optionalHit = false;
        for (String term : splitTerms(q)) {
            char sign = term.charAt(0);
            String body = (sign == '+' || sign == '-') ? term.substring(1) : term;
            if (body.isEmpty()) continue;
            boolean hit = termMatches(video, body);
            if (sign == '+' && !hit) return false;
            if (sign == '-' && hit) return false;
            if (sign != '+' && sign != '-') {
                anyOptional = true;
                optionalHit |= hit;
            }
        }
        return !anyOptional || optionalHit;
    }

    private static List<String> splitTerms(String q) {
        List<String> terms = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (char c : q.toCharArray()) {
            if (c == '"') quoted = !quoted;
            else if (Character.isWhitespace(c) && !quoted) {
                if (current.length() > 0) terms.add(current.toString());
                current.setLength(0);
            } else current.append(c);
        }
        if (current.length() > 0) terms.add(current.toString());
        return terms;
    }

    private static boolean termMatches(JsonObject video, String term) {
        int colon = term.indexOf(':');
        if (colon > 0) {
            String field = term.substring(0, colon);
            String wanted = term.substring(colon + 1).toLowerCase(Locale.ROOT);
            if (field.equals("tags")) {
                JsonArray tags = video.getAsJsonArray("tags");
                if (tags == null) return false;
                for (JsonElement tag : tags) if (tag.getAsString().equalsIgnoreCase(wanted)) return true;
                return false;
            }
            String value = Data.field(video, field);
            return value != null && value.toLowerCase(Locale.ROOT).equals(wanted);
        }
        String needle = term.toLowerCase(Locale.ROOT);
        return searchableText(video).contains(needle);
    }

    private static String searchableText(JsonObject video) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[] {"name", "description", "long_description"}) {
            String value = Json.str(video, key);
            if (value != null) text.append(value).append(' ');
        }
        JsonArray variants = video.getAsJsonArray("variants");
        if (variants != null) {
            for (JsonElement v : variants) {
                String name = Json.str(v.getAsJsonObject(), "name");
                if (name != null) text.append(name).append(' ');
            }
        }
        JsonArray tags = video.getAsJsonArray("tags");
        if (tags != null) tags.forEach(t -> text.append(t.getAsString()).append(' '));
        for (String key : new String[] {"1001genre", "1001actors", "1001directors"}) {
            String value = Data.field(video, key);
            if (value != null) text.append(value).append(' ');
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }

    private static void sortVideos(List<JsonObject> videos, String sort) {
        if (sort == null || sort.isEmpty()) return;
        boolean descending = sort.startsWith("-");
        String key = descending ? sort.substring(1) : sort;
        Comparator<JsonObject> order = Comparator.comparing(v -> {
            String value = Data.field(v, key);
            return value == null ? "" : value;
        });
        if (key.equals("duration")) {
            order = Comparator.comparingLong(v -> v.has("duration") ? v.get("duration").getAsLong() : 0L);
        }
        videos.sort(descending ? order.reversed() : order);
    }

    // ------------------------------------------------------------------ search and recommendations

    private Reply search(Request r) throws Exception {
        if (!r.is("POST", "search", "search")) {
            throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
        }
        JsonObject body = r.json();
        String appKey = Json.str(body, "appKey");
        if (appKey == null || !appKey.equals(Json.str(data.metadata, "jumpTvAppKey")) || !appKey.equals(r.header("X-Session"))) {
            return Reply.json(401, Json.obj("result", new JsonArray(), "statusCode", 401));
        }
        checkSignature(r, "/search/search", appKey, r.body);
        JsonObject params = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
        String language = "arabic".equals(Json.str(params, "language")) ? "ar" : "en";
        boolean premiumToo = !params.has("include_premium_content") || params.get("include_premium_content").getAsBoolean();
        String resource = String.valueOf(Json.str(body, "resource"));
        List<JsonObject> results = new ArrayList<>();
        switch (resource) {
            case "search": {
                String patterns = String.valueOf(Json.str(params, "patterns")).toLowerCase(Locale.ROOT);
                List<String> words = List.of(patterns.trim().split("\\s+"));
                Map<JsonObject, Integer> scores = new LinkedHashMap<>();
                for (JsonObject video : searchable()) {
                    String text = searchableText(video);
                    int score = 0;
                    for (String word : words) if (!word.isEmpty() && text.contains(word)) score++;
                    if (score > 0) scores.put(video, score);
                }
                scores.entrySet().stream()
                        .sorted(Map.Entry.<JsonObject, Integer>comparingByValue().reversed())
                        .forEach(e -> results.add(e.getKey()));
                break;
            }
            case "ConfiguredLane": {
                String lane = String.valueOf(Json.str(params, "id"));
                List<String> ids = data.playlists.get(lane);
                if (ids == null) return Reply.json(404, Json.obj("result", new JsonArray(), "statusCode", 404));
                ids.forEach(id -> results.add(data.videos.get(id)));
                break;
            }
            case "contentSimilarity": {
                JsonObject seed = data.videos.get(String.valueOf(Json.str(params, "contentId")));
                if (seed == null) return Reply.json(404, Json.obj("result", new JsonArray(), "statusCode", 404));
                String genre = Data.field(seed, "1001genre");
                List<JsonObject> others = new ArrayList<>(searchable());
                others.remove(seed);
                others.removeIf(v -> "episode".equals(Data.field(v, "1001assettypeinternal")));
                // Titles of the same genre first, then the rest.
                others.sort(Comparator.comparing(v -> genre != null && genre.equals(Data.field(v, "1001genre")) ? 0 : 1));
                results.addAll(others);
                break;
            }
            default:
                return Reply.json(400, Json.obj("result", new JsonArray(), "statusCode", 400));
        }
        if (!premiumToo) results.removeIf(Data::premium);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject video : results) out.add(jumpResult(video, out.size() + 1, language));
        return Reply.ok(Json.obj("result", Json.arr(out), "statusCode", 200));
    }

    /** Titles a viewer can look for: not trailers, not seasons. */
    private List<JsonObject> searchable() {
        return data.videos.values().stream()
                .filter(v -> !Set.of("trailer", "season").contains(String.valueOf(Data.field(v, "1001assettypeinternal"))))
                .collect(Collectors.toList());
    }

    private static JsonObject jumpResult(JsonObject video, int rank, String language) {
        String pkg = Data.field(video, "required_package");
        String genre = Data.field(video, "1001genre");
        JsonArray genres = new JsonArray();
        if (genre != null) genres.add(genre);
        String external = Data.field(video, "1001assettypeexternal");
        return Json.obj(
                "contentId", video.get("id").getAsString(),
                "contentType", String.valueOf(Data.field(video, "1001assettypeinternal")),
                "rank", rank,
                "genres", genres,
                "imagebanner", Data.field(video, "1001imagebanner"),
                "imagelandscape", Data.field(video, "1001imagelandscape"),
                "imageportrait", Data.field(video, "1001imageportrait"),
                "title", Data.title(video, language),
                "contenttypeexternal", external == null ? "" : external,
                "is_premium", Data.premium(video),
                "required_package", pkg == null ? 0 : Integer.parseInt(pkg));
    }

    /** Checks X-1001-Signature: HMAC-SHA256 over method, path, timestamp, session key and body, as the app signs. */
    private void checkSignature(Request r, String path, String sessionKey, String body) throws Exception {
        String timestamp = r.header("X-Request-TimeStamp");
        String signature = r.header("X-1001-Signature");
        if (timestamp == null || signature == null) {
            throw Reply.fail(401, "signature_missing", "X-1001-Signature and X-Request-TimeStamp are required");
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String message = r.method + path + timestamp + sessionKey + (body == null || body.isEmpty() ? "" : body);
        String expected = HexFormat.of().formatHex(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8))) {
            throw Reply.fail(401, "signature_invalid", "X-1001-Signature does not match the request");
        }
    }

    // ------------------------------------------------------------------ favourites and playheads

    private Reply favourites(Request r) throws Exception {
        // /favorites/accounts/{account}/favorites[/{id}]
        if (r.segments.size() < 4 || !r.seg(1).equals("accounts") || !r.seg(3).equals("favorites")) {
            throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
        }
        requireBearer(r);
        String session = r.header("X-Session");
        if (session == null) throw Reply.fail(401, "unauthorized", "X-Session is required");
        String signedPath = r.rawPath + (r.rawQuery == null ? "" : "?" + URLDecoder.decode(r.rawQuery, StandardCharsets.UTF_8));
        checkSignature(r, signedPath, session, null);
        User user = user(r.seg(2));
        synchronized (user) {
            if (r.is("GET", "favorites", "accounts", "*", "favorites")) {
                String language = String.valueOf(r.query.getOrDefault("locale", "en")).split("[-_]")[0];
                List<JsonElement> items = new ArrayList<>();
                for (String id : user.favourites) {
                    JsonObject video = data.videos.get(id);
                    items.add(Json.obj(
                            "id", id,
                            "name", Data.title(video, language),
                            "assettypeinternal", orEmpty(Data.field(video, "1001assettypeinternal")),
                            "assettypeexternal", orEmpty(Data.field(video, "1001assettypeexternal")),
                            "imagebanner", orEmpty(Data.field(video, "1001imagebanner")),
                            "imagelandscape", orEmpty(Data.field(video, "1001imagelandscape")),
                            "imageportrait", orEmpty(Data.field(video, "1001imageportrait"))));
                }
                return Reply.ok(Json.arr(items));
            }
            if (r.is("DELETE", "favorites", "accounts", "*", "favorites")) {
                user.favourites.clear();
                return Reply.ok(new JsonObject());
            }
            if (r.is("PUT", "favorites", "accounts", "*", "favorites", "*")) {
                String id = r.seg(4);
                if (!data.videos.containsKey(id)) return Reply.json(404, Json.obj("id", id, "favorite", false));
                user.favourites.add(id);
                return Reply.ok(Json.obj("id", id, "favorite", true));
            }
            if (r.is("DELETE", "favorites", "accounts", "*", "favorites", "*")) {
                String id = r.seg(4);
                if (!user.favourites.remove(id)) return Reply.json(404, Json.obj("id", id, "favorite", false));
                return Reply.ok(Json.obj("id", id, "favorite", false));
            }
        }
        throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
    }

    /** brightcove/xdr/playheads/{video}: the signed-in user's (X-Accedo-Authorization) position, read or written. */
    private Reply playheads(Request r) {
        if (r.segments.size() != 4 || !r.seg(1).equals("xdr") || !r.seg(2).equals("playheads")) {
            throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
        }
        requireBearer(r);
        User user = user(r.header("X-Accedo-Authorization"));
        String videoId = r.seg(3);
        if (!data.videos.containsKey(videoId)) throw Reply.fail(404, "not_found", "no video " + videoId);
        synchronized (user) {
            if (r.method.equals("POST") || r.method.equals("PUT")) {
                return Reply.ok(savePlayhead(user, videoId, r.json()));
            }
            if (r.method.equals("GET")) {
                long[] p = user.playheads.get(videoId);
                return Reply.ok(Json.obj("id", videoId, "playhead", p == null ? 0 : p[0],
                        "updatedAt", p == null ? null : Instant.ofEpochMilli(p[1]).toString()));
            }
        }
        throw Reply.fail(405, "method_not_allowed", r.method);
    }

    private JsonObject savePlayhead(User user, String videoId, JsonObject body) {
        // playheads and durations are in milliseconds, as the playback API gives durations
        if (!body.has("playhead")) throw Reply.fail(400, "bad_request", "playhead (milliseconds) is required");
        long playhead = body.get("playhead").getAsLong();
        JsonObject video = data.videos.get(videoId);
        long duration = video.has("duration") ? video.get("duration").getAsLong() : 0;
        if (playhead < 0 || (duration > 0 && playhead > duration)) {
            throw Reply.fail(400, "bad_request", "playhead out of range 0.." + duration);
        }
        user.playheads.remove(videoId);
        user.playheads.put(videoId, new long[] {playhead, System.currentTimeMillis()});
        return Json.obj("id", videoId, "playhead", playhead);
    }

    // ------------------------------------------------------------------ middleware gateway

    private Reply gateway(Request r) throws Exception {
        List<String> s = r.segments;
        int n = s.size();
        // POST v1/{provider}/accounts/sendcode | verify
        if (r.method.equals("POST") && n == 4 && s.get(2).equals("accounts") && s.get(3).equals("sendcode")) {
            return sendCode(r);
        }
        if (r.method.equals("POST") && n == 4 && s.get(2).equals("accounts") && s.get(3).equals("verify")) {
            return verifyCode(r);
        }
        // POST v1/{hash}/token?accountID&accountMSISDN&profileID: signed in or not (a signed-out caller's
        // bearer is empty), a caller gets the playback token for its account
        if (r.method.equals("POST") && n == 3 && s.get(2).equals("token")) {
            String account = r.query.get("accountID");
            if (account == null || account.isEmpty() || r.query.get("profileID") == null) {
                return Reply.json(400, Json.obj("status", "failed", "token", null));
            }
            String token = newId();
            contentTokens.put(token, account);
            return Reply.ok(Json.obj("status", "success", "token", token));
        }
        // POST v1/accounts/{uid}/{hash}/osn|tod/activate: the path names the app's session user; the hash
        // covers the request time and the caller's ID token, which names the account. It is eligible
        // when the partner serves the account's phone line.
        if (r.method.equals("POST") && n == 6 && s.get(1).equals("accounts") && s.get(5).equals("activate")) {
            String time = r.header("X-Request-TimeStamp");
            String line = null;
            for (Map.Entry<String, String> issued : idTokens.entrySet()) {
                if (time != null && sha256(md5(time + issued.getKey())).equals(s.get(3))) {
                    User user = user(issued.getValue());
                    synchronized (user) {
                        line = user.phoneNumber;
                    }
                }
            }
            JsonArray lines = data.accounts.getAsJsonObject("partner_lines").getAsJsonArray(s.get(4));
            boolean eligible = line != null && lines != null && lines.contains(new JsonPrimitive(line));
            return Reply.ok(Json.obj("status", eligible ? "ok" : "not_eligible"));
        }
        // DELETE v1/users/{uid}/{hash}/delete {muid}
        if (r.method.equals("DELETE") && n == 5 && s.get(1).equals("users") && s.get(4).equals("delete")) {
            String muid = Json.str(r.json(), "muid");
            // The path names the app's session user; the account is the one the muid was linked to.
            JsonObject link = muid == null ? null : muids.remove(muid);
            String linked = link == null ? null : Json.str(link, "firebaseUid");
            String uid = linked != null ? linked : s.get(2);
            if (users.remove(uid) == null && link == null) throw Reply.fail(404, "not_found", "no user " + uid);
            log("deleted account " + uid);
            return Reply.ok(new JsonObject());
        }
        // GET v1/accounts/{uid}/bookmarks: the user's playheads, last watched first
        if (r.is("GET", "v1", "accounts", "*", "bookmarks")) {
            requireBearer(r);
            User user = user(s.get(2));
            synchronized (user) {
                List<Map.Entry<String, long[]>> marks = new ArrayList<>(user.playheads.entrySet());
                marks.sort((a, b) -> Long.compare(b.getValue()[1], a.getValue()[1]));
                List<JsonElement> out = new ArrayList<>();
                for (Map.Entry<String, long[]> mark : marks) {
                    JsonObject video = data.playbackVideo(data.videos.get(mark.getKey()));
                    video.addProperty("playhead", mark.getValue()[0]);
                    video.addProperty("playhead_updated_at", Instant.ofEpochMilli(mark.getValue()[1]).toString());
                    out.add(video);
                }
                return Reply.ok(Json.arr(out));
            }
        }
        // PUT v1/accounts/{uid}/bookmarks/{video} {playhead}
        if (r.is("PUT", "v1", "accounts", "*", "bookmarks", "*")) {
            requireBearer(r);
            User user = user(s.get(2));
            if (!data.videos.containsKey(s.get(4))) throw Reply.fail(404, "not_found", "no video " + s.get(4));
            synchronized (user) {
                return Reply.ok(savePlayhead(user, s.get(4), r.json()));
            }
        }
        // GET v1/subscriptions/safe-mode/{uid}, POST {model}: an account's setting, so the account the
        // bearer ID token names (the path names the app's session user, one per device)
        if (n == 4 && s.get(1).equals("subscriptions") && s.get(2).equals("safe-mode")) {
            requireBearer(r);
            User user = user(r.header("Authorization").substring(7));
            synchronized (user) {
                if (r.method.equals("POST")) {
                    String model = Json.str(r.json(), "model");
                    if (model == null || model.isEmpty()) return Reply.json(400, Json.obj("status", "failed"));
                    user.safeModeModel = model;
                    return Reply.ok(Json.obj("status", "ok"));
                }
                if (r.method.equals("GET")) {
                    return Reply.ok(Json.obj("status", user.safeModeModel == null ? "disabled" : "enabled",
                            "value", user.safeModeModel));
                }
            }
        }
        // GET v1/subscriptions/{uid}/active
        if (r.is("GET", "v1", "subscriptions", "*", "active")) {
            User user = user(s.get(2));
            synchronized (user) {
                String now = Instant.now().toString();
                List<JsonObject> active = user.subscriptions.stream()
                        .filter(sub -> sub.get("endDate").getAsString().compareTo(now) > 0)
                        .collect(Collectors.toList());
                return Reply.ok(Json.obj("subscriptions", Json.arr(active)));
            }
        }
        // POST v1/subscriptions/voucher/activate/{uid} {voucherCode}
        if (r.is("POST", "v1", "subscriptions", "voucher", "activate", "*")) {
            return activateVoucher(user(s.get(4)), Json.str(r.json(), "voucherCode"));
        }
        // POST v1/subscriptions/activate/{uid}: a store purchase, which this stand-in can never verify
        if (r.is("POST", "v1", "subscriptions", "activate", "*")) {
            JsonObject body = r.json();
            user(s.get(3));
            if (Json.str(body, "purchaseToken") == null || Json.str(body, "productId") == null) {
                throw Reply.fail(400, "bad_request", "productId and purchaseToken are required");
            }
            return Reply.json(402, Json.obj("status", "payment_not_verified", "subscriptionCode", Json.str(body, "productId"),
                    "startDate", null, "endDate", null));
        }
        // POST v1/users/{uid}/devices
        if (r.is("POST", "v1", "users", "*", "devices")) {
            JsonObject body = r.json();
            String deviceId = Json.str(body, "deviceId");
            if (deviceId == null || deviceId.isEmpty()) throw Reply.fail(400, "bad_request", "deviceId is required");
            User user = user(s.get(2));
            synchronized (user) {
                user.devices.put(deviceId, body);
            }
            return Reply.ok(new JsonObject());
        }
        // POST (new) / PUT (update) v1/users/{uid}/sessions, GET them back (v1/users/sessions: signed out, no uid)
        if ((n == 3 || n == 4) && s.get(1).equals("users") && s.get(n - 1).equals("sessions")) {
            User user = n == 4 ? user(s.get(2)) : signedOut;
            if (r.method.equals("GET")) {
                List<JsonElement> out = new ArrayList<>();
                synchronized (user) {
                    for (JsonObject session : user.sessions.values()) out.add(session.deepCopy());
                }
                // Each with the account its muid is linked to, if any.
                for (JsonElement session : out) {
                    JsonObject link = muids.get(Json.str(session.getAsJsonObject(), "muid"));
                    session.getAsJsonObject().addProperty("linkedUser", link == null ? null : Json.str(link, "firebaseUid"));
                }
                return Reply.ok(Json.arr(out));
            }
            if (r.method.equals("POST") || r.method.equals("PUT")) {
                JsonObject body = r.json();
                if (Json.str(body, "muid") == null || !body.has("sessionInfo")) {
                    throw Reply.fail(400, "bad_request", "muid and sessionInfo are required");
                }
                synchronized (user) {
                    String id = Json.str(body, "sessionId");
                    if (r.method.equals("POST") || id == null || !user.sessions.containsKey(id)) id = newId();
                    body.addProperty("sessionId", id);
                    user.sessions.put(id, body);
                    return Reply.ok(Json.obj("sessionId", id));
                }
            }
        }
        // POST v1/isp/supercell/{uid}/state, POST v1/isp/supercell/{uid}/{model}/subscription
        if (r.method.equals("POST") && n >= 5 && s.get(1).equals("isp") && s.get(2).equals("supercell")) {
            user(s.get(3));
            if (n == 5 && s.get(4).equals("state")) {
                requireBearer(r);
                return Reply.ok(Json.obj("status", "not_linked"));
            }
            if (n == 6 && s.get(5).equals("subscription")) {
                if (Json.str(r.json(), "iSuperCellClubId") == null) throw Reply.fail(400, "bad_request", "iSuperCellClubId is required");
                return Reply.ok(Json.obj("status", "not_eligible"));
            }
        }
        // POST v1/users: a new muid
        if (r.is("POST", "v1", "users")) {
            String muid = newId();
            muids.put(muid, new JsonObject());
            return Reply.ok(Json.obj("muid", muid));
        }
        // PATCH v1/users/{muid}: links the muid to the signed-in account
        if (r.is("PATCH", "v1", "users", "*")) {
            JsonObject body = r.json();
            // The app may name the caller by its ID token here: then the body's muid is the one to link.
            String muid = s.get(2).split("\\.").length == 3 ? Json.str(body, "muid") : s.get(2);
            if (muid == null || !muids.containsKey(muid)) throw Reply.fail(404, "not_found", "no muid " + muid);
            muids.put(muid, body);
            String uid = Json.str(body, "firebaseUid");
            if (uid != null && !uid.isEmpty()) {
                User user = user(uid);
                synchronized (user) {
                    // An empty msisdn (a link made before the number is known) keeps the signed-in number.
                    String msisdn = Json.str(body, "msisdn");
                    if (msisdn != null && !msisdn.isEmpty()) user.phoneNumber = msisdn;
                }
            }
            return Reply.ok(Json.obj("muid", muid));
        }
        // GET v1/isps/activations/{uid}
        if (r.is("GET", "v1", "isps", "activations", "*")) {
            user(s.get(3));
            return Reply.ok(data.accounts.getAsJsonObject("isp"));
        }
        throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
    }

    /** The ISP partner links named by v1/isps/activations: no partner here, so no line is ever linked. */
    private Reply isp(Request r) {
        requireBearer(r);
        if (r.is("GET", "isp", "user-info")) {
            return Reply.json(404, Json.obj("status", "not_linked", "message", "no ISP account for this line"));
        }
        if (r.segments.size() == 2 && (r.seg(1).equals("eligibility") || r.seg(1).equals("auto-login"))) {
            return Reply.ok(Json.obj("status", "not_eligible", "eligible", false));
        }
        throw Reply.fail(404, "not_found", "no such endpoint: " + r.method + " " + r.rawPath);
    }

    private Reply sendCode(Request r) {
        String number = normalise(Json.str(r.json(), "number"));
        if (number == null) {
            return Reply.json(400, Json.obj("status", "failed", "message", "invalid phone number"));
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(number, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MILLIS));
        // In place of an SMS: the code goes to the server's log.
        log("sign-in code for " + number + " (" + r.seg(1) + "): " + code);
        return Reply.ok(Json.obj("status", "pending", "phone", number, "channel", "sms", "valid", false));
    }

    private Reply verifyCode(Request r) {
        JsonObject body = r.json();
        String number = normalise(Json.str(body, "number"));
        String given = Json.str(body, "code");
        Code code = number == null ? null : codes.get(number);
        if (code == null || code.expires < System.currentTimeMillis()) {
            if (code != null) codes.remove(number);
            throw Reply.fail(400, "code_expired", "no current code for this number; ask for a new one");
        }
        synchronized (code) {
            if (given == null || !MessageDigest.isEqual(code.code.getBytes(StandardCharsets.UTF_8), given.trim().getBytes(StandardCharsets.UTF_8))) {
                if (++code.failures >= CODE_ATTEMPTS) codes.remove(number);
                throw Reply.fail(401, "code_invalid", "the code does not match");
            }
        }
        codes.remove(number);
        String uid = "u" + sha256(number).substring(0, 20);
        User user = user(uid);
        synchronized (user) {
            user.phoneNumber = number;
            // A plan the line bought in the store (on another device) is on its account from the first sign-in.
            JsonObject bought = data.accounts.getAsJsonObject("store_plans").getAsJsonObject(number);
            if (bought != null && user.subscriptions.isEmpty()) {
                Instant start = Instant.now().truncatedTo(ChronoUnit.SECONDS);
                JsonObject plan = bought.deepCopy();
                plan.addProperty("startDate", start.toString());
                plan.addProperty("endDate", start.plus(plan.remove("days").getAsLong(), ChronoUnit.DAYS).toString());
                user.subscriptions.add(plan);
            }
        }
        return Reply.ok(Json.obj("customToken", customToken(uid, number, r.seg(1))));
    }

    /** A signed token naming the user, for the sign-in service stand-in to exchange for a session. */
    private String customToken(String uid, String number, String provider) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        long now = Instant.now().getEpochSecond();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String claims = b64.encodeToString(StandInServer.GSON.toJson(Json.obj(
                "uid", uid, "phone_number", number, "provider", provider,
                "iat", now, "exp", now + 3600, "aud", "stand-in")).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenSecret, "HmacSHA256"));
            byte[] sig = mac.doFinal((header + "." + claims).getBytes(StandardCharsets.UTF_8));
            String token = header + "." + claims + "." + b64.encodeToString(sig);
            idTokens.put(token, uid);
            return token;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final int VOUCHER_ATTEMPTS = 5;
    private static final int VOUCHER_LOCKS_BEFORE_BLOCK = 3;
    private static final long VOUCHER_LOCK_MILLIS = 5 * 60 * 1000;

    private static Reply voucherError(String code, String attempts, String remainingTime) {
        return Reply.json(400, Json.obj("success", false, "status", "failed", "code", code,
                "errorData", Json.obj("attempts", attempts, "remainingTime", remainingTime)));
    }

    private Reply activateVoucher(User user, String voucherCode) {
        String code = voucherCode == null ? "" : voucherCode.trim().toUpperCase(Locale.ROOT);
        JsonObject voucher = data.accounts.getAsJsonObject("vouchers").getAsJsonObject(code);
        synchronized (user) {
            // 5 wrong codes lock redemption for 5 minutes; the third lock blocks the user
            long now = System.currentTimeMillis();
            if (user.voucherLocks >= VOUCHER_LOCKS_BEFORE_BLOCK) {
                return voucherError("USER_BLOCKED", null, null);
            }
            if (now < user.voucherLockedUntil) {
                return voucherError("TOO_MANY_ATTEMPTS", null, String.valueOf((user.voucherLockedUntil - now) / 1000));
            }
            if (voucher == null || user.vouchersUsed.contains(code)) {
                user.voucherFailures++;
                if (user.voucherFailures < VOUCHER_ATTEMPTS) {
                    return voucherError("INVALID_VOUCHER_CODE", String.valueOf(VOUCHER_ATTEMPTS - user.voucherFailures), null);
                }
                user.voucherFailures = 0;
                user.voucherLocks++;
                if (user.voucherLocks >= VOUCHER_LOCKS_BEFORE_BLOCK) return voucherError("USER_BLOCKED", null, null);
                user.voucherLockedUntil = now + VOUCHER_LOCK_MILLIS;
                return voucherError("TOO_MANY_ATTEMPTS", null, String.valueOf(VOUCHER_LOCK_MILLIS / 1000));
            }
            user.voucherFailures = 0;
            user.vouchersUsed.add(code);
            // A voucher extends the latest running subscription, or starts one today.
            Instant start = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            for (JsonObject sub : user.subscriptions) {
                Instant end = Instant.parse(sub.get("endDate").getAsString());
                if (end.isAfter(start)) start = end;
            }
            Instant end = start.plus(voucher.get("days").getAsLong(), ChronoUnit.DAYS);
            String orderId = "ord-" + newId().substring(0, 12);
            user.subscriptions.add(Json.obj(
                    "code", code, "startDate", start.toString(), "endDate", end.toString(), "priceCharged", 0.0,
                    "currencyCode", "USD", "status", "Active", "paymentMethod", "Coupon",
                    "package_code", voucher.get("package_code").getAsInt()));
            return Reply.ok(Json.obj("orderId", orderId, "subscriptionEndDate", end.toString(), "success", true,
                    "status", "success"));
        }
    }

    // ------------------------------------------------------------------ helpers

    private static void requireBearer(Request r) {
        // Only the header's form is checked here: "Bearer x" passes and the token is never
        // compared with any issued one. A resource server using the bearer-token scheme refuses
        // tokens it cannot validate.
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
            throw Reply.fail(401, "unauthorized", "Authorization: Bearer <token> is required");
        }
    }

    /** A phone number as digits with a leading +, or null when it is not 8 to 15 digits. */
    static String normalise(String number) {
        if (number == null) return null;
        String digits = number.replaceAll("[\\s()-]", "");
        if (digits.startsWith("00")) digits = "+" + digits.substring(2);
        if (!digits.startsWith("+")) digits = "+" + digits;
        return digits.matches("\\+\\d{8,15}") ? digits : null;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * The guide: the airings of the channels' daily schedules (a "programs" list of HH:mm slots, UTC)
     * on the days from a week before to a week after today that overlap [from, to), of one channel
     * when one is named, in start order, as playback video records.
     */
    private JsonObject programs(String channel, long from, long to) {
        List<JsonObject> airings = new ArrayList<>();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (JsonObject video : data.videos.values()) {
            String channelId = Json.str(video, "id");
            if (!video.has("programs") || (channel != null && !channel.isEmpty() && !channel.equals(channelId))) continue;
            for (LocalDate day = today.minusDays(7); !day.isAfter(today.plusDays(7)); day = day.plusDays(1)) {
                for (JsonElement element : video.getAsJsonArray("programs")) {
                    JsonObject slot = element.getAsJsonObject();
                    long start = day.atTime(LocalTime.parse(Json.str(slot, "start"))).toInstant(ZoneOffset.UTC).toEpochMilli();
                    long end = day.atTime(LocalTime.parse(Json.str(slot, "end"))).toInstant(ZoneOffset.UTC).toEpochMilli();
                    if (end <= start) end += ChronoUnit.DAYS.getDuration().toMillis();
                    if (start >= to || end <= from) continue;
                    String id = Json.str(slot, "id") + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE);
                    String description = Json.str(slot, "description");
                    String required = Data.field(video, "required_package");
                    String image = Data.field(video, "1001imagelandscape");
                    JsonObject custom = Json.obj("1001assettypeinternal", "program", "1001mediaid", id,
                            "1001channelid", channelId, "1001channelname", Json.str(video, "name"),
                            "1001programstart", String.valueOf(start), "1001programend", String.valueOf(end),
                            "required_package", required == null ? "0" : required);
                    if (image != null) custom.addProperty("1001imagelandscape", image);
                    JsonObject airing = Json.obj("id", id, "name", Json.str(slot, "title"),
                            "description", description == null ? "" : description,
                            "duration", end - start, "published_at", Instant.ofEpochMilli(start).toString());
                    airing.add("custom_fields", custom);
                    airings.add(airing);
                }
            }
        }
        airings.sort(Comparator.comparingLong(a -> Long.parseLong(Json.str(a.getAsJsonObject("custom_fields"), "1001programstart"))));
        JsonObject body = Json.obj("count", airings.size());
        body.add("videos", Json.arr(airings));
        return body;
    }

    private static long longParam(Request r, String name, long fallback) {
        try {
            return Long.parseLong(r.query.getOrDefault(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            throw Reply.fail(400, "bad_request", name + " must be a number");
        }
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.query.getOrDefault(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            throw Reply.fail(400, "bad_request", name + " must be a number");
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String message) {
        StandInServer.LOG.info(message);
    }
}
