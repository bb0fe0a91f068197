package app.calrivo

import app.remoteconfig.ItemCache

/**
 * What the game wall observes of the remote config: its IxbeNia section (collectSource). The
 * arguments are the unused arity and completion the caller passes as 2 and null.
 */
internal fun IxbeNiaConfigSelector(arity: Int, completion: Any?): suspend (ItemCache) -> Any? =
    { collectSource(it) }
