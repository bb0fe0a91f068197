package params

/** A bid step's winning bid info, as the selection state keeps it for its reports. */
typealias InventoryRequestParams = rtb.fields.RtbWinnerFields
