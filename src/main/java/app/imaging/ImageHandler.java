package app.imaging;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import gc.Engine;
import gc.LoadJob;
import gc.Request2;
import gc.SpeedTracker;

import java.util.ArrayList;
import java.util.List;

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
     * Mode 3: what 3 cancels the existing request for a target. What 8 delivers finished load
     * jobs. What 13 replays batched requests. Any other what throws AssertionError. A
     * Handler.Callback given to the constructor runs before this method.
     */
    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (this.mode) {
            case 3:
                int i = message.what;
                if (i != 3) {
                    if (i != 8) {
                        if (i != 13) {
                            throw new AssertionError("Unknown handler message received: " + message.what);
                        }
                        List list = (List) message.obj;
                        int size = list.size();
                        for (int i2 = 0; i2 < size; i2++) {
                            Request2 request2 = (Request2) list.get(i2);
                            Engine engine = request2.engine;
                            Bitmap bitmap = engine.memoryCache.get(request2.key);
                            SpeedTracker speedTracker = engine.tracker;
                            // The tracker gets empty message 0 on a memory-cache hit and 1 on a
                            // miss.
                            if (bitmap != null) {
                                speedTracker.handler.sendEmptyMessage(0);
                            } else {
                                speedTracker.handler.sendEmptyMessage(1);
                            }
                            if (bitmap != null) {
                                // A cache hit is delivered at once with source 1. A miss goes back
                                // to the engine through resume.
                                engine.deliver(bitmap, 1, request2, null);
                            } else {
                                engine.resume(request2);
                            }
                        }
                        return;
                    }
                    List list2 = (List) message.obj;
                    int size2 = list2.size();
                    for (int i3 = 0; i3 < size2; i3++) {
                        LoadJob job = (LoadJob) list2.get(i3);
                        Engine engine2 = job.engine;
                        engine2.getClass();
                        Request2 request = job.request;
                        ArrayList arrayList = job.joinedRequests;
                        int i5 = 0;
                        if (arrayList != null && !arrayList.isEmpty()) {
                            i5 = 1;
                        }
                        // A job with neither a primary request nor joined requests delivers
                        // nothing.
                        if (request != null || i5 != 0) {
                            Uri uri = job.data.uri;
                            Exception exc = job.exception;
                            Bitmap bitmap2 = job.result;
                            int i6 = job.loadedFrom;
                            // The primary request is served first, then the joined requests in
                            // list order. All of them get the same bitmap, source and exception.
                            if (request != null) {
                                engine2.deliver(bitmap2, i6, request, exc);
                            }
                            if (i5 != 0) {
                                int size3 = arrayList.size();
                                for (int i7 = 0; i7 < size3; i7++) {
                                    engine2.deliver(bitmap2, i6, (Request2) arrayList.get(i7), exc);
                                }
                            }
                        }
                    }
                    return;
                }
                Request2 request2 = (Request2) message.obj;
                request2.engine.getClass();
                request2.engine.cancelExisting(request2.getTarget());
                return;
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
