// Stand-in for Coil 3's CachePolicy under the shortened name the app's code uses.
package A

typealias c = coil3.request.CachePolicy
