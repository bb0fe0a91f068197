/*
 * Single shared (String, Boolean) callback that ignores both arguments and does nothing.
 */
package ads.core.lifecycle

internal object NoOpBooleanCallback: (String, Boolean) -> Unit
{
	override fun invoke(_unusedAdUnitId: String, _unusedLoaded: Boolean): Unit
	{
		return Unit
	}
}
