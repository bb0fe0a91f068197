/*
 * Decides whether the app serves the compliance web bundle built in at version 4.1.10 or a newer
 * remote one named by a preference collector in the stored config. shouldUpdate reports whether
 * work is needed. updateState then tries to download and unzip the highest collector's bundle into
 * an "o7compliance" folder under internal storage, and otherwise falls back to the built-in
 * bundle. Shared preferences carry the state between calls: the stored bundle version, whether a
 * remote bundle is available, and the web-bundle-ready flag. updateBundle clears the ready flag
 * while a download runs; the success path, the fallback and a failed minor download set it again.
 */
package app.compliance.update

import android.content.Context
import app.compliance.update.AnalyticsEvent as AnalyticsEvent2
import app.compliance.update.UpdateResult as BundleSource
import app.compliance.iab.RetryException
import app.compliance.iab.RetryUtils
import app.compliance.iab.SemanticVersionComparator
import app.compliance.iab.VersionComparisonResult
import app.compliance.iab.VersionPart
import app.compliance.model.SubjectContext
import app.error.HttpMethod
import app.error.NetworkingService
import app.logging.Log2
import javax.inject.Provider
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.persistence.ComplianceRepository
import compliance.persistence.JsonParser
import compliance.persistence.PersistenceDataController
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

/**
 * internalStoragePath is read through the Provider at each use, so the unpack folder follows
 * whatever directory the Provider returns at that moment.
 */
