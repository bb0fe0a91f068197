package compliance

import adslot.AdSlotCallback

/**
 * The user's consent or age gate as compliance last recorded it: none yet, passed or failed. An ad
 * slot keeps the one its filters check.
 */
enum class AgeGateResult : AdSlotCallback {
    UNKNOWN,
    PASSED,
    FAILED,
}
