package app.consts;

/**
 * Rounding of pixel sizes to whole pixels.
 */
public abstract class MathRounder {

    /** Rounds up, so a size never loses a partial pixel: 2.1 gives 3. */
    public static int roundUp(float value) {
        return (int) Math.ceil(value);
    }

    /** Rounds to the nearest whole number, halves up: 2.5 gives 3. */
    public static int round(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return (int) Math.round(value);
    }
}
