package com.bumptech.glide

/** How urgently a fetch is to be loaded, most urgent first (Glide's priorities, under the name the data fetchers take). */
enum class i_2 {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
