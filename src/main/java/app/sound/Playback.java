package app.sound;

import app.audio.pitch.PitchShifter;
import app.audio.playback.AudioSynthesizer;
import app.audio.playback.BlockingAudioStream;
import app.clip.AudioRecordThread;
import app.gameflow.SceneRef;
import app.screen.GassClearcutClient;
import app.task2.TreeNode;
import com.bumptech.glide.c;

import speech.VoiceListener;

import java.util.concurrent.TimeUnit;

/**
 * The talk-back thread. It listens: microphone chunks from its AudioSource (guard) go through the
 * pitch shifter; when the player's voice starts, the current state's listen animation shows (its
 * registry's second name, BlockingAudioStream), and when the phrase has ended, the state's talk
 * animation (AudioSynthesizer, the registry's first name) says the shifted phrase back in the
 * character's voice; then it listens again. The scene's own sounds hold listening while they play
 * (onPlay/onStop); a clip's playback holds it (pausePlayback) until a task that Ginger may listen
 * during (one not enabled: an idle pose, the listen animation) starts (stopPlayback) or ends
 * (notifyFinished).
 */
public final class Playback extends Thread {
    /** Samples a chunk holds: the recorder's buffer (1600, PlayerUiData), the pitch shifter's block size. */
    public static final int BLOCK_SIZE = 1600;

    public final AudioSource guard;
    public final PitchShifter pitchShifter;
    public final VoiceListener.Settings settings = new VoiceListener.Settings();
    /** False while a clip's playback holds listening. */
    public volatile boolean active = true;
    public volatile boolean running = true;
    public int playingSounds;
    /** The listen animation shown for the phrase being heard. */
    public BlockingAudioStream listenTask;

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
                if (pitchShifter.triggered && listenTask == null) {
                    listen();
                }
                if (pitchShifter.calibrated) {
                    talk();
                }
            }
        } catch (InterruptedException e) {
        } finally {
            reader.stopped = true;
            guard.consumers = 0;
        }
    }

    /** The current state's scene, whose registry names its listen and talk animations; null in a state without one. */
    private static SceneRef currentScene() {
        Object state = GassClearcutClient.getInstance().getCurrentState();
        return state instanceof TreeNode ? ((TreeNode) state).createRenderer() : null;
    }

    /** The player's voice has started: the listen animation shows while the phrase goes on. */
    public void listen() {
        SceneRef scene = currentScene();
        if (scene == null) {
            return;
        }
        listenTask = new BlockingAudioStream(scene.scene.getRegistry());
        listenTask.logState();
    }

    /**
     * The phrase has ended: the talk animation takes the shifted phrase (it reads and resets the
     * shifter as it starts) and plays it as its sound; execute returns once it has started or was
     * refused. Then a new phrase starts.
     */
    public void talk() {
        listenTask = null;
        SceneRef scene = currentScene();
        if (scene != null) {
            new AudioSynthesizer(scene.scene.getRegistry()).execute();
        }
        synchronized (pitchShifter) {
            if (pitchShifter.calibrated) {
                pitchShifter.reset();
            }
        }
        guard.chunkQueue.clear();
        updateListening();
    }

    /** Listens only while active, running and no scene sound plays. */
    public synchronized void updateListening() {
        boolean listening = running && active && playingSounds <= 0;
        guard.consumers = listening ? 1 : 0;
        if (!listening) {
            guard.chunkQueue.clear();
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

    /** A task that Ginger may listen during has become current: listening goes on. */
    public synchronized void stopPlayback() {
        active = true;
        updateListening();
    }

    /** A task that Ginger may listen during has finished. */
    public synchronized void notifyFinished() {
        active = true;
        updateListening();
    }

    public void shutdown() {
        running = false;
        interrupt();
    }
}
