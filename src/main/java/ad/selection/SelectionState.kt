package ad.selection

/** The selection step's state under the name the RTB adapter's bid request takes it by. */
typealias SelectionState = SelectionState2
