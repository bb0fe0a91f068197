// Stand-in for a private class of Glide (served, but this class is internal to it): a supplier that makes its
// value once, on first use.
package A

class E_2(private val supplier: () -> Any?) {
    val value: Any? by lazy { supplier() }
}
