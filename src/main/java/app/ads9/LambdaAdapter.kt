package app.ads9

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.json.io.ApiHelpers
import app.common.Themes
import app.welcome.WelcomeScreens
import com.ixtenix.felis.lanvitec.welcomescreen.WelcomeScreenFragment
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.reflect.KFunction

/**
 * The id selects the body, and captured must be a WelcomeScreenFragment for ids 0 and 1 and a
 * CancellableContinuation otherwise.
 */
class LambdaAdapter(val captured: Any?, val id: Int) : Function2<Any?, Any?, Any?> {

  override fun invoke(first: Any?, second: Any?): Any? {
    return when (id) {
      0 -> {
        val composer = first as Composer
        // When the changed flags show no changed input and the composer can skip, the previous
        // output is kept.
        if (((second as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          composer.startReplaceGroup(1753677761)
          val fragment = captured as WelcomeScreenFragment
          val changed = composer.changed(fragment)
          var onPlayButtonClick = composer.rememberedValue()
          // The method reference is recreated only when the fragment changed or nothing is
          // remembered yet, so recomposition reuses the same instance.
          if (changed || onPlayButtonClick === Composer.Empty) {
            onPlayButtonClick = fragment::onPlayButtonClick
            composer.updateRememberedValue(onPlayButtonClick)
          }
          val function = onPlayButtonClick as KFunction<*>
          composer.endReplaceGroup()
          WelcomeScreens.WelcomeScreen(function as () -> Unit, fragment, composer, 0)
        }
        Unit
      }
      1 -> {
        val composer = first as Composer
        if (((second as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Renders the id 0 body inside the app theme.
          Themes.AppTheme(
            rememberComposableLambda(
              1093167200,
              true,
              LambdaAdapter(captured as WelcomeScreenFragment, 0),
              composer,
              54
            ),
            composer,
            6
          )
        }
        Unit
      }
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
