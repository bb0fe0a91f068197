/*
 * Returns the item's author; a null item throws NullPointerException.
 */
package app.calrivo

import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache

internal suspend fun collectSource(item: ItemCache?): Any? = item!!.getAuthor()
