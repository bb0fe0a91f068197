package com.ixtenix.compliance.api.data

import androidx.annotation.Keep

/**
 * Data model representing the subject-specific metadata provided to the compliance SDK.
 */
data class SubjectData(
    val birthYear: Int? = null,
    val gender: String? = null
) {
    override fun toString(): String = "SubjectData[birthYear=$birthYear, gender=$gender]"

    /**
     * Keep stops code shrinking from removing or renaming these constants; reordering them still
     * changes their ordinals.
     */
    @Keep
    enum class Gender {
        Undefined,
        Male,
        Female;

        /**
         * An empty companion lets extension functions be declared on Gender itself.
         */
        companion object
    }

    /**
     * Sealed, so every subclass must sit in this package and module, as VendorSubject does.
     */
    sealed class SubjectVariant
}
