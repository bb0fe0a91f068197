/*
 * Issues a GET to the given url through the updater's networking service and returns the untyped
 * response.
 */
package app.compliance.update

import app.error.HttpMethod

internal class GetRequest(
    private val updater: ComplianceWebAppUpdater,
    private val url: String
) {
    suspend operator fun invoke(): Any {
        return updater.networkingService.fetch(
            httpMethod = HttpMethod.GET,
            path = url
        )
    }
}
