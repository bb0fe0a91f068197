package state

/** An activity's dependencies, held in the activity store until the activity is destroyed. */
typealias ScopedComponent = app.lifecycle2.ResultHolder
