package ads3

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContexts
import java.util.concurrent.atomic.AtomicBoolean

internal object AdPreferences {

  private val legacyMigrationDone = AtomicBoolean(false)

  @JvmStatic
  fun getAppPreferences(context: Context): SharedPreferences {
    // This file name matches the platform's default shared preferences for the package.
    return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
  }

  /** The app preferences under the name the options screen reads them by. */
  @JvmStatic
  fun getPreferences(context: Context): SharedPreferences = getAppPreferences(context)

  /** The app preferences of the running app. */
  @JvmStatic
  val preferences: SharedPreferences
    get() = getAppPreferences(AppContexts.get().context)

  @JvmStatic
  fun getLegacyPreferences(context: Context): SharedPreferences {
    val sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    // Removes the obsolete ad JSON entry once per process.
    if (legacyMigrationDone.compareAndSet(false, true) && sharedPreferences.contains("adJsonString")) {
      sharedPreferences.edit().remove("adJsonString").apply()
    }
    return sharedPreferences
  }
}
