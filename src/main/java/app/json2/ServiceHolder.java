package app.json2;

import dorsatia.ServiceFactory;

import app.ads.model.AdRuleJsonAdapter;
import kotlin.Lazy;

import com.bumptech.glide.g_2;

/**
 * Resolves the service lazily on first call; the stored value must be an AdRuleJsonAdapter or the
 * cast throws.
 */
public abstract class ServiceHolder {
    public static final Lazy lazyService = g_2.l(new ServiceFactory(29));

    public static AdRuleJsonAdapter getService() {
        return (AdRuleJsonAdapter) lazyService.getValue();
    }

    /** The service under the name the ads config steps and the RTB response read it by. */
    public static AdRuleJsonAdapter get() {
        return getService();
    }

    /** The service under the name the ad impression event reads its Moshi from. */
    public static AdRuleJsonAdapter getInstance() {
        return getService();
    }

    /** The service under the name the RTB bid request reads its Moshi from. */
    public static AdRuleJsonAdapter getServices() {
        return getService();
    }

    /** The service under the name the interstitial renderer reads it by. */
    public static AdRuleJsonAdapter jsonParser() {
        return getService();
    }
}
