package compliance3

import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData

/** Holds the consent page's web view, its bridge and the activity that shows it. */
interface WebViewManager

/** Told what became of a consent page: shown, completed, closed or failed. */
interface CollectorCallback {
    fun onCompleted(data: PreferenceCollectorData)

    fun onShown(screenId: String)

    fun onClosed()

    fun onFailure(error: String)
}

/** Loads a consent page with its data, shows it and takes it down. */
interface RendererController {
    fun evaluate(content: String, param: String, callback: CollectorCallback, isLoading: Boolean)

    fun show()

    fun destroy()
}

/** Receives what the consent page's script reports through the bridge. */
interface PluginListener
