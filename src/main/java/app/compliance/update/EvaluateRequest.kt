/*
 * Sends the currently saved config, serialized through ComplianceRepository, as the POST body to
 * the evaluate endpoint, with query parameters from the updater's getParams. It returns the raw
 * untyped response, which ComplianceStateUpdater casts to an InputStream. It reads the updater's
 * internal fields, so it is built for each call with the subject context.
 */
package app.compliance.update

import app.compliance.model.SubjectContext
import app.error.HttpMethod
import app.logging.Log2
import compliance.persistence.ComplianceRepository

internal class EvaluateRequest(
    private val updater: ComplianceStateUpdater,
    private val params: SubjectContext
) {
    suspend operator fun invoke(): Any {
        val requestBody = (updater.persistenceDataController as ComplianceRepository).serializeConfig()
        Log2.log("updateState - internal preferences = ${updater.sharedPreferencesDataProvider.getAllPreferences()}")
        Log2.log("updateState - non iab vendors = ${updater.persistenceDataController.getData().config.subjectPreferenceCollectors.orEmpty()}")
        Log2.log("updateState - body = $requestBody")

        return updater.networkingService.fetch(
            httpMethod = HttpMethod.POST,
            path = "/rest/compliance/v1/evaluate",
            body = requestBody,
            queryParameters = updater.getParams(params),
            cacheKey = "883632bf-f1c6-48ae-8205-9c6e70bf57ba"
        )
    }
}
