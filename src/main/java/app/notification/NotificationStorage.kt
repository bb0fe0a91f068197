package app.notification

import android.content.SharedPreferences
import app.network2.JsonParser

class NotificationStorage(
    val sharedPreferences: lc.a_2<SharedPreferences>,
    val storageDispatcher: Rc.F_2,
    private val jsonParser: JsonParser
){
    /**
     * An empty companion lets companion extension functions be declared for NotificationStorage.
     */
    companion object
}
