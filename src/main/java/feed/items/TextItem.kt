/*
 * Binds a fixed string into a LabelBinding holder created by TextViewHolderFactory.
 */
package feed.items

import androidx.recyclerview.widget.RecyclerView
import feed.adapter.BindingViewHolder
import feed.adapter.ListItem
import feed.adapter.ViewHolderFactory
import bindings.LabelBinding

/**
 * Simple class that displays a list item with only text
 */
class TextItem(
    private val text: String
) : ListItem() {
    override fun createViewHolderFactory(): ViewHolderFactory =
        TextViewHolderFactory()

    override fun onBind(holder: RecyclerView.ViewHolder) {
        (holder as BindingViewHolder<LabelBinding>).run {
            // The text goes into the binding's subtitle, which that factory points at the layout's
            // root TextView.
            binding.subtitle.text = text
        }
    }
}
