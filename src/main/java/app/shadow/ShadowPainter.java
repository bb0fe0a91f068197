/*
 * Holds shared drawing objects for a shadow: a path, paints for clearing, the solid shadow,
 * corners and edges, and black at three alpha levels. It also keeps static stop positions and
 * color arrays for the edge and corner fills.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {

    public final Path path = new Path();

    public final Paint clearPaint = new Paint();

    public final Paint shadowPaint = new Paint();

    public final Paint cornerPaint;

    public final Paint edgePaint;

    public final int startAlpha;
    public final int midAlpha;
    public final int endAlpha;

    public ShadowPainter() {
        // These are full ARGB colors, not bare alpha values: black with alpha 68, 20 and 0 out of
        // 255.
        startAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        midAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        endAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 0);

        shadowPaint.setColor(startAlpha);

        clearPaint.setColor(Color.TRANSPARENT);

        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        // edgePaint copies cornerPaint, so it shares the dither flag and fill style.
        edgePaint = new Paint(cornerPaint);
    }

    /**
     * Four positions pair with the four edgeColors entries; the first two are both 0.0, so the
     * first two colors start at the same point.
     */
    public static final float[] edgeStops = {0.0f, 0.0f, 0.5f, 1.0f};

    public static final float[] cornerStops = {0.0f, 0.5f, 1.0f};

    /**
     * Both color arrays start as all zeros and are static, so every instance shares the same
     * arrays.
     */
    public static final int[] edgeColors = new int[4];

    public static final int[] cornerColors = new int[3];
}
