/*
 * Fixed integer request codes for the system permission request and three dialogs, each with a
 * static accessor.
 */
package app.permission;

public abstract class RequestCodes {
    public static final int REQ_CODE_AFTER_DENY_DIALOG = 475178037;
    public static final int REQ_CODE_EXPLANATION_DIALOG = 490303750;
    public static final int REQ_CODE_FIX_IT_DIALOG = 1701739725;
    public static final int REQ_CODE_SYSTEM_PERMISSION = -1041723759;

    /**
     * Each accessor returns its literal rather than reading the field, so changing a constant
     * means changing the matching accessor as well.
     */
    public static final int access$getREQ_CODE_AFTER_DENY_DIALOG$p() {
        return 475178037;
    }

    public static final int access$getREQ_CODE_EXPLANATION_DIALOG$p() {
        return 490303750;
    }

    public static final int access$getREQ_CODE_FIX_IT_DIALOG$p() {
        return 1701739725;
    }

    public static final int access$getREQ_CODE_SYSTEM_PERMISSION$p() {
        return -1041723759;
    }
}
