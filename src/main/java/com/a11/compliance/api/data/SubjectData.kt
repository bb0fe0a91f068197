/*
 * Holds an optional birth year and gender for a subject; only code in this module can construct
 * it, and the key base type is sealed.
 */
package com.a11.compliance.api.data

import androidx.annotation.Keep

data class SubjectData internal constructor(
    val birthYear: Int? = null,
    val gender: String? = null
) {
    override fun toString(): String = "SubjectData[birthYear=$birthYear, gender=$gender]"

    @Keep
    enum class Gender {
        Undefined, Male, Female;

        companion object
    }

    /**
     * Kotlin lets only subclasses in this package and module extend this sealed type.
     */
    sealed class SubjectKey
}
