package gif;

/**
 * One image of a GIF: its place, colour table, timing and where its image data starts.
 */
public final class GifFrame {
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean interlace;
    public boolean transparencyFlag;
    public int disposal;
    public int transparentColorIndex;
    /** Delay before the next frame, in milliseconds. */
    public int delay;
    public int bufferPosition;
    public int[] localColorTable;
}
