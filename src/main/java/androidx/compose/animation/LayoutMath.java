package androidx.compose.animation;

/**
 * The layout scaler's letterbox arithmetic.
 */
public final class LayoutMath {
    private LayoutMath() {
    }

    /**
     * The offset that centres content of the given size, scaled by scale, in the available space:
     * the space left over, split by parts (2 puts half on each side).
     */
    public static float centeredOffset(float scale, float size, float available, float parts) {
        return (available - size * scale) / parts;
    }
}