internal class ComplianceWebAppUpdater(
    private val context: Context,
    analytics: Analytics,
    jsonParser: JsonParser,
    val networkingService: NetworkingService,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val persistenceDataController: PersistenceDataController,
    private val internalStoragePath: Provider<File>,
) : BaseStateUpdater(analytics, sharedPreferencesDataProvider, jsonParser) {

    /**
     * Kept as a private property so updateBundle can log analytics events; the same value also
     * goes to the base class.
     */
    private val analytics: Analytics = analytics
    private val versionComparator = SemanticVersionComparator()

    /**
     * Returns REMOTE only when a collector beats both the stored version and 4.1.10 and, after
     * updateBundle, the stored version equals that collector's version. That happens only when the
     * unzip succeeded. Any other outcome stores 4.1.10, marks no remote bundle, sets the bundle
     * ready, deletes both unpacked folders and returns LOCAL. An exception from the download is
     * not caught and leaves this method.
     */
    override suspend fun updateState(
        subject: SubjectContext
    ): BundleSource {
        Log2.log { "ComplianceWebAppUpdater:doUpdate" }
        // Seeds the stored version on first run so later reads, and the comparison in
        // highestVersionPreferenceCollector, find a value.
        if (sharedPreferencesDataProvider.getString(
                "O7Compliance_WebBundleVersion"
            ) == null
        ) {
            sharedPreferencesDataProvider.saveValueAfterInit(
                "4.1.10",
                "O7Compliance_WebBundleVersion"
            )
        }
        val remoteConfigDataCollector = highestVersionPreferenceCollector()
        if (remoteConfigDataCollector != null) {
            // The collector must also be above the built-in version, not only the stored one. For
            // example, with 4.0.0 stored and a collector at 4.1.0, a collector is returned, but
            // since 4.1.10 is not below 4.1.0, the built-in bundle is used.
            val diffVersion =
                versionComparator.compareVersions(
                    "4.1.10",
                    remoteConfigDataCollector.version
                ) < 0
            if (diffVersion) {
                updateBundle(remoteConfigDataCollector)
                // Re-reading the version shows whether updateBundle worked. It stores the
                // collector's version only after a successful unpack, and its delete-failure
                // branch stores null, so both failures fall through to the local path.
                if (sharedPreferencesDataProvider.getString(
                        "O7Compliance_WebBundleVersion"
                    ) == remoteConfigDataCollector.version
                ) {
                    return BundleSource.REMOTE
                }
            }
        }
        Log2.log { "ComplianceWebAppUpdater:doUpdate - take local hardcoded bundle (v4.1.10)" }
        // We have hard-coded local version
        sharedPreferencesDataProvider.saveValueAfterInit(false, "O7Compliance_IsRemoteWebBundleAvailable")
        sharedPreferencesDataProvider.saveValueAfterInit(
            "4.1.10",
            "O7Compliance_WebBundleVersion"
        )
        sharedPreferencesDataProvider.setWebBundleReady(true)
        // Removes any unpacked remote bundle, so old files do not stay beside the switch back to
        // the built-in one.
        deleteFolders()
        return BundleSource.LOCAL
    }


    /**
     * The stream is fetched before the old folder is deleted, so a failed download throws while
     * the previous files are still on disk. On a successful unpack, availability, version and
     * readiness are stored in that order. A failed unpack only logs and reports to analytics,
     * which leaves the ready flag false and the old version stored.
     */
    suspend fun updateBundle(remoteConfigDataCollector: SubjectPreferenceCollector) {
        Log2.log { "ComplianceWebAppUpdater:doUpdate - get remote bundle (v${remoteConfigDataCollector.version})" }
        sharedPreferencesDataProvider.setWebBundleReady(false)
        sharedPreferencesDataProvider.saveValueAfterInit(
            false,
            "O7Compliance_IsRemoteWebBundleAvailable"
        )
        val currentVersion = remoteConfigDataCollector.version
        val stream =
            getRemoteWebBundleInputStream(remoteConfigDataCollector)
        val dir = File(internalStoragePath.get(), "o7compliance")
        // deleteRecursively also returns true when the folder does not exist, so a first install
        // goes on to mkdirs.
        val isDeleted = dir.deleteRecursively()
        if (isDeleted) {
            dir.mkdirs()
            // unpackZip closes the stream through ZipInputStream.use, so only the delete-failure
            // branch below closes it by hand.
            val isUnpacked = unpackZip(dir, stream)
            if (isUnpacked) {
                sharedPreferencesDataProvider.saveValueAfterInit(
                    true,
                    "O7Compliance_IsRemoteWebBundleAvailable"
                )
                sharedPreferencesDataProvider.saveValueAfterInit(
                    currentVersion,
                    "O7Compliance_WebBundleVersion"
                )
                sharedPreferencesDataProvider.setWebBundleReady(true)
            } else {
                Log2.log { "[ComplianceWebAppUpdater] update unpack failed" }
                analytics.logEvent(
                    AnalyticsEvent2(
                        "web-app-updater",
                        "update-unpack-fail"
                    )
                )
            }

            Log2.log { "updateState - isUnpacked = $isUnpacked" }
        } else {
            Log2.log { "[ComplianceWebAppUpdater] update delete failed" }
            analytics.logEvent(
                AnalyticsEvent2(
                    "web-app-updater",
                    "update-delete-recursive-fail"
                )
            )
            // A null version makes the equality check in updateState fail, so it takes the
            // built-in bundle.
            sharedPreferencesDataProvider.saveValueAfterInit(
                null, "O7Compliance_WebBundleVersion"
            )
            stream.close()
        }
    }

    /**
     * Extracts every entry into destination through a 1 KB copy buffer and returns true when done.
     * IOException, which covers ZipException and the destination check, and
     * IllegalArgumentException are logged and turned into false; any other throwable is rethrown.
     * Files written before a failure stay on disk.
     */
    private fun unpackZip(destination: File, inputStream: InputStream): Boolean =
        runCatching {
            if (!destination.isDirectory) {
                throw IOException("Destination is not a directory.")
            }
            val buffer = ByteArray(1024)
            ZipInputStream(inputStream).use { zipStream ->
                while (true) {
                    val entry = zipStream.nextEntry ?: break
                    val name = entry.name
                    val file = File(destination, name)
                    // canonicalPath resolves ".." segments and links, so the prefix check below
                    // sees the real target location.
                    val canonicalPath = file.canonicalPath
                    // Reject entries that would end up outside the destination directory
                    if (!canonicalPath.startsWith(destination.canonicalPath + File.separator)) {
                        throw ZipException("Illegal name: $name")
                    }
                    if (entry.isDirectory) {
                        file.mkdirs()
                        continue
                    }
                    // Parent folders are created here as well, since a file entry may come
                    // without an earlier directory entry.
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { outputStream ->
                        while (true) {
                            val read = zipStream.read(buffer)
                            if (read == -1) {
                                break
                            }
                            outputStream.write(buffer, 0, read)
                        }
                    }
                    // closeEntry skips any unread data of the current entry before nextEntry moves
                    // on.
                    zipStream.closeEntry()
                }
            }
            true
        }.getOrElse {
            if (it !is IOException && it !is IllegalArgumentException) {
                throw it
            }
            Log2.log { "UnpackZipError" }
            false
        }

    /**
     * True in two cases. The first is a stored version that differs from 4.1.10 but is not above
     * it: for example, 4.0.0 is stored, so the built-in bundle should replace an older unpacked
     * one. The second is any collector above the stored version. For example, with 5.0.0 stored
     * and no higher collector, it returns false.
     */
    override suspend fun shouldUpdate(subject: SubjectContext): Boolean {
        Log2.log { "ComplianceWebAppUpdater:shouldUpdateState" }
        if (sharedPreferencesDataProvider.getString(
                "O7Compliance_WebBundleVersion"
            ) == null
        ) {
            sharedPreferencesDataProvider.saveValueAfterInit(
                "4.1.10",
                "O7Compliance_WebBundleVersion"
            )
        }
        val currentVersion =
            sharedPreferencesDataProvider.getString(
                "O7Compliance_WebBundleVersion"
            ) ?: "4.1.10"

        // Compare local hardcoded version with current version
        val diffVersionFromBuildInAssets =
            versionComparator.compareVersions(
                "4.1.10",
                currentVersion
            ) >= 0 // hard coded version not lower than current version
                    && currentVersion != "4.1.10"
        if (diffVersionFromBuildInAssets) {
            Log2.log { "ComplianceWebAppUpdater:shouldUpdateState = TRUE with local hardcoded version - compliance path different - old $currentVersion vs new 4.1.10, updating" }
            return true
        }

        // A remote config collector is only returned when its version is higher than the current one
        val remoteConfigDataCollector = highestVersionPreferenceCollector()
        if (remoteConfigDataCollector != null) {
            Log2.log { "ComplianceWebAppUpdater:shouldUpdateState = TRUE with version from remote config - compliance path different - old $currentVersion vs new ${remoteConfigDataCollector.version}, updating" }
            return true
        }

        Log2.log { "ComplianceWebAppUpdater:shouldUpdateState = FALSE" }
        return false
    }

    /**
     * Scans the stored config's collectors and raises the bar whenever a strictly higher version
     * appears. The result is the first collector holding the highest version above the stored
     * bundle version. It is null when none is higher or the list is null or empty. The cast
     * assumes persistenceDataController is a ComplianceRepository and throws ClassCastException
     * otherwise.
     */
    fun highestVersionPreferenceCollector(): SubjectPreferenceCollector? {
        val collectors =
            (persistenceDataController as ComplianceRepository).getData().config.subjectPreferenceCollectors
        var highestCollector: SubjectPreferenceCollector? = null
        if (collectors != null) {
            var version =
                sharedPreferencesDataProvider.getString("O7Compliance_WebBundleVersion") ?: "4.1.10"
            Log2.log { "highestVersionPreferenceCollector - currentUnzippedComplianceBundleVersion = $version" }
            for (collector in collectors) {
                if (versionComparator.compareVersions(collector.version, version) > 0) {
                    version = collector.version
                    highestCollector = collector
                }
            }
            Log2.log { "highestVersionPreferenceCollector - version = $version" }
        }
        return highestCollector
    }

    /**
     * Clears both places an unpacked bundle may live: the internal-storage folder and one under a
     * hidden directory in filesDir. The delete results are ignored.
     */
    private fun deleteFolders() {
        File(
            internalStoragePath.get(),
            "o7compliance"
        ).deleteRecursively()
        File(
            File(context.filesDir, ".outfit7"),
            "o7compliance"
        ).deleteRecursively()
    }

    /**
     * Chooses the fetch by which version component rose. A higher major uses a retried request
     * with backoff, and a higher minor uses a single fetch. With 4.1.10 stored, 5.0.0 gives MAJOR,
     * 4.2.0 gives MINOR, and 4.1.11 gives NONE, which throws IllegalStateException. A version with
     * fewer than two dot-separated parts fails through error(), also with IllegalStateException.
     */
    private suspend fun getRemoteWebBundleInputStream(collector: SubjectPreferenceCollector): InputStream {
        val newVersion = collector.version
        val currentVersion = sharedPreferencesDataProvider.getString(
            "O7Compliance_WebBundleVersion"
        ) ?: "4.1.10"

        val newVersionComponents = newVersion.split(".")
        val currentVersionComponents = currentVersion.split(".")
        if (newVersionComponents.size < 2 || currentVersionComponents.size < 2)
            error("Failed to compare \"$newVersion\" with \"$currentVersion\". Invalid semantic version.")

        val majorResult =
            versionComparator.compareComponent(
                VersionPart.MAJOR,
                newVersionComponents,
                currentVersionComponents
            )

        // Minor is checked only when major is not higher, so 5.0.0 against 4.9.0 counts as MAJOR
        // even though its minor is lower.
        val versionPart =
            if (majorResult == VersionComparisonResult.HIGHER) VersionPart.MAJOR else {
                val minorResult =
                    versionComparator.compareComponent(
                        VersionPart.MINOR,
                        newVersionComponents,
                        currentVersionComponents
                    )
                if (minorResult == VersionComparisonResult.HIGHER) VersionPart.MINOR else VersionPart.NONE
            }

        return when (versionPart) {
            VersionPart.NONE -> throw IllegalStateException()
            VersionPart.MAJOR -> makeRequestForMajorVersionChange(collector.content)
            VersionPart.MINOR -> downloadBundle(collector.content)
        }
    }

    /**
     * Wraps the GET in RetryUtils.retryWithBackoff. Unlike downloadBundle, it leaves the ready
     * flag as updateBundle set it when the request finally fails.
     */
    private suspend fun makeRequestForMajorVersionChange(url: String): InputStream =
        RetryUtils.retryWithBackoff {
            networkingService.fetch(HttpMethod.GET, url)
        }

    /**
     * On any exception the ready flag is set back to true before rethrowing, so the app stays
     * marked ready with its previous bundle files.
     */
    private suspend fun downloadBundle(url: String): InputStream {
        return try {
            networkingService.fetch(HttpMethod.GET, url)
        } catch (e: RetryException) {
            sharedPreferencesDataProvider.setWebBundleReady(true)
            throw e
        } catch (e: Exception) {
            sharedPreferencesDataProvider.setWebBundleReady(true)
            throw e
        }
    }

    /**
     * Tells the base class this updater handles the web-app bundle collector type.
     */
    override fun getDataType(): CollectorType {
        return CollectorType.PREFERENCE_COLLECTOR_WEBAPP_BUNDLE
    }

    override fun getUpdateType(): UpdateType {
        return UpdateType.SECOND
    }
}
