/*
 * Builds a table from each Evaluators constant's ordinal to a case number from 1 to 4, so code can
 * switch on plain ints; constants missing at run time are skipped and, like unlisted ones, keep 0.
 */
package compliance5;

import com.a11.compliance.core.data.internal.persistence.model.Evaluators;

public abstract class EvaluatorSwitchMap {
    public static final int[] $SwitchMap$com$a11$compliance$core$data$internal$persistence$model$Evaluators;

    static {
        int[] switchMap = new int[Evaluators.values().length];
        // A NoSuchFieldError here only leaves this slot at 0.
        try {
            switchMap[Evaluators.AGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Evaluators.TCF_VENDOR_CONSENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Evaluators.CCPA_PRIVACY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Evaluators.GADSME_INIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$a11$compliance$core$data$internal$persistence$model$Evaluators = switchMap;
    }
}
