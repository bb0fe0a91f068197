/*
 * Of the twelve lookups, eleven return a ComplianceCheckResult: five of them take a String and six
 * take nothing. getSharingParameters alone takes a String and returns VendorInfo. The interface
 * sets no rule for null or unknown strings, so that behaviour belongs to each implementation.
 */
package ads.config;

import app.compliance.model.ComplianceCheckResult;
import app.compliance.model.VendorInfo;

/**
 * Compliance lookups: checks keyed by a vendor or provider id, plus checks taking no argument.
 */
public interface ResourceSource {

    ComplianceCheckResult checkThirdPartyAccount(String str);

    VendorInfo getSharingParameters(String str);

    ComplianceCheckResult checkVendor(String str);

    ComplianceCheckResult checkExternalAppRedirection(String str);

    ComplianceCheckResult checkThirdPartyAnalytics(String str);

    ComplianceCheckResult checkAllowed();

    ComplianceCheckResult checkAdvertisingIdSharing();

    ComplianceCheckResult checkInterestBasedAds(String str);

    ComplianceCheckResult checkInAppPurchases();

    ComplianceCheckResult checkInternalUserDataSharing();

    ComplianceCheckResult checkNonKidsContent();

    ComplianceCheckResult checkRateApp();
}
