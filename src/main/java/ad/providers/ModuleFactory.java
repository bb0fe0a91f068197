package ad.providers;

import ads.adapter.StopConditionFactory;
import di.Provider2;

/**
 * Holds no state. Each get() builds a new StopConditionFactory.
 */
public final class ModuleFactory implements Provider2 {

    @Override
    public Object get() {
        return new StopConditionFactory();
    }
}
