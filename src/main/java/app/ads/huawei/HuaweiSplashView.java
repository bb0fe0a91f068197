/*
 * A SplashView whose getAdSlotParam override applies B(1) to the base-class slot parameters each
 * time they are requested.
 */
package app.ads.huawei;

import android.content.Context;

import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public final class HuaweiSplashView extends SplashView {
    public HuaweiSplashView(Context context) {
        super(context);
    }

    @Override
    public final AdSlotParam getAdSlotParam() {
        AdSlotParam adSlotParam = super.getAdSlotParam();
        adSlotParam.B(1);
        return adSlotParam;
    }
}
