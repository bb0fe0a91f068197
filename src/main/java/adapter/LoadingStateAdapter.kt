/*
 * Builds the footer row of a Paging list as a spinner centred in a full-width frame, all in code
 * when the holder is created; the tint is set once there, and binding changes nothing, so every
 * load state the adapter shows gets the same row.
 */
package adapter

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** The footer row of a paged list: a spinner (in the given colour, if one is given) while the next page loads. */
class LoadingStateAdapter(@ColorRes private val color: Int = 0) : LoadStateAdapter<LoadingStateAdapter.Holder>() {

    class Holder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val frame = FrameLayout(parent.context)
        /**
         * The item view gets RecyclerView layout params; full width lets the spinner centre across
         * the list.
         */
        frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val spinner = ProgressBar(parent.context)
        /**
         * 0 means no colour was given, and the spinner keeps its theme tint; Android never issues
         * 0 as a resource id.
         */
        if (color != 0) {
            spinner.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(parent.context, color))
        }
        frame.addView(spinner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return Holder(frame)
    }

    /**
     * Left empty: nothing in the row depends on the load state.
     */
    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
    }
}
