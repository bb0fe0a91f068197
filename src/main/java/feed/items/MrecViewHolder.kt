package feed.items

import androidx.recyclerview.widget.RecyclerView
import binding.ItemFrameBinding

/** The ad slot row of a playlist grid; the mrec ad is placed into its frame. */
class MrecViewHolder(val binding: ItemFrameBinding) : RecyclerView.ViewHolder(binding.frame)
