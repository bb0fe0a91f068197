/*
 * toString casts this to MaskBitmapTransformation to print its cacheKey, so any other subclass
 * throws ClassCastException when printed.
 */
package transform;

import androidx.compose.animation.c;

import app.transform.MaskBitmapTransformation;

public abstract class Transformation {
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Transformation(cacheKey=");
        return c.o(')', ((MaskBitmapTransformation) this).cacheKey, sb);
    }
}
