/*
 * Moshi adapter that turns a whole number of seconds into a Kotlin Duration through time.Durations
 * and writes it back as whole seconds. It reads an Integer but writes a Long, and null passes
 * through as null in both directions.
 */
package com.ixtenix.inventory.navidad.o7.config;

import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public final class DurationAdapter {

    @FromJson
    public final Duration fromJson_LV8wdWc(Integer seconds) {
        if (seconds != null) {
            return time.Durations.ofSeconds(seconds);
        }
        return null;
    }

    @ToJson
    public final Long toJson_BwNAW2A(Duration duration) {
        if (duration != null) {
            return Long.valueOf(time.Durations.wholeSeconds(duration));
        }
        return null;
    }
}
