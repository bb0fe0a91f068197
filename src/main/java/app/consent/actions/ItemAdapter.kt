/*
 * Shows ListItem rows in a RecyclerView. Each item's sealed subclass picks an ItemType, and that
 * type's view type and layout decide which layout is inflated and which holder class is built.
 * Every submitted list is sorted by sortingOrder before ListAdapter diffs it. The adapter passes
 * itself as the ItemListener of every holder it creates.
 */
package app.consent.actions

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.views.layoutInflaterOf

class ItemAdapter(callback: DiffUtil.ItemCallback<ListItem>) :
    ListAdapter<ListItem, RecyclerView.ViewHolder>(callback), ItemListener {

    var placeholderView: View? = null
    var lastBoundId: Long = 0
    /**
     * This when is an expression, so it must be exhaustive: a new ListItem subclass will not
     * compile until it is mapped to an ItemType here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItem.SelectableItem -> ItemType.Selectable
            is ListItem.CheckboxItem -> ItemType.Checkbox
            is ListItem.LinkButtonItem -> ItemType.LinkButton
            is ListItem.StylizedButtonItem -> ItemType.StylizedButton
        }.viewType
    }

    /**
     * Rows alternate by position: positions 1, 3 and 5 get odd = true. The cast relies on each
     * holder built here being an ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(getItem(position), position % 2 != 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // first throws if no ItemType matches, so each viewType value must be one that
        // getItemViewType returns.
        val viewInfo = ItemType.values().first { viewType == it.viewType }
        val layoutInflater = parent.layoutInflaterOf()
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        val view: View = layoutInflater.inflate(
            viewInfo.layoutRes,
            parent,
            false
        )
        return when (viewInfo) {
            ItemType.Selectable -> SelectableRowHolder(view, this)
            ItemType.Checkbox -> ImageRowHolder(view, this)
            ItemType.LinkButton -> ButtonRowHolder(view, this)
            ItemType.StylizedButton -> DrawableRowHolder(view, this)
        }
    }

    /**
     * sortedBy is stable, so items with equal sortingOrder keep their submitted order, and null is
     * passed through to clear the list.
     */
    override fun submitList(list: List<ListItem>?) =
        super.submitList(list?.sortedBy { it.sortingOrder })
}
