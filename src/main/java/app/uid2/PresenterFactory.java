/*
 * Dagger factory that builds a UidPreferencesStore on every get call. It first wraps the held
 * provider in DoubleCheck, so the store's provider returns one memoized value.
 */
package app.uid2;

public final class PresenterFactory implements dagger.internal.Factory {
    public final javax.inject.Provider provider;

    public PresenterFactory(javax.inject.Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // A new DoubleCheck is made on every get, so the memoized value is kept within each store,
        // not shared between stores.
        javax.inject.Provider sharedPreferences = dagger.internal.DoubleCheck.provider(this.provider);
        return new UidPreferencesStore(sharedPreferences);
    }
}
