package tracking

/**
 * Follows the install of the app that a promo creative advertises; [creative] is the creative's
 * precache handler and [kind] the step that made it (1: a news creative shown).
 */
class InstallTracker(val creative: Any?, val kind: Int = 1)
