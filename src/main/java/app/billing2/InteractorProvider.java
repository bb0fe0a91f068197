package app.billing2;

import di.Provider2;

public final class InteractorProvider implements Provider2 {
    @Override
    public Object get() {
        return new InteractorImpl();
    }
}
