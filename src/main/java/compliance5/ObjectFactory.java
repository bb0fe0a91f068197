package compliance5;

import providers.Provider2;

public final class ObjectFactory implements Provider2 {
    @Override // providers.Provider2
    public Object get() {
        // Returns a fresh instance per call, not a cached one.
        return new EvaluatorFactory();
    }
}
