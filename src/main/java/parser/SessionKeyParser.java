/*
 * Turns a JSON response body into a Pair of the sessionKey string and the expiration time in epoch
 * milliseconds. Any failure, such as a missing key or a badly formatted date, is rethrown as
 * ApiException2 with code 1.
 */
package parser;

import android.annotation.SuppressLint;
import android.util.Pair;

import http.HttpResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import model.ApiException2;

// Parser that parses the HTTP response to get the {@code sessionKey} and the {@code expiration}.
public final class SessionKeyParser implements HttpResponse.Parser {

    /**
     * The pattern expects eight date digits, a literal T, a colon-separated time and a numeric
     * zone offset such as +0000. SimpleDateFormat keeps mutable state, so this shared instance is
     * locked during parse.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static final SimpleDateFormat EXPIRATION_FORMAT = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ssZ");

    @Override
    public final Object parse(Object obj) {
        try {
            HttpResponse response = (HttpResponse) obj;
            try {
                JSONObject jSONObject = new JSONObject(response.getBody());
                Date parse;
                synchronized (EXPIRATION_FORMAT) {
                    parse = EXPIRATION_FORMAT.parse(jSONObject.getString("expiration"));
                }
                // getTime gives milliseconds since the epoch, boxed as the Pair's second element.
                return new Pair<>(jSONObject.getString("sessionKey"), Long.valueOf(parse.getTime()));
            } catch (Exception e10) {
                throw new ApiException2(1, e10);
            }
        } catch (Throwable th2) {
            // sneakyThrow lets any caught Throwable, including ApiException2, leave parse
            // unchanged without a throws clause.
            throw sneakyThrow(th2);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
