package app.sound;

import android.media.AudioRecord;

import app.clip.SurfaceRenderer;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The microphone side of talk-back. Its lock and recordReady are the renderer's record lock and
 * condition, which are signalled once the AudioRecord is open; the recording thread then queues
 * buffers of bufferSize samples here while there are consumers.
 */
public final class AudioSource {
    public final ReentrantLock lock;
    public final Condition recordReady;
    public final int bufferSize;
    public volatile int consumers;
    public final LinkedBlockingQueue<AudioChunk> chunkQueue = new LinkedBlockingQueue<>();

    public AudioSource(int bufferSize) {
        SurfaceRenderer renderer = SurfaceRenderer.getInstance();
        this.lock = renderer.frameLock;
        this.recordReady = renderer.frameCondition;
        this.bufferSize = bufferSize;
    }

    /** Starts the renderer's AudioRecord again after the recording thread stopped it. */
    public static void restart() {
        AudioRecord record = SurfaceRenderer.getInstance().audioRecord;
        if (record == null) {
            return;
        }
        try {
            record.startRecording();
        } catch (IllegalStateException e) {
        }
    }
}
