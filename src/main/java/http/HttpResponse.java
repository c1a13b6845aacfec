package http;

import java.nio.charset.Charset;

/**
 * Response of the bundled CMS-client SDK (written from its callers in app/logging and parser):
 * status code, body bytes and the server's time of the reply.
 */
public final class HttpResponse {
    public final int code;
    public final byte[] bytes;
    public final Charset charset;
    public final long serverTime;

    public HttpResponse(int code, byte[] bytes, Charset charset, long serverTime) {
        this.code = code;
        this.bytes = bytes;
        this.charset = charset;
        this.serverTime = serverTime;
    }

    public String getBody() {
        return bytes == null ? null : new String(bytes, charset);
    }

    /** Epoch milliseconds on the server clock when the reply was made. */
    public long getServerTime() {
        return serverTime;
    }

    /** Turns a response (or its body bytes) into a value. */
    public interface Parser {
        Object parse(Object obj);
    }
}
