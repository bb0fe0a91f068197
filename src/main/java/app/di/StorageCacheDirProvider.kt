/*
 * Returns a storageCache directory inside the files directory that the environment info reports.
 */
package app.di

import app.compliance.scanner.EnvironmentInfo2
import java.io.File

internal class StorageCacheDirProvider(
    @JvmField val environmentProvider: InternalEnvironmentInfoProvider
) : dagger.internal.Factory<File> {

    override fun get(): File {
        val environmentInfo = environmentProvider.get()
        val path: String = (environmentInfo as EnvironmentInfo2).filesDirPath
        // mkdir() makes only this last level and its result is ignored, so the File is returned
        // even when creation fails.
        return File(path, "storageCache").apply { mkdir() }
    }
}
