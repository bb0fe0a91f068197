package app.ads9

import app.json.io.ApiHelpers
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The splash ad's close callback: captured must be a CancellableContinuation. Ids 0 and 1 were the
 * Compose compiler's output of WelcomeScreenFragment's setContent lambda (the fragment holds its
 * source) and are left out.
 */
class LambdaAdapter(val captured: Any?, val id: Int) : Function2<Any?, Any?, Any?> {

  override fun invoke(first: Any?, second: Any?): Any? {
    return when (id) {
      else -> {
        first as String
        second as Boolean
        ApiHelpers.log("Splash ad closed")
        // only a still active waiter is resumed
        val continuation = (captured as CancellableContinuation<Unit>).takeIf { it.isActive }
        // Returns Unit when the waiter was resumed and null when it was no longer active.
        if (continuation != null) {
          continuation.resume(Unit)
          Unit
        } else {
          null
        }
      }
    }
  }
}
