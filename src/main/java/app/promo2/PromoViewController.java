package app.promo2;

import android.view.View;
import android.view.ViewGroup;

import app.ads10.GameActivityBase;
import app.ads8.AdEventHandler;
import app.ads8.AutoNewsManager;
import app.lanvitec.LanviTecManager;
import app.talbevio.TalbeVioManager;
import app.media.MediaSaver;
import app.task2.TreeNode;
import ixterio.promo.PromoNewsManager;
import news.media.NewsPromoController;

/**
 * The mode picks the source pair. Mode 0 uses newsManager and adEventHandler, mode 1 uses
 * gridController and adLoader, and any other mode uses lanviTecManager and lanviTecSource.
 */
public final class PromoViewController extends TreeNode implements overlay.OverlayScene {
    public final int mode;
    public final NewsGridController owner;
    public final GameActivityBase host;

    public PromoViewController(NewsGridController owner, GameActivityBase activity, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
        this.host = activity;
    }

    /**
     * Only modes 0 and 1 hide the overlay (8 is GONE). Nothing happens if the view is absent.
     */
    public final void hideOverlay() {
        switch (this.mode) {
            case 0:
                View v = (ViewGroup) this.host.findViewById(2131428351);
                if (v != null) {
                    v.setVisibility(8);
                    break;
                }
                break;
            case 1:
                View v2 = (ViewGroup) this.host.findViewById(2131428351);
                if (v2 != null) {
                    v2.setVisibility(8);
                    break;
                }
                break;
            default:
                View v3 = (ViewGroup) this.host.findViewById(2131428351);
                break;
        }
    }

    /**
     * Every mode dismisses the owner's promo controller, and only when one exists.
     */
    public final void notifyDismissed() {
        switch (this.mode) {
            case 0:
                NewsGridController controller = this.owner;
                NewsPromoController promoController = controller.promoController;
                if (promoController != null) {
                    promoController.dismiss();
                }
                controller.adEventHandler.getClass();
                break;
            case 1:
                NewsPromoController promoController2 = this.owner.promoController;
                if (promoController2 != null) {
                    promoController2.dismiss();
                    break;
                }
                break;
            default:
                NewsPromoController promoController3 = this.owner.promoController;
                if (promoController3 != null) {
                    promoController3.dismiss();
                    break;
                }
                break;
        }
    }

    /**
     * Shows the overlay (0 is VISIBLE) with a touch interceptor whose argument depends on the
     * mode. It then tries the cross promo.
     */
    public final void showOverlay() {
        switch (this.mode) {
            case 0:
                View targetToClose = (ViewGroup) this.host.findViewById(2131428351);
                if (targetToClose != null) {
                    targetToClose.setOnTouchListener(new InterceptTouchListener(2));
                    targetToClose.setVisibility(0);
                }

                NewsGridController controller = this.owner;
                AdEventHandler handler = controller.adEventHandler;

                handler.getClass();
                // When showLanviTec returns false, the listener is switched to this mode's
                // manager and its promo news is reset.
                if (!controller.showLanviTec(controller.newsManager, handler)) {
                    // The listener is optional. When it is null no fallback runs, and when it is
                    // set it is cast to PromoNewsManager.
                    AdConfigManager callback = controller.listener;
                    if (callback != null) {
                        TalbeVioManager manager = controller.newsManager;
                        ((PromoNewsManager) callback).onNewsManagerChanged(manager);
                        ((PromoNewsManager) controller.listener).resetPromoNews();
                    }
                }
                break;
            case 1:
                View groupMode1 = (ViewGroup) this.host.findViewById(2131428351);
                if (groupMode1 != null) {
                    InterceptTouchListener listener = new InterceptTouchListener(0);
                    groupMode1.setOnTouchListener(listener);
                    groupMode1.setVisibility(0);
                }
                NewsGridController gridOwner = this.owner;
                if (!gridOwner.showLanviTec(gridOwner.gridController, gridOwner.adLoader)) {
                    AdConfigManager cfgMgr = gridOwner.listener;
                    if (cfgMgr != null) {
                        AutoNewsManager autoMgr = gridOwner.gridController;
                        ((PromoNewsManager) cfgMgr).onNewsManagerChanged(autoMgr);
                        ((PromoNewsManager) gridOwner.listener).resetPromoNews();
                    }
                    // Returning here has the same effect as the break in mode 0.
                    return;
                }
                break;
            default:
                View viewMode2 = (ViewGroup) this.host.findViewById(2131428351);
                if (viewMode2 != null) {
                    InterceptTouchListener listener = new InterceptTouchListener(1);
                    viewMode2.setOnTouchListener(listener);
                    viewMode2.setVisibility(0);
                }
                NewsGridController crossOwner = this.owner;
                if (!crossOwner.showLanviTec(crossOwner.lanviTecManager, crossOwner.lanviTecSource)) {
                    AdConfigManager crossCallback = crossOwner.listener;
                    if (crossCallback != null) {
                        LanviTecManager crossMgr = crossOwner.lanviTecManager;
                        ((PromoNewsManager) crossCallback).onNewsManagerChanged(crossMgr);
                        ((PromoNewsManager) crossOwner.listener).resetPromoNews();
                    }
                    // Only the default mode also reports a failed show to MediaSaver, and it does
                    // so even without a listener.
                    MediaSaver.notifyAdShowFailed();
                    return;
                }
                break;
        }
    }
}
