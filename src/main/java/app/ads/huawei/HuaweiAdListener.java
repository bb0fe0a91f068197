/*
 * Routes Huawei Ads SDK callbacks to one of four adapter types, chosen by the kind given at
 * construction. Each callback casts target to the class that matches kind and forwards the event.
 * Every kind maps click to dispatchAdLoaded and close to dispatchShow(null, true). A failure turns
 * the SDK error code into an error object and passes it to dispatchCallback. Impression and open
 * map to dispatchLoadTimeout, and load maps to unlockAdState, but some kinds skip these or leave
 * them to the SDK base class.
 */
package app.ads.huawei;

import app.signature.RsaSignatureVerifier;
import com.huawei.hms.ads.AdListener;

import ad.adapter.callback.AbstractAdAdapter;
import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiBannerAdapter;
import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiInterstitialAdapter;
import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiNativeAdapter;
import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiNativeAdapter2;
import flow.AdError2;

public final class HuaweiAdListener extends AdListener {
    /**
     * Selects the cast in every callback: 0 is HuaweiBannerAdapter, 1 is
     * HuaweiInterstitialAdapter, 2 is HuaweiNativeAdapter, and any other value is
     * HuaweiNativeAdapter2; a target of another class throws ClassCastException on the first
     * callback.
     */
    public final int kind;
    public final AbstractAdAdapter target;

    private final void noOp() {
    }

    private final void doNothing() {
    }

    private final void ignore() {
    }

    private final void skip() {
    }

    private final void idle() {
    }

    private final void pass() {
    }

    public HuaweiAdListener(AbstractAdAdapter abstractAdAdapter, int i) {
        super();
        this.kind = i;
        this.target = abstractAdAdapter;
    }

    @Override
    public void onAdImpression() {
        // The interstitial kind ignores impressions; its dispatchLoadTimeout comes from onAdOpened
        // instead.
        switch (this.kind) {
            case 0:
                ((HuaweiBannerAdapter) this.target).dispatchLoadTimeout();
                return;
            case 1:
                return;
            case 2:
                ((HuaweiNativeAdapter) this.target).dispatchLoadTimeout();
                return;
            default:
                ((HuaweiNativeAdapter2) this.target).dispatchLoadTimeout();
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        // Only kinds 0 to 2 unlock here; HuaweiNativeAdapter2 is left to the SDK base
        // implementation.
        switch (this.kind) {
            case 0:
                ((HuaweiBannerAdapter) this.target).unlockAdState();
                return;
            case 1:
                ((HuaweiInterstitialAdapter) this.target).unlockAdState();
                return;
            case 2:
                ((HuaweiNativeAdapter) this.target).unlockAdState();
                return;
            default:
                super.onAdLoaded();
                return;
        }
    }

    @Override
    public void onAdFailed(int i) {
        switch (this.kind) {
            case 0:
                HuaweiBannerAdapter huaweiBannerAdapter = (HuaweiBannerAdapter) this.target;
                // The same numeric code, as text, is given as both arguments to parseStatus.
                huaweiBannerAdapter.dispatchCallback(RsaSignatureVerifier.parseStatus(Integer.toString(i), Integer.toString(i)));
                return;
            case 1:
                HuaweiInterstitialAdapter huaweiInterstitialAdapter = (HuaweiInterstitialAdapter) this.target;
                huaweiInterstitialAdapter.dispatchCallback(RsaSignatureVerifier.parseStatus(Integer.toString(i), Integer.toString(i)));
                return;
            case 2:
                HuaweiNativeAdapter huaweiNativeAdapter = (HuaweiNativeAdapter) this.target;
                huaweiNativeAdapter.dispatchCallback(RsaSignatureVerifier.parseStatus(Integer.toString(i), Integer.toString(i)));
                return;
            default:
                // Maps the Huawei error code to the ad error code
                Integer parseInt = Integer.valueOf(Integer.parseInt(String.valueOf(i)));
                // Integer.valueOf never yields null here, so the chain reduces to a plain table: 0
                // gives 2, 1 gives 3, 2 gives 4, 3 gives 7, 6 or 7 gives 5, 8 gives 1, and any
                // other code, such as 5, gives 9.
                AdError2 adError2 = new AdError2(parseInt == null ? 9 : (parseInt == null || parseInt.intValue() != 0) ? (parseInt == null || parseInt.intValue() != 1) ? (parseInt == null || parseInt.intValue() != 2) ? (parseInt == null || parseInt.intValue() != 3) ? (parseInt == null || !(parseInt.intValue() == 6 || parseInt.intValue() == 7)) ? (parseInt != null && parseInt.intValue() == 8) ? 1 : 9 : 5 : 7 : 4 : 3 : 2, null);
                HuaweiNativeAdapter2 huaweiNativeAdapter2 = (HuaweiNativeAdapter2) this.target;
                huaweiNativeAdapter2.dispatchCallback(adError2);
                return;
        }
    }

    @Override
    public void onAdOpened() {
        // Only the interstitial kind acts on open, mirroring the impression handling that the
        // other kinds use.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                ((HuaweiInterstitialAdapter) this.target).dispatchLoadTimeout();
                return;
            case 2:
                return;
            default:
                super.onAdOpened();
                return;
        }
    }

    @Override
    public void onAdLeave() {
        // The three adapter kinds ignore the leave event; only HuaweiNativeAdapter2 reaches the
        // base class.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                super.onAdLeave();
                return;
        }
    }

    @Override
    public void onAdClicked() {
        switch (this.kind) {
            case 0:
                ((HuaweiBannerAdapter) this.target).dispatchAdLoaded();
                return;
            case 1:
                ((HuaweiInterstitialAdapter) this.target).dispatchAdLoaded();
                return;
            case 2:
                ((HuaweiNativeAdapter) this.target).dispatchAdLoaded();
                return;
            default:
                ((HuaweiNativeAdapter2) this.target).dispatchAdLoaded();
                return;
        }
    }

    @Override
    public void onAdClosed() {
        switch (this.kind) {
            case 0:
                ((HuaweiBannerAdapter) this.target).dispatchShow(null, true);
                return;
            case 1:
                ((HuaweiInterstitialAdapter) this.target).dispatchShow(null, true);
                return;
            case 2:
                ((HuaweiNativeAdapter) this.target).dispatchShow(null, true);
                return;
            default:
                ((HuaweiNativeAdapter2) this.target).dispatchShow(null, true);
                return;
        }
    }
}
