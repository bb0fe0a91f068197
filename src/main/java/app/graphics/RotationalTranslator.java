/*
 * Draws a straight diagonal corner cut into a ShapePath, each end set back from the corner by
 * factor times length.
 */
package app.graphics;

import app.media2.PlayerComponentFactory;
import com.google.android.material.shape.ShapePath;

public final class RotationalTranslator extends PlayerComponentFactory {
    @Override
    public final void applyOffset(ShapePath path, float factor, float length) {
        float offset = factor * length;
        path.reset(0.0f, offset, 180.0f, 90.0f);
        double lengthValue = (double) length;
        double factorValue = (double) factor;
        // The sines give 1 and 0, so factor 0.5 with length 20 runs from (0, 10) to (10, 0).
        path.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * lengthValue * factorValue), (float) (Math.sin(Math.toRadians(0.0f)) * lengthValue * factorValue));
    }
}
