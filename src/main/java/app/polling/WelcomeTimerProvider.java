package app.polling;

import app.content.WelcomeContentEntity;
import app.inject.Provider2;
import welcome.ContextProvider;

public final class WelcomeTimerProvider implements Provider2 {
    public final ContextProvider sourceProvider;

    @Override
    public final Object get() {
        WelcomeContentEntity welcomeContentEntity = (WelcomeContentEntity) this.sourceProvider.get();
        return new PollingObserver(welcomeContentEntity);
    }

    public WelcomeTimerProvider(ContextProvider provider) {
        this.sourceProvider = provider;
    }
}
