package app.player.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Collects JSON adapters and adapter factories, in the order added, into one Moshi (the ad stack's
 * JSON service). initialCapacity sizes the list of factories.
 */
class AdapterBuilder(initialCapacity: Int) {
    private val factories = ArrayList<Any>(initialCapacity)

    fun addFactory(factory: JsonAdapter.Factory): AdapterBuilder = apply { factories.add(factory) }

    fun addAdapter(adapter: Any): AdapterBuilder = apply { factories.add(adapter) }

    fun build(): Moshi = Moshi.Builder().apply {
        for (entry in factories) {
            if (entry is JsonAdapter.Factory) add(entry) else add(entry)
        }
    }.build()
}
