package ads.navidad.loaders;

import app.adconfig.AdProviderService;
import app.adconfig.AnalyticsEventForwarder;
import app.adconfig.AppEnvironment;
import app.adconfig.LegislationService;
import app.adconfig.SessionConfig;
import app.async.AdConfig2;

/**
 * Holds six service references; every field is final and is set once by the constructor.
 */
public final class AppServices {

    public final LegislationService legislation;
    public final AnalyticsEventForwarder analytics;
    public final SessionConfig persistence;
    public final AdProviderService adProvider;
    public final AppEnvironment network;
    public final AdConfig2 telemetry;


    /**
     * The parameter order differs from the field order: persistence comes first, so positional
     * callers must follow this list.
     */
    public AppServices(
            SessionConfig persistence,
            LegislationService legislation,
            AnalyticsEventForwarder analytics,
            AdProviderService adProvider,
            AppEnvironment network,
            AdConfig2 telemetry
    ) {
        this.legislation = legislation;
        this.analytics = analytics;
        this.persistence = persistence;
        this.adProvider = adProvider;
        this.network = network;
        this.telemetry = telemetry;

    }

    /** The persistence service, which holds the inventory config, under the name the ad controllers read it. */
    public final SessionConfig getInventoryConfig() {
        return persistence;
    }

    /** The persistence service as the ads facade reads it when it looks up a unit's config. */
    public final SessionConfig getProvider() {
        return persistence;
    }

    /** The analytics forwarder ({@link #analytics}), where the ad events are published. */
    public final AnalyticsEventForwarder getEventBus() {
        return analytics;
    }

    /** The ads' task executor ({@link #telemetry}) under the name the network adapters use. */
    public final AdConfig2 getTaskExecutorService() {
        return telemetry;
    }

    @Override
    public final String toString() {
        return "AppService [" +
                "PersistenceService - " + persistence + ", " +
                "LegislationService - " + legislation + ", " +
                "AnalyticsService - " + analytics + "," +
                "AdProviderService - " + adProvider + "]";
    }



}
