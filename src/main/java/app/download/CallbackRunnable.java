package app.download;

import app.cache2.CallbackAdapter;

/**
 * Hands a download's start (kind 0) or cancel (kind 1) to the adapter's callback on the thread the
 * adapter posts it to.
 */
public final class CallbackRunnable implements Runnable {
    public final CallbackAdapter adapter;
    public final int kind;

    public CallbackRunnable(CallbackAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            this.adapter.delegate.onStart();
        } else {
            this.adapter.delegate.onCancel();
        }
    }
}
