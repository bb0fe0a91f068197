package app.notification;

import app.network2.JsonParser;

import javax.inject.Provider;



public final class ResourceProvider implements Provider {

    public final Provider dataProvider;

    public ResourceProvider(Provider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public Object get() {
        // The JsonParser is resolved on each get() and wrapped in a new PrefsNotificationMigrator.
        return new PrefsNotificationMigrator((JsonParser) this.dataProvider.get());
    }

}
