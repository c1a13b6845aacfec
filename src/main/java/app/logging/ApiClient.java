/*
 * Calls a fixed base URL through OkHttp and signs requests with an X-Session header. getSessionKey
 * caches a key from the /session endpoint until its expiry, judged against server time through
 * clockOffset. sessionLock acts as a gate, so callers wait while a refresh runs.
 * getApplicationStatus turns any request or parsing failure into a StatusMessage with code 3 and
 * no message.
 */
package app.logging;

import analytics.AnalyticsSink;

import android.content.Context;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import http.HttpRequest;
import http.HttpResponse;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import model.ApiException2;
import model.StatusMessage;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import parser.JsonObjectParser;
import parser.SessionKeyParser;
import parser.StringMapParser;

import status.ApplicationStatusCodes;

// HTTP client for the remote service API.
// Handles session management and fetching of status, metadata and assets.
public final class ApiClient implements AnalyticsSink {

    public final String applicationKey;
    public final String userId;
    public final String baseUrl = "https://api.service.example";

    public OkHttpClient httpClient;
    /**
     * Starts as wall clock minus uptime, so uptime plus this offset approximates the current time.
     * The first session response replaces it with server time minus uptime.
     */
    public long clockOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    // Session key caching
    public final ConditionVariable sessionLock = new ConditionVariable(true);
    /**
     * Holds the key and its expiry time, which is compared against uptime plus clockOffset. It
     * stays null until the first successful session fetch.
     */
    public Pair<String, Long> cachedSession;

    public ApiClient(String applicationKey, String userId) {
        new EventBatcher(this);
        this.applicationKey = applicationKey;
        this.userId = userId;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(5000L, unit);
        builder.readTimeout(10000L, unit);
        httpClient = new OkHttpClient(builder);
    }

    // The group id is always empty, so the "gid" parameter is never added
    public static HttpRequest createRequest(String url) {
        Uri uri = Uri.parse(url);
        Uri target = !TextUtils.isEmpty(null) ? uri.buildUpon().appendQueryParameter("gid", null).build() : uri;
        return new HttpRequest(target.toString());
    }

    @Override
    public final StatusMessage getApplicationStatus() {
        HttpResponse response;
        try {
            // A failed session fetch inside createSessionRequest also lands in this catch, so it
            // too yields status 3.
            response = createSessionRequest(baseUrl + "/status").execute(httpClient, new ResponseHandler());
        } catch (ApiException2 e) {
            Log.w("ApiClient", e);
            return new StatusMessage(3, null);
        }
        try {
            JSONObject object = new JSONObject(response.getBody());
            // Upper-casing with Locale.US keeps the conversion independent of the device locale. A
            // missing "status" key makes getString throw, and the catch maps that to code 3.
            int status = ApplicationStatusCodes.valueOf(object.getString("status").toUpperCase(Locale.US));
            String message = object.optString("message");
            return new StatusMessage(status, message);
        } catch (Exception e) {
            Log.w("ApiClient", new ApiException2(3, e));
            return new StatusMessage(3, null);
        }
    }

    @Override
    public final JSONObject getMetadata(Context context) {
        String url = baseUrl + "/metadata/";
        return new ResourceRequest(this, context, url).fetch(new JsonObjectParser());
    }

    @Override
    public final Map<String, String> getAssets(Context context) {
        String url = baseUrl + "/asset";
        return new ResourceRequest(this, context, url).fetch(new StringMapParser());
    }

    public final HttpRequest createSessionRequest(String url) throws ApiException2 {
        HttpRequest request = createRequest(url);
        // Each request built here may wait on, or trigger, a session refresh.
        request.addHeader("X-Session", getSessionKey());
        return request;
    }

    public final String getSessionKey() throws ApiException2 {
        ConditionVariable lock = this.sessionLock;
        // Returns at once while the gate is open, which it is from construction. It waits while
        // another thread holds the gate closed during a refresh.
        lock.block();
        Pair<String, Long> session = this.cachedSession;
        // The cached key is reused until its expiry time, measured on the server clock
        if (session != null && session.second.longValue() > SystemClock.elapsedRealtime() + clockOffset) {
            return this.cachedSession.first;
        }
        lock.close();
        try {
            HttpRequest request = createRequest(baseUrl + "/session");
            request.addHeader("X-Application-Key", applicationKey);
            request.addHeader("X-User-Id", userId);
            HttpResponse response = request.execute(httpClient, new ResponseHandler());
            // Example: a server time of 50000 at uptime 1000 gives an offset of 49000, so at
            // uptime 3000 the expiry check compares against 52000.
            clockOffset = response.getServerTime() - SystemClock.elapsedRealtime();
            this.cachedSession = (Pair) new SessionKeyParser().parse(response);
        } finally {
            // Reopening in finally releases waiting threads even when the fetch throws. The
            // exception then propagates, and cachedSession keeps its earlier value.
            lock.open();
        }
        return this.cachedSession.first;
    }
}
