/*
 * Provider that builds a new DeviceTimeStorage on each get(), pairing a CoroutineDispatcher from
 * clockProvider with a lazy provider over storageProvider. DoubleCheck.provider makes that inner
 * provider resolve its value at most once, on first use, and reuse it afterwards.
 */
package app.devicetime;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;


public final class DeviceTimeProvider implements javax.inject.Provider {
    public final Provider storageProvider;
    public final Provider clockProvider;

    public DeviceTimeProvider(Provider storageProvider, Provider clockProvider) {
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Provider prefs = DoubleCheck.provider(this.storageProvider);
        CoroutineDispatcher clock = (CoroutineDispatcher) this.clockProvider.get();
        return new DeviceTimeStorage(clock, prefs);
    }
}
