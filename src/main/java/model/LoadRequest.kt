package model

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.data.e

/** One load of a model: the key its data is cached under and the fetcher that loads it. */
class LoadRequest(@JvmField val sourceKey: Key, @JvmField val fetcher: e)
