/*
 * Draws the welcome screen from its view model's state. While the state is non-null, a full-screen
 * box anchored bottom-center holds the play button and, only when the state lists game icons, a
 * game banner whose handlers get the view model, activity and fragment. PlayButton gives press
 * feedback by animating the play icon between two dimension resources instead of showing a ripple.
 */
package app.lanvitec.welcome

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bridge.MultiActionLambda
import app.functional.NoArgFunction
import app.gameicon.GameBanner
import app.mraid.MraidActionHandler
import ellaro.screen.SwitchAction
import welcome.WelcomeViewModelFactory
import welcomescreen.WelcomeScreenViewModel

@Composable
fun WelcomeScreen(
    onPlayButtonClick: NoArgFunction,
    fragment: Fragment
) {
    // The view model is scoped to the current ViewModelStoreOwner, so recompositions reuse one
    // instance and the factory runs only when none exists.
    val viewModel = viewModel<WelcomeScreenViewModel>(
        factory = WelcomeViewModelFactory()
    )
    // The hosting activity must be a FragmentActivity, or this cast fails.
    val activity = LocalActivity.current as FragmentActivity
    // Collection pauses below the STARTED lifecycle state, and a null state draws nothing.
    viewModel.state.collectAsStateWithLifecycle().value?.let {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            PlayButton(SwitchAction(7, onPlayButtonClick, viewModel))
            if (it.gameIcons.isNotEmpty()) {
                GameBanner(it, MraidActionHandler(viewModel, 1, activity, fragment), MultiActionLambda(viewModel, 21))
            }
        }
    }
}

@Composable
fun PlayButton(action: SwitchAction) {
    val buttonSize = dimensionResource(R.dimen.playButton)
    // This is remembered so the same source, and with it the pressed state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val buttonSizeAnim by animateDpAsState (
        if (pressed) dimensionResource(R.dimen.playButtonClicked) else buttonSize
    )
    Box(contentAlignment = Alignment.TopStart) {
        Image(
            painterResource(R.drawable.circle_background),
            null, contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
        // Clickable comes before size, so the touch area follows the animated size.
        Icon(
            painterResource(R.drawable.play_icon),
            null, tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.Center)
                .clickable(interactionSource = interactionSource, indication = null, onClick = { action() })
                .size(buttonSizeAnim),
        )
    }
}
