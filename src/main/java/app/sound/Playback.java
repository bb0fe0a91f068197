package app.sound;

import android.media.AudioTrack;

import app.audio.pitch.PitchShifter;
import app.clip.AudioRecordThread;
import com.bumptech.glide.c;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import speech.VoiceListener;

import java.util.concurrent.TimeUnit;

/**
 * The talk-back thread. It listens: microphone chunks from its AudioSource (guard) go through the
 * pitch shifter until a phrase has ended; then it talks: the shifted phrase is played back in the
 * character's voice, and it listens again. The scene's own sounds hold listening while they play
 * (onPlay/onStop); a clip's playback (pausePlayback) or a task that stops it (stopPlayback) holds
 * it until the task tells it that it has finished (notifyFinished).
 */
public final class Playback extends Thread {
    /** Samples a chunk holds: the pitch shifter's block size. */
    public static final int BLOCK_SIZE = 1024;

    public final AudioSource guard;
    public final PitchShifter pitchShifter;
    public final VoiceListener.Settings settings = new VoiceListener.Settings();
    /** False while paused or stopped by a task. */
    public volatile boolean active = true;
    public volatile boolean running = true;
    public int playingSounds;
    public AudioTrack track;

    public Playback() {
        super("Playback");
        this.guard = new AudioSource(BLOCK_SIZE);
        this.pitchShifter = new PitchShifter(new c(0), BLOCK_SIZE * 30, BLOCK_SIZE);
    }

    @Override
    public void run() {
        // The starter waits on this thread's monitor until it runs.
        synchronized (this) {
            notify();
        }
        AudioRecordThread reader = new AudioRecordThread(guard);
        reader.start();
        updateListening();
        try {
            while (running) {
                AudioChunk chunk = guard.chunkQueue.poll(100L, TimeUnit.MILLISECONDS);
                if (chunk == null || guard.consumers <= 0) {
                    continue;
                }
                synchronized (pitchShifter) {
                    pitchShifter.quietFrameLimit = settings.listenFrames;
                    pitchShifter.targetRatio = settings.listenThreshold;
                    pitchShifter.processInput(chunk.samples, chunk.samples.length);
                }
                if (pitchShifter.calibrated) {
                    talk();
                }
            }
        } catch (InterruptedException e) {
        } finally {
            reader.stopped = true;
            guard.consumers = 0;
            stopTrack();
        }
    }

    /** Plays the shifted phrase, not listening meanwhile, then starts a new phrase. */
    public void talk() throws InterruptedException {
        int count = pitchShifter.processedSamples;
        int rate = GingersBirthdayApplication.sampleRate;
        if (count > 0 && rate > 0) {
            short[] phrase = new short[count];
            System.arraycopy(pitchShifter.inputBuffer, 0, phrase, 0, count);
            // Stream 3 is music, channel mask 4 mono, encoding 2 16-bit PCM, mode 0 static.
            AudioTrack audioTrack = new AudioTrack(3, rate, 4, 2, count * 2, 0);
            synchronized (this) {
                track = audioTrack;
                updateListening();
            }
            audioTrack.write(phrase, 0, count);
            audioTrack.play();
            Thread.sleep(count * 1000L / rate);
            stopTrack();
        }
        synchronized (pitchShifter) {
            pitchShifter.reset();
        }
        guard.chunkQueue.clear();
        updateListening();
    }

    /** Listens only while active, running and no scene sound plays. */
    public synchronized void updateListening() {
        boolean listening = running && active && playingSounds <= 0 && track == null;
        guard.consumers = listening ? 1 : 0;
        if (!listening) {
            guard.chunkQueue.clear();
        }
    }

    public synchronized void stopTrack() {
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException e) {
            }
            track.release();
            track = null;
        }
    }

    /** A scene sound started: what the microphone hears now is not the player. */
    public synchronized void onPlay() {
        playingSounds++;
        updateListening();
    }

    public synchronized void onStop() {
        if (playingSounds > 0) {
            playingSounds--;
        }
        updateListening();
    }

    /** Holds listening, as while a clip plays back. */
    public synchronized void pausePlayback() {
        active = false;
        updateListening();
    }

    /** Cuts off any phrase being said and holds listening until notifyFinished. */
    public synchronized void stopPlayback() {
        stopTrack();
        active = false;
        synchronized (pitchShifter) {
            pitchShifter.reset();
        }
        updateListening();
    }

    /** The task that held listening has finished. */
    public synchronized void notifyFinished() {
        active = true;
        updateListening();
    }

    public void shutdown() {
        running = false;
        interrupt();
    }
}
