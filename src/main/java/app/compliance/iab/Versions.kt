package app.compliance.iab

/** A part of a semantic version, by its index in the dotted string. */
enum class VersionPart(val index: Int) { MAJOR(0), MINOR(1), NONE(-1) }

/** How one version part compares with another; [sign] is the comparator's result. */
enum class VersionComparisonResult(val sign: Int) { LOWER(-1), EQUAL(0), HIGHER(1) }

/** Why the retries of a request gave up. */
enum class RetryFailureReason { MAX_RETRIES, ERROR_STATUS_CODE }
