package rtb.fields

import ad.bid.InventoryRequest

/** The winning bid's info that the bid step kept in its context: revenue partner, creative and campaign ids. */
@Suppress("UNCHECKED_CAST")
class RtbWinnerFields(context: InventoryRequest) :
    HashMap<String, Any?>(context.extrasB as Map<String, Any?>? ?: emptyMap())
