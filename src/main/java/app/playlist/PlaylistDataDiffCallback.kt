/*
 * Diffs PlaylistData for PlaylistRowAdapter by title alone. Items with equal titles count as the
 * same item, and as unchanged when their images also match, so other field changes cause no
 * rebind.
 */
package app.playlist

import androidx.recyclerview.widget.DiffUtil
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData

class PlaylistDataDiffCallback : DiffUtil.ItemCallback<PlaylistData>() {
    override fun areItemsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean =
        oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean =
        oldItem.title == newItem.title && oldItem.image == newItem.image
}
