package gif;

import java.util.ArrayList;
import java.util.List;

/**
 * What GifDecoder reads from a GIF: the logical screen, the global colour table and the frames.
 * A non-zero status marks a format error.
 */
public final class GifHeader {
    public int status;
    public int frameCount;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int[] globalColorTable;
    public int backgroundColorIndex;
    public int backgroundColor;
}
