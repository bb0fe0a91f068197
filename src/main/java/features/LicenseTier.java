/*
 * License tiers; FeatureResolver allows five of them for every player feature.
 */
package features;

public enum LicenseTier {
    INVALID,
    FREE,
    PREMIUM,
    PLATINUM,
    ENTERPRISE,
    DEVELOPER,
    UNLIMITED,
    TRIAL,
    LEGACY_ADS
}
