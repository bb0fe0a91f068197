/*
 * Applies each emitted safe-area value to the manager's views. It shows the top container and logo
 * and pushes the player below the top inset. Outside the tablet layout it also offsets the arrows
 * and the fullscreen button by the insets plus fixed dimension margins. Any view the manager holds
 * as null is skipped.
 */
package app.calrivo

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.banner2.SafeArea
import kotlinx.coroutines.flow.FlowCollector

class LayoutStateCollector(private val owner: IxbeNiaManager) : FlowCollector<SafeArea> {
    override suspend fun emit(value: SafeArea) {
        val area = value
        val topContainer = owner.topContainer
        if (topContainer != null) {
            topContainer.visibility = View.VISIBLE
        }
        val playerContainer = owner.playerContainer
        if (playerContainer != null) {
            val params = playerContainer.getLayoutParams() as FrameLayout.LayoutParams
            // Only the top margin follows the inset, so a 48 px top inset moves the player down 48
            // px; the cast requires FrameLayout params.
            params.setMargins(0, area.getTop(), 0, 0)
            playerContainer.setLayoutParams(params)
        }
        val logoImage = owner.logoImage
        if (logoImage != null) {
            logoImage.visibility = View.VISIBLE
            logoImage.setImageDrawable(null)
            // The logo becomes a colored bar exactly as tall as the top inset, with its image
            // cleared.
            logoImage.getLayoutParams().height = area.getTop()
            logoImage.setBackgroundColor(ContextCompat.getColor(logoImage.getContext(), R.color.extra_navbar))
        }
        if (!owner.tabletLayout) {
            // Both offsets are reread from resources on each emission: the arrows use one margin
            // and the fullscreen button the other.
            val defaultDirectionOffset = owner.getActivity().getResources()
                .getDimensionPixelSize(R.dimen.ixbenia_arrow_margin)
            val defaultTopOffset = owner.getActivity().getResources()
                .getDimensionPixelSize(R.dimen.full_screen_btn_default_margin)
            val leftArrow = owner.leftArrow
            if (leftArrow != null) {
                val params = leftArrow.getLayoutParams() as ConstraintLayout.LayoutParams
                // Both arrows get identical margins; insets 0 and 30 with a 16 px offset give left
                // 16 and right 46.
                params.setMargins(
                    area.getLeft() + defaultDirectionOffset,
                    0,
                    area.getRight() + defaultDirectionOffset,
                    0
                )
                leftArrow.setLayoutParams(params)
            }
            val rightArrow = owner.rightArrow
            if (rightArrow != null) {
                val params = rightArrow.getLayoutParams() as ConstraintLayout.LayoutParams
                params.setMargins(
                    area.getLeft() + defaultDirectionOffset,
                    0,
                    area.getRight() + defaultDirectionOffset,
                    0
                )
                rightArrow.setLayoutParams(params)
            }
            val fullscreenImage = owner.fullscreenImage
            if (fullscreenImage != null) {
                val params = fullscreenImage.getLayoutParams() as ConstraintLayout.LayoutParams
                params.setMargins(0, area.getTop() + defaultTopOffset, area.getRight() + defaultTopOffset, 0)
                fullscreenImage.setLayoutParams(params)
            }
        }
    }
}
