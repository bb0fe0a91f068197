// Stand-ins for Coil 3's image results under the shortened names the app's code uses.
package A

typealias v_2 = coil3.request.ImageResult
typealias D_2 = coil3.request.SuccessResult
typealias e = coil3.request.ErrorResult
