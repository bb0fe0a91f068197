package app.seek;

/**
 * The seekable window of a live stream, in seconds: how far back it reaches, and where playback
 * starts by default.
 */
public final class SeekRange {
    public final long threshold;
    public final long defaultPosition;

    public SeekRange(long threshold, long defaultPosition) {
        this.threshold = threshold;
        this.defaultPosition = defaultPosition;
    }
}
