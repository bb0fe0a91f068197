package ad.bid;

import app.async.RegistryHolder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters: installed apps, ids, platform, version, consents and bid state.
 */
public final class ParamsMap extends HashMap<String, Object> {
    /** The key of a bidder's params that names its network (a bidder payload's networkId). */
    public static final String BID_PARAMS_NETWORK_ID = "networkId";


    public final List installedApps;
    public final Map gdprConsents;
    public final Map lgpdConsents;

    /**
     * Primary constructor
     *
     * @param installedApps    list of installed apps on the device
     * @param uid              user id
     * @param o7AppId          app id
     * @param platform         client platform
     * @param version          version, sent as "lv"
     * @param gdprConsents     GDPR consents, left out when null
     * @param lgpdConsents     LGPD consents, left out when null
     * @param sessionId        session id, sent as a string, left out when null
     * @param bidSVAs          sent as "bSVAs", left out when null
     * @param bidSBAs          sent as "bSBAs", left out when null
     */
    public ParamsMap(final List installedApps,
              final String uid,
              final String o7AppId,
              final String platform,
              final String version,
              final Map gdprConsents,
              final Map lgpdConsents,
              final Long sessionId,
              final Map bidSVAs,
              final Map bidSBAs) {

        super();
        // The fields hold the same objects that go into the map, not copies.
        this.installedApps = installedApps;
        this.gdprConsents = gdprConsents;
        this.lgpdConsents = lgpdConsents;

        // These five keys are always present, even when a value is null, because HashMap accepts
        // null values.
        put("installedapps", installedApps);
        put("uid", uid);
        put("o7AppId", o7AppId);
        put("platform", platform);
        put("lv", version);

        final LinkedHashMap registryCache = RegistryHolder.cache;
        // The optional keys below are added only for non-null arguments, so a missing key means
        // the argument was null.
        if (gdprConsents != null) {
            put("gdprconsents", gdprConsents);
        }
        if (lgpdConsents != null) {
            put("lgpdconsents", lgpdConsents);
        }
        // The session id is sent as text; for example, 42L becomes "42".
        if (sessionId != null) {
            put("sI", sessionId.toString());
        }
        if (bidSVAs != null) {
            put("bSVAs", bidSVAs);
        }
        if (bidSBAs != null) {
            put("bSBAs", bidSBAs);
        }
    }
}
