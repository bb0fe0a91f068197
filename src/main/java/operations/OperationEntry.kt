package operations

/** An operation the activity keeps open (a dialog, a flow): back asks its target whether it may close. */
class OperationEntry(@JvmField val target: Target) {
    interface Target {
        fun canClose(): Boolean
    }
}
