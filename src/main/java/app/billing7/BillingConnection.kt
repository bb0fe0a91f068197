package app.billing7

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.billing4.RewardPopupManager
import app.promo2.ActionDispatcher
import com.huawei.hms.iap.IapClient

import com.bumptech.glide.manager.ConnectivityMonitor
import com.bumptech.glide.request.Request as c
import kotlinx.coroutines.CompletableDeferred
import V1.i_2
import V1.q_2
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashSet
import java.util.LinkedList
import java.util.WeakHashMap
import java.util.regex.Pattern
import javax.crypto.spec.SecretKeySpec

/**
 * Holds several kinds of state; [mode] selects which one an instance is built for and which
 * members apply to it.
 */
class BillingConnection {
    @JvmField
    val mode: Int

    @JvmField
    var requestQueue: Any? = null

    @JvmField
    var purchaseDeferred: Any? = null

    @JvmField
    var isConnected: Boolean = false

    // Mode 8 is an ad network's compliance restriction (ComplianceStatusProvider): whether the
    // network's check passed, the restriction text and the vendor's info, in the fields above.
    var value: Boolean
        get() = isConnected
        set(passed) {
            isConnected = passed
            paused = passed
        }

    /** A passed check allows interest-based ads on the network (the proxy adapters' IBA state). */
    val ibaAllowed: Boolean get() = value

    /**
     * The passed check under the name the ad filters (IbaFilter filters without it, OptoutFilter with
     * it) and the RTB request (tracking, age and bidder consent) read it.
     */
    @JvmField
    var paused: Boolean = false

    var restriction: String?
        get() = requestQueue as String?
        set(text) {
            requestQueue = text
        }

    var vendorInfo: Any?
        get() = purchaseDeferred
        set(info) {
            purchaseDeferred = info
        }

    /**
     * Mode 6 pairs a weak-keyed set with a strong HashSet; every other mode gets a plain object in
     * requestQueue.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            6 -> {
                requestQueue = Collections.newSetFromMap(WeakHashMap<c, Boolean>())
                purchaseDeferred = HashSet<c>()
            }
            else -> requestQueue = Any()
        }
    }

    /**
     * Leaves requestQueue and purchaseDeferred null.
     */
    constructor(mode: Int, flag: Boolean) {
        this.mode = mode
    }

    /**
     * The key info is only turned into a key on the first decryptString call, which stores the
     * result in requestQueue.
     */
    constructor(keyInfo: O2.d_2) {
        mode = 3
        isConnected = false
        purchaseDeferred = keyInfo
    }

    /**
     * [target] becomes the lock for addListener and dispatchEvent, so it must not be null in that
     * use.
     */
    constructor(target: Any?, mode: Int) {
        this.mode = mode
        isConnected = false
        requestQueue = target
    }

    /**
     * connect reads the client from requestQueue; purchaseDeferred holds the pending connection
     * while connect runs.
     */
    constructor(billingClient: javax.inject.Provider<IapClient>, isConnected: Boolean) {
        mode = 7
        requestQueue = billingClient
        this.isConnected = isConnected
    }

    constructor(context: Context) {
        mode = 0
        purchaseDeferred = HashSet<Any>()
        val provider = B4.a_2(context, 9)
        val cachedProvider = A.E_2(provider)
        val listener = l(this)
        // The provider and listener are built the same way; only the object wrapping them depends
        // on the SDK level.
        requestQueue = if (Build.VERSION.SDK_INT >= 24) {
            G0.r_2(cachedProvider, listener)
        } else {
            T.i_2(context, cachedProvider, listener)
        }
    }

