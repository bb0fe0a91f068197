/*
 * Holds the views and binding that hideLoadingScreen, showOutlineText and showProgress act on; its
 * load hook does nothing.
 */
package app.events

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.ads10.GameActivityBase
import felis.loadingscreen.databinding.LoadingScreenBinding

class LoadingScreenView : AdEventListener {
    var dependencies: GameActivityBase? = null
    var lifecycleScope: LifecycleCoroutineScope? = null
    /**
     * Assign these before those functions run, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flsLoadingScreenView: FrameLayout
    lateinit var binding: LoadingScreenBinding
    lateinit var flsMainView: ViewGroup
    override fun load(arg: Context) {
    }
}
