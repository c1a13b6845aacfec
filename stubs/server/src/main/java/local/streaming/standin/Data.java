/*
 * Reads four JSON resource files once, replacing the placeholder address prefixes in their text
 * before parsing, and indexes videos, playlists with their names, and CMS entries by id in file
 * order. The static helpers read a video's custom fields, whether it is premium and its title in a
 * language. playbackVideo returns a copy of a stored video with a single DASH source at
 * /media/<id>/manifest.mpd, and for a movie, episode, trailer or live type it adds stream details
 * whose protection scheme depends on whether the title is premium. entry picks the asked
 * language's text for each localized field and falls back to English when that language is
 * missing.
 */
package local.streaming.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The stand-in's data files (resources/standin/*.json), read once at start. */
final class Data {
    /** Placeholders in the data files and the addresses they stand for (reached through the proxy setting). */
    static final Map<String, String> ADDRESSES = Map.of(
            "GATEWAY", "https://api-gateway.example",
            "PLAYBACK", "https://playback.service.example",
            "SEARCH", "https://search.service.example",
            "BASE", "https://api.service.example");

    final Map<String, JsonObject> videos = new LinkedHashMap<>();
    final Map<String, List<String>> playlists = new LinkedHashMap<>();
    final Map<String, String> playlistNames = new LinkedHashMap<>();
    final Map<String, JsonObject> entries = new LinkedHashMap<>();
    final JsonArray locales;
    final JsonObject metadata;
    final JsonObject accounts;

    private Data(JsonObject catalogue, JsonObject cms, JsonObject metadata, JsonObject accounts) {
        for (JsonElement v : catalogue.getAsJsonArray("videos")) {
            videos.put(v.getAsJsonObject().get("id").getAsString(), v.getAsJsonObject());
        }
        for (JsonElement p : catalogue.getAsJsonArray("playlists")) {
            JsonObject list = p.getAsJsonObject();
            List<String> ids = new ArrayList<>();
            list.getAsJsonArray("videos").forEach(id -> ids.add(id.getAsString()));
            playlists.put(list.get("id").getAsString(), ids);
            playlistNames.put(list.get("id").getAsString(), list.get("name").getAsString());
        }
        for (JsonElement e : cms.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            entries.put(entry.getAsJsonObject("_meta").get("id").getAsString(), entry);
        }
        this.locales = cms.getAsJsonArray("locales");
        metadata.remove("_comment");
        accounts.remove("_comment");
        this.metadata = metadata;
        this.accounts = accounts;
    }

    static Data load() throws IOException {
        return new Data(read("catalogue.json"), read("cms.json"), read("metadata.json"), read("accounts.json"));
    }

    private static JsonObject read(String name) throws IOException {
        try (InputStream in = Data.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) throw new IOException("missing data file standin/" + name);
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (Map.Entry<String, String> address : ADDRESSES.entrySet()) {
                text = text.replace("\"" + address.getKey() + "/", "\"" + address.getValue() + "/");
            }
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ catalogue

    static String field(JsonObject video, String name) {
        JsonObject custom = video.getAsJsonObject("custom_fields");
        if (name.startsWith("1001") || name.equals("required_package")) {
            return custom == null ? null : StandInServer.Json.str(custom, name);
        }
        return StandInServer.Json.str(video, name);
    }

    static boolean premium(JsonObject video) {
        String pkg = field(video, "required_package");
        return pkg != null && !pkg.equals("0");
    }

    /** The title in a language ("ar" takes the Arabic variant when there is one). */
    static String title(JsonObject video, String language) {
        JsonArray variants = video.getAsJsonArray("variants");
        if (variants != null) {
            for (JsonElement v : variants) {
                JsonObject variant = v.getAsJsonObject();
                String lang = StandInServer.Json.str(variant, "language");
                if (lang != null && lang.split("-")[0].equals(language) && variant.has("name")) {
                    return variant.get("name").getAsString();
                }
            }
        }
        return video.get("name").getAsString();
    }

    /** The video as the playback API gives it: the stored fields plus poster, thumbnail and sources. */
    JsonObject playbackVideo(JsonObject stored) {
        JsonObject video = stored.deepCopy();
        String id = video.get("id").getAsString();
        String base = ADDRESSES.get("PLAYBACK");
        String image = field(stored, "1001imagelandscape");
        if (image != null) {
            video.addProperty("poster", image);
            video.addProperty("thumbnail", image);
        }
        JsonArray sources = new JsonArray();
        JsonObject dash = new JsonObject();
        dash.addProperty("src", base + "/media/" + id + "/manifest.mpd");
        dash.addProperty("type", "application/dash+xml");
        sources.add(dash);
        video.add("sources", sources);
        String type = String.valueOf(field(stored, "1001assettypeinternal"));
        if (List.of("movie", "episode", "trailer", "live").contains(type)) {
            // The stream the app's player opens: this server's manifest, DRM-protected for premium titles.
            JsonObject stream = new JsonObject();
            stream.addProperty("streamingUrl", base + "/media/" + id + "/manifest.mpd");
            stream.addProperty("protectionScheme", premium(stored) ? "widevine" : "none");
            stream.addProperty("pid", id);
            video.getAsJsonObject("custom_fields").addProperty("mpeg_streaming_details", stream.toString());
        }
        if (!video.has("tags")) video.add("tags", new JsonArray());
        return video;
    }

    // ------------------------------------------------------------------ CMS

    /**
     * The entry with every {"en": .., "ar": ..} field replaced by the text of the locale asked for, or
     * English when the locale has none.
     */
    JsonObject entry(String id, String locale) {
        JsonObject stored = entries.get(id);
        if (stored == null) return null;
        String lang = locale == null || locale.isEmpty() ? "en" : locale.toLowerCase(Locale.ROOT).split("[-_]")[0];
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : stored.entrySet()) {
            JsonElement value = field.getValue();
            if (!field.getKey().equals("_meta") && value.isJsonObject() && value.getAsJsonObject().has("en")) {
                JsonObject texts = value.getAsJsonObject();
                out.add(field.getKey(), texts.has(lang) ? texts.get(lang) : texts.get("en"));
            } else {
                out.add(field.getKey(), value.deepCopy());
            }
        }
        return out;
    }
}
