package app.polling;

import app.content.WelcomeContentEntity;
import app.inject.Provider2;
import javax.inject.Provider;

public final class WelcomeTimerProvider implements Provider2 {
    public final Provider sourceProvider;

    @Override
    public final Object get() {
        WelcomeContentEntity welcomeContentEntity = (WelcomeContentEntity) this.sourceProvider.get();
        return new PollingObserver(welcomeContentEntity);
    }

    public WelcomeTimerProvider(Provider provider) {
        this.sourceProvider = provider;
    }
}
