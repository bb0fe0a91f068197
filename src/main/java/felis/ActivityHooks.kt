package felis

import android.content.Intent
import app.ads10.GameActivityBase
import app.signin.api.SignInApi
import com.bumptech.glide.g_2
import com.ixtenix.gingersbirthday.Main
import dorsatia.ServiceFactory

/**
 * The game activity's hooks into the store's sign-in plugin (the one ServiceFactory 12 loads, or
 * none): the back press on the main screen and the sign-in activity's result go through it.
 */
class ActivityHooks {
    private val plugin: Lazy<Any?> = g_2.l(ServiceFactory(12))

    val signIn: SignInApi? get() = plugin.value as SignInApi?

    /** True when the plugin takes the back press over; without a plugin the caller goes home. */
    fun handleBack(main: Main): Boolean = signIn?.supportsMain(main) ?: false

    fun onActivityResult(activity: GameActivityBase, requestCode: Int, resultCode: Int, data: Intent?) {
        signIn?.onActivityResult(activity, requestCode, resultCode, data)
    }

    companion object {
        @JvmField
        val instance = ActivityHooks()
    }
}
