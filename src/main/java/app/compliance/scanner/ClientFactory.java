/*
 * Provider that builds a new ComplianceScanner on each get() and returns it as a ComplianceHook.
 * It uses contextModule.a cast to Context, a ScreenController, and two CoroutineDispatchers taken
 * from the other three providers.
 */
package app.compliance.scanner;

import app.config2.ScreenController;
import kotlinx.coroutines.CoroutineDispatcher;
import di.ContextHolder;
import javax.inject.Provider;


import android.content.Context;

public final class ClientFactory implements Provider<ComplianceHook> {
    public final ContextHolder contextModule;
    public final Provider dataProvider;
    public final Provider repoProvider;
    public final Provider settingsProvider;

    public ClientFactory(
        ContextHolder contextModule,
        Provider dataProvider,
        Provider repoProvider,
        Provider settingsProvider
    ) {
        this.contextModule = contextModule;
        this.dataProvider = dataProvider;
        this.repoProvider = repoProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ComplianceHook get() {
        Context ctx = (Context) this.contextModule.a;
        ScreenController config = (ScreenController) this.dataProvider.get();
        CoroutineDispatcher repo = (CoroutineDispatcher) this.repoProvider.get();
        // Both dispatchers share one type, so swapping repoProvider and settingsProvider in the
        // constructor would pass them reversed with no cast error.
        CoroutineDispatcher settings = (CoroutineDispatcher) this.settingsProvider.get();
        return new ComplianceScanner(ctx, config, repo, settings);
    }
}
