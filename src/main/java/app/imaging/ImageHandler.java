package app.imaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler whose behaviour in handleMessage depends on the mode fixed at construction.
 */
public class ImageHandler extends Handler {
    public final int mode;

    public ImageHandler(Looper looper, Handler.Callback callback, int mode) {
        super(looper, callback);
        this.mode = mode;
    }

    public ImageHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        switch (mode) {
            case 1:
                Looper.getMainLooper();
                return;
            default:
                Looper.getMainLooper();
                return;
        }
    }

    public ImageHandler(Looper looper, int mode, boolean flag) {
        super(looper);
        this.mode = mode;
    }

    /**
     * A Handler.Callback given to the constructor runs before this method.
     */
    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (this.mode) {
            // Mode 3 (Picasso's own main-thread handler: batch resume, hunter complete, cancel) deleted: library internals, and nothing creates this handler in that mode.
            case 4:
                // Mode 4 reposts an empty message a second later each time one arrives, so once
                // started it repeats every 1000 ms.
                sendMessageDelayed(obtainMessage(), 1000L);
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
