package ads.config

import compliance.state.ComplianceStateManager

/** The process's one compliance state manager, made on first use, behind the compliance SDK facade. */
object ComplianceFacadeProvider {
    val facade: Lazy<Any> = lazy { ComplianceStateManager() }
}
