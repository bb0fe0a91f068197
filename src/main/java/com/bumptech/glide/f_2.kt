package com.bumptech.glide

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

/**
 * The app's helpers under this name: main-thread posts, views, errors, messages and delays.
 */
object f_2 {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs [task] now when on the main thread, else posts it there. */
    @JvmStatic
    fun p(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    /** The navigation host of [activity] (one per activity, made on first lookup). */
    @JvmStatic
    fun j(activity: android.content.Context): app.navigation.results.NavigationHostController =
        app.navigation2.findNavigation(activity)

    /** Takes [view] out of its parent, if it has one. */
    @JvmStatic
    fun r(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** Adds [other] to the exceptions suppressed by [error]. */
    @JvmStatic
    fun c(error: Throwable, other: Throwable) {
        if (error !== other) error.addSuppressed(other)
    }

    @JvmStatic
    fun s(error: Throwable): String = error.stackTraceToString()

    /** A trace point of the app's code: this build logs nothing at it. */
    @JvmStatic
    fun i() {
    }

    /**
     * The template with each "%s" replaced by the next argument; arguments left over are added
     * in square brackets.
     */
    @JvmStatic
    fun z(template: String?, vararg args: Any?): String {
        val text = StringBuilder()
        val source = template.toString()
        var start = 0
        var next = 0
        while (next < args.size) {
            val at = source.indexOf("%s", start)
            if (at < 0) break
            text.append(source, start, at).append(args[next++])
            start = at + 2
        }
        text.append(source, start, source.length)
        if (next < args.size) {
            text.append(" [").append(args[next++])
            while (next < args.size) text.append(", ").append(args[next++])
            text.append(']')
        }
        return text.toString()
    }

    /**
     * Waits until [delayMillis] have passed while [running] says so: its value, a Boolean or a
     * StateFlow of one, is read every tenth of a second, and time does not count while it is
     * false.
     */
    @JvmStatic
    suspend fun d(running: (() -> Any?)?, delayMillis: Long) {
        var left = delayMillis
        while (left > 0) {
            val step = minOf(left, 100L)
            delay(step)
            val state = running?.invoke()
            val counting = when (state) {
                is Boolean -> state
                is StateFlow<*> -> state.value != false
                else -> true
            }
            if (counting) left -= step
        }
    }

    @JvmStatic
    suspend fun d(running: (() -> Any?)?, delay: Duration) = d(running, delay.inWholeMilliseconds)

    /** A player config serializer with its default parts: the playlist item serializer and the ads config adapter. */
    @JvmStatic
    fun q(): app.json.PlayerConfigSerializer = app.json.PlayerConfigSerializer().apply {
        playlistParser = createPlaylistItemSerializer()
        advertisingSerializer = app.json.io.XmlElementReader.createDefault()
    }
}
