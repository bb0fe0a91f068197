package permissionsdi

/** The permissions feature's component; its holder keeps the module it was built from. */
class PermissionsComponent(@JvmField val holder: Holder) {
    class Holder(@JvmField val module: Any)
}
