/*
 * Hosts the food purchase offers as a banner panel inside the activity's banner container.
 * showInternal inflates the content and wires the offers header and FoodBuyView to one
 * StateMachine. It then dispatches FORWARD with the FoodOffersPresenter, attaches the content and
 * registers for five event ids, forwarding every event to that presenter. hideInternal undoes this
 * in turn: it hides the container, unregisters the same ids, dispatches CLOSE and drops the view
 * references. Back and cancel only fire BACK or CLOSE on the StateMachine. close() deactivates the
 * visible flipper page and dismisses the host dialog whose id comes from the two flags.
 */
package app.food;

import kotlinx.coroutines.flow.StateFlow;

import views.BannerAdView;

import events.EventListener2;
import events.EventRegistry;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import app.ads10.GameActivityBase;
import app.helpers.AppHelper;
import app.banner2.ObstructionController;
import app.banner2.ObstructionsAccess;
import app.banner2.SafeArea;
import app.food.rewards.FoodRewardHandler;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.food.FoodState;
import com.ixtenix.gingersbirthday.food.buy.FoodBuyView;
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction;
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view.WardrobeHeaderView;
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view.WardrobeOffersView;
import com.ixtenix.talkingfriends.iap.IapPackManager;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;

import ui.state.StateMachine;

import view.pressfeedback.Deactivatable;

public final class FoodBuyPanel extends BannerAdView implements EventListener2 {
    public final Main activity;
    public final FoodRewardHandler purchaseManager;
    public final IapPackManager iapPackManager;
    public final EventRegistry eventDispatcher;
    public final AppHelper foodStateHolder;
    /**
     * Shared by the header, the FoodBuyView and the presenter, so user actions from any of them
     * reach the same machine.
     */
    public final StateMachine actionSource;
    public final FoodOffersPresenter eventHandler;
    public LinearLayout bannerLayout;
    public View contentView;
    public WardrobeOffersView offersView;
    public FoodBuyView foodBuyView;
    public ViewFlipper flipper;
    public ProgressPuzzleStatus puzzleStatus;
    public boolean showOnlyPaidItems;
    public boolean dismissedByUser;
    /**
     * host and activity always refer to the same Main instance.
     */
    public final Main host;
    public final ViewGroup bannerContainer;

    public FoodBuyPanel(Main host, IapPackManager iapPackManager, FoodRewardHandler purchaseManager) {
        this.showOnlyPaidItems = false;
        this.dismissedByUser = false;
        this.host = host;
        this.activity = host;
        this.bannerContainer = (ViewGroup)host.findViewById(2131428694);
        // Looked up in the activity before the panel's own content is inflated, so this can be
        // null. onBannerHeightChange repeats the lookup inside contentView when it is.
        this.bannerLayout = (LinearLayout)this.activity.findViewById(2131427884);
        this.eventDispatcher = this.activity.eventBus;
        this.foodStateHolder = this.activity.foodStateStore;
        this.iapPackManager = iapPackManager;
        this.purchaseManager = purchaseManager;
        this.actionSource = new StateMachine();
        this.eventHandler = new FoodOffersPresenter();
        // Back-link the presenter uses to reach this panel when it handles forwarded events.
        this.eventHandler.screen = this;
    }

    @Override
    public final boolean canShowInternal() {
        // The panel can be shown only once the food state has been loaded.
        return (FoodState) this.foodStateHolder.foodState != null;
    }

    @Override
    public final void cancelInternal() {
        this.actionSource.fire(WardrobeAction.CLOSE);
    }

    public final void close() {
        Deactivatable currentView = (Deactivatable)this.flipper.getCurrentView();
        currentView.onDeactivate();
        Main host = this.host;
        boolean showOnlyPaidItems = this.showOnlyPaidItems;
        // With showOnlyPaidItems set, the id is 2 regardless of dismissedByUser. Otherwise it is 3
        // if the user dismissed the panel and 1 if not.
        int id = !showOnlyPaidItems && !this.dismissedByUser ? 1 : (showOnlyPaidItems ? 2 : 3);
        host.dismissDialogById(id);
    }

