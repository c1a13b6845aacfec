package http;

import app.logging.ResponseHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import model.ApiException2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request of the bundled CMS-client SDK (written from its callers in app/logging): an OkHttp
 * request builder for one URL, sent with the client the caller hands in.
 */
public final class HttpRequest {
    public final String url;
    public final Charset charset = StandardCharsets.UTF_8;
    public final Request.Builder builder;

    public HttpRequest(String url) {
        this.url = url;
        this.builder = new Request.Builder().url(url);
    }

    public void addHeader(String name, String value) {
        builder.addHeader(name, value);
    }

    /** A transport failure becomes ApiException2 with code 2; the handler checks the reply. */
    public HttpResponse execute(OkHttpClient client, ResponseHandler handler) throws ApiException2 {
        try (Response response = client.newCall(builder.build()).execute()) {
            return handler.handle(response, charset);
        } catch (IOException e) {
            throw new ApiException2(2, e);
        }
    }
}
