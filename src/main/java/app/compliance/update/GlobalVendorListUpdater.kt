/*
 * Keeps the stored TCF v2.0 global vendor list current. shouldUpdate requires the consent_tcf20
 * collector in the stored config. When no vendor list version is stored, it first seeds the
 * repository from the bundled local file. It then compares the collector payload's policy version
 * and vendor list version against the stored ones. updateState fetches the remote list with
 * retries and backoff, parses it, saves it on the repository's storage dispatcher and reports
 * REMOTE. All stored data is read through persistenceDataController cast to ComplianceRepository.
 */
package app.compliance.update

import android.content.Context
import android.content.res.AssetManager
import app.compliance.update.UpdateResult as BundleSource
import app.compliance.iab.RetryUtils
import app.compliance.model.SubjectContext
import compliance.persistence.ComplianceRepository
import compliance.persistence.JsonParser
import compliance.persistence.PersistenceDataController
import compliance.persistence.SaveVendorListCoroutine
import app.error.NetworkingService
import app.logging.Log2 as Logger
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.a11.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class GlobalVendorListUpdater(
    analytics: Analytics,
    val context: Context,
    val networkingService: NetworkingService,
    sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    val persistenceDataController: PersistenceDataController,
    val jsonParser: JsonParser,
    private val storageDispatcher: CoroutineDispatcher,
) : BaseStateUpdater(
    analytics,
    sharedPreferencesDataProvider,
    jsonParser,
) {

    override fun getUpdateType() = UpdateType.SECOND

    override fun getDataType() = CollectorType.GDPR_TCF20_GLOBAL_VENDOR_LIST

    private val repository: ComplianceRepository
        get() = persistenceDataController as ComplianceRepository

    /**
     * Only the fetch sits inside the retry wrapper. A null parse result throws at !!, and the save
     * is awaited before REMOTE is returned.
     */
    override suspend fun updateState(subjectContext: SubjectContext): BundleSource {
        if (Logger.debugLoggerEnabled) Logger.fileLogger.enqueue("GlobalVendorListUpdater:doUpdate")
        return RetryUtils.retryWithBackoff {
            FetchRemoteGvl(this@GlobalVendorListUpdater).invoke()
        }.let {
            val globalVendorList = parseStream(it, GlobalVendorList::class.java)!!
            // Saving runs on the repository's own storageDispatcher, not on the dispatcher passed
            // to this class, which persistLocalFile uses.
            withContext(repository.storageDispatcher) {
                SaveVendorListCoroutine(repository, globalVendorList).invoke()
            }
            BundleSource.REMOTE
        }
    }

    override suspend fun shouldUpdate(subjectContext: SubjectContext): Boolean {
        if (Logger.debugLoggerEnabled) Logger.fileLogger.enqueue("GlobalVendorListUpdater:shouldUpdateState")

        val consentCollector = getConsentCollector()

        if (consentCollector == null) {
            if (Logger.debugLoggerEnabled) Logger.fileLogger.enqueue("shouldUpdateState - TCF v2.0 consent tool not present")
            return false
        }

        // without a stored vendor list version, the local vendor list file is persisted first
        if (repository.getData().globalVendorList.vendorListVersion == null) {
            // The later vendorListVersion!! depends on this seeding storing a version.
            persistLocalFile()
        }

        val localTcfPolicyVersion = repository.getData().globalVendorList.tcfPolicyVersion
        // The payload is looked up afresh. pV may be any Number and is truncated to Int, and a
        // missing key skips this check. For example, local 2 and remote 4 return true before the
        // vendor list versions are compared.
        val remoteTcfPolicyVersion = (getConsentCollector()?.payload?.get("pV") as Number?)?.toInt()
        // if received remote version is higher than the local one, update
        if (remoteTcfPolicyVersion != null && remoteTcfPolicyVersion > localTcfPolicyVersion) {
            if (Logger.debugLoggerEnabled) {
                Logger.fileLogger.enqueue(
                    "GlobalVendorListUpdater:shouldUpdateState = TRUE - " +
                            "localTcfPolicyVersion = $localTcfPolicyVersion, " +
                            "remoteTcfPolicyVersion = $remoteTcfPolicyVersion",
                )
            }
            return true
        }

        val localGvlVersion = repository.getData().globalVendorList.vendorListVersion!!
        // This check is reached only when the policy version did not trigger. For example, local
        // 150 and remote 151 return true, while equal versions fall through to false.
        val remoteGvlVersion = (getConsentCollector()?.payload?.get("gVLV") as Number?)?.toInt()
        // finally, if received remote version is higher than the local one, update
        if (remoteGvlVersion != null && remoteGvlVersion > localGvlVersion) {
            if (Logger.debugLoggerEnabled) {
                Logger.fileLogger.enqueue(
                    "GlobalVendorListUpdater:shouldUpdateState = TRUE - " +
                            "localGvlVersion = $localGvlVersion, " +
                            "remoteGvlVersion = $remoteGvlVersion",
                )
            }
            return true
        }

        if (Logger.debugLoggerEnabled) Logger.fileLogger.enqueue("GlobalVendorListUpdater:shouldUpdateState = FALSE - local versions are higher")

        return false
    }

    /**
     * Each call rereads the repository data and takes the first collector whose id is
     * consent_tcf20. It gives null when the list is null or nothing matches.
     */
    fun getConsentCollector(): SubjectPreferenceCollector? =
        repository.getData().config.subjectPreferenceCollectors?.firstOrNull { it.id == "consent_tcf20" }

    // the vendor list URL is taken from the TCF v2.0 consent collector's payload
    fun getRemoteGvlUrl(): String? {
        val payload = getConsentCollector()?.payload ?: return null
        // Null comes back only when the collector or its payload is absent. Otherwise gVLU is cast
        // straight to String.
        return payload["gVLU"] as String
    }

    private suspend fun persistLocalFile() {
        withContext(storageDispatcher) {
            // ReadLocalGvl runs on the storageDispatcher supplied to the constructor.
            ReadLocalGvl(this@GlobalVendorListUpdater).invoke()
        }
    }

    /**
     * Reads the whole asset as UTF-8 text, and use closes the reader even when reading throws.
     */
    fun readFile(assetManager: AssetManager, fileName: String): String =
        assetManager.open(fileName).bufferedReader().use { it.readText() }
}
