package analytics;

import android.content.Context;

import java.util.Map;

import model.StatusMessage;

import org.json.JSONObject;

/**
 * Control service of the bundled CMS-client SDK (written from its implementation,
 * app/logging/ApiClient.java): application status, metadata and assets.
 */
public interface AnalyticsSink {
    StatusMessage getApplicationStatus();

    JSONObject getMetadata(Context context);

    Map<String, String> getAssets(Context context);
}
