package app.polling;

import app.content.WelcomeContentEntity;

import javax.inject.Provider;

public final class WelcomeTimerProvider implements Provider {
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