    @Override
    public final void hideInternal() {
        ViewGroup container = this.bannerContainer;
        container.setVisibility(8);
        EventRegistry registry = this.eventDispatcher;
        // These must be the same five ids registered in showInternal; any id left registered would
        // keep delivering events to a panel whose views are gone.
        registry.unregister(2, this);
        registry.unregister(1, this);
        registry.unregister(-1, this);
        registry.unregister(-7, this);
        registry.unregister(-600, this);
        // CLOSE is dispatched before the view fields below are cleared.
        this.actionSource.dispatch(WardrobeAction.CLOSE, null, null);
        this.flipper = null;
        this.offersView = null;
        this.foodBuyView = null;
        container.removeView(this.contentView);
        this.contentView = null;
        // Cleared so the next onBannerHeightChange looks the layout up again in the newly inflated
        // content.
        this.bannerLayout = null;
        GameActivityBase.sharedLogger.onPanelHidden();
    }

    @Override
    public final boolean onBackPressedInternal() {
        this.actionSource.fire(WardrobeAction.BACK);
        // Always reports the back press as consumed; what happens next is left to the
        // StateMachine's handling of BACK.
        return true;
    }

    @Override
    public final void onBannerHeightChange(int height) {
        // This fallback reads contentView, so the method needs the panel to be shown when
        // bannerLayout is null.
        if (this.bannerLayout == null) {
            this.bannerLayout = (LinearLayout)this.contentView.findViewById(2131427884);
        }

        // Keep the panel below the banner and the top safe area
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        ObstructionController controller = (ObstructionController) ObstructionsAccess.forActivity(this.host);
        // Example: a banner height of 150 and a safe-area top of 60 give a top margin of 210. The
        // -1 sizes above are MATCH_PARENT for both width and height.
        params.topMargin = height + ((SafeArea) ((StateFlow) controller.getSafeAreaFlow()).getValue()).top;
        this.bannerLayout.setLayoutParams(params);
    }

    @Override
    public final void onEvent(int eventId, Object data) {
        eventHandler.onEvent(eventId, data);
    }

    @Override
    public final void showInternal() {
        Activity hostActivity = this.activity;
        View view = this.contentView = hostActivity.getLayoutInflater().inflate(2131624030, null);
        if (this.showOnlyPaidItems) {
            // 0 is View.VISIBLE; this extra view appears only in paid-only mode.
            view.findViewById(2131428973).setVisibility(0);
        }

        this.flipper = (ViewFlipper)this.contentView.findViewById(2131427885);
        this.offersView = (WardrobeOffersView)this.contentView.findViewById(2131427887);
        (this.foodBuyView = (FoodBuyView)this.contentView.findViewById(2131427886)).setShowOnlyPaidItems(this.showOnlyPaidItems);
        WardrobeOffersView offers = this.offersView;
        WardrobeHeaderView header = offers.headerView;
        StateMachine actions = this.actionSource;
        header.bindActions(actions);
        offers.headerView.setBackButtonVisible(false);
        offers.headerView.setPriceLineClickable(false);
        // A background resource of 0 removes the price line's background.
        offers.headerView.priceLineView.setBackgroundResource(0);
        ViewGroup priceLayout = (ViewGroup)offers.findViewById(2131428929);
        this.foodBuyView.setup(actions);
        // The first flipper page is shown before FORWARD is dispatched, so the state machine
        // starts from that page.
        this.flipper.setDisplayedChild(0);
        actions.dispatch(WardrobeAction.FORWARD, this.eventHandler, null);
        View content = this.contentView;
        ViewGroup container = this.bannerContainer;
        container.addView(content);
        container.setVisibility(0);
        EventRegistry registry = this.eventDispatcher;
        // The same ids are unregistered in hideInternal, and onEvent hands every one of them to
        // the presenter.
        registry.register(2, this);
        registry.register(1, this);
        registry.register(-1, this);
        registry.register(-7, this);
        registry.register(-600, this);
        GameActivityBase.sharedLogger.onPanelShown(hostActivity);
    }
}
