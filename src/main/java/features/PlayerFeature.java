/*
 * Player capabilities that FeatureResolver detects from configs and maps to license tiers.
 */
package features;

public enum PlayerFeature {
    SETUP,
    CASTING,
    ADS,
    DRM,
    RECOMMENDATIONS,
    IMA_DAI
}
