/*
 * Inflates the featured layout without attaching it to the parent, finds its one required image
 * child, and wraps the two in an ImageBinding inside a BindingViewHolder.
 */
package feed.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import feed.adapter.BindingViewHolder
import feed.adapter.ViewHolderFactory
import bindings.ImageBinding

class FeaturedViewHolderFactory : ViewHolderFactory {
    override fun create(parent: ViewGroup): Any {
        val view = LayoutInflater.from(parent.context).inflate(2131624122, parent, false)
        val image = ViewBindings.findChildViewById<ImageView>(view, 2131428107)
        // A layout without the image view fails at once, with the view's resource name in the
        // message, instead of producing a holder that would break on bind.
        if (image == null) {
            val resourceName = view.resources.getResourceName(2131428107)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast requires the layout's root to be a ConstraintLayout.
        val binding = ImageBinding(view as ConstraintLayout, image)

        return BindingViewHolder(binding)
    }
}
