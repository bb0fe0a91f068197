package tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Where task listeners run: on the main thread, or directly on the thread that completes the task. */
object TaskExecutors {
    @JvmField
    val MAIN_THREAD: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }

    @JvmField
    val DIRECT: Executor = Executor { it.run() }
}
