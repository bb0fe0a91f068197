package factory

import javax.inject.Provider

/**
 * A provider whose element type its users don't name; they cast what get() gives.
 */
interface Provider2 : Provider<Any>
