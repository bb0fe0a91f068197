/*
 * Keeps the compliance module data loaded once from config file storage, and starts that load on
 * the storage dispatcher at construction so later reads find it ready. Reads go through getData,
 * which always returns the same in-memory object. The save functions change that object under the
 * shared mutex and then write it back. buildPayload combines the data with all shared preferences
 * into one PreferenceCollectorPayload.
 */
package compliance.persistence

import app.logging.Log2
import com.a11.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.a11.compliance.core.data.internal.persistence.model.ComplianceModuleData
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.storage.ConfigFileStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class ComplianceRepository internal constructor(
    val configFileStorage: ConfigFileStorage,
    val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    val jsonParser: JsonParser,
    scope: CoroutineScope,
    val storageDispatcher: CoroutineDispatcher

) : PersistenceDataController {
    /**
     * Lock shared by saveConfigCoroutine, persistPayloadCoroutine and SaveVendorListCoroutine, so
     * their change-then-save steps on the shared data do not interleave; getData and buildPayload
     * do not take it.
     */
    val mutex = Mutex()

    /**
     * Kotlin's default lazy is synchronized, so if the preload races a caller's getData, load runs
     * once and both get the same instance.
     */
    private val data = lazy {
        configFileStorage.load()
    }

    // Preload the data on the storage dispatcher
    init {
        scope.launch(storageDispatcher) {
            val time = System.currentTimeMillis()
            // Forces the lazy load; the time logged is near zero if a caller already triggered it.
            getData()
            val message = "Preloading PersistenceDataControllerImpl took ${(System.currentTimeMillis() - time)} ms"
            if (Log2.enabled) {
                Log2.fileLogger.log(message)
            }
        }

    }

    override fun serializeConfig(): String {
        return (jsonParser as JsonCodec).toJson(
            ComplianceModuleConfig::class.java,
            getData().config
        )
    }

    /**
     * Returns the same object on every call, so later reads see changes made by the save functions
     * without reloading.
     */
    override fun getData(): ComplianceModuleData = data.value

    /**
     * A null nonIabVendorList becomes an empty list; the other fields pass through as stored.
     */
    override fun buildPayload(): PreferenceCollectorPayload = PreferenceCollectorPayload(
        localStorage = sharedPreferencesDataProvider.getAllPreferences() as Map<String, Any>,
        nonIabVendors = (getData().nonIabVendorList ?: ArrayList()),
        globalVendorList = getData().globalVendorList,
        complianceChecks = getData().config.complianceChecks,
        activeRegulation = getData().config.activeRegulation,
        complianceModuleVersion = getData().config.complianceModuleVersion,
        subjectPreferenceCollectors = getData().config.subjectPreferenceCollectors,
        subjectPreferences = getData().config.subjectPreferences
    )

    override suspend fun saveConfig(config: ComplianceModuleConfig) = saveConfigCoroutine(this, config)

    suspend fun savePayload(payload: PreferenceCollectorPayload) = persistPayloadCoroutine(payload, this)

    /** Stores what the consent page returned. */
    suspend fun updateWebBundleData(data: PreferenceCollectorData) {
        // A null payload writes nothing.
        data.payload?.let { savePayload(it) }
    }
}
