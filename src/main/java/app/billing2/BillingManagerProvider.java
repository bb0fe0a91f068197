/*
 * Dagger factory that builds a PurchaseProcessor from nine injected dependencies. Each get() pulls
 * a value from every provider, casts it to the type the constructor expects, and returns a new
 * PurchaseProcessor. Nothing is cached here, so any scoping comes from the providers themselves.
 * The arguments must be passed in the same order as PurchaseProcessor's constructor parameters.
 */
package app.billing2;

import android.content.Context;

import app.activity.ServiceProvider;
import app.network2.JsonParser;
import app.remoteconfig.AppConfig;
import billing.sync.HistoryRepository;
import billing.sync.ProductRepository;
import billing.sync.PurchaseRepository2;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BillingManagerProvider implements Factory {

    public final ServiceProvider contextProvider;
    public final ServiceProvider settingsProvider;
    public final Provider repositoryProvider;
    public final Provider verifierProvider;
    public final Provider clientProvider;
    public final dagger.internal.Provider connectionProvider;
    public final ServiceProvider dataProvider;
    public final Provider stateProvider;
    public final ServiceProvider managerProvider;

    /**
     * The constructor only stores the providers; none of them is queried until get() runs.
     */
    public BillingManagerProvider(ServiceProvider contextProvider, ServiceProvider settingsProvider, Provider repositoryProvider, Provider verifierProvider, Provider clientProvider, dagger.internal.Provider connectionProvider, ServiceProvider dataProvider, Provider stateProvider, ServiceProvider managerProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.verifierProvider = verifierProvider;
        this.clientProvider = clientProvider;
        this.connectionProvider = connectionProvider;
        this.dataProvider = dataProvider;
        this.stateProvider = stateProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) contextProvider.get();
        AppConfig config = (AppConfig) settingsProvider.get();
        ProductRepository repo = (ProductRepository) repositoryProvider.get();
        PurchaseRepository2 repo2 = (PurchaseRepository2) verifierProvider.get();
        HistoryRepository historyRepo = (HistoryRepository) clientProvider.get();
        PurchaseQueue queue = (PurchaseQueue) connectionProvider.get();
        JsonParser gson = (JsonParser) dataProvider.get();
        BillingServiceConnection connState = (BillingServiceConnection) stateProvider.get();
        // The coroutine scope is read from the provider's component field rather than through
        // get().
        kotlinx.coroutines.CoroutineScope dispatcher = managerProvider.component.applicationComponent();
        // A wrongly wired provider shows up as a ClassCastException in the casts above, not when
        // this factory is constructed.
        return new PurchaseProcessor(context, config, repo, repo2, historyRepo, queue, gson, connState, dispatcher);
    }
}
