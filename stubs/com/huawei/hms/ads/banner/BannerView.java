// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// A banner view: loadAd fills it with the ad's panel.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.PlainAd;

public class BannerView extends FrameLayout {
    private String adId;
    private AdListener listener = new AdListener();
    private BannerAdSize size = BannerAdSize.BANNER_SIZE_360_57;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.size = size;
    }

    public BannerAdSize getBannerAdSize() {
        return size;
    }

    public void loadAd(AdParam param) {
        PlainAd.load(adId, () -> {
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            addView(PlainAd.panel(getContext(), v -> {
                listener.onAdClicked();
                listener.onAdLeave();
            }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(size.getHeight() * density)));
            listener.onAdLoaded();
            listener.onAdImpression();
        }, code -> listener.onAdFailed(code));
    }

    /** Releases the banner: its ad panel is taken off. */
    public void destroy() {
        removeAllViews();
    }
}
