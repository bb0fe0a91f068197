// Stand-in for a private class of Glide (internal to it): supplies the system service that its kind names;
// kind 9 is the ConnectivityManager.
package B4

import android.content.Context

class a_2(private val context: Context, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 9) context.getSystemService(Context.CONNECTIVITY_SERVICE) else null
}
