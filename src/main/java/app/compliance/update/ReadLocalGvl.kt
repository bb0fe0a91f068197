/*
 * Loads the globalVendorList.json asset, parses it into a GlobalVendorList and saves it through
 * the repository.
 */
package app.compliance.update

import com.a11.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import compliance.persistence.ComplianceRepository
import compliance.persistence.SaveVendorListCoroutine
import kotlinx.coroutines.withContext

internal class ReadLocalGvl(private val owner: GlobalVendorListUpdater) {

    suspend operator fun invoke() {
        // The !! makes a null parse result throw NullPointerException instead of saving nothing.
        val content =
            owner.jsonParser.fromJson(
                GlobalVendorList::class.java,
                owner.readFile(owner.context.resources.assets, "globalVendorList.json")
            )!!

        val persistence = (owner.persistenceDataController as ComplianceRepository)
        // Saving runs on the repository's storage dispatcher, and the caller suspends until the
        // write finishes.
        withContext(persistence.storageDispatcher) {
            SaveVendorListCoroutine(persistence, content).invoke()
        }
    }

}
