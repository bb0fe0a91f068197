package ads.config;

import app.compliance.model.ComplianceCheckResult;
import app.compliance.model.VendorInfo;

/**
 * Compliance lookups: checks keyed by a string id, vendor, purpose, feature or key, plus checks
 * taking no argument.
 */
public interface ResourceSource {

    ComplianceCheckResult checkForId(String str);

    VendorInfo getVendorInfo(String str);

    ComplianceCheckResult checkForVendor(String str);

    ComplianceCheckResult checkForPurpose(String str);

    ComplianceCheckResult checkForFeature(String str);

    ComplianceCheckResult checkDefault();

    ComplianceCheckResult checkGlobal();

    ComplianceCheckResult checkForKey(String str);

    ComplianceCheckResult checkInitial();

    ComplianceCheckResult checkCurrent();

    ComplianceCheckResult checkStored();

    ComplianceCheckResult checkLatest();
}
