/*
 * Runs one of many single-argument actions, selected by a kind that is fixed at construction. Each
 * branch casts arg to the type it expects, then either returns a derived value or performs a side
 * effect and returns UnitValue.INSTANCE. The branches configure fetch executions, read companion
 * ad and media config sizes, read whole streams as text and fail CompletableDeferreds. Others walk
 * XML children, forward network changes to playback, pick dispatchers out of coroutine context
 * elements and toggle host visibility. In most branches a wrong arg type makes the cast throw, and
 * any kind outside 0 to 28 falls to the final branch.
 */
package app.init

import androidx.activity.OnBackPressedCallback
import app.ads10.CloseHelpers
import app.cache.jobs.FetchOptions
import app.cache.jobs.FetchOptionsBuilder
import app.cache.jobs.FetchConfigBuilder as RequestExecution
import app.cache.jobs.RetryPolicy
import app.collections.CollectionUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import app.functional.OneArgFunction
import app.ads10.GameActivityBase
import app.host.HostController
import app.host.HostScopeImpl
import app.hostapi.HostScope
import app.io.TextStreams
import app.xml.CompanionAd
import app.lazy.support.UnitValue
import vast.media.VastMediaConfig
import app.menu.MenuEntry
import app.menuhost.MenuHost
import app.playback.PlaybackControl
import app.retry.RetryRule
import app.text.StringFunctions
import app.text.TextCharsets
import app.uid2.CancelledException
import app.uid2.ResultException
import coil3.compose.AsyncImagePainter
import com.bumptech.glide.f_2
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CompletableDeferred
import org.w3c.dom.Node

class FunctionRouter(val kind: Int) : OneArgFunction {

