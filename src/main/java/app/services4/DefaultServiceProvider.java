/*
 * Dagger factory that produces the ActivityComponent. It resolves a Context, creates an
 * InterstitialDelegate as the only candidate, calls load(context) on each candidate and collects
 * them, then returns the single one. A fresh delegate is created and loaded on every get, so
 * callers that want one instance must memoize it, as AppComponents does with DoubleCheck.
 */
package app.services4;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.interstitial.ActivityComponent;
import app.interstitial.InterstitialDelegate;
import loader.Loader;
import kotlin.collections.CollectionsKt;
import javax.inject.Provider;

public final class DefaultServiceProvider implements dagger.internal.Factory {
    public final Provider contextProvider;

    public DefaultServiceProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) this.contextProvider.get();
        Class<ActivityComponent> cls = ActivityComponent.class;
        // Touching defaults only forces ServiceRegistry to initialize first; the value itself is
        // not used.
        ServiceRegistry.defaults.getClass();
        // Loads the registered implementations; exactly one is expected.
        Iterator iterator;
        try {
            // Any failure while building the candidates is rethrown as a
            // ServiceConfigurationError, with the original as its cause.
            iterator = Arrays.asList(new ActivityComponent[]{new InterstitialDelegate()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        ArrayList list = com.google.common.primitives.a_2.h(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            Loader component = (Loader) iterator.next();
            component.load(context);
            list.add(component);
        }
        // singleOrNull gives null for zero entries and the entry itself for one. Two or more reach
        // the exception.
        if (list.size() <= 1) {
            return (ActivityComponent) CollectionsKt.singleOrNull(list);
        }
        throw new IllegalStateException(
                "Multiple implementations available when expecting only one for: '" + cls.getName() + "'");
    }
}
