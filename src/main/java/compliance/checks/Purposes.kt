package compliance.checks

/** IAB TCF purposes by their ids in the global vendor list. */
enum class CacheAwareFetch(val id: Int) {
    STORE_AND_ACCESS_INFORMATION_ON_DEVICE(1),
    SELECT_BASIC_ADS(2),
    CREATE_PERSONALISED_ADS_PROFILE(3),
    SELECT_PERSONALISED_ADS(4),
    UNKNOWN(-1),
}

/** The legal basis under which a vendor declares a purpose. */
enum class PurposeBasis { CONSENT, LEGITIMATE_INTEREST }

/** Whether a purpose allows a vendor, or the vendor does not need it. */
enum class CacheLookup { ALLOWED, NOT_ALLOWED, NOT_REQUIRED }
