package media;

/**
 * A media file the clip recorder hands on: its kind (4 for the recorded clip's file) and its path.
 */
public final class MediaInfo {
    public final int type;
    public String path;

    public MediaInfo(int type) {
        this.type = type;
    }
}
