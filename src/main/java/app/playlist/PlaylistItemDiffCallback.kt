/*
 * Diff rules used by PlaylistAdapter. Items count as the same when their titles match, and as
 * unchanged when both title and image match. A change only to the description is not rebound.
 */
package app.playlist

import androidx.recyclerview.widget.DiffUtil
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData

class PlaylistItemDiffCallback : DiffUtil.ItemCallback<PlaylistData>() {
    override fun areItemsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean =
        oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean =
        oldItem.title == newItem.title && oldItem.image == newItem.image
}
