package adselection

/** An ad unit that the facade prepares with the showing activity before it shows. */
typealias RensaTra = ad.selection.AdInstance
