package app.billing4;

import android.widget.SearchView;

import com.ixtenix.talkingfriends.vca.GoldCoinsPurchaseHelper;

public final class PopupCloseHandler implements SearchView.OnCloseListener {
    public final int kind;
    public final Object target;

    public PopupCloseHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onClose() {
        // target must be a RewardPopupManager for kinds 0 and 1, the food bubble's FoodRewardHandler
        // for kind 3, and a GoldCoinsPurchaseHelper for any other kind. Manager kinds always report
        // the close as handled.
        switch (kind) {
            case 0:
                ((RewardPopupManager) target).closeListener.onClose();
                return true;
            case 1:
                ((RewardPopupManager) target).closeListener.onClose();
                return true;
            case 3:
                // The food bubble's close check, as the gold coins bubble's: closing is allowed.
                return true;
            default:
                return GoldCoinsPurchaseHelper.lambdaShowBubbleCheck((GoldCoinsPurchaseHelper) target);
        }
    }
}
