package app.thumbnail;

/**
 * Container for cropping information stored in a WebVTT file.
 */
public final class CropRect {
    /**
     * Pixel offsets and size within the source image, parsed from #xywh=left,top,width,height.
     */
    public int left;
    public int top;
    public int width;
    public int height;
}
