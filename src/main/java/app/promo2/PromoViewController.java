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
import app.animation3.AnimationTask;
import app.gameflow.SceneRef;
import com.google.android.gms.internal.atv_ads_framework.s0_2;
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

    /** Whether this pipeline's news is on screen: the grid opens it when the news shows, a dismiss closes it. */
    public boolean open;
    /** Set once the interstitial has shown this panel's overlay, so it shows once. */
    public boolean overlayShown;
    /** Set when a click left the app from this panel's news; the next resume rolls on one page (PromoNewsManager). */
    public boolean advancePending;

    public final void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Shows the news [item] again after a pause: if the owner's overlay shows it, its current page
     * gets its poster and play button back and follows the sensors again.
     */
    public final void display(s0_2 item) {
        NewsPromoController overlay = this.owner.getGridOverlay();
        if (item != null && overlay != null && overlay.entry == item && overlay.getCurrentItem() != null) {
            overlay.getCurrentItem().setVideoVisible(true);
            overlay.getCurrentItem().startSensorTracking();
        }
    }

    /** A back press closes the shown news the way its close button does. */
    public final void close() {
        notifyDismissed();
    }

    /** Takes the news's overlay off the screen. */
    public final void hide() {
        hideOverlay();
    }

    /*
     * The news overlay as a state of the game's stage, like the game's scenes: it has no renderer,
     * registry or event sink of its own; entering and leaving it set enabled, and back (action 25)
     * closes the news.
     */
    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final SceneRef createSecondaryRenderer() {
        return null;
    }

    @Override
    public final s0_2 getRegistry() {
        return null;
    }

    @Override
    public final SceneRef createRenderer() {
        return null;
    }

    @Override
    public final AnimationTask getEventSink() {
        return null;
    }

    @Override
    public final TreeNode findChild(int index) {
        if (index == 25) {
            notifyDismissed();
        }
        return this;
    }

    @Override
    public final void attachChild(Integer index, TreeNode child) {
        this.enabled = true;
    }

    @Override
    public final void detachChild(Integer index, TreeNode child) {
        this.enabled = false;
    }

    /**
     * Every mode hides the overlay (8 is GONE). Nothing happens if the view is absent.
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
                if (v3 != null) {
                    v3.setVisibility(8);
                    break;
                }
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
                NewsPromoController promoController = controller.getGridOverlay();
                if (promoController != null) {
                    promoController.dismiss();
                }
                controller.getManualPlacement().getClass();
                break;
            case 1:
                NewsPromoController promoController2 = this.owner.getGridOverlay();
                if (promoController2 != null) {
                    promoController2.dismiss();
                    break;
                }
                break;
            default:
                NewsPromoController promoController3 = this.owner.getGridOverlay();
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
                AdEventHandler handler = controller.getManualPlacement();

                handler.getClass();
                // When showLanviTec returns false, the listener is switched to this mode's
                // manager and its promo news is reset.
                if (!controller.showLanviTec(controller.getStorage(), handler)) {
                    // The listener is optional. When it is null no fallback runs, and when it is
                    // set it is cast to PromoNewsManager.
                    PromoRenderer callback = controller.getListener();
                    if (callback != null) {
                        TalbeVioManager manager = controller.getStorage();
                        ((PromoNewsManager) callback).onNewsManagerChanged(manager);
                        ((PromoNewsManager) controller.getListener()).resetPromoNews();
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
                if (!gridOwner.showLanviTec(gridOwner.getDispatcher(), gridOwner.getButtonStore())) {
                    PromoRenderer cfgMgr = gridOwner.getListener();
                    if (cfgMgr != null) {
                        AutoNewsManager autoMgr = gridOwner.getDispatcher();
                        ((PromoNewsManager) cfgMgr).onNewsManagerChanged(autoMgr);
                        ((PromoNewsManager) gridOwner.getListener()).resetPromoNews();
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
                if (!crossOwner.showLanviTec(crossOwner.getStorage2(), crossOwner.getLanviTecLoader())) {
                    PromoRenderer crossCallback = crossOwner.getListener();
                    if (crossCallback != null) {
                        LanviTecManager crossMgr = crossOwner.getStorage2();
                        ((PromoNewsManager) crossCallback).onNewsManagerChanged(crossMgr);
                        ((PromoNewsManager) crossOwner.getListener()).resetPromoNews();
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
