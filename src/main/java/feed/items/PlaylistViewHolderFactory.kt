/*
 * Inflates the playlist row layout and checks its required children in order: an image view, a
 * RecyclerView, then a title. The image is checked but not kept. The root ConstraintLayout is
 * passed twice to the PlaylistBinding, which is wrapped in a BindingViewHolder.
 */
package feed.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import feed.adapter.BindingViewHolder
import feed.adapter.ViewHolderFactory
import feed.bindings.PlaylistBinding

class PlaylistViewHolderFactory : ViewHolderFactory {
    override fun create(parent: ViewGroup): Any {
        val view = LayoutInflater.from(parent.context).inflate(2131624124, parent, false)
        // Id of the first required view that is missing
        var missingId = 2131428128
        if (ViewBindings.findChildViewById<ImageView>(view, 2131428128) != null) {
            missingId = 2131428563
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131428563)
            if (recycler != null) {
                // Cast only after the recycler is found; a root that is not a ConstraintLayout
                // throws ClassCastException.
                val root = view as ConstraintLayout
                val title = ViewBindings.findChildViewById<TextView>(view, 2131428841)
                if (title != null) {
                    // Arguments are root, recycler, root again, then title.
                    val binding = PlaylistBinding(root, recycler, root, title)

                    return BindingViewHolder(binding)
                }
                // Unlike the earlier steps, missingId is set after the title lookup fails, not
                // before it. Either order puts the title's ID in the error.
                missingId = 2131428841
            }
        }
        // missingId names the first view that is absent. For example, it stays at the image's ID
        // when even the first lookup fails.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
