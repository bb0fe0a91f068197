/*
 * Singleton ConfigBase variant with no data, separate from DefaultConfig.
 */
package app.config

object NoneConfig: ConfigBase()
