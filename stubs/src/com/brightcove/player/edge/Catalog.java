// Stand-in for com.brightcove.player.edge.Catalog (the Brightcove player SDK is not served here).
// findVideoByID asks the playback API at the configured base URL for
// <base>/<account>/videos/<id> (the path and "BCOV-Policy" authorization app/brightcove/BrightcoveApiImpl.kt
// uses; the request config adds its query parameters and its playback token as bcov_auth), and
// builds the Video, its sources by delivery type and its cue points from the JSON. The answer comes
// on the main thread; an error body (a JSON list of error_code/error_subcode/message) or a failed
// request goes to onError.
package com.brightcove.player.edge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();

    private final EventEmitter eventEmitter;
    private final String accountId;
    private final String baseUrl;
    private final String policyKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    Catalog(EventEmitter eventEmitter, String accountId, String baseUrl, String policyKey) {
        this.eventEmitter = eventEmitter;
        this.accountId = accountId;
        this.baseUrl = baseUrl;
        this.policyKey = policyKey;
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        findVideoByID(videoId, new HttpRequestConfig.Builder().build(), listener);
    }

    public void findVideoByID(String videoId, HttpRequestConfig config, VideoListener listener) {
        NETWORK.execute(() -> {
            try {
                Uri.Builder uri = Uri.parse(baseUrl).buildUpon()
                        .appendPath(accountId)
                        .appendPath("videos")
                        .appendPath(videoId);
                for (Map.Entry<String, String> parameter : config.getQueryParameters().entrySet()) {
                    uri.appendQueryParameter(parameter.getKey(), parameter.getValue());
                }
                String token = config.getBrightcoveAuthorizationToken();
                if (token != null && !token.isEmpty()) {
                    uri.appendQueryParameter("bcov_auth", token);
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                try {
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Authorization", "BCOV-Policy " + policyKey);
                    int code = connection.getResponseCode();
                    InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String body = stream == null ? "" : read(stream);
                    if (code < 400) {
                        Video video = VideoParser.parse(new JSONObject(body));
                        mainHandler.post(() -> listener.onVideo(video));
                    } else {
                        List<CatalogError> errors = parseErrors(code, body);
                        mainHandler.post(() -> listener.onError(errors));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                List<CatalogError> errors = Collections.singletonList(new CatalogError(null, null, String.valueOf(e.getMessage()), e));
                mainHandler.post(() -> listener.onError(errors));
            }
        });
    }

    private static List<CatalogError> parseErrors(int code, String body) {
        List<CatalogError> errors = new ArrayList<>();
        try {
            String trimmed = body.trim();
            JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONArray().put(new JSONObject(trimmed));
            for (int i = 0; i < array.length(); i++) {
                JSONObject error = array.getJSONObject(i);
                errors.add(new CatalogError(
                        error.optString("error_code", null),
                        error.optString("error_subcode", null),
                        error.optString("message", null),
                        null));
            }
        } catch (Exception e) {
            errors.add(new CatalogError("HTTP_" + code, null, body, e));
        }
        return errors;
    }

    private static String read(InputStream stream) throws java.io.IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String accountId;
        private String baseUrl;
        private String policyKey;

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.eventEmitter = eventEmitter;
            this.accountId = accountId;
        }

        public Builder setBaseURL(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setPolicy(String policyKey) {
            this.policyKey = policyKey;
            return this;
        }

        public Catalog build() {
            // With no base URL set, building fails in this stub, unlike the Brightcove SDK, whose
            // Catalog builder falls back to its own playback API address.
            if (baseUrl == null) {
                throw new IllegalStateException("The playback API base URL is not set");
            }
            return new Catalog(eventEmitter, accountId, baseUrl, policyKey);
        }
    }
}
