package app.di.provider

import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/** Hands out the video renderer's scope, the one AppRegistry holds. */
class CoroutineScopeFactory private constructor() : Provider<CoroutineScope> {
    override fun get(): CoroutineScope = ScopeSingletonProvider().get() as CoroutineScope

    companion object {
        @JvmField
        val INSTANCE = CoroutineScopeFactory()
    }
}
