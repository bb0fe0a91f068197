package app.calrivo

import kotlinx.coroutines.CoroutineScope

/**
 * The block loadDefaultLayout runs on the storage dispatcher: the game wall's bundled layout
 * (loadConfig). The second argument is the unused completion the caller passes as null.
 */
internal fun DefaultLayoutLoader(manager: IxbeNiaManager, completion: Any?): suspend CoroutineScope.() -> Unit? =
    { manager.loadConfig() }
