package ads.config

import compliance.state.ComplianceStateManager

/** The one compliance state that the SDK facade and its collaborators share. */
object ComplianceFacadeProvider {
    val facade: Lazy<Any> = lazy { ComplianceStateManager() }
}
