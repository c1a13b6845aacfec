/*
 * Runs one HttpRequest synchronously through OkHttp and turns the outcome into an HttpResponse. A
 * new client is built for each call with the request's connect and read timeouts. Any exception
 * while building, sending or reading becomes an error HttpResponse instead of propagating.
 */
package app.http;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import constants.RequestMethods;

import network.HttpRequest;
import network.HttpResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

/**
 * HttpExecutor implementation backed by OkHttp.
 */
public final class OkHttpExecutor implements HttpExecutor {
    @Override
    public final HttpResponse execute(HttpRequest request) {
        String url = request.url;
        try {
            byte[] body = request.body;
            if (body != null) {
                // Copies the body so that later changes to the request's array do not change what
                // is sent.
                body = Arrays.copyOf(body, body.length);
            }
            // Methods that need a body get an empty one when none was given
            if (HttpMethod.requiresRequestBody(RequestMethods.toName(request.method)) && body == null) {
                body = "".getBytes(request.charset);
            }
            // A null RequestBody is passed only when the method does not require a body, such as
            // GET.
            RequestBody requestBody = body != null ? RequestBody.create(body) : null;
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method(RequestMethods.toName(request.method), requestBody);
            // Each value of a multi-valued header becomes its own header line, so no value is
            // lost.
            for (Map.Entry entry : Collections.unmodifiableMap(request.headers).entrySet()) {
                for (String value : (List<String>) entry.getValue()) {
                    builder.addHeader((String) entry.getKey(), value);
                }
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            long connectTimeout = (long) request.connectTimeoutMillis;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            clientBuilder.connectTimeout(connectTimeout, timeUnit);
            clientBuilder.readTimeout((long) request.readTimeoutMillis, timeUnit);
            Response response = new OkHttpClient(clientBuilder).newCall(builder.build()).execute();
            // The response takes its URL and charset from the request, not from anything the
            // server reports.
            String responseUrl = request.url;
            String charset = request.charset;
            int code = response.code();
            ResponseBody responseBody = response.body();
            // The whole body is read into memory; a missing body yields null bytes.
            byte[] responseBytes = responseBody != null ? responseBody.bytes() : null;
            Map headers = response.headers().toMultimap();
            return new HttpResponse(responseUrl, code, headers, responseBytes, charset);
        } catch (Exception e) {
            return new HttpResponse(url, e);
        }
    }
}
