/*
 * Pairs the dispatcher for preference work with the lazily provided SharedPreferences.
 */
package app.permissions

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import dagger.Lazy
class PermissionStore(
  val dispatcher: CoroutineDispatcher,
  @JvmField
  val preferences: Lazy<SharedPreferences>
)
