/*
 * Looks up a uid in shared preferences under a fixed key. When none is stored, it reads
 * UidRepository's file instead, and returns null if that has none either.
 */
package app.compliance.scanner

import app.component.AppComponentImpl as AppComponent
import app.component.AppComponent2
import app.uid2.UidPreferencesStore
import app.uid2.UidRepository

suspend fun fetchPreferencesUid(): String? {
    var uid: String? = null
    val componentHolder = AppComponent2.getInstance() as AppComponent
    // DoubleCheck.provider caches the first value the preferences provider gives.
    val prefRepo = UidPreferencesStore(dagger.internal.DoubleCheck.provider(componentHolder.sharedPreferencesProvider))
    val prefs = prefRepo.prefs
    uid = prefs.get().getString("PreferencesUidProvider.uid", null)
    if (uid == null) {
        val uidRepository = UidRepository(
            componentHolder.context,
            componentHolder.analyticsProvider.get(),
            componentHolder.dispatcherProvider.get()
        )
        uid = uidRepository.readFile()
    }
    return uid
}
