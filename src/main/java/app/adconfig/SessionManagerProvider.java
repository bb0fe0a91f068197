package app.adconfig;

import ad.providers.DispatcherProvider;
import android.content.Context;
import kotlinx.coroutines.CoroutineScope;
import i9.AdSettings;

public final class SessionManagerProvider implements mc.c {
    public final mc.d_2 clockProvider;
    public final DispatcherProvider dataProvider;
    public final mc.d_2 contextProvider;
    public final nc.a_2 settingsProvider;

    public SessionManagerProvider(mc.d_2 contextHolder, nc.a_2 lazyProvider, mc.d_2 contextHolder2, DispatcherProvider dispatcherProvider) {
        this.contextProvider = contextHolder;
        this.settingsProvider = lazyProvider;
        this.clockProvider = contextHolder2;
        this.dataProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        return new ConfigManager((Context) this.contextProvider.a, (SessionConfig) this.settingsProvider.get(), (AdSettings) this.clockProvider.a, (CoroutineScope) this.dataProvider.get());
    }
}
