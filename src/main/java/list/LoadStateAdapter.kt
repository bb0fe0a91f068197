package list

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

/** The footer row of a paged list: a spinner while the next page loads. */
class LoadStateAdapter : androidx.paging.LoadStateAdapter<LoadStateAdapter.Holder>() {

    class Holder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val frame = FrameLayout(parent.context)
        frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        frame.addView(
            ProgressBar(parent.context),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        return Holder(frame)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
    }
}
