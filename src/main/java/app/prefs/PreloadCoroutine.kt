/*
 * Wraps a single suspending call to y on the given S_2 instance.
 */
package app.prefs

import Rc.S_2

class PreloadCoroutine(private val migrator: S_2) {
    suspend fun run() {
        migrator.y()
    }
}
