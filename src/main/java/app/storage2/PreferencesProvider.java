/*
 * Factory that builds a new VideoGalleryRepository on every get from the SharedPreferences and
 * JsonParser its two providers yield. ComposedProvider calls it once for each tracker it makes.
 */
package app.storage2;

import android.content.SharedPreferences;

import app.network2.JsonParser;
import javax.inject.Provider;

public final class PreferencesProvider implements dagger.internal.Factory {
    public final javax.inject.Provider preferences;
    public final Provider storageProvider;

    public PreferencesProvider(javax.inject.Provider preferences2, Provider storageProvider2) {
        this.preferences = preferences2;
        this.storageProvider = storageProvider2;
    }

    @Override
    public Object get() {
        // Both casts fail if the providers yield other types.
        SharedPreferences preferences2 = (SharedPreferences) this.preferences.get();
        JsonParser jsonParser = (JsonParser) this.storageProvider.get();
        return new VideoGalleryRepository(preferences2, jsonParser);
    }
}
