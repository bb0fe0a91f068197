package app.splash2

import android.os.Build
import android.window.SplashScreen
import android.window.SplashScreenView
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class SplashExitListener : SplashScreen.OnExitAnimationListener {
    /**
     * Hides and removes the system splash screen view.
     * @param view SplashScreenView
     */
    override fun onSplashScreenExit(view: SplashScreenView) {
        // Once an exit listener is set, the app must remove the splash view itself; it is hidden
        // first.
        TranslationCompat.hideSplash(view)
        view.remove()
    }
}
