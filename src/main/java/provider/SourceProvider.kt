package provider

import monitor.OneShotTask

/**
 * The sources a monitor can watch, in turn: the current one, the next one after a clear, and a
 * fallback task for when none is left.
 */
interface SourceProvider {
    fun current(): Entry?

    fun next(): Entry?

    fun clear()

    fun fallback(): OneShotTask?

    /** One source, described by how to connect to it. */
    class Entry(@JvmField val descriptor: Descriptor)

    fun interface Descriptor {
        fun connection(): Runnable
    }
}
