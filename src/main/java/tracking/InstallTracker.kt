package tracking

/** Follows the install of the app that a promo creative advertises; [creative] is the creative's precache handler. */
class InstallTracker(val creative: Any?)
