package app.ads10;

import com.ixtenix.gingersbirthday.R;

/**
 * The styled attributes AutoResizeTextView reads, in the order of its indices: 0 maxTextSize,
 * 1 minTextSize, 2 textSpacingExtra, 3 textSpacingMultiplier.
 */
public final class AutoResizeStyleable {
    public static final int[] attrs = R.styleable.AutoResizeTextView;
}
