/*
 * Executor that hands each runnable to a Handler's queue, either a handler supplied by the caller
 * or one bound to the main looper, so work runs later on that handler's thread rather than inline.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler handler;
    public final int mode;

    public MainThreadExecutor(Handler handler) {
        this.mode = 0;
        this.handler = handler;
    }

    /**
     * Binds to the main looper, so runnables run on the main thread.
     */
    public MainThreadExecutor() {
        this.mode = 1;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable runnable) {
        // Both branches post identically; mode only records which constructor built the executor.
        switch (this.mode) {
            case 1:
                this.handler.post(runnable);
                return;
            default:
                this.handler.post(runnable);
                return;
        }
    }
}
