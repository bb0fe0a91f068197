package collector

/** A collection's consent page renderer, as the compliance state manager names it. */
internal typealias PreferenceCollector = compliance3.ComplianceRendererController
