/*
 * Shows a paged list of playlist cards, and each card reports its media id to clickListener when
 * tapped. Each bind builds the card text as the bold title, a newline, then the description in
 * normal weight. For example, a title "Intro" yields "Intro\n" in bold, followed by the plain
 * description.
 */
package app.playlist

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.compose.image.ImageLoadingUtils
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData

class PlaylistAdapter(val clickListener: (String) -> Unit) : PagingDataAdapter<PlaylistData, RecyclerView.ViewHolder>(
    PlaylistItemDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131624120, parent, false)
        return PlaylistCardViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For a null item, such as a placeholder, the holder keeps the id and text from its
        // previous bind.
        val viewHolder = holder as PlaylistCardViewHolder
        getItem(position)?.let { item ->
            viewHolder.videoId = item.mediaId

            val mainTitle = "${item.title}\n"
            val spannable = SpannableString(mainTitle)
            // The span covers the title and its trailing newline, so the description appended
            // after it stays unstyled.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val subtitle = SpannableString(item.description.toString())

            viewHolder.title.text = SpannableStringBuilder().apply {
                append(spannable)
                append(subtitle)
            }

            // The placeholder drawable shows until the image at item.image has loaded.
            ImageLoadingUtils.loadUrl(viewHolder.thumbnail, item.image, placeholder = 2131099729)
        }
    }
}
