/*
 * Provider that builds a fresh EvaluatorFactory on every get call.
 */
package compliance5;

import javax.inject.Provider;

public final class ObjectFactory implements Provider {
    @Override // javax.inject.Provider
    public Object get() {
        return new EvaluatorFactory();
    }
}
