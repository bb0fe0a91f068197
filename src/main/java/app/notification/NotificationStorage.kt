/*
 * Holds a SharedPreferences provider, a coroutine dispatcher and a JSON parser, plus an empty
 * companion object.
 */
package app.notification

import android.content.SharedPreferences
import app.network2.JsonParser

class NotificationStorage(
    @JvmField val sharedPreferences: javax.inject.Provider<SharedPreferences>,
    val storageDispatcher: kotlinx.coroutines.CoroutineDispatcher,
    private val jsonParser: JsonParser
){
    companion object
}
