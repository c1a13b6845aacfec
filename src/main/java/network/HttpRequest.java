package network;

import java.util.List;
import java.util.Map;

/**
 * Request handed to an app.http.HttpExecutor of the bundled CMS-client SDK (written from the
 * executors): URL, method code (constants.RequestMethods), headers, optional body, charset and
 * timeouts in milliseconds.
 */
public final class HttpRequest {
    public final String url;
    public final int method;
    public final Map<String, List<String>> headers;
    public final byte[] body;
    public final String charset;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;

    public HttpRequest(String url, int method, Map<String, List<String>> headers, byte[] body, String charset,
                       int connectTimeoutMillis, int readTimeoutMillis) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.charset = charset;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }
}
