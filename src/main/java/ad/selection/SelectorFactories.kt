package ad.selection

/**
 * The selectors an ad unit can run, built once for the graph from the units' storages, the
 * mediation modules and the adapter configs.
 */
class SelectorFactories(
    val storages: Any?,
    val modules: Any?,
    val adapterConfigs: Any?,
)
