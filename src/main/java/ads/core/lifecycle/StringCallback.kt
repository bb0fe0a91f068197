/*
 * The private constructor limits it to the two companion instances, with kinds 0 and 1, and
 * neither branch does anything.
 */
package ads.core.lifecycle

class StringCallback private constructor(private val kind: Int) : (String) -> Unit
{
	companion object
	{
		val UNUSED_VAR_CALLBACK = StringCallback(0)

		val IT_CALLBACK = StringCallback(1)
	}

	// Both variants ignore the argument
	override fun invoke(_it: String) = when (this.kind)
	{
		0 -> {}

		else -> {}
	}
}
