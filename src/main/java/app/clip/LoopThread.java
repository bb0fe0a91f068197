/*
 * Runs one of two jobs, chosen by the constructor. For a ClipRecorder it is a 100 ms ticker that
 * posts message 21 to the main handler and reports remaining recording time to the progress
 * listener. The ticker also tracks the highest frame index and ends when time runs out or
 * stopRequested is set, reporting -1 on exit. For a frame-mode AudioRecordThread it finalizes the
 * FrameRenderer. An abort shuts the executor down at once and releases the encoder with no frames;
 * a normal finish waits for every job, then finishes the encoder.
 */
package app.clip;

import android.os.Handler;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import media.encoder.BitmapVideoEncoder;
import app.state.ProgressView;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class LoopThread extends Thread {
    public final int mode;
    public final Object param1;
    /**
     * Mode 0 polls it on each tick, so another thread can end the ticker; mode 1 fixes it at
     * construction to choose abort over normal finish.
     */
    public volatile boolean stopRequested;

    public LoopThread(ClipRecorder clipRecorder) {
        this.mode = 0;
        this.param1 = clipRecorder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ClipRecorder clipRecorder = (ClipRecorder) this.param1;
                // Wakes any thread waiting on this object's monitor for the ticker to start.
                synchronized (this) {
                    notify();
                }
                Handler handler = GingersBirthdayApplication.appContext.mainHandler;
                handler.sendMessage(handler.obtainMessage(21));
                try {
                    int tick = 0;
                    boolean toggle = true;
                    while (true) {
                        long loopStart = System.currentTimeMillis();
                        if (this.stopRequested) {
                            return;
                        }
                        tick++;
                        if (tick % 5 == 0) {
                            toggle = !toggle;
                        }
                        long now = System.currentTimeMillis();
                        // Paused time is excluded. Example: maxSegments 300 and 12,345 ms elapsed
                        // give 300 - 123 = 177 ticks left, and the listener receives 17.
                        int elapsed = (int) ((now - clipRecorder.startTime) - clipRecorder.totalPausedMs);
                        int remaining = clipRecorder.maxSegments - (elapsed / 100);
                        ProgressView shareProgressListener = clipRecorder.listener;
                        if (shareProgressListener != null) {
                            shareProgressListener.updateProgress(remaining / 10);
                        }
                        int currentIndex = clipRecorder.currentIndex;
                        // frameCounter only moves up, to the highest currentIndex seen.
                        if (currentIndex > clipRecorder.frameCounter) {
                            clipRecorder.frameCounter = currentIndex;
                        }
                        if (remaining <= 0) {
                            clipRecorder.stopTime = now;
                            return;
                        }
                        long spent = System.currentTimeMillis() - loopStart;
                        // Sleeping only for the rest of the 100 ms keeps ticks about 100 ms apart,
                        // however long the work took.
                        if (spent < 100) {
                            try {
                                Thread.sleep(100 - spent);
                            } catch (Exception e) {
                            }
                        }
                    }
                } finally {
                    ProgressView shareProgressListener2 = clipRecorder.listener;
                    if (shareProgressListener2 != null) {
                        shareProgressListener2.updateProgress(-1);
                    }
                }
            }
            default:
                try {
                    if (this.stopRequested) {
                        AudioRecordThread audioRecordThread = (AudioRecordThread) this.param1;
                        List<Runnable> pendingTasks = ((FrameRenderer) audioRecordThread.target).executor.shutdownNow();
                        // The output file is deleted when no normal finish has run (retryCount
                        // still 0) or when shutdownNow returned jobs that never ran.
                        if (((AudioRecordThread) this.param1).retryCount == 0 || (pendingTasks != null && pendingTasks.size() != 0)) {
                            ((FrameRenderer) ((AudioRecordThread) this.param1).target).host.outputFile.delete();
                        }
                        BitmapVideoEncoder encoder = ((FrameRenderer) ((AudioRecordThread) this.param1).target).frameCache;
                        // The flags, an empty queue and a latch count-down under queueLock let a
                        // thread waiting on frameSignal wake and find no frames.
                        encoder.finished = true;
                        encoder.started = true;
                        encoder.bitmapQueue = new ConcurrentLinkedQueue<>();
                        synchronized (encoder.queueLock) {
                            if (encoder.frameSignal.getCount() > 0) {
                                encoder.frameSignal.countDown();
                            }
                        }
                    } else {
                        ((AudioRecordThread) this.param1).retryCount++;
                        ((FrameRenderer) ((AudioRecordThread) this.param1).target).executor.shutdown();
                        ((FrameRenderer) ((AudioRecordThread) this.param1).target).executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                        ((FrameRenderer) ((AudioRecordThread) this.param1).target).frameCache.finish();
                    }
                    ((FrameRenderer) ((AudioRecordThread) this.param1).target).host.pcmChunks.clear();
                } catch (InterruptedException e) {
                }
                break;
        }
    }

    public LoopThread(AudioRecordThread audioRecordThread, boolean z) {
        this.mode = 1;
        this.param1 = audioRecordThread;
        this.stopRequested = z;
    }
}
