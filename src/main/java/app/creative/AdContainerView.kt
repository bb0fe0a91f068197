package app.creative

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import app.cylalix.ObstructionReason

/**
 * A view that shows an ad creative and tells measurement what it shows: the view the ad plays in,
 * the views that lie over it, and the creative's duration and volume.
 */
abstract class AdContainerView(context: Context) : RelativeLayout(context) {
    /** The end card shown after the creative, once one is loaded. */
    abstract var endCardView: View?

    abstract val adView: View

    abstract val friendlyObstructions: Map<View, ObstructionReason>

    abstract val creativeMetadataContext: CreativeMetadataContext
}
