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

    /** A StringBuilder holding the parts in order, for the caller to append more to. */
    public static StringBuilder o(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** [text] from [start] less its last [dropped] characters; for example (4, 0, "12.000") gives "12". */
    public static String d(int dropped, int start, String text) {
        return text.substring(start, text.length() - dropped);
    }

    /** One decimal digit's share added to [sum]: ([digit] - [zero]) * [weight] + [sum]. */
    public static int b(char digit, int zero, int weight, int sum) {
        return (digit - zero) * weight + sum;
    }
}
