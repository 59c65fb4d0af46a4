/*
 * Packs a route point's id, type, address and coordinates into a Parcel. The type is written as
 * its own Parcelable, so its concrete subclass survives the round trip.
 */
package ru.zenrenix.www.core.presentation.map

import android.os.Parcel
import android.os.Parcelable

data class RoutePointParcelable(
    val id: Long,
    val type: RoutePointTypeParcelable,
    val address: String,
    val latitude: Double,
    val longitude: Double
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // writeParcelable records the concrete class name before the contents, so the read side
        // can rebuild Start, Stop or Finish.
        parcel.writeParcelable(type, flags)
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RoutePointParcelable> {
        override fun createFromParcel(parcel: Parcel): RoutePointParcelable = RoutePointParcelable(
            id = parcel.readLong(),
            type = parcel.readParcelable<RoutePointTypeParcelable>(RoutePointParcelable::class.java.classLoader)!!,
            address = parcel.readString()!!,
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble()
        )

        override fun newArray(size: Int): Array<RoutePointParcelable?> = arrayOfNulls(size)
    }
}
