/*
 * Carries an address and its coordinates across Android Parcel boundaries. The three fields are
 * written in a fixed order, and the CREATOR reads them back in that same order.
 */
package ru.zenrenix.www.core.presentation.map

import android.os.Parcel
import android.os.Parcelable

data class MapPointParcelable(
    val address: String,
    val latitude: Double,
    val longitude: Double
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MapPointParcelable> {
        /**
         * Reads must follow writeToParcel's order exactly. The !! throws if the string slot holds
         * null.
         */
        override fun createFromParcel(parcel: Parcel): MapPointParcelable = MapPointParcelable(
            address = parcel.readString()!!,
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble()
        )

        override fun newArray(size: Int): Array<MapPointParcelable?> = arrayOfNulls(size)
    }
}
