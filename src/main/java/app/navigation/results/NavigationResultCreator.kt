/*
 * Parcelable creator that rebuilds a NavigationResult by reading an int then a bundle, so the
 * parcel must hold them in that order.
 */
package app.navigation.results

import android.os.Parcel
import android.os.Parcelable
import com.ixtenix.felis.navigation.impl.NavigationResult

class NavigationResultCreator : Parcelable.Creator<NavigationResult> {

    override fun createFromParcel(parcel: Parcel): NavigationResult {
        return NavigationResult(parcel.readInt(), parcel.readBundle(NavigationResult::class.java.classLoader))
    }

    override fun newArray(size: Int): Array<NavigationResult?> {
        return arrayOfNulls(size)
    }

}
