/*
 * Decodes a byte array body as UTF-8 JSON and copies each top-level key, with its value read
 * through getString, into a HashMap. Any failure becomes ApiException2 with code 3.
 */
package parser;

import http.HttpResponse;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import model.ApiException2;

// Parser for parsing HTTP response body into a {@link Map} for string key value pairs.
public final class StringMapParser implements HttpResponse.Parser {
    @Override
    public final Object parse(Object obj) {
        try {
            byte[] body = (byte[]) obj;
            try {
                HashMap hashMap = new HashMap();
                JSONObject jSONObject = new JSONObject(new String(body, StandardCharsets.UTF_8));
                Iterator<String> keys = jSONObject.keys();
                // An empty JSON object yields an empty map.
                while (keys.hasNext()) {
                    String next = keys.next();
                    // If getString throws for a key, the whole parse fails and no partial map is
                    // returned.
                    hashMap.put(next, jSONObject.getString(next));
                }
                return hashMap;
            } catch (Exception e10) {
                throw new ApiException2(3, e10);
            }
        } catch (Throwable th2) {
            // Rethrows the ApiException2, or any other Throwable, as is, without declaring it.
            throw sneakyThrow(th2);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
