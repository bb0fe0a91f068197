package compliance.storage

import com.a11.compliance.core.data.internal.persistence.model.ComplianceModuleData
import compliance.persistence.JsonParser
import java.io.File

/**
 * Keeps the compliance module data as one JSON file; a missing or unreadable file loads as empty
 * data.
 */
class ConfigFileStorage(private val file: File, private val jsonParser: JsonParser) {

    fun load(): ComplianceModuleData =
        runCatching { jsonParser.fromJson(ComplianceModuleData::class.java, file.readText()) }.getOrNull()
            ?: ComplianceModuleData()

    fun save(data: ComplianceModuleData) {
        file.parentFile?.mkdirs()
        file.writeText(jsonParser.toJson(ComplianceModuleData::class.java, data))
    }
}
