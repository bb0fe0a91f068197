/*
 * Finds the first LogHolder entry whose id equals the given id and stores the placement and
 * integration on it.
 */
package app.fullscreen2

object PlacementResolver {

    fun resolveFrom(id: Int, placementId: String? = null, integration: String? = null): LogHolder? {
        return LogHolder.entries
            .firstOrNull { lazyHolder ->
                val value = lazyHolder.id
                value == id
            }
            ?.apply {
                this.placementId = placementId
                this.integration = integration
            }
    }
}
