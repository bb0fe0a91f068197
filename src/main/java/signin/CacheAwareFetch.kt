package signin

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityResultListener

/** Runs [callback] when the sign-in error alert that [activity] shows (request code 20) is closed. */
class CacheAwareFetch(val activity: FragmentActivity, private val callback: () -> Unit) : ActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        if (requestCode != 20) return false
        callback()
        return true
    }
}
