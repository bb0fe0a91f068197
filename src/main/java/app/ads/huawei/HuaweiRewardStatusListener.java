/*
 * Forwards rewarded-ad display events to the adapter: reward, open, show failure and close. A show
 * failure becomes an AdError2 whose code is picked from the Huawei code.
 */
package app.ads.huawei;

import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiRewardedAdapter;
import flow.AdError2;

public final class HuaweiRewardStatusListener extends RewardAdStatusListener {
    public final HuaweiRewardedAdapter adapter;

    public HuaweiRewardStatusListener(HuaweiRewardedAdapter huaweiRewardedAdapter) {
        this.adapter = huaweiRewardedAdapter;
    }

    @Override
    public final void onRewarded(Reward reward) {
        // A null reward sends nothing, so dispatchRewarded runs only for a real reward.
        if (reward != null) {
            this.adapter.dispatchRewarded();
        }
    }

    @Override
    public final void onRewardAdOpened() {
        this.adapter.dispatchLoadTimeout();
    }

    @Override
    public final void onRewardAdFailedToShow(int i) {
        HuaweiRewardedAdapter huaweiRewardedAdapter = this.adapter;
        String message = "Huawei rewarded ad show failed - errorCode:" + i;
        // Maps the Huawei error code to the show error code
        int code = 4;
        // Traced: 0 or 2 gives 4, 4 gives 1, 6 or 7 gives 2, and any other code, such as 3, stays
        // 4.
        int parseInt = Integer.parseInt(String.valueOf(i));
        if (parseInt != 0 && parseInt != 2) {
            if (parseInt != 4) {
                if (parseInt == 6 || parseInt == 7) {
                    code = 2;
                }
            } else {
                code = 1;
            }
        }
        huaweiRewardedAdapter.dispatchError(new AdError2(code, message));
    }

    @Override
    public final void onRewardAdClosed() {
        HuaweiRewardedAdapter huaweiRewardedAdapter = this.adapter;
        // The close passes the adapter's own stored showData back to dispatchShow.
        huaweiRewardedAdapter.dispatchShow(huaweiRewardedAdapter.showData, true);
    }
}
