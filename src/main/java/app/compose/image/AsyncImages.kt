package app.compose.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ads9.DependencyFactory

/**
 * The shared-loader image as the game icon row calls it: SingletonAsyncImage.render is its compiled
 * body, run in the caller's composition.
 */
@Composable
fun SingletonAsyncImage(modifier: Modifier, imageUrl: String, description: String?, state: DependencyFactory?) {
    SingletonAsyncImage.render(modifier, imageUrl, description, state, currentComposer, 0)
}
