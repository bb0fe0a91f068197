/*
 * Reads a StopCondition by case-insensitive name, null when nothing matches, and writes back the
 * exact constant name.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class StopConditionAdapter {
    @FromJson
    fun fromJson(value: String) : StopCondition? {
        return StopCondition.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }

    @ToJson
    fun toJson(value: StopCondition) = value.name
}
