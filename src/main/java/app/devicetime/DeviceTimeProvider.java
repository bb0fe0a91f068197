package app.devicetime;

import app.coroutine.CoroutineDispatcher;

import inject.Provider;
import inject.Provider2;
import inject.Providers;

import inject.factory.LazyProvider;

public final class DeviceTimeProvider implements Provider2 {
    public final Provider storageProvider;
    public final LazyProvider clockProvider;

    public DeviceTimeProvider(Provider storageProvider, LazyProvider clockProvider) {
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
    }

    @Override // inject.Provider2
    public Object get() {
        // Preferences are wrapped lazily, so DeviceTimeStorage resolves them only when first read.
        inject.lazy.Provider prefs = Providers.toLazy(this.storageProvider);
        // The dispatcher, by contrast, is resolved right away.
        CoroutineDispatcher clock = (CoroutineDispatcher) this.clockProvider.get();
        return new DeviceTimeStorage(clock, prefs);
    }
}
