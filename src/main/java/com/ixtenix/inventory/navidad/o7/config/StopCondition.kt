/*
 * Names the three stop conditions; StopConditionAdapter maps each to and from its name string.
 */
package com.ixtenix.inventory.navidad.o7.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(
    generateAdapter = false
)
public enum class StopCondition {
    FINITE_ITERATION,
    IBA_FILTER,
    STORAGE_FULL;

    public companion object
}
