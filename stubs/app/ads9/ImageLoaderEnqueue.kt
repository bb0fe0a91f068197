// Stand-in for Coil 3's ImageLoader.enqueue under the shortened name a that the icon prefetch
// (GameIconObserver, PrefetchIconCoroutine) calls; it hands the request to the real loader.
package app.ads9

import coil3.ImageLoader
import coil3.request.ImageRequest

fun ImageLoader.a(request: ImageRequest) = enqueue(request)
