package app.uid2;

/**
 * Creates a new UidPreferencesStore on every call, around the value resolved from the provider.
 */
public final class PresenterFactory implements mc.c {
    public final mc.a_2 provider;

    public PresenterFactory(mc.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        lc.a_2 sharedPreferences = mc.b_2.b(this.provider);
        return new UidPreferencesStore(sharedPreferences);
    }
}
