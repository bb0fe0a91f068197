package app.lifecycle2;

/**
 * Holds one FlavorUtils instance, created once when the class initializes.
 */
public abstract class UtilsHolder {
    public static final FlavorUtils companion = new FlavorUtils(null);
}
