package random

import random.base.RandomSourceBase

/** The app's shared random source: one instance that draws from the calling thread's generator. */
object RandomSource {
    private val instance: RandomSourceBase = ThreadLocalRandomSource()

    @JvmStatic
    fun getInstance(): RandomSourceBase = instance
}
