package com.bumptech.glide.load.data

import com.bumptech.glide.i_2

/**
 * Fetches the data of one model: [e] loads it and tells the callback, [a] frees what was opened,
 * [cancel] stops a load under way, [b] is the data's class and [d] the kind of source it comes from.
 */
interface e {
    fun a()

    fun b(): Class<*>

    fun cancel()

    fun d(): Int

    fun e(priority: i_2, callback: d_2<Any?>)
}
