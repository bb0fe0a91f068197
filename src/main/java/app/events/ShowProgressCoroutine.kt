/*
 * Reveals the logo, top and bottom images and the progress bar, then sets the bar to the given
 * progress value.
 */
package app.events

import android.view.View

fun showProgress(owner: LoadingScreenView, progress: Float) {
    val binding = owner.binding
    binding.logoImage.visibility = View.VISIBLE
    binding.bottomImage.visibility = View.VISIBLE
    binding.topImage.visibility = View.VISIBLE
    with(binding.progressBar) {
        visibility = View.VISIBLE
        setProgress(progress)
    }
}
