/*
 * A BaseState that holds one country code string.
 */
package app.consent.actions

class CountryCodeState(@JvmField val countryCode: String) : BaseState()
