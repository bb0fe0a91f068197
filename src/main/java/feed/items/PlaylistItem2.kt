/*
 * List entry for a playlist row: a title, a header that opens the playlist through the navigator,
 * and a horizontal recycler fed by the supplied PlaylistRowAdapter that snaps one page at a time.
 */
package feed.items

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.playlist.PlaylistRowAdapter
import app.showcase.ShowCaseActionListener
import feed.adapter.BindingViewHolder
import feed.adapter.ListItem
import feed.adapter.ViewHolderFactory
import feed.bindings.PlaylistBinding

internal class PlaylistItem2(
    val playlistId: String,
    private val title: String,
    private val adapter: PlaylistRowAdapter,
    val navigator: ShowCaseActionListener
) : ListItem() {
    override fun createViewHolderFactory(): ViewHolderFactory =
        PlaylistViewHolderFactory()

    override fun onBind(holder: RecyclerView.ViewHolder) {
        (holder as BindingViewHolder<PlaylistBinding>).run {
            binding.title.text = title
            binding.recycler.run {
                // Every bind installs a fresh horizontal layout manager that is not reversed.
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // Clears any fling listener left from an earlier bind.
                // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if one is
                // already set, so rebinding a recycled holder would fail without this.
                onFlingListener = null
                // The qualified this selects the item's adapter field, not the RecyclerView's own
                // adapter property.
                adapter = this@PlaylistItem2.adapter
                PagerSnapHelper().attachToRecyclerView(this)
            }
            binding.header.setOnClickListener {
                // The navigator is invoked as a function with the playlist ID.
                navigator(playlistId)
            }
        }
    }
}
