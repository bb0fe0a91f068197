package app.events

import android.view.View

/** Hides the loading screen and removes it from the main view. */
fun hideLoadingScreen(owner: LoadingScreenView) {
    // binding, flsMainView and flsLoadingScreenView must be set first, or lateinit access throws.
    owner.binding.root.visibility = View.GONE
    owner.flsMainView.removeView(owner.flsLoadingScreenView)
}
