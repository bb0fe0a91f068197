package app.ads6

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Updates banner label visibility based on button positioning
 * Switches between the top label and the title depending on whether the button is anchored to the parent's bottom
 */
object ControlsVisibility {

    /**
     * Update banner visibility when button position changes
     *
     * @param playButton The view group whose layout constraints decide the position
     * @param container The banner layout to update
     * @param isAlwaysShow when false, the label that stays in use is also made visible
     **/
    @JvmStatic
    fun applyVisibility(
        playButton: ViewGroup?,
        container: AdBannerLayout,
        isAlwaysShow: Boolean
    ) {
        // A null button or params of another layout type give null and take the top-label branch.
        val buttonLayoutParams = playButton?.layoutParams as? ConstraintLayout.LayoutParams

        // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so this tests for a bottom constraint to
        // the parent.
        if (buttonLayoutParams != null && buttonLayoutParams.bottomToBottom == 0) {
            // Button is anchored to the parent's bottom
            with(container) {
                topLabel.visibility = View.GONE
                visible = false

                // Unless always shown, make the title visible
                if (!isAlwaysShow) {
                    // With isAlwaysShow true the title keeps its current visibility; only the top
                    // label is hidden.
                    bottomLabel.visibility = View.VISIBLE
                }
            }
        } else {
            // Button is not anchored to the parent's bottom
            with(container) {
                bottomLabel.visibility = View.GONE
                visible = true

                // Unless always shown, make the top label visible
                if (!isAlwaysShow) {
                    // With isAlwaysShow true the top label keeps its current visibility; only the
                    // title is hidden.
                    topLabel.visibility = View.VISIBLE
                }
            }
        }
    }
}
