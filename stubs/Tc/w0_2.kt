// Stand-in for kotlinx.coroutines' ProducerScope under the shortened name the app's code uses: the
// send side of the volume flow.
package Tc

typealias w0_2 = kotlinx.coroutines.channels.ProducerScope<Long>
