/*
 * Tests CachedPreferences over a real shared-preferences file named cached_test. Each case writes
 * through edit().apply(), then reads the cache and, through disk, the file itself.
 */
package app.common

import android.content.Context
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CachedPreferencesTest {
    private val disk = RuntimeEnvironment.getApplication().getSharedPreferences("cached_test", Context.MODE_PRIVATE)
    /**
     * Dispatchers.Unconfined starts dispatched work in the calling thread, which lets the file
     * checks follow apply() with no waiting.
     */
    private val prefs = CachedPreferences("cached_test", disk, Dispatchers.Unconfined)

    @Test
    fun writesShowAtOnceAndReachTheFile() {
        prefs.edit().putString("name", "Ginger").putInt("candles", 7).apply()

        assertEquals("Ginger", prefs.getString("name", null))
        assertEquals(7, prefs.getInt("candles", 0))
        assertEquals("Ginger", disk.getString("name", null))
    }

    @Test
    fun removeAndNullStringDropTheKey() {
        prefs.edit().putString("a", "1").putString("b", "2").apply()
        // A null string value removes the key just as remove() does; both land in one apply().
        prefs.edit().remove("a").putString("b", null).apply()

        assertFalse(prefs.contains("a"))
        assertNull(prefs.getString("b", null))
        assertFalse(disk.contains("a"))
    }

    @Test
    fun clearEmptiesCacheAndFile() {
        prefs.edit().putBoolean("flag", true).apply()
        assertTrue(prefs.getBoolean("flag", false))

        prefs.edit().clear().apply()

        assertTrue(prefs.all.isEmpty())
        assertTrue(disk.all.isEmpty())
    }

    @Test
    fun putAfterClearInOneEditShows() {
        prefs.edit().putInt("candles", 3).apply()
        // The clear() in this edit wipes the earlier 3 but not the put that follows it, so the
        // read gives 7.
        prefs.edit().clear().putInt("candles", 7).apply()

        assertEquals(7, prefs.getInt("candles", 0))
    }
}