    /**
     * Adds [request] to the queue when resumed or when the request is hidden, and shows it right away
     * if it is the only one in the queue while resumed.
     */
    @Synchronized
    fun enqueueRequest(request: RewardPopupManager) {
        // In this use isConnected means resumed; a request that is neither resumed-time nor hidden
        // is dropped.
        if (this.isConnected || request.hidden) {
            (this.requestQueue as LinkedList<RewardPopupManager>).offer(request)
            request.displayCallback = this
            // Only a lone request is shown here; later ones wait for completeRequest or resume.
            if ((this.requestQueue as LinkedList<RewardPopupManager>).size == 1 && this.isConnected) {
                request.scheduleShow()
            }
        }
    }

    /**
     * Removes [request] from both tracked sets and clears it if it was in either of them.
     *
     * @return `true` if [request] was removed or is `null`; `false` otherwise.
     */
    fun finishRequest(request: c?): Boolean {
        if (request == null) {
            return true
        } else {
            // Computed before the || so the request is removed from both sets even when the first
            // removal succeeds.
            val wasRemoved: Boolean = (this.requestQueue as MutableSet<c>).remove(request)
            return if ((this.purchaseDeferred as HashSet<c>).remove(request) || wasRemoved) {
                request.clear()
                true
            } else {
                false
            }
        }
    }

    /**
     * Decrypts [input] with a lazily created key; returns `null` when no key is available, the input
     * is not in the expected form or decryption fails.
     */
    fun decryptString(input: String?): String? {
        when (mode) {
            2 -> {
                var decryptedString: String? = null
                // isConnected marks that key derivation was attempted, so a failed attempt is not
                // retried and later calls return null.
                if (!this.isConnected) {
                    val source = this.requestQueue as N2.b_2
                    try {
                        // All four values come from the same source; a missing one reaches the key
                        // builder as null.
                        val salt = source.getString("/code/code1", null)
                        val iv = source.getString("/code/code2", null)
                        val pwIterations = source.getString("/code/code3", null)
                        val keySize = source.getString("/code/code4", null)
                        val cipherKey = O2.d_2(salt, iv, pwIterations, keySize, "PBKDF2WithHmacSHA1", 10000)
                        this.purchaseDeferred = L1.a_2.b(cipherKey)
                    } catch (ignore: NoSuchAlgorithmException) {
                        this.purchaseDeferred = null
                    } catch (ignore: InvalidKeySpecException) {
                        this.purchaseDeferred = null
                    } catch (ignore: IllegalArgumentException) {
                        this.purchaseDeferred = null
                    }

                    this.isConnected = true
                }
                val secretKey = this.purchaseDeferred as SecretKeySpec?
                if (secretKey != null && hasEncryptedPrefix(input)) {
                    try {
                        val decByte = L1.a_2.f(secretKey, O2.a_2.a(extractPrefixPayload(input)))
                        decryptedString = String(decByte, Charsets.UTF_8)
                    } catch (e: UnsupportedEncodingException) {
                    } catch (e: GeneralSecurityException) {
                    } catch (e: IllegalArgumentException) {
                    }
                }
                return decryptedString
            }
            else -> {
                var decryptedString: String? = null
                // Same one-shot derivation as mode 2, but the key goes into requestQueue and is
                // built from the key info in purchaseDeferred.
                if (!this.isConnected) {
                    try {
                        this.requestQueue = L1.a_2.b(this.purchaseDeferred as O2.d_2?)
                    } catch (ignore: NoSuchAlgorithmException) {
                        this.requestQueue = null
                    } catch (ignore: InvalidKeySpecException) {
                        this.requestQueue = null
                    } catch (ignore: IllegalArgumentException) {
                        this.requestQueue = null
                    }

                    this.isConnected = true
                }
                val secretKey = this.requestQueue as SecretKeySpec?
                if (secretKey != null && !TextUtils.isEmpty(input)) {
                    try {
                        val decByte = L1.a_2.f(secretKey, O2.a_2.a(input))
                        decryptedString = String(decByte, Charsets.UTF_8)
                    } catch (e: UnsupportedEncodingException) {
                        e.message
                    } catch (e: GeneralSecurityException) {
                        e.message
                    } catch (e: IllegalArgumentException) {
                        e.message
                    }
                }
                return decryptedString
            }
        }
    }

