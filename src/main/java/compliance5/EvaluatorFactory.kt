package compliance5

import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.a11.compliance.core.data.internal.persistence.model.Evaluators
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import java.util.Calendar

/** The offset of one vendor or purpose bit in an IAB TCF bit string. */
data class TcfVendorConsentInput(val offset: Int, val tcfString: String)

/** One rule that a compliance check or a preference collector depends on. */
fun interface Evaluator {
    fun evaluate(info: EvaluatorInfo?): Boolean

    fun evaluate(): Boolean = evaluate(null)
}

/**
 * Builds the evaluator for an [Evaluators] id over the stored compliance preferences.
 */
class EvaluatorFactory {

    fun provideEvaluator(
        evaluatorId: Evaluators,
        sharedPreferences: SharedPreferencesDataProvider,
        input: TcfVendorConsentInput? = null,
    ): Evaluator = when (EvaluatorSwitchMap.`$SwitchMap$com$a11$compliance$core$data$internal$persistence$model$Evaluators`[evaluatorId.ordinal]) {
        // Passes when the stored birth year makes the subject at least the "age" parameter old.
        1 -> Evaluator { info ->
            val birthYear = sharedPreferences.getBirthYear()
            val age = info?.parameters?.get("age")?.toIntOrNull()
            birthYear != null && (age == null || Calendar.getInstance().get(Calendar.YEAR) - birthYear >= age)
        }
        // Reads the bit at the offset: '1' is consent given.
        2 -> Evaluator { input != null && input.tcfString.getOrNull(input.offset) == '1' }
        // The IAB US privacy string's third character is the opt-out of sale: 'Y' fails.
        3 -> Evaluator { sharedPreferences.getString("IABUSPrivacy_String")?.getOrNull(2)?.uppercaseChar() != 'Y' }
        else -> Evaluator { true }
    }
}
