/*
 * Builds a screen from an inflated constraint layout and fails early if any required child view is
 * absent. It wraps the found views in a ClearDataBinding and attaches click handlers to the root,
 * the close image and the action text. Once the view exists, it registers a back-press handler
 * tied to the view lifecycle.
 */
package app.ads10

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import bindings.BindingClickListener
import callbacks.BackPressedHandler
import consumers.ClickConsumer
import databinding.ClearDataBinding
import fragments.FragmentClickListener

internal class ClearDataFragment : Fragment() {
    var counter: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent and not attached, since the fragment manager
        // attaches the returned view itself.
        val view = inflater.inflate(2131623980, null, false)
        val layout = view as ConstraintLayout

        // Finds a child view the layout must contain, failing with its resource name otherwise.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val actionText = requireChild<TextView>(2131427511)
        // This image is looked up only so that a missing view fails here, like the scroll view
        // below, and neither result is kept.
        requireChild<ImageView>(2131427703)
        val closeImage = requireChild<ImageView>(2131428131)
        val overlayView = requireChild<View>(2131428491)
        val progressBar = requireChild<ProgressBar>(2131428492)
        val messageText = requireChild<TextView>(2131428503)
        requireChild<ScrollView>(2131428613)
        val titleText = requireChild<TextView>(2131428847)
        val subtitleText = requireChild<TextView>(2131428848)

        // The root layout fills both of the binding's first two slots.
        val binding = ClearDataBinding(
            layout, layout, actionText, closeImage, overlayView, progressBar, messageText,
            titleText, subtitleText
        )
        layout.setOnClickListener(ClickConsumer(1))
        closeImage.setOnClickListener(FragmentClickListener(this, 12))
        actionText.setOnClickListener(BindingClickListener(4, this, binding))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered against viewLifecycleOwner, so it is removed when this view
        // is destroyed rather than when the fragment is.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = BackPressedHandler(28)
        )
    }

}
