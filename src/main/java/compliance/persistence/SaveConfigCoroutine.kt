/*
 * Replaces the whole config in the shared data and saves everything to file storage, holding the
 * repository mutex while it does so.
 */
package compliance.persistence

import com.a11.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import kotlinx.coroutines.sync.withLock

suspend fun saveConfigCoroutine(
    repository: ComplianceRepository,
    newConfig: ComplianceModuleConfig
) {
    return repository.mutex.withLock {
        val data = repository.getData();
        data.config = newConfig;
        repository.configFileStorage.save(repository.getData())
    }
}
