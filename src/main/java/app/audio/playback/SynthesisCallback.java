package app.audio.playback;

/**
 * A task that the calling thread runs to its start: execute queues it and returns once it has
 * started (the talk-back synthesizer waits on itself until its onStart).
 */
public interface SynthesisCallback {
    void execute();
}
