/*
 * Provider returning a new StopConditionFactory on every get; AppComponent caches one per graph.
 */
package ad.providers;

import ads.adapter.StopConditionFactory;
import javax.inject.Provider;

public final class ModuleFactory implements Provider {

    @Override
    public Object get() {
        return new StopConditionFactory();
    }
}