    /**
     * The host argument is ignored, and kind is fixed at 27, whose branch only casts arg to
     * AsyncImagePainter.State.
     */
    constructor(host: MenuHost) : this(27)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0, 1 and 3 do nothing but cast. A non-String arg, including null, throws
                // before UnitValue is returned.
                arg as String
                UnitValue.INSTANCE
            }
            1 -> {
                arg as String
                UnitValue.INSTANCE
            }
            2 -> {
                val execution = arg as RequestExecution
                val builder = FetchOptionsBuilder()
                // cacheEnabled is set true and then false, so the FetchOptions built below carry
                // false; the builder's other fields keep their defaults.
                builder.cacheEnabled = true
                builder.cacheEnabled = false
                execution.options = FetchOptions(builder.cacheEnabled, builder.networkEnabled, builder.logging, builder.strict)
                val rule = RetryRule(11)
                // Retry count is Int.MAX_VALUE here, whereas kind 25 builds the same options with
                // the policy false, 10, false and no rule.
                execution.retry = RetryPolicy(true, Int.MAX_VALUE, true, rule)
                UnitValue.INSTANCE
            }
            3 -> {
                arg as String
                UnitValue.INSTANCE
            }
            4 -> {
                val item = arg as CompanionAd
                item.parseWidth()
            }
            5 -> {
                val item = arg as CompanionAd
                item.parseHeight()
            }
            6 -> {
                val entry = arg as VastMediaConfig
                entry.width
            }
            7 -> {
                val entry = arg as VastMediaConfig
                entry.height
            }
            8 -> {
                val stream = arg as InputStream
                // The whole stream is read and trimmed. On any failure the reader is closed with
                // that exception attached and the exception is rethrown; on success it is closed
                // with null. Closing the InputStreamReader also closes the stream passed in.
                val reader = InputStreamReader(stream, TextCharsets.defaultCharset)
                val text = try {
                    StringFunctions.trimText(TextStreams.readText(reader)).toString()
                } catch (e: Throwable) {
                    try {
                        throw e
                    } finally {
                        CloseHelpers.closeFinally(reader, e)
                    }
                }
                CloseHelpers.closeFinally(reader, null)
                text
            }
            9 -> {
                val stream = arg as InputStream
                // Same steps as kind 8: read everything, trim, close the reader in either outcome.
                val reader = InputStreamReader(stream, TextCharsets.defaultCharset)
                val text = try {
                    StringFunctions.trimText(TextStreams.readText(reader)).toString()
                } catch (e: Throwable) {
                    try {
                        throw e
                    } finally {
                        CloseHelpers.closeFinally(reader, e)
                    }
                }
                CloseHelpers.closeFinally(reader, null)
                text
            }
            10 -> {
                val deferred = arg as CompletableDeferred<Any?>
                val error = CancelledException("Activity cancelled by user")
                (deferred as CompletableDeferred<Any?>).completeExceptionally(error)
                UnitValue.INSTANCE
            }
            11 -> {
                val deferred = arg as CompletableDeferred<Any?>
                val error = Exception("Didn't receive activity result")
                (deferred as CompletableDeferred<Any?>).completeExceptionally(error)
                UnitValue.INSTANCE
            }
            12 -> {
                val deferred = arg as CompletableDeferred<Any?>
                val error = ResultException()
                (deferred as CompletableDeferred<Any?>).completeExceptionally(error)
                UnitValue.INSTANCE
            }
            13 -> {
                val node = arg as Node
                // Exact, case-sensitive name match, returned as a Boolean.
                node.nodeName == "Extensions"
            }
            14 -> {
                val node = arg as Node
                val childNodes = node.childNodes
                val list = ArrayList<Node>()
                val length = childNodes.length
                // Only direct children are scanned, in document order; null items and other names
                // are skipped.
                for (i in 0 until length) {
                    val child = childNodes.item(i)
                    if (child != null && child.nodeName == "Extension") {
                        list.add(child)
                    }
                }
                list
            }
            15 -> {
                val node = arg as Node
                val childNodes = node.childNodes
                val list = ArrayList<Node>()
                val length = childNodes.length
                for (i in 0 until length) {
                    val child = childNodes.item(i)
                    if (child != null && child.nodeName == "AdVerifications") {
                        list.add(child)
                    }
                }
                // Two levels are walked: AdVerifications children, then their Verification
                // children. For example, two AdVerifications holding 2 and 1 Verification flatten
                // to a list of 3, in document order.
                val nested = ArrayList<List<Node>>(CollectionUtils.sizeOrDefault(list))
                for (verifications in list) {
                    val verificationNodes = verifications.childNodes
                    val found = ArrayList<Node>()
                    val count = verificationNodes.length
                    for (i in 0 until count) {
                        val child = verificationNodes.item(i)
                        if (child != null && child.nodeName == "Verification") {
                            found.add(child)
                        }
                    }
                    nested.add(found)
                }
                CollectionUtils.flatten(nested)
            }
            16 -> {
                val stream = arg as InputStream
                val reader = InputStreamReader(stream, TextCharsets.defaultCharset)
                // Unlike kinds 8 and 9, the text is read through an 8192-char buffer and returned
                // untrimmed; closing follows the same pattern.
                val bufferedReader = BufferedReader(reader, 8192)
                val text = try {
                    TextStreams.readText(bufferedReader)
                } catch (e: Throwable) {
                    try {
                        throw e
                    } finally {
                        CloseHelpers.closeFinally(bufferedReader, e)
                    }
                }
                CloseHelpers.closeFinally(bufferedReader, null)
                text
            }
            17 -> {
                (arg as PlaybackControl).onNetworkAvailable()
                UnitValue.INSTANCE
            }
            18 -> {
                (arg as PlaybackControl).onNetworkLost()
                UnitValue.INSTANCE
            }
            19 -> {
                val element = arg as CoroutineContext.Element
                // Yields null instead of throwing when the element is not a CoroutineDispatcher.
                element as? CoroutineDispatcher
            }
            20 -> {
                val element = arg as CoroutineContext.Element
                element as? ExecutorCoroutineDispatcher
            }
            // Returns arg unchanged, including null.
            21 -> arg
            22 -> {
                arg as Throwable
                // Any Throwable yields true, while a non-Throwable arg throws from the cast.
                true
            }
            23 -> {
                // Reaches the HostController through HostScopeImpl.owner; each cast throws if the
                // scope or its owner has another type.
                val controller = (arg as HostScope as HostScopeImpl).owner as HostController
                f_2.i()
                val handler = controller.visibilityHandler
                // With no visibility handler, nothing is shown or hidden; kind 24 is the same with
                // false.
                if (handler != null) {
                    handler.setVisible(true)
                }
                UnitValue.INSTANCE
            }
            24 -> {
                val controller = (arg as HostScope as HostScopeImpl).owner as HostController
                f_2.i()
                val handler = controller.visibilityHandler
                if (handler != null) {
                    handler.setVisible(false)
                }
                UnitValue.INSTANCE
            }
            25 -> {
                val execution = arg as RequestExecution
                val builder = FetchOptionsBuilder()
                builder.cacheEnabled = true
                builder.cacheEnabled = false
                execution.options = FetchOptions(builder.cacheEnabled, builder.networkEnabled, builder.logging, builder.strict)
                execution.retry = RetryPolicy(false, 10, false, null)
                UnitValue.INSTANCE
            }
            26 -> {
                val entry = arg as MenuEntry
                // Reads the target through the entry's holder, then returns Unit.
                val target = entry.holder.target
                UnitValue.INSTANCE
            }
            27 -> {
                arg as AsyncImagePainter.State
                UnitValue.INSTANCE
            }
            28 -> {
                // Casts only, then returns Unit.
                arg as OnBackPressedCallback
                UnitValue.INSTANCE
            }
            else -> {
                // Reached by every kind not listed above. It casts arg to String, reads
                // GameActivityBase.handler and returns null rather than Unit.
                arg as String
                val handler = GameActivityBase.handler
                null
            }
        }
    }
}
