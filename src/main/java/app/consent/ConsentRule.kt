/*
 * Evaluates a consent rule from stored preferences. Mode 0 is an age check against the birth year,
 * and any other mode tests the stored US privacy string.
 */
package app.consent

import app.rules.RuleEvaluator
import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import java.util.Calendar

class ConsentRule(
    private val preferences: SharedPreferencesDataProvider,
    val mode: Int
) : RuleEvaluator {
    override fun isAllowed(info: EvaluatorInfo?): Boolean {
        when (mode) {
            0 -> {
                // A non-numeric AGE_LIMIT makes `toInt` throw.
                val ageLimit = info?.parameters?.get("AGE_LIMIT")?.toInt()
                val year = preferences.getBirthYear()
                // If the limit is missing, or the birth year is missing or not positive, the
                // stored age-limit flag decides instead.
                return if (ageLimit == null || year == null || year <= 0) {
                    val ageLimitPassedKey = "O7Compliance_AgeLimitPassed"
                    // The boolean is read only when the key exists, so an absent key yields false.
                    val ageLimitPassed = preferences.getPreferences(ageLimitPassedKey).contains(ageLimitPassedKey).takeIf { it }?.let {
                        preferences.getBoolean(ageLimitPassedKey, false)
                    }
                    ageLimitPassed ?: false
                } else {
                    val calendar = Calendar.getInstance()
                    val nowYear = calendar[Calendar.YEAR]
                    // The check is strictly greater: with a limit of 16, a year difference of 16
                    // fails and 17 passes.
                    nowYear - year > ageLimit
                }

            }
            else -> {
                val iabUsPrivateKey = "IABUSPrivacy_String"
                val iabUsPrivate = preferences.getString(iabUsPrivateKey)
                // Characters 1, 2 and 3 must be 'Y', 'N' and 'N'. A missing string gives false.
                return iabUsPrivate?.let {
                    (it[1] == 'Y' && it[2] == 'N' && it[3] == 'N')
                } ?: false
            }
        }
    }
}
