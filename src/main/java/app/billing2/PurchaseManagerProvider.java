/*
 * Assembles a PaidUserManager from eight injected providers. Three of them, clientProvider,
 * configProvider and analyticsProvider, are wrapped with Dagger's DoubleCheck.provider, so the
 * manager receives lazy handles that compute once and then return the cached value; the rest are
 * resolved right away. The wrappers are made inside get(), so each PaidUserManager gets its own
 * caches rather than sharing one.
 */
package app.billing2;

import app.activity.ServiceProvider;
import app.compliance.scanner.ModuleInterface;
import components.ApplicationComponent;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import app.remoteconfig.AppConfig;
import billing.sync.PurchaseRepository;
import billing.sync.PurchaseRepository2;
import app.compliance.scanner.EnvironmentInfo;

public final class PurchaseManagerProvider implements javax.inject.Provider {
    public final Provider storeProvider;
    public final ServiceProvider billingProvider;
    public final Provider syncProvider;
    public final BillingClientProvider clientProvider;
    public final Provider configProvider;
    public final ServiceProvider repositoryProvider;
    public final ServiceProvider dispatcherProvider;
    public final ServiceProvider analyticsProvider;

    public PurchaseManagerProvider(Provider lazyProvider, ServiceProvider serviceProvider, Provider lazyProvider2, BillingClientProvider billingClientProvider, Provider lazyProvider3, ServiceProvider serviceProvider2, ServiceProvider serviceProvider3, ServiceProvider serviceProvider4) {
        this.storeProvider = lazyProvider;
        this.billingProvider = serviceProvider;
        this.syncProvider = lazyProvider2;
        this.clientProvider = billingClientProvider;
        this.configProvider = lazyProvider3;
        this.repositoryProvider = serviceProvider2;
        this.dispatcherProvider = serviceProvider3;
        this.analyticsProvider = serviceProvider4;
    }

    @Override
    public Object get() {
        PurchaseQueue purchaseQueue = (PurchaseQueue)this.storeProvider.get();
        AppConfig AppConfig = (AppConfig) this.billingProvider.get();
        PurchaseRepository2 _PurchaseRepository2 = (PurchaseRepository2)this.syncProvider.get();
        // clientProvider is a BillingClientProvider, so this handle builds one PurchaseVerifier on
        // its first get() and reuses it for this manager.
        Provider clientLazy = DoubleCheck.provider(this.clientProvider);
        Provider configProvider = DoubleCheck.provider(this.configProvider);
        ModuleInterface moduleInterface = (ModuleInterface) this.repositoryProvider.get();
        // Uses defaultComponent() of the component field, not get().
        ApplicationComponent applicationComponent = this.dispatcherProvider.component.defaultComponent();
        Provider analytics = DoubleCheck.provider(this.analyticsProvider);
        // The casts to PurchaseRepository and EnvironmentInfo require the supplied objects to
        // implement those types; otherwise ClassCastException is thrown here.
        return new PaidUserManager(purchaseQueue, AppConfig, (PurchaseRepository) _PurchaseRepository2, clientLazy, configProvider, (EnvironmentInfo) moduleInterface, applicationComponent, analytics);
    }
}
