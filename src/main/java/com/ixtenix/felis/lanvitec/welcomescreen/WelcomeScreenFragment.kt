/*
 * Hosts the Compose welcome screen inside a fragment and moves the session between scenes.
 * Creating the view switches to the LanviTec scene, and pressing play switches to Gameplay and
 * pops the back stack.
 */
package com.ixtenix.felis.lanvitec.welcomescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.bumptech.glide.g_2
import com.ixtenix.felis.core.session.Session.Scene
import navigation.Navigator
import app.lanvitec.welcome.WelcomeScreen
import app.services2.ComponentHolder
import session.SessionController

class WelcomeScreenFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (ComponentHolder.getSessionManager() as SessionController).switchScene(Scene.LanviTec)

        return ComposeView(requireContext()).apply {
            // Composition is disposed when the view tree's lifecycle is destroyed, so the screen
            // is torn down with the fragment's view rather than with the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { WelcomeScreen(onPlayButtonClick = { onPlayButtonClick() }, fragment = this@WelcomeScreenFragment) }
        }
    }

    // Switches the session to gameplay and leaves the welcome screen.
    private fun onPlayButtonClick() {
        (ComponentHolder.getSessionManager() as SessionController).switchScene(Scene.Gameplay)
        (g_2.g(this) as Navigator).navController.popBackStack()
    }

}
