package imageloader;

/**
 * The image loader the JW view observers' AssetImageTask loads through: one shared instance; each
 * request is handed to Glide when it is put into its view.
 */
public final class Engine {
    private static Engine instance;

    public static synchronized Engine getInstance() {
        if (instance == null)
            instance = new Engine();
        return instance;
    }

    /** A request for the image at the path (a file, asset or web address). */
    public ImageRequest load(String path) {
        return new ImageRequest(this, path, 0);
    }
}
