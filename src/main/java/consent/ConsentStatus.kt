package consent

/** The user's consent as the compliance screen last recorded it: none yet, given or refused. */
enum class ConsentStatus {
    UNKNOWN,
    PASSED,
    FAILED,
}
