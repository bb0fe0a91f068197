/*
 * Listeners that reapply the hidden-bar setup whenever the system UI visibility changes, for
 * example after a swipe brings the bars back. The visibility value passed in is ignored.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.logging.ComplianceWebViewHolder
import app.logging.SystemBarsHelper
import com.google.android.gms.internal.atv_ads_framework.s0_2

class SystemUiListener(private val fragment: s0_2) :
    View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Both casts throw ClassCastException if these fields hold other types.
        val contentView: View = fragment.d as View
        SystemBars.configureActivitySystemBars(
            fragment.c_3 as AppCompatActivity,
            contentView
        )
    }
}

class ComplianceSystemUiListener(private val webViewHolder: ComplianceWebViewHolder) :
    View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        val layout = webViewHolder.contentView
        SystemBarsHelper.hideSystemBars(
            webViewHolder.activity.window,
            layout
        )
    }
}
