/*
 * Models a route point's role as the start, a numbered stop or the finish. Each subtype writes one
 * int to a Parcel and supplies its own CREATOR. The subtype is identified by the class name
 * recorded by the outer writeParcelable, so only Stop puts meaning in its int.
 */
package ru.zenrenix.www.core.presentation.map

import android.os.Parcel
import android.os.Parcelable

sealed class RoutePointTypeParcelable : Parcelable {
    object Start : RoutePointTypeParcelable() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Finish writes the same 1, so this value is not what tells the two apart.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @Suppress("Unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Start> {
            override fun createFromParcel(parcel: Parcel): Start {
                // The int is read and discarded to keep the parcel position in step. Returning the
                // singleton keeps identity checks against Start valid.
                parcel.readInt()
                return Start
            }

            override fun newArray(size: Int): Array<Start?> = arrayOfNulls(size)
        }
    }

    data class Stop(val index: Int) : RoutePointTypeParcelable() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For example, Stop(2) writes 2, and createFromParcel rebuilds Stop(2) from it.
            parcel.writeInt(index)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Stop> {
            override fun createFromParcel(parcel: Parcel): Stop = Stop(parcel.readInt())

            override fun newArray(size: Int): Array<Stop?> = arrayOfNulls(size)
        }
    }

    object Finish : RoutePointTypeParcelable() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @Suppress("Unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Finish> {
            override fun createFromParcel(parcel: Parcel): Finish {
                parcel.readInt()
                return Finish
            }

            override fun newArray(size: Int): Array<Finish?> = arrayOfNulls(size)
        }
    }
}