    /**
     * The reward popup queue (GameActivityBase.sharedLogger) under the names the screens that let
     * popups show call it: show queues a popup; the main scene, the food panel and the puzzle view
     * resume the queue on their activity while they are up and pause it when they go.
     */
    fun show(request: RewardPopupManager) = enqueueRequest(request)

    fun attach(activity: Activity) = resume(activity)

    fun start(activity: Activity) = resume(activity)

    fun onPanelShown(activity: Activity) = resume(activity)

    fun detach() = pause()

    fun stop() = pause()

    fun onPanelHidden() = pause()

    /** The reward popup at the head of the queue (the one on screen), as a connectivity change refreshes it. */
    val cleanupRunnable: RewardPopupManager?
        @Synchronized get() = (requestQueue as LinkedList<RewardPopupManager>).peek()

    /**
     * Removes the head of the queue and does nothing else.
     */
    @Synchronized
    fun pollRequest() {
        (requestQueue as LinkedList<RewardPopupManager>).poll()
    }

    /**
     * Removes the head of the queue and, while resumed, shows the next request with the current activity.
     */
    @Synchronized
    fun completeRequest() {
        (requestQueue as LinkedList<RewardPopupManager>).poll()
        if ((requestQueue as LinkedList<RewardPopupManager>).isEmpty()) return
        // While paused the next request stays at the head until resume shows it.
        if (!this.isConnected) return
        (requestQueue as LinkedList<RewardPopupManager>).peek().let {
            // Uses the activity stored by the last resume.
            it.activity = this.purchaseDeferred as Activity?
            it.scheduleShow()
        }
    }

    /**
     * Mode 1 (built with the UI handler) is the player's fullscreen state: the handler in
     * requestQueue, the immersive listener in purchaseDeferred, the last fullscreen flag in isConnected.
     */
    val handler: Any? get() = requestQueue

    var immersiveListener: Any?
        get() = purchaseDeferred
        set(value) {
            purchaseDeferred = value
        }

    /** The immersive listener under the name the player screen sets it by. */
    var listener: Any?
        get() = purchaseDeferred
        set(value) {
            purchaseDeferred = value
        }

    var fullscreen: Boolean
        get() = isConnected
        set(value) {
            isConnected = value
        }

    /** The connect() waiting for the store's answer, as the purchase screen's activity result settles it. */
    @Suppress("UNCHECKED_CAST")
    val pending: CompletableDeferred<Unit>? get() = purchaseDeferred as CompletableDeferred<Unit>?

    suspend fun connect(activity: FragmentActivity) {
        // A non-null deferred means a connect is still awaiting, so concurrent calls are rejected.
        if ((purchaseDeferred as CompletableDeferred<*>?) != null) {
            throw IllegalStateException("Connection is already in progress")
        }

        // Created before the listeners are attached, because they complete whatever deferred the
        // field holds when they fire.
        purchaseDeferred = CompletableDeferred<Unit>()

        ((requestQueue as javax.inject.Provider<*>).get() as IapClient).isEnvReady()
            .addOnSuccessListener {
                (purchaseDeferred as CompletableDeferred<Unit>?)?.complete(Unit)
            }
            .addOnFailureListener(ActionDispatcher(1, this, activity))

        (purchaseDeferred as CompletableDeferred<*>?)?.await()
        purchaseDeferred = null
    }

    /**
     * Stores [activity] as the current one, marks the queue as resumed and shows the head of the queue.
     */
    @Synchronized
    fun resume(activity: Activity) {
        // Repeated resume calls do not show the head again or replace the stored activity.
        if (this.isConnected) return
        this.purchaseDeferred = activity
        this.isConnected = true
        (requestQueue as LinkedList<RewardPopupManager>).peek()?.let {
            it.activity = activity
            it.scheduleShow()
        }
    }

