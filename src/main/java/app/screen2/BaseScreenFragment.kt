/*
 * Base for data screens that report screen transitions to an interstitial controller and act as a
 * navigation condition on the activity's nav host. onCreate fetches the controller from the lazily
 * found component. onViewCreated maps the current and previous back stack destinations to screen
 * types and registers the fragment as a condition. isEnabled and navigateToGame then use that
 * state, so neither may run before both callbacks.
 */
package app.screen2

import android.os.Bundle
import android.view.View
import app.ads2.InterstitialController
import app.ads2.ScreenType
import app.activity.Module
import app.banner2.SafeArea
import app.datafragment.BaseDataFragment
import app.navigation2.Enableable
import app.navigation2.getActivityNavHost
import dagger.internal.Preconditions
import ads.core.lifecycle.applyManifestOrientation

abstract class BaseScreenFragment<ViewData : Any, ViewInput : Any> :
    BaseDataFragment<ViewData, ViewInput>(),
    Enableable {
    lateinit var currentScreen: ScreenType
    lateinit var previousScreen: ScreenType

    lateinit var interstitial: InterstitialController

    override fun getBackgroundResId(): Int = R.drawable.comm_background

    /**
     * Resolved on the first access of viewModel2, which onCreate makes.
     */
    private val viewModelLazy = lazy {
        findAppComponent<Module>()
    }

    /**
     * Always returns false. Leaving a Game screen also clears the shared flag, resets any
     * interstitial ads and restores the manifest orientation.
     */
    override fun isEnabled(): Boolean {
        interstitial.onTransition(currentScreen, previousScreen)
        if (previousScreen == ScreenType.Game) {
            gameScreenActive = false

            interstitial.interstitialAds?.reset()
            requireActivity().applyManifestOrientation()
        }
        return false
    }

    /**
     * Bottom padding stays zero, and nothing happens without a view or a back button.
     */
    override fun onObstruction(safeArea: SafeArea) {
        view?.findViewById<View>(R.id.back_btn)
            ?.setPadding(safeArea.left, safeArea.top, safeArea.right, 0)
    }

    protected val viewModel2: Module
        get() = viewModelLazy.value

    /** The screen's component (the video gallery's AppComponent), which the screens and their helpers cast. */
    fun getComponent(): Module = viewModel2

    /**
     * Performs the same cleanup as isEnabled does after Game, but reports the transition from this
     * screen to Game.
     */
    fun navigateToGame() {
        val activity = requireActivity()
        val navHost = getActivityNavHost()
        navHost.launchNavigation {
            navHost.navigate(R.id.game_details_screen)
        }
        interstitial.onTransition(currentScreen, ScreenType.Game)
        gameScreenActive = false

        interstitial.interstitialAds?.reset()
        activity.applyManifestOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interstitial = viewModel2.presenterProvider.get()
        // Dagger's null check of a component method's result (its stored field is gone; the check
        // stays, as in ServiceProvider), not the full-screen ad type that shares the name.
        Preconditions.checkNotNullFromComponent(viewModel2.appComponent.applicationState())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHost = getActivityNavHost()
        val backStackEntryId = navHost.getCurrentDestinationId()

        // Only the three mapped destinations are allowed, and any other id throws
        // IllegalStateException.
        currentScreen = checkNotNull(
            when (backStackEntryId) {
                R.id.playlist_screen -> ScreenType.Playlist
                R.id.showcase_screen -> ScreenType.ShowCase
                R.id.player_screen -> ScreenType.Player

                else -> null
            }
        ) {
            "current back stack entry id is null"
        }

        // No previous entry, or an unmapped one, is treated as coming from Game.
        previousScreen = when (navHost.navController.previousBackStackEntry?.destination?.id) {
            R.id.playlist_screen -> ScreenType.Playlist
            R.id.showcase_screen -> ScreenType.ShowCase
            R.id.player_screen -> ScreenType.Player
            else -> null
        } ?: ScreenType.Game

        // Registered only after both screen fields are set, since isEnabled reads them, and tied
        // to the view lifecycle.
        navHost.addCondition(
            owner = viewLifecycleOwner,
            condition = this
        )
    }


    companion object {
        /**
         * Shared by every instance; the player screen sets it when it preloads the interstitial.
         */
        var gameScreenActive: Boolean = false
    }
}
