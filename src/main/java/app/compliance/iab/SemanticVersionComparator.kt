/*
 * Orders version strings by their dot-separated numeric major and minor parts, so it can be used
 * as a Comparator for sorting. compare delegates to compareVersions, which splits both strings on
 * literal dots and asks compareComponent about the major part, then about the minor part only when
 * the majors match.
 */
package app.compliance.iab

import java.util.Comparator

/**
 * Internal class that determines which version is greater of two semantic versions supplied to
 * compare method.
 * For example "5.1" is larger then "5.0" or "4.3".
 */
internal class SemanticVersionComparator : Comparator<String> {

    override fun compare(o1: String, o2: String): Int {
        return compareVersions(o1, o2)
    }

    /**
     * Compares two versions and returns result as int.
     */
    fun compareVersions(firstVersion: String, secondVersion: String): Int {
        when {
            // Identical strings return 0 before any parsing, so equal strings compare without
            // throwing even if they are not numeric.
            firstVersion == secondVersion -> return COMPARISON_RESULT_EQUAL
            else -> {
                val oldComponents: List<String> = firstVersion.split(DELIMITER)
                val newComponents: List<String> = secondVersion.split(DELIMITER)

                // Each version needs at least one dot: "5" alone splits into a single component
                // and throws.
                if(oldComponents.size < 2 || newComponents.size < 2) {
                    throw IllegalStateException("Failed to compare \"$firstVersion\" with \"$secondVersion\". Invalid semantic version.")
                }

                compareComponent(VersionPart.MAJOR, oldComponents, newComponents).let { majorComparisonResult ->
                    when(majorComparisonResult) {
                        VersionComparisonResult.EQUAL -> {
                            // Example: "5.0" and "5.00" are not equal as strings, but each part
                            // parses to the same number, so both parts compare EQUAL and 0 is
                            // returned.
                            compareComponent(VersionPart.MINOR, oldComponents, newComponents).let { minorComparisonResult ->
                                when (minorComparisonResult) {
                                    VersionComparisonResult.EQUAL -> return COMPARISON_RESULT_EQUAL
                                    else -> return minorComparisonResult.sign
                                }
                            }
                        }
                        else -> return majorComparisonResult.sign
                    }
                }
            }
        }
    }

    /**
     * Compares two versions by minor or major component.
     */
    fun compareComponent(part: VersionPart, oldV: List<String>, newV: List<String>): VersionComparisonResult {
        // Parts are compared as integers, so "5.10" ranks above "5.9". A part that is not a number
        // makes toInt throw NumberFormatException.
        val oldComponent = oldV[part.index].toInt()
        val newComponent = newV[part.index].toInt()
        return when {
            oldComponent == newComponent -> VersionComparisonResult.EQUAL
            oldComponent < newComponent -> return VersionComparisonResult.LOWER
            else -> return VersionComparisonResult.HIGHER
        }
    }

    private companion object {
        const val DELIMITER = "."
        const val COMPARISON_RESULT_EQUAL = 0
    }
}
