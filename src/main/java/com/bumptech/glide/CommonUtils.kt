package com.bumptech.glide

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/** Duration unit conversion and lenient message formatting for the duration and check helpers. */
object CommonUtils {
    /** value in sourceUnit expressed in targetUnit, saturating at the Long bounds. */
    @JvmStatic
    fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
        targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

    @JvmStatic
    fun formatMessage(template: String, args: Array<Any?>): String = e.p(template, *args)
}
