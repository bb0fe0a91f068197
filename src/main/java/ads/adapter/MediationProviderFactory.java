/*
 * Assembles an RtbAdStorageRegistry from eighteen injected sources. Fifteen providers each yield
 * an AdPlacementConfig, two more yield a NotificationTrackerKt and a FactorySelector, and a
 * ContextHolder yields a PropertyChangeSupport. The constructor only stores these sources. Each
 * get() call pulls a value from every source in a fixed order and builds a new registry from them,
 * so nothing is cached here and the sources decide whether values are shared.
 */
package ads.adapter;

import ad.adapter.callback.FactorySelector;
import ad.bid.NotificationTrackerKt;
import di.ContextHolder;

import storage.AdPlacementConfig;
import javax.inject.Provider;
import java.beans.PropertyChangeSupport;

public final class MediationProviderFactory implements Provider {
    /**
     * Held as raw Provider values. The types of what they return are checked only by the casts in
     * get().
     */
    public final Provider bannerProvider;
    public final Provider interstitialProvider;
    public final Provider rewardedProvider;
    public final Provider nativeProvider;
    public final Provider splashProvider;
    public final Provider hotSplashProvider;
    public final Provider autoNewsProvider;
    public final Provider talbeVioProvider;
    public final Provider dreamBubbleProvider;
    public final Provider adjustableBannerProvider;
    public final Provider mrecProvider;
    public final Provider ixbeNiaProvider;
    public final Provider hybridProvider;
    public final Provider blockProvider;
    public final Provider dynamicProvider;
    /**
     * Despite its name, this provider must supply a NotificationTrackerKt, and consentProvider
     * below must supply a FactorySelector. A wrong type fails with a ClassCastException in get().
     */
    public final Provider settingsProvider;
    public final Provider consentProvider;
    public final ContextHolder changeSupportHolder;

    /**
     * Arguments are stored by position. provider through provider15 become the fifteen
     * placement-config sources in field order, and provider16 and provider17 become the tracker
     * and selector sources. Swapping two arguments of the same raw type still compiles but wires
     * the wrong config.
     */
    public MediationProviderFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, Provider provider16, Provider provider17, ContextHolder contextHolder) {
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
        // Each source's get() runs again on every call, in field order from banner to dynamic,
        // then the tracker, the selector and the change support.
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
        NotificationTrackerKt notificationTracker = (NotificationTrackerKt) this.settingsProvider.get();
        FactorySelector factorySelector = (FactorySelector) this.consentProvider.get();
        PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.changeSupportHolder.get();
        // The registry's constructor receives the values in the order they were fetched: the
        // fifteen configs first, then tracker, selector and PropertyChangeSupport.
        RtbAdStorageRegistry rtbAdStorageRegistry = new RtbAdStorageRegistry(adPlacementConfig, adPlacementConfig2, adPlacementConfig3, adPlacementConfig4, adPlacementConfig5, adPlacementConfig6, adPlacementConfig7, adPlacementConfig8, adPlacementConfig9, adPlacementConfig10, adPlacementConfig11, adPlacementConfig12, adPlacementConfig13, adPlacementConfig14, adPlacementConfig15, notificationTracker, factorySelector, propertyChangeSupport);
        return rtbAdStorageRegistry;
    }
}
