package app.permissions;

/**
 * Abstract holder for a constant, not meant to be created directly.
 */
public abstract class PermissionConstants {

    // Request code used for the permission explanation screen
    public static final int access$getEXPLANATION_REQ_CODE$p() {
        return -27507722;
    }
}
