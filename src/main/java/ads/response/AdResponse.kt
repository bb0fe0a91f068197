package ads.response

/** One selection step's request and result, as the bidding loaders name it. */
typealias AdResponse = ad.selection.SelectionState2
