package N1;

/** Process-wide switches read by the clip encoder's progress thread. */
public final class Flags {
    /** Whether the audio track is still to be processed once the video frames are encoded; nothing sets it yet. */
    public static boolean processAudio;
}
