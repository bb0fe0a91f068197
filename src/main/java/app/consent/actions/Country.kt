/*
 * Holds a country name and code, compared by both fields.
 */
package app.consent.actions

data class Country(val name: String, val code: String)
