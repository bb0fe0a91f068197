/*
 * Factory that builds a new VideoGalleryTracker on every get from four providers, passed in the
 * order the tracker's constructor takes them.
 */
package app.storage2;

import app.analytics.Analytics;
import app.network2.JsonParser;
import javax.inject.Provider;

public final class ComposedProvider implements dagger.internal.Factory {
    /**
     * These names do not match what the fields yield: contextProvider yields Analytics,
     * storageProvider a JsonParser, and preferencesProvider the repository.
     */
    public final Provider contextProvider;
    public final PreferencesProvider preferencesProvider;
    public final Provider sessionProvider;
    public final Provider storageProvider;

    public ComposedProvider(Provider contextProvider2, Provider storageProvider2, PreferencesProvider preferencesProvider2, Provider sessionProvider2) {
        this.contextProvider = contextProvider2;
        this.storageProvider = storageProvider2;
        this.preferencesProvider = preferencesProvider2;
        this.sessionProvider = sessionProvider2;
    }

    @Override
    public Object get() {
        Analytics analytics = (Analytics) this.contextProvider.get();
        JsonParser jsonParser = (JsonParser) this.storageProvider.get();
        // PreferencesProvider builds a new repository on each get, so every tracker gets its own
        // repository unless the caller memoizes.
        VideoGalleryRepository repository = (VideoGalleryRepository) this.preferencesProvider.get();
        // The tracker's coroutine scope is the component's default scope (sessionProvider).
        kotlinx.coroutines.CoroutineScope lock = (kotlinx.coroutines.CoroutineScope) this.sessionProvider.get();
        return new VideoGalleryTracker(analytics, jsonParser, repository, lock);
    }
}
