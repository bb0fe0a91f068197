package fragments

/** The click listener that acts on a fragment (kind 12: the clear-data screen closes itself). */
typealias FragmentClickListener = app.listeners.ClickHandler
