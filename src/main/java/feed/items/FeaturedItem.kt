/*
 * List entry for a Featured record. It supplies a factory for image-only holders, and on bind it
 * loads the record's image URL into the holder and makes a tap pass the record's media ID to the
 * callback.
 */
package feed.items

import androidx.recyclerview.widget.RecyclerView
import app.compose.image.loadUrl
import feed.adapter.BindingViewHolder
import feed.adapter.ListItem
import feed.adapter.ViewHolderFactory
import bindings.ImageBinding
import featured.Featured

class FeaturedItem(
    val data: Featured,
    val callback: (String) -> Unit
) : ListItem() {
    override fun createViewHolderFactory(): ViewHolderFactory =
        FeaturedViewHolderFactory()

    override fun onBind(holder: RecyclerView.ViewHolder) {
        (holder as BindingViewHolder<ImageBinding>).run {
            val view = binding.image
            view.loadUrl(data.imageUrl)
            // Each bind replaces the listener, so a recycled view reports only the latest record.
            view.setOnClickListener {
                callback(data.mediaId)
            }
        }
    }
}
