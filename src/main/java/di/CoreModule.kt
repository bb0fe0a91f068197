package di

/**
 * Settings of the core component: how many network requests run at once.
 */
class CoreModule(val networkParallelism: Int)
