package androidx.compose.ui.platform;

/**
 * The app's shared string-building head: a builder holding the given parts in order
 * (ImageCacheEntry.toString).
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder builderOf(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
