package androidx.compose.animation;

import java.util.List;

/**
 * Outlined helpers: string building and arithmetic that several classes share.
 */
public final class c {
    private c() {
    }

    /** Offset that centres a length b scaled by a inside the length c, divided by d. */
    public static float C(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }

    public static Object n(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static String o(char end, String value, StringBuilder sb) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String p(int start, int end, String first, String second) {
        return first + start + second + end;
    }

    public static String u(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
