/*
 * Acts as one general-purpose worker whose role is fixed by the integer kind each constructor
 * picks, with primary and secondary holding that role's state. The roles include a grouped pool of
 * values under recency order, a two-list random picker, a per-key write-lock table, a URL-keyed
 * cache entry map, keyset validation and primitive building, and registration of generated JSON
 * converters. Other roles are callbacks: decode, load, HTTP, purchase and window-inset events go
 * to whatever primary and secondary hold. Methods do not check kind; each one casts the two fields
 * to the types its own role stores. Calling a method from another role fails at the cast.
 */
@file:Suppress("UNCHECKED_CAST")

package app.json.io

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.support.v4.media.session.v_2
import android.util.SparseIntArray
import android.view.View
import androidx.collection.ArrayMap
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import billing.PurchaseOptions
import cache.CacheEntry
import com.bugsnag.android.B0_2
import com.bugsnag.android.ErrorType
import com.bugsnag.android.b1_2
import com.bugsnag.android.d1_2
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.google.android.gms.internal.pal.B3_2
import com.google.android.gms.internal.pal.B6_2
import com.google.android.gms.internal.pal.C6_2
import com.google.android.gms.internal.pal.C_2
import com.google.android.gms.internal.pal.F6_2
import com.google.android.gms.internal.pal.G6_2
import com.google.android.gms.internal.pal.H3_2
import com.google.android.gms.internal.pal.K3_2
import com.google.android.gms.internal.pal.L3
import com.google.android.gms.internal.pal.M_2
import com.google.android.gms.internal.pal.N3_2
import com.google.android.gms.internal.pal.e5_2
import com.google.android.gms.internal.pal.n2_2
import com.google.android.gms.internal.pal.o1_2
import com.google.android.gms.internal.pal.r2_2
import com.google.android.gms.internal.pal.t3_2
import com.google.android.gms.internal.pal.u3_2
import com.google.android.gms.internal.pal.v3_2
import com.google.android.gms.internal.pal.w3_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.support.api.client.Status
import converters.ConverterHooks
import coroutines.ContinuationHandle
import counters.UsageTracker
import decoding.AnimatedDrawableResource
import decoding.DecodeListener
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import dispatch.CallbackRunnable
import dsljson.ConverterConfig
import engine.CacheOwner
import engine.SourceLoader
import events.EventDispatcher
import handlers.TextCallback
import app.network.call.ApiCall
import http.ApiResponse
import http.ExecutorCall
import http.ResponseCallback
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
import com.google.android.material.internal.ViewUtils.RelativePadding
import com.bumptech.glide.load.Options
import keysets.KeyFactoryManager
import locks.WriteLock
import locks.WriteLockPool
import media.MediaController
import model.LoadRequest
import monitor.MonitorThread
import monitor.OneShotTask
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import pool.BitmapRecycler
import pool.LinkedEntry
import pool.PoolKey
import provider.SourceProvider
import random.RandomSource
import records.RecordSource
import scripting.ScriptCallback
import serialization.Iso8601
import serialization.JsonValues
import settings.SettingsState
import setup.SetupContext
import support.SharedHolder
import tasks.CompletionListener
import tasks.TaskResult
import tasks.TaskSource
import tracking.PendingRegistry
import util.Checks
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import util.MultiClassKey
import webbridge.BridgeHost
import app.helpers.ScriptRunner
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.GeneralSecurityException
import java.text.DateFormat
import java.text.ParseException
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * The two untyped fields are the whole state; which methods are valid depends on the constructor
 * that ran. Kind is read only by toString, which has special output for kinds 9 and 22.
 */
