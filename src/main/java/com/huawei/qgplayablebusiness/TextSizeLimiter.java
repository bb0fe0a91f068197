package com.huawei.qgplayablebusiness;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** Keeps the playable views' text from growing past the layout at large system font sizes. */
public final class TextSizeLimiter {
    /** The largest font scale the layouts take. */
    private static final float MAX_FONT_SCALE = 1.3f;

    private TextSizeLimiter() {
    }

    /** Sets the text to at most textSizePx scaled down to MAX_FONT_SCALE of the user's font scale. */
    public static void limitTextSize(Context context, TextView view, float textSizePx) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        if (view == null || fontScale <= MAX_FONT_SCALE) {
            return;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx / fontScale * MAX_FONT_SCALE);
    }
}
