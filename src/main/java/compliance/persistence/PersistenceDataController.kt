package compliance.persistence

import com.a11.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.a11.compliance.core.data.internal.persistence.model.ComplianceModuleData
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload

/**
 * Holds the compliance module data that the remote evaluation, the vendor list and the consent
 * page write, and that the checkers read.
 */
interface PersistenceDataController {
    fun getData(): ComplianceModuleData

    fun serializeConfig(): String

    fun buildPayload(): PreferenceCollectorPayload

    suspend fun saveConfig(config: ComplianceModuleConfig)
}
