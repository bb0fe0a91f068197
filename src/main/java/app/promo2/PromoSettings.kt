package app.promo2

/** The promo loaders' shared state: the grid config, its reload flag and the loaders that parse it. */
typealias PromoSettings = PromoState
