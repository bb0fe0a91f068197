package app.mraid

import android.content.Context
import androidx.fragment.app.Fragment
import app.config.WelcomeScreenIcon
import app.fullscreen2.ActivityLauncher
import kotlinx.coroutines.flow.update
import welcomescreen.WelcomeScreenViewModel

/**
 * A one-argument action, chosen by [kind]: 0 hands a creative's bridge command to its
 * [MraidWebController] (the target); any other kind opens a welcome-screen game icon that was
 * clicked (target: the screen's view model, first: the activity, second: the fragment), counts the
 * click, and watches the installed apps until the game is there.
 */
class MraidActionHandler(
    private val target: Any?,
    private val kind: Int,
    private val first: Any? = null,
    private val second: Any? = null,
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> (target as MraidWebController).handle(p as Command)
            else -> {
                val icon = p as WelcomeScreenIcon
                val viewModel = target as WelcomeScreenViewModel
                viewModel.selectedApps.update { it + icon }
                ActivityLauncher.launchActionViewIntent(first as Context, icon.actionUrl)
                viewModel.refreshStatus(icon)
                viewModel.startInstalledAppsUpdating(second as Fragment)
            }
        }
    }

    fun custom(icon: Any?) = invoke(icon)
}
