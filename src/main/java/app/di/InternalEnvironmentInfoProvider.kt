/*
 * Passes the ModuleInterface through from the wrapped provider unchanged on each get().
 */
package app.di

import app.compliance.scanner.ModuleInterface

internal class InternalEnvironmentInfoProvider(
    @JvmField val internalProvider: javax.inject.Provider<ModuleInterface>
) : dagger.internal.Factory<ModuleInterface> {

    override fun get(): ModuleInterface = internalProvider.get()
}
