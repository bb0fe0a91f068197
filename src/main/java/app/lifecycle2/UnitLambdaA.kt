/*
 * A no-op function object: invoking it does nothing and returns Unit.
 */
package app.lifecycle2

internal class UnitLambdaA : () -> Unit {
    override fun invoke() = Unit
}
