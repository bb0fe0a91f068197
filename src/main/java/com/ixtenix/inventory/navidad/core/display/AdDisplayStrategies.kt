/*
 * fromName matches constant names ignoring case, so "best_rank" finds BEST_RANK, but the id
 * "best-rank" throws NoSuchElementException.
 */
package com.ixtenix.inventory.navidad.core.display

import androidx.annotation.Keep

@Keep
enum class AdDisplayStrategies (val id: String) {

    BEST_RANK("best-rank");

    companion object {
        fun fromName(value: String): AdDisplayStrategies =
            values().first { it.name.equals(value, ignoreCase = true) }
    }

}
