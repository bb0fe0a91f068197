package app.ads3;

/**
 * Told when ads are switched on or off for the player (AdEventHub hands the switch on to each of
 * its listeners, AdsController among them).
 */
public interface AdRuleJsonAdapter {
    void setAdsEnabled(boolean enabled);
}
