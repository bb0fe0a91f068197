package ads.adapter;

import ad.adapter.callback.FactorySelector;
import ad.bid.NotificationTrackerKt;
import ads.inject.ContextHolder;
import ads.inject.Provider2;
import ads.placement.AdPlacementConfig;
import ads.provider.LazyProvider;
import java.beans.PropertyChangeSupport;

/**
 * Builds an RtbAdStorageRegistry from seventeen lazy providers plus a context holder.
 */
public final class MediationProviderFactory implements Provider2 {
    public final LazyProvider bannerProvider;
    public final LazyProvider interstitialProvider;
    public final LazyProvider rewardedProvider;
    public final LazyProvider nativeProvider;
    public final LazyProvider splashProvider;
    public final LazyProvider hotSplashProvider;
    public final LazyProvider autoNewsProvider;
    public final LazyProvider talbeVioProvider;
    public final LazyProvider dreamBubbleProvider;
    public final LazyProvider adjustableBannerProvider;
    public final LazyProvider mrecProvider;
    public final LazyProvider ixbeNiaProvider;
    public final LazyProvider hybridProvider;
    public final LazyProvider blockProvider;
    public final LazyProvider dynamicProvider;
    public final LazyProvider settingsProvider;
    public final LazyProvider consentProvider;
    public final ContextHolder changeSupportHolder;

    /**
     * Arguments are positional: provider to provider17 fill the fields in declaration order, and
     * get() passes them on in that order. All share one type, so a reordering still compiles but
     * swaps configs.
     */
    public MediationProviderFactory(LazyProvider provider, LazyProvider provider2, LazyProvider provider3, LazyProvider provider4, LazyProvider provider5, LazyProvider provider6, LazyProvider provider7, LazyProvider provider8, LazyProvider provider9, LazyProvider provider10, LazyProvider provider11, LazyProvider provider12, LazyProvider provider13, LazyProvider provider14, LazyProvider provider15, LazyProvider provider16, LazyProvider provider17, ContextHolder contextHolder) {
        this.bannerProvider = provider;
        this.interstitialProvider = provider2;
        this.rewardedProvider = provider3;
        this.nativeProvider = provider4;
        this.splashProvider = provider5;
        this.hotSplashProvider = provider6;
        this.autoNewsProvider = provider7;
        this.talbeVioProvider = provider8;
        this.dreamBubbleProvider = provider9;
        this.adjustableBannerProvider = provider10;
        this.mrecProvider = provider11;
        this.ixbeNiaProvider = provider12;
        this.hybridProvider = provider13;
        this.blockProvider = provider14;
        this.dynamicProvider = provider15;
        this.settingsProvider = provider16;
        this.consentProvider = provider17;
        this.changeSupportHolder = contextHolder;
    }

    @Override
    public Object get() {
        // Every call resolves each provider again and returns a new registry.
        AdPlacementConfig adPlacementConfig = (AdPlacementConfig) this.bannerProvider.get();
        AdPlacementConfig adPlacementConfig2 = (AdPlacementConfig) this.interstitialProvider.get();
        AdPlacementConfig adPlacementConfig3 = (AdPlacementConfig) this.rewardedProvider.get();
        AdPlacementConfig adPlacementConfig4 = (AdPlacementConfig) this.nativeProvider.get();
        AdPlacementConfig adPlacementConfig5 = (AdPlacementConfig) this.splashProvider.get();
        AdPlacementConfig adPlacementConfig6 = (AdPlacementConfig) this.hotSplashProvider.get();
        AdPlacementConfig adPlacementConfig7 = (AdPlacementConfig) this.autoNewsProvider.get();
        AdPlacementConfig adPlacementConfig8 = (AdPlacementConfig) this.talbeVioProvider.get();
        AdPlacementConfig adPlacementConfig9 = (AdPlacementConfig) this.dreamBubbleProvider.get();
        AdPlacementConfig adPlacementConfig10 = (AdPlacementConfig) this.adjustableBannerProvider.get();
        AdPlacementConfig adPlacementConfig11 = (AdPlacementConfig) this.mrecProvider.get();
        AdPlacementConfig adPlacementConfig12 = (AdPlacementConfig) this.ixbeNiaProvider.get();
        AdPlacementConfig adPlacementConfig13 = (AdPlacementConfig) this.hybridProvider.get();
        AdPlacementConfig adPlacementConfig14 = (AdPlacementConfig) this.blockProvider.get();
        AdPlacementConfig adPlacementConfig15 = (AdPlacementConfig) this.dynamicProvider.get();
        // The last two providers yield other types; a provider returning the wrong type fails here
        // with ClassCastException.
        NotificationTrackerKt notificationTracker = (NotificationTrackerKt) this.settingsProvider.get();
        FactorySelector factorySelector = (FactorySelector) this.consentProvider.get();
        // changeSupport is read at get() time, not in the constructor, so a later change to the
        // holder is picked up.
        PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.changeSupportHolder.changeSupport;
        RtbAdStorageRegistry rtbAdStorageRegistry = new RtbAdStorageRegistry(adPlacementConfig, adPlacementConfig2, adPlacementConfig3, adPlacementConfig4, adPlacementConfig5, adPlacementConfig6, adPlacementConfig7, adPlacementConfig8, adPlacementConfig9, adPlacementConfig10, adPlacementConfig11, adPlacementConfig12, adPlacementConfig13, adPlacementConfig14, adPlacementConfig15, notificationTracker, factorySelector, propertyChangeSupport);
        return rtbAdStorageRegistry;
    }
}
