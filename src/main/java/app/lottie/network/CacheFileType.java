package app.lottie.network;

/**
 * The formats an animation file is cached under; each keeps the file name extension that the
 * cache gives its files.
 */
public enum CacheFileType {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    CacheFileType(String extension) {
        this.extension = extension;
    }
}
