/*
 * Names an ad network and ad format, reports readiness, and builds loaders from parameter maps.
 */
package ads2;

import ads.format.AdFormat;

import java.util.Map;

public interface AdProvider {
    String getNetwork();

    boolean isReady();

    AdLoader create(Map params, Map extras, boolean adMobAllowed);
    AdFormat getAdType();
}
