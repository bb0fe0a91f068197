package bindings

/** The click listener that acts on a view binding (kind 4: the clear-data delete button). */
typealias BindingClickListener = app.playlist.ItemClickListener