    /**
     * Marks the queue as paused and hides the head of the queue.
     */
    @Synchronized
    fun pause() {
        this.isConnected = false
        (requestQueue as LinkedList<RewardPopupManager>).peek()?.let {
            // The request stays at the head, so resume can show it again.
            it.hide(0L, false)
        }
    }

    /**
     * Queues [listener] to be called on the next [dispatchEvent].
     */
    fun addListener(listener: q_2) {
        // requestQueue is the shared lock and must be set, or !! throws.
        synchronized(requestQueue!!) {
            if ((purchaseDeferred as ArrayDeque<q_2>?) == null) {
                purchaseDeferred = ArrayDeque<q_2>()
            }
            (purchaseDeferred as ArrayDeque<q_2>).add(listener)
        }
    }

    /**
     * Hands [event] to every queued listener, removing each from the queue; does nothing if the queue
     * was never created or a dispatch is already running.
     */
    fun dispatchEvent(event: i_2) {
        synchronized(requestQueue!!) {
            // isConnected marks a dispatch in progress, so nested or concurrent calls return at
            // once and their listeners are left to the running loop.
            if ((purchaseDeferred as ArrayDeque<q_2>?) == null || isConnected) {
                return
            }
            isConnected = true
        }
        while (true) {
            // Only the poll is locked; listeners run outside it, so one may call addListener and
            // be served in this same loop.
            val listener: q_2 = synchronized(requestQueue!!) {
                val polled = (purchaseDeferred as ArrayDeque<q_2>).poll()
                if (polled == null) {
                    // The flag is cleared only once the queue is drained.
                    isConnected = false
                    return
                }
                polled
            }
            listener.a(event)
        }
    }

    override fun toString(): String {
        return when (mode) {
            6 -> {
                val builder = StringBuilder(super.toString())
                builder.append("{")
                // Counts only the weak-keyed set; the strong HashSet is not shown.
                builder.append("numRequests=").append((requestQueue as MutableSet<*>).size)
                builder.append(", isPaused=").append(this.isConnected)
                builder.append("}")

                builder.toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Volatile so the double-checked read in getInstance sees a fully built instance.
         */
        @JvmField
        @Volatile
        var instance: BillingConnection? = null

        @JvmStatic
        fun hasEncryptedPrefix(input: String?): Boolean {
            // matches needs the whole string to fit, so "[!ab]x" is false while "[!]" is true with
            // an empty payload.
            return !TextUtils.isEmpty(input) && Pattern.matches("^\\[!([A-Fa-f0-9]*)]", input)
        }

        @JvmStatic
        fun extractPrefixPayload(input: String?): String {
            try {
                // find anchored by ^ reads only a prefix, so trailing text is ignored here.
                val pattern = Pattern.compile("^\\[!([A-Fa-f0-9]*)]")
                val matcher = pattern.matcher(input)
                if (matcher.find()) {
                    return matcher.group(1)
                }
            } catch (ignore: IllegalStateException) {
            } catch (ignore: IndexOutOfBoundsException) {
            }

            // No match gives an empty payload rather than null.
            return ""
        }

        @JvmStatic
        fun getInstance(context: Context): BillingConnection {
            if (instance == null) {
                synchronized(BillingConnection::class.java) {
                    if (instance == null) {
                        // The application context keeps the singleton from holding an activity.
                        instance = BillingConnection(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}

/**
 * Hands a network change on to each connectivity listener that the connection holds.
 */
class l(private val connection: BillingConnection) : ConnectivityMonitor.ConnectivityListener {
    override fun onConnectivityChanged(isConnected: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val listeners = synchronized(connection) { ArrayList(connection.purchaseDeferred as HashSet<ConnectivityMonitor.ConnectivityListener>) }
        listeners.forEach { it.onConnectivityChanged(isConnected) }
    }
}
