package parser;

import http.HttpResponse;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import model.ApiException2;

// Parser to parse HTTP response body into a {@link JSONObject}.
public final class JsonObjectParser implements HttpResponse.Parser {
    @Override
    public final Object parse(Object obj) {
        try {
            // A non-byte-array body fails this cast outside the inner try and is rethrown
            // unwrapped.
            byte[] body = (byte[]) obj;
            try {
                // The body is decoded as UTF-8. Invalid JSON becomes ApiException2 with code 3.
                return new JSONObject(new String(body, StandardCharsets.UTF_8));
            } catch (Exception e10) {
                throw new ApiException2(3, e10);
            }
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
