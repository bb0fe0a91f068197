/*
 * Wraps an ImageTextBinding in a RecyclerView holder that listens for clicks on its root view and
 * passes the current selectedId to the onClick callback.
 */
package feed.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bridge.MultiActionLambda
import bindings.ImageTextBinding

class ClickableViewHolder(
    val binding: ImageTextBinding
) : RecyclerView.ViewHolder(binding.rootView), View.OnClickListener {
    init {
        // Registers the holder itself, so every click on the root reaches onClick below.
        binding.rootView.setOnClickListener(this)
    }

    lateinit var onClick: MultiActionLambda

    /** Property that holds item ID.  */
    var selectedId: String? = null

    override fun onClick(widget: View) {
        val itemId = selectedId
        // Clicks while selectedId is null are dropped. The lateinit onClick is read only after
        // this check, so it must be set before the first click that has an ID.
        itemId ?: return
        onClick.invoke(itemId)
    }

    companion object ViewHolderConstructorMarker
}
