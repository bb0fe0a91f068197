package list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import feed.adapter.ListItem
import feed.adapter.ViewHolderFactory

/**
 * The rows of one section of a feed screen: each row makes its own view holder factory, and rows
 * whose factories are of one class share a view type.
 */
class PurposeBasis : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ListItem> = emptyList()
    private val factories = mutableListOf<ViewHolderFactory>()

    /** Shows [items] in place of the rows shown so far. */
    fun setItems(items: List<ListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** Shows [items] after the rows shown so far. */
    fun add(items: List<ListItem>) {
        setItems(this.items + items)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val factory = items[position].createViewHolderFactory()
        val known = factories.indexOfFirst { it.javaClass == factory.javaClass }
        if (known >= 0) return known
        factories.add(factory)
        return factories.size - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        factories[viewType].create(parent) as RecyclerView.ViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].onBind(holder)
    }
}
