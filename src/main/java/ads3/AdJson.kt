package ads3

/** The app's remote config as the backend sent it: the raw JSON body that the ad start reads. */
typealias AdJson = String
