package android.support.v4.media;

/**
 * The app's shared string-building tail: appends a flag and a closing text, then gives the text
 * (ImageCacheEntry.toString).
 */
public final class BuilderText {
    private BuilderText() {
    }

    public static String appendAndBuild(StringBuilder builder, boolean value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }
}
