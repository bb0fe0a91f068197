package app.config

/**
 * Why the remote config is fetched again. value goes to the request's query (gRT);
 * serializedValue is how a pending reason is stored.
 */
enum class RefreshReason(val value: String) {
    Crash("crash"),
    ForceRefresh("force-refresh"),
    ComplianceChange("compliance-change"),
    CountryChange("country-change"),
    IapVerify("iap-verify");

    val serializedValue: String
        get() = name
}
