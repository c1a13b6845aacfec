package app.logging;

import http.HttpResponse;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;

import model.ApiException2;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads an OkHttp reply into an SDK HttpResponse. A reply without a Date header is timed by the
 * device clock; a status of 400 or more becomes ApiException2 with code 2 and the body as detail.
 */
public final class ResponseHandler {
    public HttpResponse handle(Response response, Charset charset) throws ApiException2, IOException {
        ResponseBody body = response.body();
        byte[] bytes = body != null ? body.bytes() : null;
        Date date = response.headers().getDate("Date");
        long serverTime = date != null ? date.getTime() : System.currentTimeMillis();
        HttpResponse result = new HttpResponse(response.code(), bytes, charset, serverTime);
        if (response.code() >= 400) {
            throw new ApiException2(2, response.code() + " " + result.getBody(), null);
        }
        return result;
    }
}
