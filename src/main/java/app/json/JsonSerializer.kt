package app.json

/** The app's Gson-backed JSON writer, as the food state's store names it. */
typealias JsonSerializer = json.PurposeBasis
