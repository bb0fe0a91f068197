/*
 * A no-op function object: invoking it does nothing and returns Unit.
 */
package app.lifecycle2

internal class UnitLambdaB : () -> Unit {
    override fun invoke() = Unit
}
