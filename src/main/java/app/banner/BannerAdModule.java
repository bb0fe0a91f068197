/*
 * Holds one shared BannerAdControllerFactory instance for the dependency wiring code to use.
 */
package app.banner;

public abstract class BannerAdModule {
    public static final BannerAdControllerFactory factory = new BannerAdControllerFactory();
}
