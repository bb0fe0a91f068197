/*
 * Clears the progress bar's animator reference when an animation ends, so the finished animator is
 * not kept; cancel, repeat and start do nothing.
 */
package felis.loadingscreen

import android.animation.Animator
import com.ixtenix.felis.loadingscreen.core.ui.ProgressBarView

internal class ProgressAnimatorListener(
    private val progressBar: ProgressBarView
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        progressBar.animator = null
    }

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
