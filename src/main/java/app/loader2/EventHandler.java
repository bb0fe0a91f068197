/*
 * Receives progress messages on a Looper and acts on an AdBridge's sharing overlay; mode 0 is the
 * only case handled, so any other mode ignores every message. Message 1 carries a Double
 * percentage for the overlay's progress bar, and 14 activates the overlay controller. Message 3
 * hands the SurfaceRenderer listener's output file to onFileChosen. Message 15 carries a
 * Throwable, marks the thumbnail pending and posts a ResultRunnable through AnalyticsLogger.
 * Message 111 stops the segment writer's audio recording thread.
 */
package app.loader2;

import app.billing4.AnalyticsLogger;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

import app.ads10.SharingOverlay;

import loading.ProgressState;
import loading.ResultRunnable;

public final class EventHandler extends Handler {
    public final int mode;
    public final Object target;

    /**
     * Any mode other than 0 makes handleMessage do nothing.
     */
    public EventHandler(Looper looper, Object target, int mode) {
        super(looper);
        this.mode = mode;
        this.target = target;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                int what = message.what;
                Object obj = this.target;
                app.ads.bidding.AdBridge adBridge = (app.ads.bidding.AdBridge) obj;
                // Message 1 skips this switch and reaches the progress code at the end of the
                // case.
                if (what != 1) {
                    switch (what) {
                        case 3:
                            app.clip.SurfaceRenderer surfaceRenderer = app.clip.SurfaceRenderer.getInstance();
                            adBridge.onFileChosen(surfaceRenderer.listener.outputFile);
                            return;
                        case 14:
                            ((Integer) message.obj).intValue();
                            // The overlay controller may be null; then the message has no effect.
                            ProgressState stateController = ((SharingOverlay) adBridge.delegate).overlayController;
                            if (stateController != null) {
                                stateController.activate();
                            }
                            return;
                        case 15:
                            Throwable error = (Throwable) message.obj;
                            SharingOverlay sharingOverlay = (SharingOverlay) adBridge.delegate;
                            // Set before the ResultRunnable is posted, so the flag is already true
                            // when the result path runs.
                            sharingOverlay.thumbnailPending = true;
                            error.toString();
                            AnalyticsLogger.post(new ResultRunnable(adBridge, 0));
                            return;
                        default:
                            switch (what) {
                                case 111:
                                    adBridge.getClass();
                                    app.clip.SurfaceRenderer surfaceRenderer2 = app.clip.SurfaceRenderer.getInstance();
                                    app.clip.AudioRecordThread audioRecordThread = surfaceRenderer2.listener.segmentWriter.renderTask;
                                    // With no recording thread nothing is stopped and no
                                    // LoopThread starts.
                                    if (audioRecordThread != null) {
                                        // The stop flag is set before the LoopThread is started on
                                        // the same recording thread.
                                        audioRecordThread.stopped = true;
                                        new app.clip.LoopThread(audioRecordThread, true).start();
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                    }
                }
                // Unboxing needs a non-null Double; a null obj would throw here.
                double encodeDone = (Double) message.obj;
                adBridge.getClass();
                ProgressState overlayController = ((SharingOverlay) adBridge.delegate).overlayController;
                if (overlayController != null) {
                    // The percentage goes to the bar as sent, already capped at 100 by the sender.
                    overlayController.presenter.panel.row.bar.setPercentage(encodeDone);
                    return;
                }
                return;
            // Modes 1 (a Dispatcher2) and other (a SpeedTracker) were left out: Picasso's own dispatcher and stats handlers (gc.*), which nothing creates.
        }
    }

    /**
     * Ties the handler to an AdBridge in mode 0, the mode that handleMessage handles.
     */
    public EventHandler(Looper looper, app.ads.bidding.AdBridge adBridge) {
        super(looper);
        this.mode = 0;
        this.target = adBridge;
    }
}
