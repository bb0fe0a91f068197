// Stand-in for Coil 3's DataSource under the shortened name the app's code uses.
package p

typealias f_2 = coil3.decode.DataSource
