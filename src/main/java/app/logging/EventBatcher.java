package app.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.JsonFallback;
import model.LogLevel;

// Queues entries and hands copies of the queue to a BatchLogSender
public final class EventBatcher {

    public final ApiClient dispatcher;
    public final List<JsonFallback> queue = Collections.synchronizedList(new ArrayList<>());

    // Sends a snapshot of the queued entries whenever a message arrives
    public final Handler flushHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Drops other queued messages with what 1, so a burst of requests yields one send.
            removeMessages(1);
            // The sender gets a fixed copy of the queue. Entries are not removed from the queue
            // here.
            ArrayList batch = new ArrayList<>(queue);
            new BatchLogSender(EventBatcher.this, batch).execute();
        }
    };

    public Pair<LogLevel, Long> pendingBatch;

    public EventBatcher(ApiClient dispatcher) {
        this.dispatcher = dispatcher;
    }
}
