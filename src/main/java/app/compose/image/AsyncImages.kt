package app.compose.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ads9.DependencyFactory
import coil3.compose.AsyncImage

/**
 * The shared-loader image as the game icon row calls it: Coil's AsyncImage with the singleton image
 * loader, centred with Fit scaling (SingletonAsyncImage.java is that composable's compiled form).
 */
@Composable
fun SingletonAsyncImage(modifier: Modifier, imageUrl: String, description: String?, state: DependencyFactory?) {
    AsyncImage(
        model = imageUrl,
        contentDescription = description,
        modifier = modifier,
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit,
    )
}
