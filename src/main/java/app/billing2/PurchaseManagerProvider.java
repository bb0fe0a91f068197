package app.billing2;

import app.activity.ServiceProvider;
import app.compliance.scanner.ModuleInterface;
import components.ApplicationComponent;

import dagger.internal.DoubleCheck;
import holder.Provider;
import lazy.LazyProvider;
import app.remoteconfig.AppConfig;
import billing.sync.PurchaseRepository2;

/**
 * Field names don't match what they supply. storeProvider gives the PurchaseQueue, billingProvider
 * the AppConfig, syncProvider the PurchaseRepository2, repositoryProvider the ModuleInterface, and
 * dispatcherProvider the default component.
 */
public final class PurchaseManagerProvider implements javax.inject.Provider {
    public final LazyProvider storeProvider;
    public final ServiceProvider billingProvider;
    public final LazyProvider syncProvider;
    public final BillingClientProvider clientProvider;
    public final LazyProvider configProvider;
    public final ServiceProvider repositoryProvider;
    public final ServiceProvider dispatcherProvider;
    public final ServiceProvider analyticsProvider;

    /**
     * The argument order must match the field assignments below. A swapped provider surfaces as a
     * ClassCastException in get().
     */
    public PurchaseManagerProvider(LazyProvider lazyProvider, ServiceProvider serviceProvider, LazyProvider lazyProvider2, BillingClientProvider billingClientProvider, LazyProvider lazyProvider3, ServiceProvider serviceProvider2, ServiceProvider serviceProvider3, ServiceProvider serviceProvider4) {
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
        // The client, config and analytics are passed as Provider wrappers rather than resolved
        // here.
        Provider clientLazy = DoubleCheck.provider(this.clientProvider);
        Provider configProvider = DoubleCheck.provider(this.configProvider);
        ModuleInterface moduleInterface = this.repositoryProvider.component.moduleInterface();
        ApplicationComponent applicationComponent = this.dispatcherProvider.component.defaultComponent();
        Provider analytics = DoubleCheck.provider(this.analyticsProvider);
        // Builds a new PaidUserManager on every call.
        return new PaidUserManager(purchaseQueue, AppConfig, _PurchaseRepository2, clientLazy, configProvider, moduleInterface, applicationComponent, analytics);
    }
}
