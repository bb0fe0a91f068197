/*
 * Singleton ConfigBase variant with no data, so every reference is the same instance.
 */
package app.config

object DefaultConfig: ConfigBase()
