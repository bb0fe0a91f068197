/*
 * After a five-second delay, loads an animation onto a layout in the request builder's activity,
 * hides that layout and then calls the builder's hide().
 */
package app.ads10

import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay

class HideAnimationCoroutine(val requestBuilder: RequestBuilder) {
    suspend fun run() {
        delay(5000L)
        val requestBuilder = this.requestBuilder
        val constraintLayout = requestBuilder.activity.findViewById<ConstraintLayout>(2131428489)
        constraintLayout.animation =
            AnimationUtils.loadAnimation(requestBuilder.activity, 2130771999)
        // 8 is View.GONE, so the layout also stops taking space in its parent.
        constraintLayout.visibility = 8
        requestBuilder.hide()
    }
}
