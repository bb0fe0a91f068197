/*
 * Runnable that reports a loader's ad unit to that loader's listener on whatever thread runs it.
 * Action 0 calls onAdFailed, and any other action calls onAdLoaded.
 */
package adunit;

public final class AdUnitTask implements Runnable {
    public final int action;
    public final AdUnitLoader loader;

    public AdUnitTask(AdUnitLoader adUnitLoader, int i) {
        this.action = i;
        this.loader = adUnitLoader;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                AdUnitLoader adUnitLoader = this.loader;
                adUnitLoader.adRequest.onAdFailed(adUnitLoader.adUnit);
                return;
            default:
                AdUnitLoader adUnitLoader2 = this.loader;
                adUnitLoader2.adRequest.onAdLoaded(adUnitLoader2.adUnit);
                return;
        }
    }
}
