/*
 * Pairs a player identifier with that user's age group.
 */
package app.config

data class AntiAddictionUser(
    val gapiPlayerId: String,
    val ageGroup: String
)
