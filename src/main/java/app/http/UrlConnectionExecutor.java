/*
 * Runs one HttpRequest synchronously over HttpURLConnection and wraps the status, headers and body
 * in an HttpResponse. openConnection configures the connection; execute then connects, writes any
 * body, picks a stream by status code and reads it fully. Any exception yields an error
 * HttpResponse carrying the request URL, and the finally block closes whichever streams were
 * opened.
 */
package app.http;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import constants.RequestMethods;

import network.HttpRequest;
import network.HttpResponse;

/**
 * HttpExecutor implementation backed by {@link java.net.HttpURLConnection}.
 */
public final class UrlConnectionExecutor implements HttpExecutor {
    @Override
    public final HttpResponse execute(HttpRequest request) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            HttpURLConnection connection = openConnection(request);
            if (request.body != null) {
                // Output has to be enabled before connect, and it is enabled only when there is a
                // body to write.
                connection.setDoOutput(true);
            }
            connection.connect();
            byte[] body = request.body;
            if (body != null) {
                body = Arrays.copyOf(body, body.length);
            }
            if (body != null) {
                outputStream = connection.getOutputStream();
                outputStream.write(body);
                outputStream.flush();
                // Closing here finishes the upload before the status is requested; the finally
                // block still covers streams that an exception left open.
                outputStream.close();
            }
            int responseCode = connection.getResponseCode();
            // Error responses carry their body on the error stream
            inputStream = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] responseBytes = kotlin.io.ByteStreamsKt.readBytes(inputStream);
            HashMap headers = new HashMap();
            // Header fields are copied into a new HashMap; a null result leaves the map empty.
            if (!(connection.getHeaderFields() == null)) {
                headers.putAll(connection.getHeaderFields());
            }
            return new HttpResponse(request.url, responseCode, headers, responseBytes, request.charset);
        } catch (Exception e) {
            return new HttpResponse(request.url, e);
        } finally {
            if (inputStream != null) okhttp3.internal.Util.closeQuietly(inputStream);
            if (outputStream != null) okhttp3.internal.Util.closeQuietly(outputStream);
        }
    }

    /**
     * Opens the connection through Firebase Performance instrumentation and applies the request's
     * millisecond timeouts, method and headers, with caching off. It does not connect, so callers
     * can still set options such as doOutput.
     */
    public static HttpURLConnection openConnection(HttpRequest request) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(request.url).openConnection());
        httpURLConnection.setConnectTimeout(request.connectTimeoutMillis);
        httpURLConnection.setReadTimeout(request.readTimeoutMillis);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setRequestMethod(RequestMethods.toName(request.method));
        for (Map.Entry entry : Collections.unmodifiableMap(request.headers).entrySet()) {
            for (String value : (List<String>) entry.getValue()) {
                httpURLConnection.addRequestProperty((String) entry.getKey(), value);
            }
        }
        return httpURLConnection;
    }
}
