/*
 * Shows progress by sliding an image horizontally inside an inflated layout that also holds a
 * ProgressBarMaskView. Each setProgress call cancels the running animation and animates
 * translationX from the last target to the new one. currentTranslation carries that target between
 * calls, and ProgressAnimatorListener is attached to every animator.
 */
package com.ixtenix.felis.loadingscreen.core.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.FloatRange
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import binding.RootBinding
import felis.loadingscreen.ProgressAnimatorListener

internal class ProgressBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: RootBinding
    internal var animator: ObjectAnimator? = null
    private var currentTranslation = Int.MAX_VALUE.toFloat()
    private val animatorListener = ProgressAnimatorListener(this)

    init {
        val view = LayoutInflater.from(context).inflate(2131624025, null, false)
        val image = ViewBindings.findChildViewById<ImageView>(view, 2131428493)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131428493)
            )
        // Looked up only to fail early if the mask view is missing from the layout.
        ViewBindings.findChildViewById<ProgressBarMaskView>(view, 2131428494)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131428494)
            )
        val root = view as ConstraintLayout
        binding = RootBinding(root, image)
        addView(root)
    }

    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        animator?.cancel()

        val imageView = binding.image
        // On the first call the hidden image is shown and placed one full width to the left, so it
        // starts empty.
        if (imageView.visibility != VISIBLE) {
            imageView.visibility = VISIBLE
            currentTranslation = -imageView.measuredWidth.toFloat()
            imageView.translationX = currentTranslation
        }

        // The image is shifted left by the unfilled fraction of its width: a width of 200 and
        // progress 0.25 give -200 × 0.75 = -150, and progress 1 gives 0.
        val translation = -imageView.measuredWidth.times(1 - progress)
        // At full progress the image is set straight to its target and no new animator replaces
        // the cancelled one.
        if (progress == 1f) {
            imageView.translationX = translation
        } else {
            animator =
                ObjectAnimator.ofFloat(
                    imageView,
                    "translationX",
                    currentTranslation,
                    translation
                )
                    .apply {
                        addListener(animatorListener)
                    }
                    .also(ObjectAnimator::start)
        }
        // The next animation starts from this target, even if the current one is cancelled before
        // reaching it.
        currentTranslation = translation
    }
}
