/*
 * Feeds paged PlaylistData into a RecyclerView that mixes two kinds of row: playlist entries and
 * mrec ad slots. getItemViewType marks an item as an ad only when its feedid is exactly
 * "ads.mrec". onCreateViewHolder then builds the matching holder. onBindViewHolder fills entries
 * with title, image and click handler, and hands ad holders to MrecController with the fragment
 * and the Playlist screen type. Items are diffed by PlaylistEntryDiffCallback, which compares
 * title and image.
 */
package app.playlist

import app.bridge.MultiActionLambda
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.compose.image.ImageLoadingUtils
import bindings.ImageTextBinding
import binding.ItemFrameBinding
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment
import feed.items.ClickableViewHolder
import feed.items.MrecViewHolder
import app.ads2.MrecController
import app.ads2.ScreenType

/**
 * PlaylistFragment playlist list adapter that shows playlist items and mrec ads.
 *
 * @property mrecAds mrec ads controller.
 * @property itemClickListener called when a playlist item is clicked.
 */
class MultiTypePlaylistAdapter(val fragment: PlaylistFragment, val mrecAds: MrecController, val itemClickListener: MultiActionLambda) :
    PagingDataAdapter<PlaylistData, RecyclerView.ViewHolder>(
        PlaylistEntryDiffCallback()
    ) {
    override fun getItemViewType(position: Int): Int {
        // PagingDataAdapter returns null for placeholder items, and a null item throws here, so
        // this adapter cannot show placeholders.
        val item = getItem(position) ?: throw IllegalArgumentException("Item is null")

        return if (item.feedid == "ads.mrec") VIEW_TYPE_ADS_MREC else VIEW_TYPE_DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_DEFAULT -> {
                val view = inflater.inflate(2131624121, parent, false)
                // Views are looked up one by one so that a missing one is reported by its resource name
                var missingId = 2131428137
                val image = ViewBindings.findChildViewById<ImageView>(view, 2131428137)
                if (image != null) {
                    missingId = 2131428842
                    val title = ViewBindings.findChildViewById<TextView>(view, 2131428842)
                    if (title != null) {
                        val binding = ImageTextBinding(view as ConstraintLayout, image, title)
                        return ClickableViewHolder(binding)
                    }
                }
                // Reached when either lookup fails. At that point missingId holds the id of the
                // first view that was not found.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            VIEW_TYPE_ADS_MREC -> {
                // The root is then cast to FrameLayout, so this layout's root view must be a
                // FrameLayout.
                val view = inflater.inflate(2131624118, parent, false)
                    ?: throw NullPointerException("rootView")
                val binding = ItemFrameBinding(view as FrameLayout)
                MrecViewHolder(binding)
            }
            else -> error("Unknown view type: '$viewType'")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ClickableViewHolder -> {
                // The selected id and the listener are set on every bind, so a recycled holder
                // never keeps an earlier entry's id.
                val item = getItem(position) ?: throw IllegalArgumentException("Invalid state")
                holder.selectedId = item.mediaId
                holder.onClick = itemClickListener
                val binding = holder.binding
                binding.label.setText(item.title)
                ImageLoadingUtils.loadUrl(binding.icon, item.image)
            }

            is MrecViewHolder -> mrecAds.showInContainer(fragment, ScreenType.Playlist, holder.binding.frame)
            else -> error("Unknown view holder: '$holder'")
        }
    }

    /**
     * These are the only two values getItemViewType returns. Any other value makes
     * onCreateViewHolder fail with an error.
     */
    companion object {
        private const val VIEW_TYPE_DEFAULT = 0
        private const val VIEW_TYPE_ADS_MREC = 1
    }
}
