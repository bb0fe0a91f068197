package androidx.compose.animation;

import java.util.List;

/**
 * The app's outlined helpers (string building and a centring formula) that its code calls under
 * this name.
 */
public final class c {
    private c() {
    }

    /** (c - a * b) / d: the offset that centres a length b scaled by a inside c, for d = 2. */
    public static float C(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }

    public static Object n(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static String o(char suffix, Object value, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String p(int start, int end, String prefix, String middle) {
        return prefix + start + middle + end;
    }

    public static String r(String a, String b) {
        return a + b;
    }

    public static String t(StringBuilder sb, String suffix, int value) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String u(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String v(StringBuilder sb, Object value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder x(long value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static StringBuilder y(String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        return sb;
    }
}
