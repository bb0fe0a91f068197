package feed.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a feed: it makes the factory of its view holders and binds its data to a holder.
 */
abstract class ListItem {
    abstract fun createViewHolderFactory(): ViewHolderFactory

    abstract fun onBind(holder: RecyclerView.ViewHolder)
}
