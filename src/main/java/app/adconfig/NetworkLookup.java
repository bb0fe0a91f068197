/*
 * Builds an int table once, when the class initializes, and publishes it as
 * $SwitchMap$regulation$Regulation. The table turns a ComplianceResultReason ordinal into a small
 * case number that a switch can index. Each slot write sits in its own try that catches
 * NoSuchFieldError. A constant missing at run time therefore leaves its slot at 0 instead of
 * failing class loading.
 */
package app.adconfig;

import app.compliance.model.ComplianceResultReason;
import com.a11.compliance.core.data.internal.persistence.model.Regulations;

// Lookup tables mapping enum ordinals to switch case indices.
public abstract class NetworkLookup {
    /**
     * Read as table[reason.ordinal()]; a 0 entry matches no case, so the switch falls to its
     * default branch.
     */
    public static final int[] $SwitchMap$regulation$Regulation;

    static {
        int[] regulationMapping = new int[Regulations.values().length];
        try {
            regulationMapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Regulations regulation = Regulations.COPPA;
            regulationMapping[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Regulations regulation = Regulations.COPPA;
            regulationMapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Regulations regulation = Regulations.COPPA;
            regulationMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Regulations regulation = Regulations.COPPA;
            regulationMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized by ComplianceResultReason.values(); writing index 6 needs at least seven constants,
        // otherwise ArrayIndexOutOfBoundsException escapes, since only NoSuchFieldError is caught.
        int[] stateMapping = new int[ComplianceResultReason.values().length];
        // Ordinal 0 maps to case 1. Likewise, ordinal 4 below maps to case 3, so a switch on a
        // reason with ordinal 4 takes case 3.
        try {
            stateMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ComplianceResultReason state = ComplianceResultReason.APP_PROTECTED_MODE_ACTIVE;
            stateMapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ComplianceResultReason state = ComplianceResultReason.APP_PROTECTED_MODE_ACTIVE;
            stateMapping[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ComplianceResultReason state = ComplianceResultReason.APP_PROTECTED_MODE_ACTIVE;
            stateMapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ComplianceResultReason state = ComplianceResultReason.APP_PROTECTED_MODE_ACTIVE;
            stateMapping[1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ComplianceResultReason state = ComplianceResultReason.APP_PROTECTED_MODE_ACTIVE;
            stateMapping[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ComplianceResultReason state = ComplianceResultReason.APP_PROTECTED_MODE_ACTIVE;
            stateMapping[3] = 7;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every slot is written, so readers of the class see the finished
        // table.
        $SwitchMap$regulation$Regulation = stateMapping;
    }
}
