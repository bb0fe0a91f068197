package rtb.fields

import ad.bid.InventoryRequest

/** The winning bid's info that the bid step kept in its context: revenue partner, creative and campaign ids. */
class RtbWinnerFields(context: InventoryRequest) : HashMap<Any?, Any?>(context.extrasB.orEmpty())
