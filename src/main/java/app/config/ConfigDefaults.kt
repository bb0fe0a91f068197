/*
 * Private constructor and no members mean no code outside this class can create an instance.
 */
package app.config

class ConfigDefaults private constructor() {
}
