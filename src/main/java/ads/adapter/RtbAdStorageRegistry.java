/*
 * Holds fixed references to the per-format ad storages and three helpers shared by their users.
 * The constructor only stores each argument in its matching field. Every field is public and
 * final, so callers read them directly and nothing can be swapped after construction. The class
 * has no methods and holds no state of its own.
 */
package ads.adapter;

import java.beans.PropertyChangeSupport;

import ad.adapter.callback.FactorySelector;
import ad.bid.NotificationTrackerKt;
import storage.AdPlacementConfig;

/**
 * The ad units' storages, one a format and tier, as MediationProviderFactory resolves them for
 * the selectors (SelectorFactories.storages), with the notification tracker, the network factory
 * selector and the change support that the storages' users share.
 */
public final class RtbAdStorageRegistry {
    /**
     * Fifteen storages follow, one per format, declared in the same order as the constructor's
     * first fifteen parameters.
     */
    public final AdPlacementConfig banner;
    public final AdPlacementConfig interstitial;
    public final AdPlacementConfig rewarded;
    public final AdPlacementConfig nativeAd;
    public final AdPlacementConfig splash;
    public final AdPlacementConfig hotSplash;
    public final AdPlacementConfig autoNews;
    public final AdPlacementConfig talbeVio;
    public final AdPlacementConfig dreamBubble;
    public final AdPlacementConfig adjustableBanner;
    public final AdPlacementConfig mrec;
    public final AdPlacementConfig ixbeNia;
    public final AdPlacementConfig hybrid;
    public final AdPlacementConfig block;
    public final AdPlacementConfig dynamic;
    /**
     * The three shared helpers come after the storages, both here and in the constructor's
     * parameter list.
     */
    public final NotificationTrackerKt notificationTracker;
    public final FactorySelector factorySelector;
    public final PropertyChangeSupport changeSupport;

    /**
     * The first fifteen parameters all share one type and are matched by position, so two swapped
     * storage arguments still compile. Callers must keep the order exactly as declared.
     */
    public RtbAdStorageRegistry(AdPlacementConfig banner, AdPlacementConfig interstitial, AdPlacementConfig rewarded,
                                AdPlacementConfig nativeAd, AdPlacementConfig splash, AdPlacementConfig hotSplash,
                                AdPlacementConfig autoNews, AdPlacementConfig talbeVio, AdPlacementConfig dreamBubble,
                                AdPlacementConfig adjustableBanner, AdPlacementConfig mrec, AdPlacementConfig ixbeNia,
                                AdPlacementConfig hybrid, AdPlacementConfig block, AdPlacementConfig dynamic,
                                NotificationTrackerKt notificationTracker, FactorySelector factorySelector,
                                PropertyChangeSupport changeSupport) {
        // Each argument is stored as given, with no null check, so a null storage surfaces only
        // when a user reads it.
        this.banner = banner;
        this.interstitial = interstitial;
        this.rewarded = rewarded;
        this.nativeAd = nativeAd;
        this.splash = splash;
        this.hotSplash = hotSplash;
        this.autoNews = autoNews;
        this.talbeVio = talbeVio;
        this.dreamBubble = dreamBubble;
        this.adjustableBanner = adjustableBanner;
        this.mrec = mrec;
        this.ixbeNia = ixbeNia;
        this.hybrid = hybrid;
        this.block = block;
        this.dynamic = dynamic;
        this.notificationTracker = notificationTracker;
        this.factorySelector = factorySelector;
        this.changeSupport = changeSupport;
    }
}
