package app.sound;

/**
 * One buffer of microphone samples, handed from the recording thread (AudioRecordThread) to the
 * talk-back thread through its AudioSource's queue.
 */
public final class AudioChunk {
    public final short[] samples;

    public AudioChunk(short[] samples) {
        this.samples = samples;
    }
}
