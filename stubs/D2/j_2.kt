// Stand-in for Kotlin's NoWhenBranchMatchedException under the shortened name the app's code uses.
package D2

typealias j_2 = kotlin.NoWhenBranchMatchedException
