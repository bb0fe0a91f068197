/*
 * Holds a shared coil ImageLoader and registers a back-stack listener on the navigation host. The
 * listener receives a property reference to imageLoader rather than the loader itself, so it is
 * not tied to the loader set when it was registered.
 */
package app.callbacks

import androidx.lifecycle.LifecycleOwner
import app.navigation.results.NavigationHostController
import app.navigation2.IxbeNiaHost
import coil3.ImageLoader

object ImageLoaderBinder {

    var imageLoader: ImageLoader? = null

    fun clearMemoryOnNavigationClosed(lifecycleOwner: LifecycleOwner, navigation: IxbeNiaHost, clientIndexMap: AdClientIndexMap? = null) {

        (navigation as NavigationHostController).addBackStackListener(
            lifecycleOwner = lifecycleOwner,
            listener = CacheAwareFetch(
                ImageLoaderProperty(ImageLoaderBinder, ImageLoaderBinder::class.java, "imageLoader", "getImageLoader()Lcoil3/ImageLoader;", 0),
                clientIndexMap = clientIndexMap,
            )
        )
    }

}
