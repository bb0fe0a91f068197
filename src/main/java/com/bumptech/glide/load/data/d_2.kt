package com.bumptech.glide.load.data

/** Told once of a fetch's end: [h] with the data, or [c] with the error that stopped it. */
interface d_2<T> {
    fun h(data: T)

    fun c(exception: Exception)
}
