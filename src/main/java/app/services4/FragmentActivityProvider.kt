/*
 * Hands out the activity held by a ContextHolder as a FragmentActivity, and throws
 * ClassCastException when the held activity is another type.
 */
package app.services4

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.providers.ContextHolder
import javax.inject.Provider

internal class FragmentActivityProvider(
  private val activityProvider: ContextHolder<Activity>,
) : Provider<FragmentActivity> {
  override fun get(): FragmentActivity {
    val a = activityProvider.value as FragmentActivity
    return a
  }
}
