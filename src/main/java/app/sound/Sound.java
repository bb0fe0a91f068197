/*
 * Holds 16-bit samples and plays them in two ways, with sampleRate taken from
 * GingersBirthdayApplication.displayWidth. Audio can be pushed whole into a new AudioTrack by
 * play, or pulled as chunks of one tenth of sampleRate through nextChunk. Both can prepend
 * leadInMillis of silence and honour loopStart/loopEnd, and both apply the fadeStep volume ramp.
 * play registers a MarkerListener on a shared handler thread and queues unmanaged sounds with the
 * ClipRecorder. release lowers playCount, and stopAndRelease tears the track down and removes the
 * sound from the recorder again. registerPlayback and resetAndRegister add the sound to the
 * recorder's per-segment lists.
 */
package app.sound;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.tencent.bugly.proguard.F_2;

import app.clip.ClipRecorder;
import app.clip.SurfaceRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class Sound implements Cloneable {
    /**
     * MarkerListener callbacks from every track run on this one background thread, not on the
     * thread that called play.
     */
    public static final Handler handler;
    /**
     * Index of the next sample nextChunk reads, counted in the array that includes any lead-in
     * padding.
     */
    public int readPosition;
    public short[] samples;
    public int sampleCount;
    public AudioTrack track;
    public final ReentrantLock lock;
    public final Condition condition;
    public boolean enabled;
    public long delayMillis;
    /**
     * 1 until we start fading out; after that, interpolating down to 0.
     */
    public float volume;
    /**
     * "volume -= fadeStep" until volume is 0.
     */
    public float fadeStep;
    public boolean managed;

    public int markerOffset;
    public int lastWritten;
    public Playback effect;
    /**
     * Raised by play and lowered by release; release does nothing once it is 0.
     */
    public int playCount;
    public final int sampleRate;

    public boolean looping;
    public int loopStart;
    /**
     * Integer.MAX_VALUE here is replaced in play by the number of samples actually written.
     */
    public int loopEnd;
    public int playbackPosition;
    public int searchPosition;
    /**
     * Counts registerPlayback calls; only the first one adds this sound to the recorder's
     * timestamps.
     */
    public int registrations;
    public long startTime;
    public long leadInMillis;

    static {
        HandlerThread thread = new HandlerThread("SoundHandlerThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Sound() {
        this.enabled = true;
        this.delayMillis = 0L;
        this.volume = 1.0f;
        this.readPosition = 0;
        this.lock = new ReentrantLock();
        this.condition = this.lock.newCondition();
        this.track = null;
        // Fixed at construction; every sample offset, chunk size and padding length below is
        // computed from it.
        this.sampleRate = GingersBirthdayApplication.displayWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashCode use the identity of the samples array, so copies from newInstance
        // that share samples compare equal. A sound whose array is replaced, as trimStart does, no
        // longer does.
        return (obj instanceof Sound) && ((Sound) obj).samples == this.samples;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.samples);
    }

    public Sound trimStart(int tenths) {
        // Example: with sampleRate 16000 and 5 tenths, offset is 8000. If sampleCount is 8000 or
        // less, null is returned and nothing changes; otherwise the first 8000 samples are cut
        // off.
        int offset = this.sampleRate * tenths / 10;
        if (offset >= this.sampleCount) return null;
        sampleCount -= offset;
        short[] newSamples = new short[sampleCount];
        System.arraycopy(samples, offset, newSamples, 0, sampleCount);
        samples = newSamples;
        return this;
    }

    public void pin() {
    }

    public void unpin() {
    }

    /**
     * Plays this sound. If the sound has looping points, then it will play according to them.
     */
    public synchronized void play() {
        if (this.samples == null) {
            return;
        }

        if (this.sampleCount <= 0) {
            return;
        }

        this.playCount++;
        if (this.playCount == 0) {
            return;
        }

        // The effect is notified here and gets onStop in stopAndRelease once the track is torn
        // down.
        this.effect = SurfaceRenderer.getInstance().renderThread;
        if (this.effect != null) {
            this.effect.onPlay();
        }

        int totalSamples = this.sampleCount;
        short[] source = this.samples;
        if (this.leadInMillis != 0L) {
            // Example: sampleRate 16000 and leadInMillis 250 prepend 4000 zero samples.
            int paddingSamples = (int) (this.sampleRate * this.leadInMillis / 1000L);
            short[] delayedSource = new short[source.length + paddingSamples];
            System.arraycopy(source, 0, delayedSource, paddingSamples, source.length);
            totalSamples += paddingSamples;
            source = delayedSource;
        }

        // sampleCount may exceed the array length, so the write is capped at the array.
        int bufferSize = totalSamples;
        if (bufferSize > source.length) {
            bufferSize = source.length;
        }

        AudioTrack audioTrack = new AudioTrack(3, this.sampleRate, 2, 2, bufferSize * 4, 0);
        this.lastWritten = audioTrack.write(source, 0, bufferSize);
        // On these two write results the new track is released and the sound does not start; any
        // other count, even a short one, continues.
        switch (this.lastWritten) {
            case -3:
            case -2:
                audioTrack.release();
                return;
            default:
                if (this.loopEnd == Integer.MAX_VALUE) {
                    this.loopEnd = this.lastWritten;
                }
                // When a loop end is set, the marker fires there with MarkerListener mode 1.
                // Otherwise it fires at the last written sample plus markerOffset with mode 0.
                if (this.loopEnd > 0) {
                    audioTrack.setNotificationMarkerPosition(this.loopEnd);
                    audioTrack.setPlaybackPositionUpdateListener(new MarkerListener(this, 1), handler);
                } else {
                    audioTrack.setNotificationMarkerPosition((this.lastWritten - 1) + this.markerOffset);
                    audioTrack.setPlaybackPositionUpdateListener(new MarkerListener(this, 0), handler);
                }
                // Starts at playbackPosition, which BufferSound.trimStart sets instead of cutting
                // samples.
                audioTrack.setPlaybackHeadPosition(this.playbackPosition);
                try {
                    audioTrack.play();
                } catch (IllegalStateException e) {
                    audioTrack.release();
                    throw new IllegalStateException("Uninitialised AudioTrack, sRate = " + this.sampleRate + ", atBufferSize = " + (bufferSize * 2), e);
                }
                // Only unmanaged sounds are queued with the recorder; stopAndRelease removes them
                // again.
                if (!this.managed && SurfaceRenderer.getInstance() != null && SurfaceRenderer.getInstance().listener != null) {
                    SurfaceRenderer.getInstance().listener.queueSegment(this);
                }
                // Only the newest track is kept on this Sound; the previous one is released.
                if (this.track != null) {
                    this.track.release();
                }
                this.track = audioTrack;
                return;
        }
    }

    public void release() {
        synchronized (this) {
            if (this.playCount == 0) return;
            this.playCount--;
        }
        // With a delay, stopping is not done here; F_2 is started with this sound instead.
        if (this.delayMillis <= 0L)
            this.stopAndRelease();
        else
            new F_2(this, 3).start();
    }

    public final void stopAndRelease() {
        // Recorder removal and track teardown happen under the SurfaceRenderer lock. Removal
        // happens even when there is no track.
        synchronized (SurfaceRenderer.getInstance()) {
            if (SurfaceRenderer.getInstance().listener != null) {
                SurfaceRenderer.getInstance().listener.removeSegment(this);
            }

            if (this.track == null) return;
            // Only a track in state 1 is flushed, stopped and released, and only then does
            // effect.onStop run.
            if (this.track.getState() != 1) return;
            this.track.flush();
            this.track.stop();
            this.track.release();
            this.track = null;

            if (this.effect != null) {
                this.effect.onStop();
            }
        }
    }

    public short[] nextChunk() {
        short[] newSamples;
        // The padded copy is rebuilt on every call, so readPosition and array bounds below refer
        // to it.
        if (this.leadInMillis != 0L) {
            int paddingSamples = (int) (this.sampleRate * this.leadInMillis / 1000L);
            newSamples = new short[this.samples.length + paddingSamples];
            System.arraycopy(this.samples, 0, newSamples, paddingSamples, this.samples.length);
        } else {
            newSamples = this.samples;
        }

        int bottom = this.readPosition;
        int effectiveLength = this.sampleCount;
        if (this.leadInMillis != 0L) {
            effectiveLength += (int) (this.sampleRate * this.leadInMillis / 1000L);
        }

        // Past the end, null ends the stream unless the sound is looping with a positive loopEnd.
        if (bottom >= effectiveLength) {
            if (this.loopEnd <= 0) return null;
            if (!this.looping) return null;
        }

        // One tenth of a second per chunk, e.g. 1600 samples at 16000.
        int chunkSize = this.sampleRate / 10;
        short[] chunk = new short[chunkSize];

        if (this.loopEnd > 0) {
            int endPos = bottom + chunkSize;

            // Looping only applies while no fade is running; once fadeStep is set, the sound plays
            // through to its end.
            if (endPos > this.loopStart && this.fadeStep == 0.0f && this.looping) {
                // Past loopEnd, reading restarts at loopStart; readPosition still advances by
                // chunkSize at the end of the method.
                if (bottom > this.loopEnd) {
                    this.readPosition = this.loopStart;

                    if (this.loopStart + chunkSize > newSamples.length) {
                        System.arraycopy(newSamples, this.loopStart, chunk, 0, newSamples.length - this.loopStart);
                        Arrays.fill(chunk, newSamples.length - this.readPosition, chunkSize, (short) 0);
                    } else {
                        System.arraycopy(newSamples, this.loopStart, chunk, 0, chunkSize);
                    }
                } else if (endPos > newSamples.length) {
                    System.arraycopy(newSamples, bottom, chunk, 0, newSamples.length - bottom);
                    System.arraycopy(newSamples, this.loopStart, chunk, newSamples.length - this.readPosition,
                            chunkSize - (newSamples.length - this.readPosition));
                } else {
                    System.arraycopy(newSamples, bottom, chunk, 0, chunkSize);
                }
            } else {
                // Without active looping, reaching the end of the array returns null rather than
                // silence.
                if (bottom >= newSamples.length) {
                    return null;
                }
                if (bottom + chunkSize > newSamples.length) {
                    System.arraycopy(newSamples, bottom, chunk, 0, newSamples.length - bottom);
                    Arrays.fill(chunk, newSamples.length - this.readPosition, chunkSize, (short) 0);
                } else {
                    System.arraycopy(newSamples, bottom, chunk, 0, chunkSize);
                }
            }
        } else if (bottom + chunkSize > newSamples.length) {
            // The last partial chunk is padded with zeros up to chunkSize.
            System.arraycopy(newSamples, bottom, chunk, 0, newSamples.length - bottom);
            Arrays.fill(chunk, newSamples.length - this.readPosition, chunkSize, (short) 0);
        } else {
            System.arraycopy(newSamples, bottom, chunk, 0, chunkSize);
        }

        // The volume drops by fadeStep each chunk and is clamped at 0. Example: fadeStep 0.25
        // gives 0.75, 0.5, 0.25, then 0. An infinite step silences the sound at once.
        if (this.fadeStep != 0.0f) {
            this.volume -= this.fadeStep;
        }
        if (this.volume < 1.0f) {
            if (this.volume < 0.0f) {
                this.volume = 0.0f;
            }
            for (int i = 0; i < chunkSize; i++) {
                chunk[i] = (short) (chunk[i] * this.volume);
            }
        }

        this.readPosition += chunkSize;
        return chunk;
    }

    public final void applyFade() {
        // Applies the same per-step ramp to a live AudioTrack through setStereoVolume instead of
        // scaling the samples.
        if (this.fadeStep == 0) return;
        this.volume -= this.fadeStep;
        if (this.volume < 0.0f) {
            this.volume = 0.0f;
        }
        if (this.track != null) {
            this.track.setStereoVolume(this.volume, this.volume);
        }
    }

    public final void resetAndRegister() {
        // An infinite step silences the sound at the next fade step.
        this.fadeStep = Float.POSITIVE_INFINITY;
        // The volume is reset to 1 so the infinite step takes it straight to 0 on the next step.
        this.volume = 1.0f;
        this.registerPlayback();
        ClipRecorder recorder = SurfaceRenderer.getInstance().listener;
        synchronized (recorder) {
            if (recorder.running && !recorder.paused) {
                int segIdx = recorder.currentIndex;
                // The index is checked against pendingFrames length, and each segment's list is
                // created on first use. Nothing is recorded while the recorder is stopped or
                // paused.
                if (segIdx >= 0 && segIdx < recorder.pendingFrames.length) {
                    if (recorder.markers[segIdx] == null) {
                        recorder.markers[segIdx] = new ArrayList();
                    }
                    recorder.markers[segIdx].add(this);
                }
            }
        }
    }

    public final void registerPlayback() {
        if (this.track != null) {
            try {
                // Re-arms the end marker with mode 0; IllegalStateException from a track in a bad
                // state is ignored.
                this.track.setNotificationMarkerPosition((this.lastWritten - 1) + this.markerOffset);
                this.track.setPlaybackPositionUpdateListener(new MarkerListener(this, 0), handler);
            } catch (IllegalStateException e) {
            }
        }

        // Later calls stop here, after only re-arming the marker.
        if (this.registrations++ > 0) return;

        ClipRecorder recorder = SurfaceRenderer.getInstance().listener;
        synchronized (recorder) {
            if (recorder.running && !recorder.paused) {
                int segIdx = recorder.currentIndex;
                if (segIdx >= 0 && segIdx < recorder.pendingFrames.length) {
                    if (recorder.timestamps[segIdx] == null) {
                        recorder.timestamps[segIdx] = new ArrayList();
                    }
                    recorder.timestamps[segIdx].add(this);
                }
            }
        }
    }

    public Sound newInstance() {
        // Returns this object itself; BufferSound overrides this to return a copy that shares its
        // data.
        return this;
    }
}
