package display

/** A network ad adapter as the banner views name it. */
typealias AdAdapter = ad.adapter.callback.AdAdapter
