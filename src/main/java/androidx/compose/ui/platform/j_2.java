package androidx.compose.ui.platform;

/**
 * The app's outlined string-building helper that its code calls under this name.
 */
public final class j_2 {
    private j_2() {
    }

    /** The parts joined in order, as a StringBuilder appends them (null as "null"). */
    public static String m(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
