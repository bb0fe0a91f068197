/*
 * Banner ad slot. initialize binds the slot to a host container and creates the banner layout
 * once. getProviderAdView attaches the event listener to a loaded ad's adapter state and then
 * builds that ad's view.
 */
package app.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.AdEventListener;
import ad.adapter.callback.AdInfo;
import app.ads11.NetworkAdAdapter;
import app.ads6.AdBannerLayout;
import app.async.CallbackDispatcher;
import ads.scene.AdSlot;
import display.AdDisplayListener;

public final class BannerAdController extends AdSlot {
    @Override
    public final void initialize(Activity activity, ViewGroup viewGroup) {
        // A null container is rejected before any state changes, so the previous container and
        // layout stay as they were.
        if (viewGroup == null) {
            throw new IllegalArgumentException("appAdContainer must not be null!");
        }
        // Any container bound earlier is emptied before it is replaced, so initializing again with
        // a new container leaves no old banner behind.
        ViewGroup viewGroup2 = (ViewGroup) this.adParentRoot;
        if (viewGroup2 != null) {
            viewGroup2.removeAllViews();
        }
        this.adParentRoot = viewGroup;
        // The provider is made only on the first initialize. Later calls keep the existing
        // provider and the activity it was built with.
        if (((AdBannerLayout) this.adBannerLayout) == null) {
            this.adBannerLayout = new BannerAdProvider(activity);
        }
    }

    @Override
    public final View getProviderAdView(AdInfo displayListener, AdEventListener adEventListener) {
        AdDisplayListener display = (AdDisplayListener) displayListener;
        // The ad must be a NetworkAdAdapter; any other AdInfo throws ClassCastException here.
        AbstractAdAdapter adHolder = (NetworkAdAdapter) display;
        ((CallbackDispatcher) adHolder.taskExecutorService).checkMainThread();
        // The listener replaces any earlier one in the adapter state before the view is created.
        adHolder.getAdapterState().adLoader = adEventListener;
        return ((NetworkAdAdapter) display).createView();
    }

    /**
     * n is passed unchanged to AdSlot; the factory in this package passes 1.
     */
    public BannerAdController(int n) {
        super(n);
    }
}
