/*
 * Tracks a background job on its own thread in one of two modes picked by the constructor. In mode
 * 0 it polls the shared SurfaceRenderer's listener every 100 ms and posts progress to an
 * EventHandler: message 14 with the frame total, message 1 with a rising encode percentage, then
 * one final message (111 or 3) once encoding stops. In mode 1 it slides two ImageViews' top
 * margins over 400 ms, applying each step on the UI thread and waiting for it. It then restores
 * both margins, posts a last UI runnable and counts down the owner layout's readyLatch.
 */
package app.loader2;

import app.io.OfferActionTask;

import app.net.NetworkMonitor;
import app.net.ResponseDeliveryRunnable;

import N1.Flags;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtenix.gingersbirthday.Main;

import app.zalrirel.ZalriRelLayout;

import app.clip.FrameRenderer;
import app.clip.SurfaceRenderer;

import media.encoder.BitmapVideoEncoder;

public final class AnimationThread extends Thread {
    /**
     * Chooses the branch in run(): 0 from the no-argument constructor, 1 from the NetworkMonitor
     * one.
     */
    public final int mode;
    /**
     * An EventHandler in mode 0, which must be set before start(), or a NetworkMonitor in mode 1.
     */
    public Object owner;
    /**
     * Mode 0: frame total re-read on every poll; mode 1: the top margin the slide starts from.
     */
    public int total;

    public AnimationThread() {
        this.mode = 0;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.total = SurfaceRenderer.getInstance().listener.frameCounter;
                EventHandler eventHandler = (EventHandler) this.owner;
                eventHandler.sendMessage(eventHandler.obtainMessage(14, Integer.valueOf(this.total)));
                double previousPercentage = 0.0d;
                // The loop leaves only through a return, so case 0 never falls through into the
                // default branch.
                while (true) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ignored) {
                    }
                    if (SurfaceRenderer.getInstance().listener.encoding) {
                        this.total = SurfaceRenderer.getInstance().listener.frameCounter;
                        FrameRenderer frameRenderer = SurfaceRenderer.getInstance().listener.segmentWriter;
                        // The renderer's encoder (frameCache) counts the frames handed to it.
                        BitmapVideoEncoder frameEncoder;
                        int processedFrames = frameRenderer != null && (frameEncoder = frameRenderer.frameCache) != null ? frameEncoder.getQueuedCount().get() : 0;
                        // With a total of 0 this yields Infinity (clamped to 100) or NaN, which
                        // fails the comparison below, so nothing is sent. Example: 30 of 120
                        // frames gives 25.0.
                        double percentage = (processedFrames * 100.0d) / this.total;
                        if (percentage >= 100.0d) {
                            percentage = 100.0d;
                        }
                        // Only a rise is reported, so repeated or falling values do not flood the
                        // handler.
                        if (percentage > previousPercentage) {
                            EventHandler progressHandler = (EventHandler) this.owner;
                            progressHandler.sendMessage(progressHandler.obtainMessage(1, Double.valueOf(percentage)));
                            previousPercentage = percentage;
                        }
                    } else if (Flags.processAudio) {
                        EventHandler audioHandler = (EventHandler) this.owner;
                        audioHandler.sendMessage(audioHandler.obtainMessage(111, null));
                        return;
                    } else {
                        EventHandler resultHandler = (EventHandler) this.owner;
                        resultHandler.sendMessage(resultHandler.obtainMessage(3, null));
                        return;
                    }
                }
            default:
                Object lock = new Object();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ImageView) ((NetworkMonitor) this.owner).getSubject()).getLayoutParams();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ((ImageView) ((NetworkMonitor) this.owner).getPartner()).getLayoutParams();
                int startTop = layoutParams.topMargin;
                int companionTop = layoutParams2.topMargin;
                // Distance still to travel, from total to the original top margin.
                float distance = this.total - startTop;
                long startTime = System.currentTimeMillis();
                while (true) {
                    synchronized (lock) {
                        long now = System.currentTimeMillis();
                        if (now < startTime + 400) {
                            // Linear slide from total to startTop: with total 500 and startTop
                            // 100, at 200 ms the top is 500 - 0.5 * 400 = 300.
                            int newTop = this.total - ((int) (((float) (now - startTime)) / 400.0f * distance));
                            layoutParams.topMargin = newTop;
                            // Keeps the partner view at its original offset from the subject; with
                            // companionTop 150 it sits at 350.
                            layoutParams2.topMargin = (companionTop - startTop) + newTop;
                            // The UI-thread runnable notifies the lock once the margins are applied
                            ((Main) ((ZalriRelLayout) ((NetworkMonitor) this.owner).getOwner()).getContext()).runOnUiThread(new OfferActionTask(this, layoutParams, layoutParams2, lock, 2));
                            try {
                                // The lock is held while the runnable is posted, so its notify
                                // cannot run before this wait releases the lock.
                                lock.wait();
                            } catch (InterruptedException ignored) {
                            }
                            long elapsed = System.currentTimeMillis() - now;
                            // Pads each step to about 40 ms, roughly 25 steps a second.
                            if (elapsed < 40) {
                                try {
                                    Thread.sleep(40 - elapsed);
                                } catch (InterruptedException ignored) {
                                }
                            }
                            continue;
                        }
                    }
                    // The 400 ms have passed: both margins go back to their original values.
                    layoutParams.topMargin = startTop;
                    layoutParams2.topMargin = companionTop;
                    ((Main) ((ZalriRelLayout) ((NetworkMonitor) this.owner).getOwner()).getContext()).runOnUiThread(new ResponseDeliveryRunnable(this, 2, layoutParams, layoutParams2));
                    ((ZalriRelLayout) ((NetworkMonitor) this.owner).getOwner()).readyLatch.countDown();
                    return;
                }
        }
    }

    /**
     * Mode 1 starts the slide at the given top margin.
     */
    public AnimationThread(NetworkMonitor networkMonitor, int top) {
        this.mode = 1;
        this.owner = networkMonitor;
        this.total = top;
    }
}