class Worker(
    @JvmField
    var kind: Int,
    @JvmField
    var primary: Any?,
    @JvmField
    var secondary: Any?
) : CompletionListener, com.bumptech.glide.load.data.d_2<Any?>, DecodeListener, ResponseCallback,
    OnSuccessListener<Any?>, OnApplyWindowInsetsListener, Callback {

    /**
     * Any exception recorded by the passthrough stream during decoding is rethrown here. Before
     * that, the decoded bitmap is returned to the pool rather than handed to the caller; with no
     * recorded exception this does nothing.
     */
    override fun onDecoded(pool: BitmapRecycler, bitmap: Bitmap?) {
        val exception = (secondary as ExceptionPassthroughInputStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.recycle(bitmap)
            }
            throw exception
        }
    }

    override fun onBoundsObtained() {
        (primary as RecyclableBufferedInputStream).fixMarkLimit()
    }

    /**
     * Once a task completes, its source is removed from the registry's tracked sources, so the
     * registry only keeps sources whose tasks are still pending.
     */
    override fun onComplete(task: TaskResult) {
        (secondary as PendingRegistry).sources.remove(primary as TaskSource)
    }

    /**
     * The boolean is ignored, and the argument order is reversed compared with the primary
     * constructor: secondary comes before primary.
     */
    constructor(kind: Int, secondary: Any?, flag: Boolean, primary: Any?) : this(kind, primary, secondary)

    /**
     * Synchronized on the same monitor as pollRandom, so an append cannot interleave with a draw
     * or a list swap.
     */
    @Synchronized
    fun add2(t: Any?) {
        (primary as ArrayList<Any?>).add(t)
    }

    /**
     * Kind 14 picks items without repeats within a round. Primary holds items not yet drawn and
     * secondary the items already drawn. Each call moves one random item from primary to
     * secondary. When primary runs dry, the drawn list becomes the new pool. Null is returned only
     * when both lists are empty.
     */
    @Synchronized
    fun pollRandom(): Any? {
        val swapped: Boolean
        if ((primary as ArrayList<*>).size == 0) {
            if ((secondary as ArrayList<*>).size == 0) {
                return null
            }
            // Starts a new round. The drawn items become the candidates and a fresh empty list
            // collects the next round's draws.
            primary = secondary as ArrayList<*>
            secondary = ArrayList<Any?>()
            swapped = true
        } else {
            swapped = false
        }
        val items = primary as ArrayList<Any?>
        val randomSource = RandomSource.getInstance()
        // Right after a swap with more than one item, the last element is excluded; it is the item
        // drawn most recently. Example: after drawing a, b, c the swap gives [a, b, c], so bound =
        // 3 - 2 = 1 and nextInt(2) can only pick index 0 or 1, never c. With no swap and three
        // items, bound = 2 and all three can be picked.
        val bound = (primary as ArrayList<*>).size -
            (if (swapped && (primary as ArrayList<*>).size > 1) 2 else 1)
        val item = items.removeAt(randomSource.random.nextInt(bound + 1))
        (secondary as ArrayList<Any?>).add(item)
        return item
    }

    /**
     * Kind 23 stores only a primitive set in primary; the other kind-23 constructor stores only a
     * writer in secondary.
     */
    constructor(primitiveSet: t3_2) : this(23, primitiveSet, null)

    constructor(keysetWriter: u3_2) : this(23, null, keysetWriter)

    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Rebuilds the sheet view's padding from the system-window insets, using the padding captured
     * in secondary as the base. Flags on the bottom sheet behavior decide which sides take an
     * inset. Top padding is never changed here; the top inset is only recorded on the behavior.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = secondary as RelativePadding
        val start = padding.start
        val holder = primary as SharedHolder
        val insetTop = insets.systemWindowInsetTop
        val behavior = holder.target as BottomSheetBehavior<*>
        behavior.r = insetTop
        // Layout direction 1 is right-to-left. It swaps which captured side, start or end, forms
        // the base of the left and right padding.
        val isRtl = ViewCompat.getLayoutDirection(view) == 1
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val fitBottom = behavior.m
        if (fitBottom) {
            val insetBottom = insets.systemWindowInsetBottom
            behavior.q = insetBottom
            // The bottom inset is added to the captured bottom padding rather than replacing it.
            // Example: captured bottom 8 plus inset 48 gives padding 56.
            paddingBottom = insetBottom + padding.bottom
        }
        val end = padding.end
        if (behavior.n) {
            // In left-to-right layout the left side uses the start padding, and in right-to-left
            // the end padding. Example: LTR, start 16 and left inset 24 give paddingLeft 40.
            paddingLeft = (if (isRtl) end else start) + insets.systemWindowInsetLeft
        }
        if (behavior.o) {
            val side = if (isRtl) start else end
            paddingRight = insets.systemWindowInsetRight + side
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        // Mandatory gesture insets are copied only when the holder's flag is set.
        val handleGestureInsets = holder.flag
        if (handleGestureInsets) {
            behavior.k_2 = insets.mandatorySystemGestureInsets.bottom
        }
        // The behavior's p() runs only when this call stored a new bottom inset or gesture inset
        // on it.
        if (fitBottom || handleGestureInsets) {
            behavior.p()
        }
        // The insets are returned without being consumed, so they still propagate to other
        // listeners.
        return insets
    }

    companion object {
        @JvmStatic
        fun converterCandidates(name: String): Array<String> {
            val index = name.lastIndexOf('.')
            if (index == -1) {
                return arrayOf("_" + name + "_DslJsonConverter")
            }
            val packageName = name.substring(0, index)
            val simpleName = name.substring(index + 1)
            return arrayOf(
                packageName + "._" + simpleName + "_DslJsonConverter",
                "dsl_json." + packageName + "._" + simpleName + "_DslJsonConverter",
                "dsl_json." + packageName + "." + simpleName + "DslJsonConverter"
            )
        }

        @JvmStatic
        fun fromKeyset(reader: w3_2): Worker {
            try {
                val keyset = reader.a()
                for (item in keyset.q()) {
                    val key = item as B6_2
                    if (key.n().n() != 1 && key.n().n() != 2 && key.n().n() != 3) {
                        continue
                    }
                    val material = when (key.n().n()) {
                        1 -> "UNKNOWN_KEYMATERIAL"
                        2 -> "SYMMETRIC"
                        3 -> "ASYMMETRIC_PRIVATE"
                        4 -> "ASYMMETRIC_PUBLIC"
                        5 -> "REMOTE"
                        6 -> "UNRECOGNIZED"
                        else -> throw NullPointerException()
                    }
                    throw GeneralSecurityException(
                        "keyset contains key material of type " + material + " for type url " + key.n().q()
                    )
                }
                // The empty check runs after the scan, so a keyset with no keys passes the loop
                // and fails only here.
                if (keyset.m() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
                return Worker(keyset)
            } catch (e: M_2) {
                throw GeneralSecurityException("invalid keyset")
            }
        }

        @JvmStatic
        fun toStacktrace(frames: List<*>): d1_2 {
            val result = ArrayList<b1_2>(frames.size)
            for (item in frames) {
                val map = item as Map<*, *>
                val frame = b1_2()
                frame.b = map["method"] as? String
                frame.c = map["file"] as? String
                frame.d = JsonValues.toLong(map["lineNumber"])
                frame.e = map["inProject"] as? Boolean
                // The column number stays a Number as given; only the line number and the address
                // fields go through the long conversion.
                frame.g = map["columnNumber"] as? Number
                frame.h = JsonValues.toLong(map["frameAddress"])
                frame.i = JsonValues.toLong(map["symbolAddress"])
                frame.j = JsonValues.toLong(map["loadAddress"])
                frame.k = map["codeIdentifier"] as? String
                frame.l = map["isPC"] as? Boolean
                // The map's key and value types are not checked by this cast; only the fact that
                // it is a Map is.
                frame.f = map["code"] as? Map<String, String?>
                val type = map["type"] as? String
                // The type string is matched against ErrorType names ignoring case, so "android"
                // and "ANDROID" resolve the same way; an unknown name gives null.
                frame.m = if (type != null) ErrorType.values().firstOrNull { it.name.equals(type, ignoreCase = true) } else null
                result.add(frame)
            }
            return d1_2(result)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedWebp(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: Options
        ): AnimatedDrawableResource {
            // The header listener gets the requested width, height and options, and ImageDecoder
            // applies them before producing the drawable. A source that decodes to a non-animated
            // drawable is rejected with an IOException instead of being wrapped.
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, DefaultOnHeaderDecodedListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated webp, failing: $drawable")
            }
            return AnimatedDrawableResource(drawable, 1)
        }

        @JvmStatic
        fun parseHexId(value: String): Long? {
            if (value.length != 16) {
                return null
            }
            return try {
                val high = value.substring(0, 2).toLong(16) shl 56
                value.substring(2).toLong(16) or high
            } catch (e: NumberFormatException) {
                null
            }
        }
    }

    /**
     * Kind 26 keeps the coroutine continuation and the possibly-null activity for onSuccess; the
     * purchase options are not stored.
     */
    constructor(continuation: ContinuationHandle, options: PurchaseOptions, activity: Activity?) : this(
        26,
        continuation,
        activity
    )

    /**
     * Looks for a generated converter for a class and installs at most one. Each class name is
     * attempted only once: a repeat call returns at once, even if the first attempt found nothing.
     * Loaders are tried in array order, and for each loader the candidates in converterCandidates
     * order.
     */
    @Synchronized
    fun registerClass(type: Class<*>) {
        val name = type.name
        if (!(primary as HashSet<String>).add(name)) {
            return
        }
        val candidates = converterCandidates(name)
        for (loader in secondary as Array<ClassLoader>) {
            for (candidate in candidates) {
                try {
                    val configClass = ConverterConfig::class.java
                    val loadClass = loader.loadClass(candidate)
                    // A class that loads but is not a ConverterConfig is skipped, and the search
                    // moves on to the next candidate.
                    if (!configClass.isAssignableFrom(loadClass)) {
                        continue
                    }
                    ConverterHooks.install(loadClass.getDeclaredConstructor().newInstance())
                } catch (ignored: ClassNotFoundException) {
                    continue
                } catch (ignored: IllegalAccessException) {
                    continue
                } catch (ignored: InstantiationException) {
                    continue
                } catch (ignored: InvocationTargetException) {
                    continue
                } catch (ignored: NoSuchMethodException) {
                    continue
                }
                // The first successful install ends the whole search across all loaders.
                return
            }
        }
    }

    /**
     * Kind 22 pairs the keyset with default annotations; getPrimitive and toString read this
     * layout.
     */
    constructor(keyset: C6_2) : this(22, keyset, e5_2.b)

    /**
     * The loaders are copied out of a HashSet, so the order registerClass tries them in follows
     * the set's iteration order, which has no defined sequence.
     */
    constructor(loaders: HashSet<*>) : this(6, HashSet<String>(), loaders.toArray(arrayOfNulls<ClassLoader>(0)))

    /**
     * Kind 17 keeps the client and the object whose get() result parseDate uses as its fallback
     * DateFormat.
     */
    constructor(client: B0_2) : this(17, client, com.bugsnag.android.l())

    /**
     * Sets up the field layout each kind's methods expect. Kind 10 is the lock map plus lock pool,
     * and kind 14 is the two lists for pollRandom. Kind 16 is the cache map, whose owner is set
     * later through metadata. Kind 19 is a label, kind 20 a count array plus tracker, and kind 25
     * an atomic reference plus a class-key registry. Every other kind, 9 included, gets the
     * sentinel and key map used by get, put and removeLast.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            10 -> {
                primary = HashMap<Any?, Any?>()
                secondary = WriteLockPool(0)
            }
            14 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
            }
            16 -> {
                primary = HashMap<Any?, Any?>()
            }
            19 -> {
                secondary = "LibraryVersion"
                primary = null
            }
            20 -> {
                val tracker = UsageTracker.DEFAULT
                primary = SparseIntArray()
                secondary = tracker
            }
            25 -> {
                primary = AtomicReference<Any?>()
                secondary = ArrayMap<Any?, Any?>()
            }
            else -> {
                // The entry with a null key is the head of the circular recency list. get inserts
                // after it, put appends before it, and removeLast and toString stop when they come
                // back to it.
                primary = LinkedEntry(null)
                secondary = HashMap<Any?, Any?>()
            }
        }
    }

    @Throws(ParseException::class)
    fun parseDate(s: String): Date {
        if (s.length > 0 && s[0] == 't') {
            val number = s.substring(1).toLongOrNull()
            if (number != null) {
                return Date(number)
            }
        }
        return try {
            Iso8601.parse(s)
        } catch (unused: IllegalArgumentException) {
            // The fallback runs only when ISO parsing throws IllegalArgumentException. A failure
            // here surfaces as ParseException from DateFormat.parse.
            val format = (secondary as com.bugsnag.android.l).get() as DateFormat
            format.parse(s) ?: throw IllegalArgumentException("cannot parse date $s")
        }
    }

    /**
     * Returns null both for an unknown URL and for a URL mapped to null. Locks the same monitor as
     * putCacheEntry and getOrCreateEntry.
     */
    fun getCacheEntry(url: String): CacheEntry? {
        synchronized(this) {
            return (primary as HashMap<String, CacheEntry?>)[url]
        }
    }

    constructor(source: RecordSource) : this(0, source, source.reader)

    /**
     * Stops the running monitor, if one exists, and clears it so applySettings can start a new
     * one. The cancelled flag is set first without the lock; stopped is then written while holding
     * the monitor's own lock. Unlike the restart path in applySettings, this path also resets the
     * settings config. With no monitor it does nothing.
     */
    @Synchronized
    fun stop() {
        val monitor = primary as MonitorThread?
        if (monitor != null) {
            monitor.cancelled = true
            val reentrantLock = monitor.lock
            reentrantLock.lock()
            try {
                monitor.stopped = true
            } finally {
                reentrantLock.unlock()
            }
            (secondary as SettingsState).config.reset()
            primary = null
        }
    }

    constructor(setup: SetupContext, controller: MediaController, dispatcher: EventDispatcher) : this(
        4,
        controller,
        dispatcher
    )

    constructor(state: SettingsState) : this(28, null, state)

    /**
     * Kind 15 stores the same session in both fields.
     */
    constructor(session: v_2) : this(15, session, session)

    /**
     * Primary holds the default Boolean and secondary the key. With no holder available, the
     * default is returned, unless the second reference is set, in which case ClassCastException is
     * thrown. When the stored value is not a boolean, its string form is parsed instead: "TRUE"
     * gives true, while "yes" or an absent string gives false, or the default's own text.
     */
    fun getFlagValue(): Any? {
        val holder = r2_2.a.get() as n2_2?
        val defaultValue = primary as Boolean
        if (holder == null) {
            if (r2_2.b.get() != null) {
                throw ClassCastException()
            }
            return defaultValue
        }
        val key = secondary as String
        val source = holder.a
        return try {
            source.e.getBoolean(key, defaultValue)
        } catch (e: ClassCastException) {
            java.lang.Boolean.parseBoolean(source.e.getString(key, defaultValue.toString()))
        }
    }

    @Throws(GeneralSecurityException::class)
    fun getPrimitive(): Any? {
        val wrapper = N3_2.f.get(v3_2::class.java) as L3?
        val primitiveClass: Class<*>? = wrapper?.zza()
        if (primitiveClass == null) {
            throw GeneralSecurityException("No wrapper found for " + v3_2::class.java.name)
        }
        val keyset = primary as C6_2
        val primaryId = keyset.n()
        var enabledCount = 0
        var hasPrimary = false
        var allPublic = true
        for (item in keyset.q()) {
            val key = item as B6_2
            if (key.s() == 3) {
                if (!key.r()) {
                    throw GeneralSecurityException(String.format("key %d has no key data", key.m()))
                }
                if (key.t() == 2) {
                    throw GeneralSecurityException(String.format("key %d has unknown prefix", key.m()))
                }
                if (key.s() == 2) {
                    throw GeneralSecurityException(String.format("key %d has unknown status", key.m()))
                }
                if (key.m() == primaryId) {
                    if (hasPrimary) {
                        throw GeneralSecurityException("keyset contains multiple primary keys")
                    }
                    hasPrimary = true
                }
                // allPublic stays true only if every counted key has material type 4. A keyset
                // made only of such keys is accepted even when none is primary.
                allPublic = allPublic and (key.n().n() == 4)
                enabledCount++
            }
        }
        if (enabledCount == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        if (!hasPrimary && !allPublic) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
        val builder = o1_2()
        builder.b = ConcurrentHashMap<Any?, Any?>()
        builder.a = primitiveClass
        builder.d = e5_2.b
        if (builder.b == null) {
            throw IllegalStateException("setAnnotations cannot be called after build")
        }
        // The annotations stored in secondary replace the default ones set just above, so the
        // built set carries the keyset's own annotations.
        builder.d = secondary as e5_2
        for (item in keyset.q()) {
            val key = item as B6_2
            if (key.s() == 3) {
                val keyData = key.n()
                val typeUrl = keyData.q()
                val value = keyData.p()
                // The key manager entry is found by primitive class and type URL. The key bytes
                // are parsed, the target class is refused if it is Void, and the key is validated
                // before the primitive is created. A parse failure is rethrown naming the
                // manager's key class.
                val entry: s0_2 = (N3_2.b.get() as B3_2).a(primitiveClass, typeUrl)
                val manager = entry.c_3 as KeyFactoryManager
                val primitive: Any?
                try {
                    val parsed = manager.parseKey(value)
                    val targetClass = entry.d as Class<*>
                    if (Void::class.java.equals(targetClass)) {
                        throw GeneralSecurityException("Cannot create a primitive for Void")
                    }
                    val targetManager = entry.c_3 as KeyFactoryManager
                    targetManager.validateKey(parsed)
                    primitive = targetManager.createPrimitive(parsed, targetClass)
                } catch (e: M_2) {
                    throw GeneralSecurityException(
                        "Failures parsing proto of type " + (manager.keyClass as Class<*>).name,
                        e
                    )
                }
                // Only the key whose id equals the keyset's primary id is added with the primary
                // flag. The first pass guarantees at most one such key among those built.
                if (key.m() == keyset.n()) {
                    builder.e(primitive, key, true)
                    continue
                }
                builder.e(primitive, key, false)
            }
        }
        val entries = builder.b as ConcurrentHashMap<*, *>?
            ?: throw IllegalStateException("build cannot be called twice")
        val primaryEntry = builder.c as H3_2?
        val annotations = builder.d as e5_2?
        val wrappedClass = builder.a as Class<*>
        val primitiveSet = K3_2(entries, primaryEntry, annotations, wrappedClass)
        // Clearing the map marks the builder as built. A second build would find it null and throw
        // at the check above.
        builder.b = null
        val wrapper2 = N3_2.f.get(v3_2::class.java) as L3?
        if (wrapper2 == null) {
            throw GeneralSecurityException("No wrapper found for " + wrappedClass.name)
        }
        // The registered wrapper is looked up again and must accept exactly the class the set was
        // built for before it wraps the set.
        if (!wrapper2.zza().equals(wrappedClass)) {
            throw GeneralSecurityException(
                "Wrong input primitive class, expected " + wrapper2.zza().toString() + ", got " + wrappedClass.toString()
            )
        }
        return wrapper2.zzc(primitiveSet)
    }

    fun getHost(): BridgeHost {
        return secondary as BridgeHost
    }

    /**
     * Arguments are joined into the script verbatim, with no quoting or escaping, so each must
     * already be a valid script expression. Example: trigger("'ready'", "1") evaluates
     * "jwplayer.mobileSdk.trigger('ready', 1);". The other overloads differ only in how many
     * arguments they join.
     */
    fun trigger(event: String, arg1: String) {
        val script = "jwplayer.mobileSdk.trigger(" + event + ", " + arg1 + ");"
        (primary as ScriptRunner).evaluate(script, true, arrayOf<ScriptCallback>())
    }

    fun trigger(event: String, arg1: String, arg2: String) {
        val script = "jwplayer.mobileSdk.trigger(" + event + ", " + arg1 + ", " + arg2 + ");"
        (primary as ScriptRunner).evaluate(script, true, arrayOf<ScriptCallback>())
    }

    fun trigger(event: String, arg1: String, arg2: String, arg3: String) {
        val script = "jwplayer.mobileSdk.trigger(" + event + ", " + arg1 + ", " + arg2 + ", " + arg3 + ");"
        (primary as ScriptRunner).evaluate(script, true, arrayOf<ScriptCallback>())
    }

    fun trigger(event: String, arg1: String, arg2: String, arg3: String, arg4: String) {
        val script = "jwplayer.mobileSdk.trigger(" + event + ", " + arg1 + ", " + arg2 + ", " +
            arg3 + ", " + arg4 + ");"
        (primary as ScriptRunner).evaluate(script, true, arrayOf<ScriptCallback>())
    }

    // trigger under the names the player's controllers send their events by.
    fun triggerEvent(event: String, arg1: String) = trigger(event, arg1)
    fun dispatchEvent(event: String, arg1: String) = trigger(event, arg1)
    /**
     * Each alias forwards its arguments to the trigger overload with the same count, in the same
     * order.
     */
    fun triggerEventWithValue(event: String, arg1: String, arg2: String) = trigger(event, arg1, arg2)
    fun triggerEventWithArgs(event: String, arg1: String, arg2: String) = trigger(event, arg1, arg2)
    fun dispatchValueEvent(event: String, arg1: String, arg2: String) = trigger(event, arg1, arg2)
    fun triggerErrorEvent(event: String, arg1: String, arg2: String, arg3: String, arg4: String) =
        trigger(event, arg1, arg2, arg3, arg4)

    /**
     * Reports a fetch failure only if the loader is still working on this exact request, compared
     * by identity. A late failure from a request the loader has since replaced is dropped.
     */
    override fun c(exception: Exception) {
        val loader = secondary as SourceLoader
        val request = primary as LoadRequest
        val current = loader.loadData
        if (current != null && current === request) {
            val fetcher = request.fetcher
            loader.callback.onFetchFailed(loader.originalKey, exception, fetcher, fetcher.d())
        }
    }

    /**
     * Delivers fetched data only while this request is still the loader's current one. Non-null
     * data whose source the cache strategy allows is stored on the loader, and the callback
     * reschedules to handle it. Null data, or data from a source the strategy refuses, goes
     * straight to onFetchReady with the request's source key.
     */
    override fun h(data: Any?) {
        val loader = secondary as SourceLoader
        val request = primary as LoadRequest
        val current = loader.loadData
        if (current != null && current === request) {
            val strategy = loader.helper.cacheStrategy
            if (data != null && strategy.isDataCacheable(request.fetcher.d())) {
                loader.dataToCache = data
                loader.callback.reschedule()
            } else {
                val fetcher = request.fetcher
                loader.callback.onFetchReady(request.sourceKey, data, fetcher, fetcher.d(), loader.originalKey)
            }
        }
    }

    /**
     * The result is not delivered on the calling thread. It is posted to the call's callback
     * executor, wrapped with code 20 and the ResponseCallback in primary; onError does the same
     * with code 21.
     */
    override fun onResult(call: ApiCall<*>, response: ApiResponse) {
        (secondary as ExecutorCall).callbackExecutor.execute(
            CallbackRunnable(this, 20, primary as ResponseCallback, response)
        )
    }

    override fun onError(call: ApiCall<*>, error: Throwable) {
        (secondary as ExecutorCall).callbackExecutor.execute(
            CallbackRunnable(this, 21, primary as ResponseCallback, error)
        )
    }

    /**
     * A null exception message is passed on as an empty string, so the error callback always
     * receives text.
     */
    override fun onFailure(call: Call, e: IOException) {
        val message = e.message ?: ""
        (primary as TextCallback).invoke(message)
    }

    /**
     * Secondary receives the body text only for code 200. Any other code, or a missing body, sends
     * "Response code is N" to primary, e.g. "Response code is 404". The body is read before the
     * code is checked, so a non-200 body is consumed and discarded.
     */
    override fun onResponse(call: Call, response: Response) {
        val body = response.body
        if (body != null) {
            var text: String? = body.string()
            if (response.code != 200) {
                text = null
            }
            if (text != null) {
                (secondary as TextCallback).invoke(text)
                return
            }
        }
        (primary as TextCallback).invoke("Response code is " + response.code)
    }

    /**
     * Resumes the purchase continuation from the intent result. A null result, a status without
     * resolution, or a null activity each resume with a failure. Success means only that the
     * resolution screen was started with request code 2526, not that the purchase finished.
     */
    override fun onSuccess(o: Any?) {
        val result = o as PurchaseIntentResult?
        val continuation = primary as ContinuationHandle
        if (result == null) {
            continuation.resumeWith(Result.failure(Exception("Result is null")))
        } else {
            val status: Status = result.status
            if (status.hasResolution()) {
                val activity = secondary as Activity?
                runCatching {
                    if (activity != null) {
                        status.startResolutionForResult(activity, 2526)
                        continuation.resumeWith(Result.success(Unit))
                    } else {
                        continuation.resumeWith(Result.failure(Exception("Activity is null")))
                    }
                }
            } else {
                continuation.resumeWith(Result.failure(Exception("Status has no resolution")))
            }
        }
    }

    /**
     * Pops the newest value stored under the key and moves the key's group to the front, right
     * after the head, marking it most recently used. A missing group is created and linked, even
     * though it is empty. When the group already exists, the caller's key is given back through
     * offer() because the stored key is reused. Example: put(k, a), put(k, b), then get(k) gives
     * b, then a, then null.
     */
    fun get(key: PoolKey): Any? {
        val entries = secondary as HashMap<PoolKey, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entries[key] = entry
        } else {
            key.offer()
        }
        // The group is unlinked from wherever it sits before being relinked at the front; that
        // front position keeps it away from removeLast, which pops from the tail.
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        val head = primary as LinkedEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val size = values?.size ?: 0
        return if (size > 0) {
            entry.values.removeAt(size - 1)
        } else {
            null
        }
    }

    /**
     * Kind 19 stores its label in secondary.
     */
    fun getLabel(): String {
        return secondary as String
    }

    fun putCacheEntry(url: String, entry: CacheEntry?) {
        com.bumptech.glide.g_2.h(url, "url must not be empty")
        // Writes under the same monitor as getCacheEntry, so readers never see the map mid-update.
        synchronized(this) {
            (primary as HashMap<String, CacheEntry?>).put(url, entry)
        }
    }

    /**
     * Lookup and insert run under one lock, so two callers asking for a new URL get the same
     * entry. The nested calls lock the same monitor again, which Kotlin's synchronized allows. A
     * new entry takes its owner from secondary, so metadata must be set first; otherwise the
     * non-null cast fails.
     */
    fun getOrCreateEntry(url: String, name: String): CacheEntry {
        var entry: CacheEntry?
        synchronized(this) {
            entry = getCacheEntry(url)
            if (entry == null) {
                entry = CacheEntry(secondary as CacheOwner, name, url)
                putCacheEntry(url, entry)
            }
        }
        return entry!!
    }

    /** The promo images' cache pool (kind 16), which the news grid hands this worker; it owns the entries. */
    var metadata: CacheOwner?
        get() = secondary as CacheOwner?
        set(value) { secondary = value }

    /** The cache entry of a promo image, under the names the precache manager and the button loader call. */
    fun resolve(url: String, placement: String): CacheEntry = getOrCreateEntry(url, placement)

    /**
     * Same lookup and create-on-miss as resolve.
     */
    fun requestImage(url: String, placement: String): CacheEntry = getOrCreateEntry(url, placement)

    /**
     * Kind 9 lists groups from front to tail as {key:count}, e.g. "GroupedLinkedMap( {k1:2},
     * {k2:0} )"; the trailing ", " is trimmed only when a group exists. Kind 22 describes the
     * keyset using only the primary id and each key's type URL, status, prefix and id. No key
     * material is included.
     */
    override fun toString(): String {
        when (kind) {
            9 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = primary as LinkedEntry
                var current = head.next
                var hadEntries = false
                while (!current.equals(head)) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hadEntries = true
                }
                if (hadEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            22 -> {
                val infoBuilder: C_2 = G6_2.m()
                val keyset = primary as C6_2
                val primaryId = keyset.n()
                // The same check on the builder's d flag precedes every setter in this branch,
                // once for the keyset builder and once for each key's builder.
                if (infoBuilder.d) {
                    infoBuilder.f()
                    infoBuilder.d = false
                }
                G6_2.n(infoBuilder.c as G6_2, primaryId)
                for (item in keyset.q()) {
                    val key = item as B6_2
                    val keyBuilder: C_2 = F6_2.m()
                    val typeUrl = key.n().q()
                    if (keyBuilder.d) {
                        keyBuilder.f()
                        keyBuilder.d = false
                    }
                    F6_2.n(keyBuilder.c as F6_2, typeUrl)
                    val status = key.s()
                    if (keyBuilder.d) {
                        keyBuilder.f()
                        keyBuilder.d = false
                    }
                    F6_2.q(keyBuilder.c as F6_2, status)
                    val prefix = key.t()
                    if (keyBuilder.d) {
                        keyBuilder.f()
                        keyBuilder.d = false
                    }
                    F6_2.p(keyBuilder.c as F6_2, prefix)
                    val keyId = key.m()
                    if (keyBuilder.d) {
                        keyBuilder.f()
                        keyBuilder.d = false
                    }
                    F6_2.o(keyBuilder.c as F6_2, keyId)
                    val keyInfo = keyBuilder.d() as F6_2
                    if (infoBuilder.d) {
                        infoBuilder.f()
                        infoBuilder.d = false
                    }
                    G6_2.o(infoBuilder.c as G6_2, keyInfo)
                }
                return (infoBuilder.d() as G6_2).toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Applies new settings, then reconciles the monitor with them. If enabled and no monitor
     * exists, one is started for the provider's current entry. If restartMonitor is also set, any
     * monitor, including one just started above, is stopped and dropped without the cancel and
     * reset that stop() performs. A one-shot task is then launched for the next entry, or the
     * fallback if none. If disabled, the monitor is shut down and cleared.
     */
    fun applySettings(values: ShortArray) {
        SettingsState.update(secondary as SettingsState, values)
        if ((secondary as SettingsState).config.enabled) {
            synchronized(this) {
                if (primary as MonitorThread? == null) {
                    val entry = (SharedHolder.getInstance().target as SourceProvider).current()
                    if (entry != null) {
                        val descriptor = entry.descriptor
                        val monitor = MonitorThread(descriptor.connection())
                        primary = monitor
                        monitor.launch()
                    }
                }
            }
            // The provider is cleared and queried outside the synchronized blocks, so only the
            // reads and writes of primary are serialized with stop().
            if ((secondary as SettingsState).config.restartMonitor) {
                synchronized(this) {
                    val monitor = primary as MonitorThread?
                    if (monitor != null) {
                        val lock = monitor.lock
                        lock.lock()
                        try {
                            monitor.stopped = true
                        } finally {
                            lock.unlock()
                        }
                        primary = null
                    }
                }
                (SharedHolder.getInstance().target as SourceProvider).clear()
                val next = (SharedHolder.getInstance().target as SourceProvider).next()
                if (next != null) {
                    val descriptor = next.descriptor
                    OneShotTask(descriptor.connection()).launch()
                } else {
                    val fallback = (SharedHolder.getInstance().target as SourceProvider).fallback()
                    fallback?.launch()
                }
            }
        } else {
            synchronized(this) {
                val monitor = primary as MonitorThread?
                if (monitor != null) {
                    monitor.shutdown()
                    primary = null
                }
            }
        }
    }

    /**
     * A new group is linked just before the head, at the tail, so it is the first candidate for
     * removeLast until a get moves it forward. A repeat key gives the caller's key back through
     * offer(). The value is appended, so get and removeLast return the latest put first.
     */
    fun put(key: PoolKey, value: Any?) {
        val entries = secondary as HashMap<PoolKey, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            val head = primary as LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            key.offer()
        }
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Locks the registry map itself rather than this worker. A later put with the same three
     * classes replaces the earlier list, and a null list is stored as given.
     */
    fun putRegistry(first: Class<*>, second: Class<*>, third: Class<*>, list: List<*>?) {
        val registry = secondary as ArrayMap<MultiClassKey, List<*>?>
        synchronized(registry) {
            registry.put(MultiClassKey(first, second, third), list)
        }
    }

    /**
     * Drops one holder's interest in the key's write lock. When the count reaches zero, the lock
     * leaves the map and goes back to the pool for reuse. Example: a count of 2 becomes 1 and the
     * lock stays; the next release takes it to 0 and pools it. Releasing an unknown key, or one
     * with a count below 1, fails.
     */
    fun releaseLock(safeKey: String) {
        val writeLock = synchronized(this) {
            val found = (primary as HashMap<String, WriteLock?>)[safeKey]
            Checks.checkNotNull(found, "Argument must not be null")
            val held = found as WriteLock
            val interestedThreads = held.interestedThreads
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + held.interestedThreads
                )
            }
            held.interestedThreads = interestedThreads - 1
            if (held.interestedThreads == 0) {
                val removed = (primary as HashMap<String, WriteLock?>).remove(safeKey) as WriteLock
                // The removed object must be the same one whose count was decremented. Any other
                // object means the map changed under this key.
                if (!removed.equals(held)) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + held +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                (secondary as WriteLockPool).offer(removed)
            }
            held
        }
        // The lock is unlocked after leaving the synchronized block, so this worker's monitor is
        // not held while unlocking.
        writeLock.lock.unlock()
    }

    /**
     * Pops a value from the least recently used group that still has one, walking from the tail
     * toward the head. Each empty group passed on the way is unlinked, removed from the map, and
     * its key offered back. Example: groups front to back [A:{x}, B:{}] remove B, then return x.
     * Returns null only when no group has a value left.
     */
    fun removeLast(): Any? {
        val head = primary as LinkedEntry
        var last = head.prev
        while (true) {
            if (last.equals(head)) {
                return null
            }
            var removed: Any? = null
            val values = last.values
            val size = values?.size ?: 0
            if (size > 0) {
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            val key = last.key
            (secondary as HashMap<PoolKey, LinkedEntry>).remove(key)
            key.offer()
            // The unlinked entry's prev link still points to its old neighbour, so the walk
            // continues toward the head.
            last = last.prev
        }
    }
}
