package network;

import java.util.Map;

/**
 * Result of an app.http.HttpExecutor of the bundled CMS-client SDK (written from the executors):
 * either the reply (code, headers, body bytes) or the exception that ended the call.
 */
public final class HttpResponse {
    public final String url;
    public final int code;
    public final Map headers;
    public final byte[] body;
    public final String charset;
    public final Exception exception;

    public HttpResponse(String url, int code, Map headers, byte[] body, String charset) {
        this.url = url;
        this.code = code;
        this.headers = headers;
        this.body = body;
        this.charset = charset;
        this.exception = null;
    }

    public HttpResponse(String url, Exception exception) {
        this.url = url;
        this.code = 0;
        this.headers = null;
        this.body = null;
        this.charset = null;
        this.exception = exception;
    }
}
