// Stand-in for Coil 3's crossfade(true) request option under the shortened name the app's code
// uses: it sets the app's own crossfade transition (E.c) on the request.
package A

object r_2 {
    fun a(builder: o_2.a_2) {
        builder.transition = E.c.a_2()
    }
}
