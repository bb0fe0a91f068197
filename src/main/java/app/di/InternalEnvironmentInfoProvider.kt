package app.di

import app.compliance.scanner.ModuleInterface

internal class InternalEnvironmentInfoProvider(
    @JvmField val internalProvider: mc.e<ModuleInterface>
) : mc.c<ModuleInterface> {

    /**
     * Delegates every call, so instance lifetime is decided by internalProvider.
     */
    override fun get(): ModuleInterface = internalProvider.get()
}
