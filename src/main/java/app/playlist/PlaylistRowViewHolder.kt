/*
 * Holds one playlist row's thumbnail, title and current playlistId. It wires a click listener that
 * sends playlistId to the callback once the row has been bound.
 */
package app.playlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.showcase.AdEventCallback

class PlaylistRowViewHolder(view: View, onClick: AdEventCallback) :
    RecyclerView.ViewHolder(view) {

    var playlistId: String? = null

    val thumbnail: ImageView = view.findViewById(R.id.playlist_thumbnail)
    val title: TextView = view.findViewById(R.id.playlist_title)

    init {
        // Action 1 selects the CLICK_ADS branch, which expects exactly this holder type and an
        // AdEventCallback.
        view.setOnClickListener(ItemClickListener(1, this, onClick))
    }
}
