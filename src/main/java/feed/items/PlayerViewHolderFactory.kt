/*
 * Inflates the player row layout and checks its four required children in a fixed order:
 * container, an extra text view, subtitle, then title. missingId moves ahead before each lookup,
 * so if one is absent the exception names the first missing view. When all four exist, the
 * container, subtitle and title go into a PlayerBinding wrapped in a BindingViewHolder.
 */
package feed.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import feed.adapter.BindingViewHolder
import feed.adapter.ViewHolderFactory
import feed.bindings.PlayerBinding

class PlayerViewHolderFactory : ViewHolderFactory {
    override fun create(parent: ViewGroup): Any {
        val view = LayoutInflater.from(parent.context).inflate(2131624119, parent, false)
        // Id of the first required view that is missing
        var missingId = 2131428294
        val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131428294)
        if (container != null) {
            missingId = 2131428850
            // This text view is only checked for presence and is not passed to the binding.
            if (ViewBindings.findChildViewById<TextView>(view, 2131428850) != null) {
                missingId = 2131428851
                val subtitle = ViewBindings.findChildViewById<TextView>(view, 2131428851)
                if (subtitle != null) {
                    missingId = 2131428852
                    val title = ViewBindings.findChildViewById<TextView>(view, 2131428852)
                    if (title != null) {
                        // The root must be a ConstraintLayout or this cast throws; the subtitle is
                        // passed before the title.
                        val binding = PlayerBinding(view as ConstraintLayout, container, subtitle, title)
                        return BindingViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that lookup's ID. For
        // example, if the container is found but the next text view is absent, missingId stays at
        // the second ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
