/*
 * Parcelable pair of a result code and an optional Bundle.
 */
package com.ixtenix.felis.navigation.impl

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.navigation.results.NavigationResultCreator

public data class NavigationResult(
    val resultCode: Int,
    val data: Bundle?
) : Parcelable {
    /**
     * Writes the code before the bundle; NavigationResultCreator has to read them back in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeBundle(data)
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NavigationResult> = NavigationResultCreator()
    }
}
