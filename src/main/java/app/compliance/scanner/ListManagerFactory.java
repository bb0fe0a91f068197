package app.compliance.scanner;

import java.util.List;

import app.inject.ContextHolder;


import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Builds a new DeviceInfo2 per call; the context is wrapped lazily while the list is resolved
 * immediately.
 */
public final class ListManagerFactory implements javax.inject.Provider {
    public final ContextHolder contextHolder;
    public final javax.inject.Provider listProvider;

    public ListManagerFactory(
        ContextHolder contextHolder,
        javax.inject.Provider listProvider
    ) {
        this.contextHolder = contextHolder;
        this.listProvider = listProvider;
    }

    @Override
    public Object get() {
        Provider contextProvider = DoubleCheck.provider(this.contextHolder);
        List valueList = (List) this.listProvider.get();
        return new DeviceInfo2(contextProvider, valueList);
    }
}
