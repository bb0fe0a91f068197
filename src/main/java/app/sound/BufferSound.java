/*
 * Keeps a sound's 16-bit samples in a ShortBuffer and copies them into the samples array only
 * around each play or nextChunk call. Afterwards the array is dropped again unless pin has been
 * called more often than unpin. Copies made by newInstance share the buffer, samples and
 * sampleCount, but start with pinCount 0.
 */
package app.sound;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import java.nio.ShortBuffer;

/**
 * BufferSound copies its samples out of a shared buffer on demand and drops them again
 * while it is not pinned.
 */
public final class BufferSound extends ResourceRequest {
    public ShortBuffer buffer; // 16-bit PCM samples shared between instances
    public int pinCount;

    @Override
    public final Sound trimStart(int tenths) {
        // Copies nothing, unlike Sound.trimStart; it only moves the start position, e.g. 5 tenths
        // with displayWidth 16000 starts at 8000.
        this.playbackPosition = GingersBirthdayApplication.displayWidth * tenths / 10;
        return this;
    }

    @Override
    public final synchronized void play() {
        this.loadBuffer();
        super.play();
        this.unloadIfUnpinned();
    }

    @Override
    public final synchronized void unpin() {
        this.pinCount--;
        this.unloadIfUnpinned();
    }

    @Override
    public final synchronized short[] nextChunk() {
        this.loadBuffer();

        if (this.samples == null) {
            // With no buffer to load, this returns one silent chunk of the same size
            // Sound.nextChunk uses, instead of null.
            return new short[GingersBirthdayApplication.displayWidth / 10];
        }

        try {
            return super.nextChunk();
        } finally {
            this.unloadIfUnpinned();
        }
    }

    @Override
    public final synchronized void pin() {
        this.pinCount++;
    }

    public final synchronized void loadBuffer() {
        ShortBuffer shortBuffer = this.buffer;
        if (this.samples == null) {
            if (shortBuffer != null) {
                // Locks the shared buffer because rewind and get move a position that every copy
                // uses.
                synchronized (shortBuffer) {
                    shortBuffer.rewind();
                    this.samples = new short[this.sampleCount = shortBuffer.capacity()];
                    shortBuffer.get(this.samples);
                }
            }
        }
    }

    public final synchronized void unloadIfUnpinned() {
        // A pinned instance keeps its samples, so repeated calls skip the copy.
        if (this.pinCount > 0) {
            return;
        }
        this.samples = null;
    }

    @Override
    public Sound newInstance() {
        BufferSound clone = new BufferSound();
        clone.buffer = this.buffer;
        clone.samples = this.samples;
        clone.sampleCount = this.sampleCount;
        return clone;
    }
}
