/*
 * Bundles an injected ScreenController and EnvironmentInfo into one holder that exposes both
 * unchanged.
 */
package request

import app.compliance.scanner.EnvironmentInfo
import app.config2.ScreenController
import javax.inject.Inject

class ComplianceEnvironment @Inject constructor(
    val compliance: ScreenController,
    val environmentInfo: EnvironmentInfo,
)
