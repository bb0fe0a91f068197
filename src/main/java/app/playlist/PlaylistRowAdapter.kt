/*
 * Shows paged playlist rows, each reporting its media id to an AdEventCallback through
 * PlaylistRowViewHolder. Binding copies mediaId, title and thumbnail from the item. The image is
 * loaded by URL with no placeholder drawable.
 */
package app.playlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.compose.image.ImageLoadingUtils
import app.showcase.AdEventCallback
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData

class PlaylistRowAdapter(val clickListener: AdEventCallback) :
    PagingDataAdapter<PlaylistData, RecyclerView.ViewHolder>(PlaylistDataDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131624125, parent, false)
        return PlaylistRowViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as PlaylistRowViewHolder
        // Force-unwrapped, so a null placeholder item throws NullPointerException here.
        val item = getItem(position)!!
        h.playlistId = item.mediaId
        h.title.setText(item.title)
        ImageLoadingUtils.loadUrl(h.thumbnail, item.image)
    }
}
