package executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs each command on the main thread, posted to the main looper.
 */
class MainThreadExecutor private constructor() : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    companion object {
        private val executor by lazy { MainThreadExecutor() }

        @JvmStatic
        fun getInstance(): MainThreadExecutor = executor
    }
}
