/*
 * ConfigBase variant as a plain class, so each instance is distinct and compared by identity.
 */
package app.config

class OptionalConfig: ConfigBase()
