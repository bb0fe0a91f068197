package ads.scene;

import app.ads6.AdBannerLayout;

import ad.adapter.callback.AdEventListener;
import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.AdInfo;

import app.ads6.ControlsVisibility;

import app.util.ThreadChecks;

import ads.NavidadAdEvent;
import ads.navidad.loaders.AppServices;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;

import com.ixtenix.inventory.api.core.AdUnits;

public abstract class AdSlot {

    public AdBannerLayout adBannerLayout;
    public ViewGroup adParentRoot;
    public boolean visible;
    public String scene;
    public String prevScene;

    public final int mode;

    public AdSlot(int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                visible = false;
                scene = "baseScene";
                prevScene = "mainScene";
                break;
            case 1:
                visible = false;
                break;
        }
    }

    /** The game's scenes and screen tracker attach to no container: only ad slots override this. */
    public void initialize(final Activity activity, ViewGroup sceneRoot) {
    }

    /** Attaches the slot to the activity's container, as the display controllers call it. */
    public final void attach(Activity activity, ViewGroup sceneRoot) {
        initialize(activity, sceneRoot);
    }

    /** The root and layout under the names the ads facade reads. */
    public final ViewGroup getContainerView() {
        return adParentRoot;
    }

    public final AdBannerLayout getBannerLayout() {
        return adBannerLayout;
    }

    /** The view that shows the ad; the game's scenes show none (null, so showAd does nothing). */
    public View getProviderAdView(AdInfo adInfoModel, AdEventListener listener) {
        return null;
    }

    /**
     * With a null adInfoModel the content is not swapped; the banner is only reattached to the
     * current root and shown with the last ad it held.
     */
    public void showAd(AdInfo adInfoModel, final AppServices services, AdUnits adUnits, AdEventListener callBack) {
        if (adInfoModel != null) {
            View providerAdView = getProviderAdView(adInfoModel, callBack);
            if (providerAdView == null) {
                return;
            }
            // A view can have only one parent, so the provider view is detached from any old
            // parent before it is added to the container.
            final ViewParent parent = providerAdView.getParent();
            if (parent instanceof ViewManager) {
                ViewManager manager = (ViewManager) parent;
                manager.removeView(providerAdView);
            }
            // The adapter of a replaced ad is reset, while showing the same ad again keeps its
            // state.
            if (adBannerLayout.labelModel != null && adBannerLayout.labelModel != adInfoModel) {
                ((AbstractAdAdapter) adBannerLayout.labelModel).resetState();
            }
            adBannerLayout.adContainer.removeAllViews();
            adBannerLayout.adContainer.addView(providerAdView);
            adBannerLayout.configureAd(adInfoModel, adBannerLayout.adContainer);
            adBannerLayout.configureAdLabel(adInfoModel, adBannerLayout.topLabel);
            adBannerLayout.configureAdLabel(adInfoModel, adBannerLayout.bottomLabel);
            adBannerLayout.labelModel = adInfoModel;
        }

        // If banner isn't set to current scene's container, re-add it.
        if (!adParentRoot.equals(adBannerLayout.getParent())) {
            final ViewParent parent = adBannerLayout.getParent();
            if (parent instanceof ViewManager) {
                ViewManager manager = (ViewManager) parent;
                manager.removeView(adBannerLayout);
            }
            adParentRoot.addView(adBannerLayout);
        }

        // Apply current visibility.
        if (adParentRoot.getParent() != null && adParentRoot.getParent() instanceof ViewGroup) {
            ControlsVisibility.applyVisibility((ViewGroup) adParentRoot.getParent(), adBannerLayout, visible);
        }

        // The on-screen event is logged only on a change from GONE, so repeated calls don't log it
        // again.
        if(adBannerLayout.getVisibility() == View.GONE) {
            services.analytics.handleEvent(new NavidadAdEvent("ad-on-screen","navidad-debug", adUnits.getId(),null,null,null,null,null,null,true));
        }
        adBannerLayout.setVisibility(View.VISIBLE);
        // The last ad's configuration is applied again, so a reshow without a new ad restores its
        // labels.
        if (adBannerLayout.labelModel != null) {
            adBannerLayout.configureAd(adBannerLayout.labelModel, adBannerLayout.adContainer);
            adBannerLayout.configureAdLabel(adBannerLayout.labelModel, adBannerLayout.topLabel);
            adBannerLayout.configureAdLabel(adBannerLayout.labelModel, adBannerLayout.bottomLabel);
        }
        adBannerLayout.invalidate();
    }

    public void hideAd(final AppServices services, AdUnits adUnits) {
        if (adBannerLayout == null) {
            return;
        }
        // The off-screen event is logged only when the banner was visible before hiding.
        if(adBannerLayout.getVisibility() == View.VISIBLE) {
            services.analytics.handleEvent(new NavidadAdEvent("ad-off-screen","navidad-debug", adUnits.getId(),null,null,null,null,null,null,true));
        }
        adBannerLayout.setVisibility(View.GONE);
    }

    public void enterScene(String name) {
        ThreadChecks.checkMainThread();
        this.visible = true;
        setScene(name);
    }

    /** enterScene/exitScene and the scene shown now (prevScene) under the names the sharing overlay and the main state use. */
    public final void onMenuOpened(String name) {
        enterScene(name);
    }

    public final void onScreenClosed(String name) {
        exitScene(name);
    }

    /** enterScene under the name the interstitial helper tracks a shown interstitial by. */
    public final void trackAdShown(String name) {
        enterScene(name);
    }

    /** enterScene under the name the main state tracks a mini game's start by. */
    public final void trackGame(String name) {
        enterScene(name);
    }

    /** enterScene under the name the settings screen tracks its opening by. */
    public final void trackScreen(String name) {
        enterScene(name);
    }

    public final String getCurrentScreen() {
        return prevScene;
    }

    public void exitScene(String name) {
        ThreadChecks.checkMainThread();
        this.visible = false;
        // Example: after setScene("shop") from the defaults, exitScene("shop") sets scene to
        // "shop", then prevScene falls back to "mainScene" because the two match.
        if (!name.equals("baseScene") && !prevScene.equals("mainScene")) {
            scene = name;
        }
        if (scene.equals(prevScene)) {
            prevScene = "mainScene";
        }
    }

    /**
     * "baseScene" and a repeat of the current prevScene are ignored. Example: from the defaults,
     * setScene("shop") gives scene "mainScene" and prevScene "shop".
     */
    public void setScene(String name) {
        if (!prevScene.equals(name) && !name.equals("baseScene")) {
            scene = prevScene;
            prevScene = name;
        }
    }

    @Override
    public String toString() {
        // Mode 0 prints only the class name; other modes use the default Object form.
        switch (mode) {
            case 0:
                return getClass().getSimpleName();
            default:
                return super.toString();
        }
    }
}
