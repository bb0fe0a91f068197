package com.bugsnag.android

/** Told of each network change: whether a connection is up, and the network in use. */
typealias n_2 = (hasConnection: Boolean, networkState: String) -> Unit
