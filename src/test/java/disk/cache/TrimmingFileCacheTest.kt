/*
 * Checks that RemoveStaleContinuation deletes files and their metadata entries until
 * TrimmingFileCache is within maxSize, and that an entry marked keep=true survives.
 */
package disk.cache

import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrimmingFileCacheTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun staleTrimDropsLeastRecentFilesButKeepsMarkedOnes() = runBlocking {
        val dir = tmp.newFolder()
        val store = MetadataStore(Dispatchers.Unconfined, Provider { dir })
        store.data["a"] = mapOf("keep" to "true")
        store.data["b"] = emptyMap()
        store.data["c"] = emptyMap()
        for (name in listOf("a", "b", "c")) File(dir, name).writeBytes(ByteArray(10))
        // The size is set by hand to match three 10-byte files. Trace: 30 > 15, drop one file to
        // reach 20 > 15, drop another to reach 10 ≤ 15, then stop. "a" is kept because of its
        // mark.
        val cache = TrimmingFileCache(Provider { dir }, store, this, maxSize = 15)
        cache.size = 30

        RemoveStaleContinuation(cache)()

        assertTrue(File(dir, "a").exists())
        assertFalse(File(dir, "b").exists())
        assertFalse(File(dir, "c").exists())
        assertEquals(10L, cache.size)
        assertEquals(setOf("a"), store.data.keys)
    }
}
