package feed.adapter

import android.view.ViewGroup

/**
 * Inflates a feed row's view in the parent and returns its view holder.
 */
interface ViewHolderFactory {
    fun create(parent: ViewGroup): Any
}
