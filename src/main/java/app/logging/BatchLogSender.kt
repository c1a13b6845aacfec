/*
 * Runs as a background task that ships a batch of log entries. It first resolves the server's log
 * level: it reuses the level cached in state.pendingBatch while that entry's expiry is still ahead
 * of the offset-corrected clock, and otherwise fetches the level and caches it. If the level is
 * off, nothing is sent. Otherwise each entry's string form is parsed into a JSON object, and the
 * resulting array is POSTed with a JSON content type.
 */
package app.logging

import android.os.SystemClock
import android.util.Pair
import android.util.Log
import cn.BaseAsyncTask
import model.ApiException2
import model.JsonFallback
import model.LogLevel
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetches the server's log level (cached for 15 minutes) and, unless it is off,
 * posts the batch to /application/logs/.
 */
class BatchLogSender(val state: EventBatcher, val entries: ArrayList<JsonFallback>) :
    BaseAsyncTask<Void, Exception>() {

    override fun doInBackground() {
        val now = SystemClock.elapsedRealtime() + state.dispatcher.clockOffset
        val logLevel =
            state.pendingBatch?.takeIf { it.second > now }?.first ?: run {
                val request = state.dispatcher.createSessionRequest(state.dispatcher.baseUrl + "/application/log/level")
                val response = request.execute(state.dispatcher.httpClient, ResponseHandler())
                val level = try {
                    val json = JSONObject(response.body)
                    // The expiry is the response's server time plus 900,000 ms, which is 15
                    // minutes, and it is compared against now above.
                    Pair(LogLevel.valueOf(json.getString("logLevel")), response.serverTime + 1000 * 60 * 15)
                } catch (e: Exception) {
                    // Any parse failure, including an unknown level name, surfaces as
                    // ApiException2 with code 3, and nothing is cached.
                    throw ApiException2(3, e)
                }
                state.pendingBatch = level
                level.first
            }

        if (LogLevel.off == logLevel) return
        val array = JSONArray()
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            // Each entry must print as valid JSON, or the JSONObject constructor throws and the
            // batch is never sent.
            array.put(JSONObject(iterator.next().toString()))
        }
        Log.i("BatchLogSender", String.format("Sending out batch logs, with logLevel equals or higher \"%s\"", logLevel.name))
        val request = state.dispatcher.createSessionRequest(state.dispatcher.baseUrl + "/application/logs/")
        val payload = array.toString()
        var body: RequestBody? = null
        try {
            if (payload != null && payload.isNotEmpty()) {
                body = payload.toByteArray(request.charset).toRequestBody()
            }
            request.builder.method("POST", body)
        } catch (e: Exception) {
            Log.w("BatchLogSender", e)
        }
        request.addHeader("Content-Type", "application/json")
        request.execute(state.dispatcher.httpClient, ResponseHandler())
    }
}
