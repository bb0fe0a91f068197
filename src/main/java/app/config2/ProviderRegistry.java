/*
 * Lookup interface for compliance results. Eight methods take a string key and return a
 * ComplianceCheckResult. getDefault, getCurrent and getFallback take no argument, and getLabel
 * maps a string to a VendorInfo.
 */
package app.config2;

import app.compliance.ComplianceCheckResult;
import app.compliance.VendorInfo;

public interface ProviderRegistry {

    ComplianceCheckResult getButton(String context);

    VendorInfo getLabel(String city);

    ComplianceCheckResult getTexture(String context);

    ComplianceCheckResult getMusic(String context);

    ComplianceCheckResult getEffect(String context);

    ComplianceCheckResult getDefault();

    ComplianceCheckResult getCurrent();

    ComplianceCheckResult getBackground(String context);

    ComplianceCheckResult getFallback();

    ComplianceCheckResult getIcon(String context);

    ComplianceCheckResult getOverlay(String context);

    ComplianceCheckResult getSprite(String context);
}
