/*
 * Dagger factory that makes a new BannerAdController with value 1 on every get call.
 */
package app.banner;

public final class BannerAdControllerFactory implements dagger.internal.Factory {
    @Override
    public Object get() {
        return new BannerAdController(1);
    }
}
