package ads3

/**
 * What the ad start's config reads give: the raw JSON body the backend sent (the fetch variant) or
 * the service URLs (the await variant); the start-up tasks cast the fetch's result to String.
 */
typealias AdJson = Any
