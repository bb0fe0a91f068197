/*
 * Replaces the global vendor list in the shared data and saves everything to file storage under
 * the same mutex the other save functions use.
 */
package compliance.persistence

import com.a11.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import kotlinx.coroutines.sync.withLock

class SaveVendorListCoroutine(
    private val repository: ComplianceRepository,
    private val newVendorList: GlobalVendorList
) {
    suspend operator fun invoke() {
    repository.mutex.withLock {
        val data = repository.getData();
        data.globalVendorList = newVendorList;
        repository.configFileStorage.save(repository.getData())
    }
}
}
