/*
 * Provider that assembles a PurchaseVerifier from six injected providers. Every get() resolves all
 * six again and constructs a new PurchaseVerifier, so any sharing depends on what the injected
 * providers return.
 */
package app.billing2;

import android.content.Context;
import app.activity.ServiceProvider;
import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;
import app.network2.JsonParser;
import app.remoteconfig.AppConfig;
import billing.sync.HistoryRepository;

public final class BillingClientProvider implements Provider {
    /**
     * Field names do not match what is fetched: networkProvider yields a JsonParser, authProvider
     * a HistoryRepository and scopeProvider a CoroutineDispatcher.
     */
    public final ServiceProvider contextProvider;
    public final ServiceProvider settingsProvider;
    public final ServiceProvider networkProvider;
    public final Provider authProvider;
    public final Provider listenerProvider;
    public final ServiceProvider scopeProvider;

    public BillingClientProvider(ServiceProvider serviceProvider, ServiceProvider serviceProvider2, ServiceProvider serviceProvider3, Provider lazyProvider, Provider lazyProvider2, ServiceProvider serviceProvider4) {
        this.contextProvider = serviceProvider;
        this.settingsProvider = serviceProvider2;
        this.networkProvider = serviceProvider3;
        this.authProvider = lazyProvider;
        this.listenerProvider = lazyProvider2;
        this.scopeProvider = serviceProvider4;
    }

    @Override
    public Object get() {
        // Each value is cast to the type the constructor expects; a provider returning another
        // type fails here with ClassCastException.
        Context context = (Context) this.contextProvider.get();
        AppConfig AppConfig = (AppConfig) this.settingsProvider.get();
        JsonParser jsonParser = (JsonParser) this.networkProvider.get();
        HistoryRepository _HistoryRepository = (HistoryRepository)this.authProvider.get();
        BillingListener billingListener = (BillingListener)this.listenerProvider.get();
        CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) this.scopeProvider.get();
        // Argument order must match the PurchaseVerifier constructor.
        return new PurchaseVerifier(context, AppConfig, jsonParser, _HistoryRepository, billingListener, coroutineDispatcher);
    }
}
