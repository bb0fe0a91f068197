package app.banner2

/** An activity's obstruction controller, as ActivityHelper keeps one per activity. */
interface AdClientIndexMap : app.obstructions.ObstructionsProvider
