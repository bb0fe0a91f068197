/*
 * Holds one playlist card's views and its current media id. The click listener set in init reads
 * videoId at click time, so it reports whichever id the latest bind stored.
 */
package app.playlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class PlaylistCardViewHolder(view: View, onClick: (String) -> Unit) : RecyclerView.ViewHolder(view) {

    var videoId: String? = null

    val thumbnail: ImageView = view.findViewById(R.id.card_thumbnail)
    val title: TextView = view.findViewById(R.id.card_title)

    /**
     * Action 0 selects the INVOKE_PLAYER branch, which casts this holder and onClick back to their
     * types.
     */
    init { view.setOnClickListener(ItemClickListener(0, this, onClick)) }
}
