package app.compliance.update

/** Updaters of the first type run before those of the second. */
enum class UpdateType { FIRST, SECOND }

/** Where the updated data came from. */
enum class UpdateResult { LOCAL, REMOTE }

/** The data that an updater keeps current, by its analytics label. */
enum class CollectorType(val label: String) {
    COMPLIANCE_MODULE_PAYLOAD("compliance-module-payload"),
    PREFERENCE_COLLECTOR_WEBAPP_BUNDLE("preference-collector-webapp-bundle"),
    GDPR_TCF20_GLOBAL_VENDOR_LIST("gdpr-tcf20-global-vendor-list"),
}

/** Why a data update failed, by its analytics label. */
enum class NetworkFailureType(val label: String) {
    SERVER_ERROR("server-error"),
    TIMEOUT("timeout"),
    OTHER("other"),
}
