/*
 * Forwards the Huawei rewarded-ad load result to its adapter: success unlocks the adapter's ad
 * state, and failure passes a parsed error status to dispatchCallback.
 */
package app.ads.huawei;

import app.signature.RsaSignatureVerifier;
import com.huawei.hms.ads.reward.RewardAdLoadListener;

import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiRewardedAdapter;

public final class HuaweiRewardLoadListener extends RewardAdLoadListener {
    public final HuaweiRewardedAdapter adapter;

    public HuaweiRewardLoadListener(HuaweiRewardedAdapter huaweiRewardedAdapter) {
        this.adapter = huaweiRewardedAdapter;
    }

    @Override
    public final void onRewardAdFailedToLoad(int i) {
        HuaweiRewardedAdapter huaweiRewardedAdapter = this.adapter;
        // The error code, as text, fills both parseStatus arguments.
        huaweiRewardedAdapter.dispatchCallback(RsaSignatureVerifier.parseStatus(Integer.toString(i), Integer.toString(i)));
    }

    @Override
    public final void onRewardedLoaded() {
        this.adapter.unlockAdState();
    }
}
