package compliance5

import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.a11.compliance.core.data.internal.persistence.model.Evaluators
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import app.consent.ConsentRule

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
        // The age gate: the stored birth year against the AGE_LIMIT parameter.
        1 -> Evaluator { info -> ConsentRule(sharedPreferences, 0).isAllowed(info) }
        // Reads the bit at the offset: '1' is consent given.
        2 -> Evaluator { input != null && input.tcfString.getOrNull(input.offset) == '1' }
        // The IAB US privacy string: notice given, no opt-out of sale.
        3 -> Evaluator { ConsentRule(sharedPreferences, 1).isAllowed(it) }
        else -> Evaluator { true }
    }
}
