package com.bugsnag.android

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Each thread's format of report timestamps, ISO 8601 in UTC with milliseconds. */
class l : ThreadLocal<DateFormat>() {
    override fun initialValue(): DateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
}
