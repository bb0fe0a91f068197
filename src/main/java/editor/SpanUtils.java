/*
 * Marks a range of an Editable with one shared marker span, the SpanUtils Class object, after
 * clamping both ends to the text length.
 */
package editor;

import android.text.Editable;

public final class SpanUtils {
    public static final SpanUtils instance = new SpanUtils();
    public static final Class<? extends Object> spanClass = instance.getClass();

    public static final void applySpan(Editable editable, int start, int end) {
        if (start > editable.length()) {
            start = editable.length();
        }

        if (end > editable.length()) {
            end = editable.length();
        }

        Class<? extends Object> span = spanClass;
        // setSpan needs start not after end, so a reversed range is swapped: start 8 and end 3
        // span 3 to 8.
        if (start > end) {
            editable.setSpan(span, end, start, 0);
        } else {
            editable.setSpan(span, start, end, 0);
        }
    }
}
