package android.support.v4.media;

import java.util.Iterator;

/**
 * Shared helpers that the app's code calls in place of repeated short sequences: string
 * concatenation, a distance term, and the error for an element of a type that is never created.
 */
public final class h {
    private h() {
    }

    /** (a - b) * c + d; with c = a - b it is the squared distance along one axis plus d. */
    public static float a(float a, float b, float c, float d) {
        return ((a - b) * c) + d;
    }

    /** Takes the next element, which cannot have the expected type, and returns the error. */
    public static ClassCastException f(Iterator iterator) {
        iterator.next();
        return new ClassCastException();
    }

    public static String n(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder t(int first, int second, String a, String b, String c) {
        StringBuilder builder = new StringBuilder();
        builder.append(a).append(first).append(b).append(second).append(c);
        return builder;
    }

    public static StringBuilder u(int value, String a, String b) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(value);
        builder.append(b);
        return builder;
    }
}
