package app.inject

import javax.inject.Provider

/** Hands out [instance], which exists before the providers that read it. */
class InstanceProvider<T>(private val instance: T) : Provider<T> {
    override fun get(): T = instance
}
