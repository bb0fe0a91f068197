// Stand-in for Coil 3's Image as the app's target callbacks (C.b_2) receive it under the shortened
// name: the image Coil handed over, or null when it gave none.
package m

import coil3.Image

class o_2(@JvmField val image: Image?)
