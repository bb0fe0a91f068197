package app.thumbnail;

/**
 * Container for a thumbnail cue in a WebVTT file.
 */
public final class ThumbnailCue {

    /**
     * crop is null when the cue's URL line has no #xywh= fragment.
     */
    public final CropRect crop;
    /**
     * start and end are both inclusive when ThumbnailManager.getThumbnail matches a playback time.
     */
    public final double start;
    public final double end;
    public final String url;

    public ThumbnailCue(double start, double end, CropRect crop, String url) {
        this.crop = crop;
        this.start = start;
        this.end = end;
        this.url = url;
    }
}
