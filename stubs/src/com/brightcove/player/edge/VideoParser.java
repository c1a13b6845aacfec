// Part of the stand-in for the Brightcove player SDK's catalogue (not served here): turns a
// playback API video object into a Video: properties (id, name, description, longDescription,
// duration in ms, referenceId, poster, thumbnail, customFields, tags), sources grouped by delivery
// type (with the Widevine licence URL of key_systems) and cue points (time in seconds -> ms).
package com.brightcove.player.edge;

import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

final class VideoParser {
    static Video parse(JSONObject json) {
        Map<String, Object> properties = new HashMap<>();
        copy(json, "id", properties, "id");
        copy(json, "name", properties, "name");
        copy(json, "description", properties, "description");
        copy(json, "long_description", properties, "longDescription");
        copy(json, "reference_id", properties, "referenceId");
        copy(json, "poster", properties, "poster");
        copy(json, "thumbnail", properties, "thumbnail");
        if (json.has("duration") && !json.isNull("duration")) {
            properties.put("duration", json.optLong("duration"));
        }
        Map<String, String> customFields = new HashMap<>();
        JSONObject fields = json.optJSONObject("custom_fields");
        if (fields != null) {
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                customFields.put(key, fields.optString(key));
            }
        }
        properties.put("customFields", customFields);
        List<String> tags = new ArrayList<>();
        JSONArray tagArray = json.optJSONArray("tags");
        for (int i = 0; tagArray != null && i < tagArray.length(); i++) {
            tags.add(tagArray.optString(i));
        }
        properties.put("tags", tags);

        Map<DeliveryType, Set<Source>> byType = new LinkedHashMap<>();
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject source = sources.optJSONObject(i);
            String url = source == null ? "" : source.optString("src", "");
            if (url.isEmpty()) {
                continue;
            }
            DeliveryType type = deliveryType(source.optString("type", ""), url);
            Map<String, Object> sourceProperties = new HashMap<>();
            sourceProperties.put("url", url);
            sourceProperties.put("deliveryType", type);
            JSONObject keySystems = source.optJSONObject("key_systems");
            JSONObject widevine = keySystems == null ? null : keySystems.optJSONObject("com.widevine.alpha");
            if (widevine != null && widevine.has("license_url")) {
                sourceProperties.put("licenseUrl", widevine.optString("license_url"));
            }
            Set<Source> ofType = byType.get(type);
            if (ofType == null) {
                ofType = new LinkedHashSet<>();
                byType.put(type, ofType);
            }
            ofType.add(new Source(sourceProperties));
        }
        List<SourceCollection> collections = new ArrayList<>();
        for (Map.Entry<DeliveryType, Set<Source>> entry : byType.entrySet()) {
            collections.add(new SourceCollection(entry.getValue(), entry.getKey()));
        }

        List<CuePoint> cuePoints = new ArrayList<>();
        JSONArray cues = json.optJSONArray("cue_points");
        for (int i = 0; cues != null && i < cues.length(); i++) {
            JSONObject cue = cues.optJSONObject(i);
            if (cue == null) {
                continue;
            }
            CuePoint.CuePointType type = "AD".equalsIgnoreCase(cue.optString("type")) ? CuePoint.CuePointType.AD : CuePoint.CuePointType.CODE;
            Map<String, Object> cueProperties = new HashMap<>();
            cueProperties.put("name", cue.optString("name"));
            if (cue.has("metadata") && !cue.isNull("metadata")) {
                cueProperties.put("metadata", cue.optString("metadata"));
            }
            cuePoints.add(new CuePoint(Math.round(cue.optDouble("time", 0.0) * 1000.0), type, cueProperties));
        }
        return new Video(properties, collections, cuePoints);
    }

    private static DeliveryType deliveryType(String mimeType, String url) {
        String type = mimeType.toLowerCase(Locale.ROOT);
        String path = url.toLowerCase(Locale.ROOT);
        if (type.contains("dash") || path.contains(".mpd")) {
            return DeliveryType.DASH;
        }
        if (type.contains("mpegurl") || path.contains(".m3u8")) {
            return DeliveryType.HLS;
        }
        if (type.contains("mp4") || path.contains(".mp4")) {
            return DeliveryType.MP4;
        }
        return DeliveryType.UNKNOWN;
    }

    private static void copy(JSONObject json, String from, Map<String, Object> properties, String to) {
        if (json.has(from) && !json.isNull(from)) {
            properties.put(to, json.optString(from));
        }
    }
}
