/*
 * Applies the same pattern to RewardedAdController. Each get resolves a Context, builds one new
 * controller, loads it with that Context and returns it. It returns null if nothing was collected
 * and throws if more than one was.
 */
package app.services4;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.ads12.RewardedAdController;
import loader.Loader;
import kotlin.collections.CollectionsKt;
import javax.inject.Provider;

public final class FallbackServiceProvider implements dagger.internal.Factory {
    public final Provider contextProvider;

    public FallbackServiceProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) this.contextProvider.get();
        Class<RewardedAdController> cls = RewardedAdController.class;
        ServiceRegistry.defaults.getClass();
        // Loads the registered implementations; exactly one is expected.
        Iterator iterator;
        try {
            iterator = Arrays.asList(new RewardedAdController[]{new RewardedAdController()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        ArrayList list = com.google.common.primitives.a_2.h(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            // Every candidate must implement Loader, or this cast fails before load runs.
            Loader controller = (Loader) iterator.next();
            controller.load(context);
            list.add(controller);
        }
        // Size 0 returns null, size 1 returns the loaded controller, and any larger size throws
        // with RewardedAdController named in the message.
        if (list.size() <= 1) {
            return (RewardedAdController) CollectionsKt.singleOrNull(list);
        }
        throw new IllegalStateException(
                "Multiple implementations available when expecting only one for: '" + cls.getName() + "'");
    }
}
