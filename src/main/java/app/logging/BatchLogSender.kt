package app.logging

import android.os.SystemClock
import android.util.Pair
import androidx.core.view.g1_2
import cn.BaseAsyncTask
import model.LogEntry
import model.LogLevel
import model.PredictionsException
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetches the server's log level (cached for 15 minutes) and, unless it is off,
 * posts the batch to /application/logs/.
 */
class BatchLogSender(val state: EventBatcherState, val entries: ArrayList<LogEntry>) :
    BaseAsyncTask<Void, Exception>() {

    override fun doInBackground() {
        val now = SystemClock.elapsedRealtime() + state.client.clockOffset
        val logLevel =
            state.pendingBatch?.takeIf { it.second > now }?.first ?: run {
                val request = state.client.newRequest(state.client.baseUrl + "/application/log/level")
                val response = request.execute(state.client.okHttpClient, RequestCallback())
                val level = try {
                    val json = JSONObject(response.value())
                    // Expiry is the response creation time plus 900,000 ms, which is 15 minutes.
                    Pair(LogLevel.valueOf(json.getString("logLevel")), response.creationTime() + 1000 * 60 * 15)
                } catch (e: Exception) {
                    // Any parse failure, such as an unknown level name, becomes code 3 and leaves
                    // the cache unchanged.
                    throw PredictionsException(3, e)
                }
                state.pendingBatch = level
                level.first
            }

        // Off skips the send entirely.
        if (LogLevel.off == logLevel) return
        val array = JSONArray()
        val iterator = entries.iterator()
        if (iterator.hasNext()) {
            // A non-empty batch is never serialized; it fails with a NullPointerException.
            iterator.next()
            throw NullPointerException()
        }
        g1_2.M(3, String.format("Sending out batch logs, with logLevel equals or higher \"%s\"", logLevel.name))
        val request = state.client.newRequest(state.client.baseUrl + "/application/logs/")
        val payload = array.toString()
        var body: RequestBody? = null
        try {
            if (payload != null && payload.isNotEmpty()) {
                body = payload.toByteArray(request.charset).toRequestBody()
            }
            request.builder.method("POST", body)
        } catch (e: Exception) {
            g1_2.N(e)
        }
        request.addHeader("Content-Type", "application/json")
        request.execute(state.client.okHttpClient, RequestCallback())
    }
}
