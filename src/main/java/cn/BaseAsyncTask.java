package cn;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background task of the bundled CMS-client SDK (written from its caller, app/logging/BatchLogSender.kt):
 * execute() runs doInBackground() on the SDK's worker thread; a failure is logged, not thrown.
 *
 * @param <R> the task's result type
 * @param <E> the kind of failure the task reports
 */
public abstract class BaseAsyncTask<R, E extends Exception> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected abstract void doInBackground() throws Exception;

    public final void execute() {
        EXECUTOR.execute(() -> {
            try {
                doInBackground();
            } catch (Exception e) {
                Log.w(getClass().getSimpleName(), e);
            }
        });
    }
}
