package ixbenia

import android.app.Activity
import app.calrivo.OptionsProvider
import app.functional.NoArgFunction

/** The game wall's provider, under the name Main casts it to. */
typealias OptionsProviderImpl = app.calrivo.IxbeNiaManager

/**
 * Gives the game wall's options provider for an activity: the lookup it is handed (Main's
 * ServiceLookup) finds the one provider and loads it with the activity; null when there is none.
 */
object OptionsProviderFactory {
    @JvmStatic
    fun create(activity: Activity, lookup: NoArgFunction): OptionsProvider? = lookup.invoke() as OptionsProvider?
}
