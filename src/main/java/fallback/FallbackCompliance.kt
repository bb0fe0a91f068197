package fallback

/** The compliance manager that runs without the SDK: its checks answer with the flag read from resources. */
typealias FallbackCompliance = compliance4.ComplianceManager
