package app.compliance.iab

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The version rule that the consent page bundle update rests on (ComplianceWebAppUpdater takes a downloaded
 * bundle only when its version is above the bundled 4.1.10): major, then minor, compared as numbers.
 */
@RunWith(RobolectricTestRunner::class)
class SemanticVersionComparatorTest {
    private val comparator = SemanticVersionComparator()

    @Test
    fun comparesMajorThenMinorAsNumbers() {
        assertTrue(comparator.compareVersions("4.1.10", "4.2.0") < 0)
        assertTrue(comparator.compareVersions("5.10", "5.9") > 0)
        assertTrue(comparator.compareVersions("5.0", "4.9") > 0)
        assertEquals(0, comparator.compareVersions("5.1.3", "5.1.0"))
        assertThrows(IllegalStateException::class.java) { comparator.compareVersions("5", "4.1") }
    }
}
