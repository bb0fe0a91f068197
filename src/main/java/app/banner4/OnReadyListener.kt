package app.banner4

/** Told when the banner has loaded and its container can be laid out. */
interface OnReadyListener {
    fun onReady()
}
