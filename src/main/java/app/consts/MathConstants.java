package app.consts;

/**
 * Static hooks with empty bodies; calling them has no effect.
 */
public abstract class MathConstants {

    // Holders for the annotations of the E and PI properties.
    public static void getE$annotations() {}

    public static void getPI$annotations() {}
}
