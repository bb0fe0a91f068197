/*
 * Runs one of two worker loops, chosen by the constructor. With an AudioSource, it waits for the
 * SurfaceRenderer's AudioRecord and reads PCM buffers under the renderer's frame lock. It drops
 * buffers after a skip request, restarts capture after failed reads and queues the rest as
 * AudioChunks. With a FrameRenderer, it takes snapshots from the work queue and submits a ReadJob
 * for each live one. On a cancelled snapshot it either re-queues the end snapshot or, once
 * recording is over, hands finalization to a LoopThread.
 */
package app.clip;

import android.media.AudioRecord;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.tencent.bugly.proguard.F_2;

import app.jobs.ReadJob;
import app.sound.AudioChunk;
import app.sound.AudioSource;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReentrantLock;

public final class AudioRecordThread extends Thread {
    public final int mode;
    public boolean stopped;
    /**
     * Audio mode: samples to skip, turned into whole buffers and zeroed on each read. Frame mode:
     * LoopThread increments it after a normal finish and tests it for zero when aborting.
     */
    public int retryCount;
    /**
     * Audio mode: failed reads, never reset here. Frame mode: finished signals; the first calls
     * enqueueTasks, the second ends the loop.
     */
    public int silenceCount;
    public final Object target;

    public AudioRecordThread(AudioSource audioSource) {
        super("ARConsumer");
        this.mode = 1;
        this.target = audioSource;
        // Example: 4096 skipped samples with a 1024-sample buffer drops the first 4 buffers read.
        this.retryCount = GingersBirthdayApplication.recordingSkipSamples;
    }

    public AudioRecordThread(FrameRenderer frameRenderer) {
        this.mode = 0;
        this.target = frameRenderer;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                FrameRenderer flight = (FrameRenderer) this.target;
                TaskSnapshot endSnapshot = flight.stopTask;
                ClipRecorder recorder = flight.host;
                try {
                    // If the executor already rejects work, the thread ends before taking anything
                    // from the queue.
                    flight.executor.execute(new F_2(this, 2));
                } catch (RejectedExecutionException e) {
                    return;
                }
                while (!this.stopped) {
                    try {
                        TaskSnapshot previous = (TaskSnapshot) flight.workQueue.take();
                        if (!previous.cancelled) {
                            // Each ReadJob gets startLayer's value from before the increment, so
                            // the indexes are consecutive and never shared.
                            int i = flight.startLayer;
                            flight.startLayer++;
                            try {
                                flight.executor.execute(new ReadJob(this, previous, i));
                            } catch (RejectedExecutionException e) {
                                return;
                            }
                            continue;
                        }
                        boolean isFinished = SurfaceRenderer.getInstance().renderThread == null || recorder.ended;
                        if (isFinished) {
                            int i2 = this.silenceCount;
                            this.silenceCount = i2 + 1;
                            // The second finished signal starts LoopThread's normal-finish path,
                            // because stopRequested is false.
                            if (i2 == 0) {
                                recorder.segmentWriter.enqueueTasks();
                                continue;
                            }
                            this.stopped = true;
                            new LoopThread(this, false).start();
                            return;
                        }
                        // The end snapshot goes back on the work queue, so it is taken again after
                        // the 100 ms sleep below, and it also goes onto the done queue.
                        flight.workQueue.put(endSnapshot);
                        flight.doneQueue.put(endSnapshot);
                    } catch (InterruptedException e) {
                        this.stopped = true;
                        new LoopThread(this, false).start();
                        return;
                    }
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                }
                return;
            }
            default: {
                final ReentrantLock reentrantLock = SurfaceRenderer.getInstance().frameLock;
                ((AudioSource) this.target).lock.lock();
                AudioRecord audioRecord;
                try {
                    while (true) {
                        audioRecord = SurfaceRenderer.getInstance().audioRecord;
                        if (audioRecord != null) {
                            break;
                        }
                        try {
                            ((AudioSource) this.target).recordReady.await();
                        } catch (InterruptedException e) {
                        }
                    }
                } finally {
                    ((AudioSource) this.target).lock.unlock();
                }
                // Number of read buffers still to be dropped
                int i3 = 0;
                while (!this.stopped) {
                    int bufferSize = ((AudioSource) this.target).bufferSize;
                    short[] sArr = new short[bufferSize];
                    reentrantLock.lock();
                    int read;
                    try {
                        synchronized (this) {
                            // Example: retryCount 5000 with bufferSize 1024 gives 4, which raises
                            // i3 from 2 to 4; 20000 gives 19, capped to 10. Clearing it under this
                            // monitor makes each request count once.
                            int i4 = this.retryCount / ((AudioSource) this.target).bufferSize;
                            if (i4 > i3) {
                                i3 = i4;
                            }
                            if (i3 > 10) {
                                i3 = 10;
                            }
                            this.retryCount = 0;
                        }
                        read = audioRecord.read(sArr, 0, bufferSize);
                    } finally {
                        reentrantLock.unlock();
                    }

                    // Under 10 failures, a read of zero or less is retried after 100 ms, and the
                    // 5th and 10th failure stop capture and call AudioSource.restart(). An
                    // IllegalStateException from stop ends the thread. After that, a negative read
                    // ends the loop and a zero read is treated like data.
                    if (read <= 0) {
                        if (this.silenceCount < 10) {
                            int i6 = this.silenceCount + 1;
                            this.silenceCount = i6;
                            if (i6 % 5 == 0) {
                                try {
                                    audioRecord.stop();
                                } catch (IllegalStateException e) {
                                    return;
                                }
                                AudioSource.restart();
                            }
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                            }
                            continue;
                        }
                    }
                    if (read < 0) {
                        break;
                    }
                    AudioSource source = (AudioSource) this.target;
                    // Without consumers the buffer is thrown away and the skip count is not
                    // consumed.
                    if (source.consumers <= 0) {
                        continue;
                    }
                    // Example: i3 = 2 drops the next two buffers and queues the third; i3 may go
                    // negative, which acts like zero.
                    int i5 = i3 - 1;
                    if (i3 <= 0) {
                        try {
                            source.chunkQueue.put(new AudioChunk(sArr));
                        } catch (InterruptedException e) {
                        }
                    }
                    i3 = i5;
                }
                break;
            }
        }
    }
}
