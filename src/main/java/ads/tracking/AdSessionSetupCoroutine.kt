/*
 * Turns the VAST inline extension nodes into OmVerificationParameters entries, using one parsing
 * path for versions below 4.1 and another from 4.1 on. It then builds the ad session through
 * StartSessionCoroutine on Dispatchers.Main. If no session comes back, sessionContext is cleared
 * and nothing more runs. Otherwise adEvents and mediaEvents are created from the session before
 * startAdSession is called. Impression and load are signalled only when adEvents is non-null. On
 * every success path sessionContext is assigned last, after the session has been started.
 */
package ads.tracking

import android.view.View
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.w3c.dom.Node
import vast.media.VastMediaConfig
import xml.getFirstNonEmptyChildText

/**
 * Collects the verification entries of the VAST response, creates the ad session on the main
 * thread and signals its start, impression and load.
 */
internal suspend fun OmSessionManager.setupAdSession(
    vastConfig: VastMediaConfig,
    videoView: View,
    obstructingViews: LinkedHashMap<View, Any>,
) {
    val extensions = vastConfig.inlineExtensionsList

    // Copies the DOM NodeList into a Kotlin list so the collection operators below can walk the
    // children; a node without children gives an empty list.
    fun Node.childNodes(): List<Node> =
        buildList { for (i in 0 until childNodes.length) add(childNodes.item(i)) }

    // For example, version 4.0 takes the nested path while 4.1 reads AdVerifications directly; a
    // null extensions list gives an empty list in both branches.
    val verificationParams =
        if (vastConfig.version < 4.1) {
            // Below VAST 4.1 the verification nodes are nested inside the extension nodes.
            extensions
                ?.asSequence()
                ?.filter { it.hasChildNodes() }
                ?.map { it.childNodes() }
                ?.flatten()
                ?.map { it.childNodes() }
                ?.flatten()
                ?.toList()
                ?.mapNotNull { node ->
                    if (node.nodeName != "Verification") return@mapNotNull null

                    // Null when the Verification has no vendor attribute; the entry is kept
                    // anyway.
                    val vendor =
                        node.attributes
                            ?.getNamedItem("vendor")
                            ?.nodeValue
                    // Later matching children overwrite earlier ones, so the last parsable script
                    // URL and the last parameters text win.
                    var jsUrl: URL? = null
                    var verificationParams: String? = null
                    node.childNodes().forEach { child ->
                        if (child.nodeName == "JavaScriptResource") {
                            // A malformed URL is ignored and keeps the previous value.
                            runCatching { jsUrl = URL(child.getFirstNonEmptyChildText()) }
                        }
                        if (child.nodeName == "VerificationParameters") {
                            verificationParams = child.getFirstNonEmptyChildText()
                        }
                    }
                    // Below 4.1 an entry is kept even when no script URL was parsed, so vendorUrl
                    // may be null.
                    OmVerificationParameters(
                        vendor = vendor,
                        vendorUrl = jsUrl,
                        paramsVal = verificationParams,
                    )
                } ?: emptyList()
        } else {
            // Only extension nodes that are themselves named AdVerifications are read, through
            // their direct Verification children, and the first matching child of each kind is
            // used.
            extensions
                ?.filter { it.nodeName == "AdVerifications" }
                ?.map { it.childNodes().filter { child -> child.nodeName == "Verification" } }
                ?.flatten()
                ?.mapNotNull { node ->
                    val children = node.childNodes()
                    val vendor =
                        node.attributes
                            ?.getNamedItem("vendor")
                            ?.nodeValue
                    val params =
                        children
                            .firstOrNull { it.nodeName == "VerificationParameters" }
                            ?.getFirstNonEmptyChildText()
                    val scriptResource =
                        children
                            .firstOrNull { it.nodeName == "JavaScriptResource" }
                            ?.getFirstNonEmptyChildText()
                    // A Verification without a script resource or with a malformed URL is
                    // dropped.
                    val jsScriptUrl = scriptResource?.let { runCatching { URL(it) }.getOrNull() } ?: return@mapNotNull null

                    OmVerificationParameters(
                        vendor = vendor,
                        vendorUrl = jsScriptUrl,
                        paramsVal = params,
                    )
                } ?: emptyList()
        }

    // The cast gives withContext the block type it needs; a null result is treated below as a
    // failed setup.
    @Suppress("UNCHECKED_CAST")
    val adSession =
        withContext(Dispatchers.Main, StartSessionCoroutine(verificationParams, this, obstructingViews, videoView, null) as suspend CoroutineScope.() -> q3.b_2?)
    val session =
        if (adSession == null) {
            sessionContext = null
            return
        } else {
            adSession
        }

    // Both event objects are created from the session before it is started, and this order is
    // kept.
    adEvents = initAdEvents(session)
    mediaEvents = initMediaAdEvents(session)
    startAdSession(session)

    // The local copy lets the null check smart-cast the mutable property; without adEvents the
    // session is still stored but nothing is signalled.
    val tracker = adEvents
    if (tracker == null) {
        sessionContext = session
        return
    }

    // Impression is signalled before load, and null is passed as the load argument.
    signalAdImpressionEvent(tracker)
    signalAdLoadEvent(tracker, null)
    sessionContext = session
}
