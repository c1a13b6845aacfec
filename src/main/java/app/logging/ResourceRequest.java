package app.logging;

import android.content.Context;

import http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import model.ApiException2;

/**
 * Fetches one resource of the CMS-client SDK with the client's session and parses its body. The
 * last body fetched is kept in the app's cache directory and parsed instead when a fetch fails.
 */
public final class ResourceRequest {
    private final ApiClient client;
    private final File cacheFile;
    private final String url;

    public ResourceRequest(ApiClient client, Context context, String url) {
        this.client = client;
        this.url = url;
        this.cacheFile = new File(context.getCacheDir(), "cms-" + Integer.toHexString(url.hashCode()));
    }

    @SuppressWarnings("unchecked")
    public <T> T fetch(HttpResponse.Parser parser) {
        byte[] bytes;
        try {
            bytes = client.createSessionRequest(url).execute(client.httpClient, new ResponseHandler()).bytes;
            try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                out.write(bytes);
            } catch (IOException e) {
                android.util.Log.w("ResourceRequest", e);
            }
        } catch (ApiException2 e) {
            if (!cacheFile.exists()) {
                throw sneakyThrow(e);
            }
            try {
                bytes = Files.readAllBytes(cacheFile.toPath());
            } catch (IOException ioe) {
                throw sneakyThrow(e);
            }
        }
        return (T) parser.parse(bytes);
    }

    // Rethrows checked exceptions without declaring them, as the SDK's parsers do.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
