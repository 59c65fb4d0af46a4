/*
 * Parcelable singleton that holds no data. Writing stores one marker int, and reading consumes it
 * and returns the same object instance.
 */
package ru.zenrenix.www.auth.authlogin.presentation

import android.os.Parcel
import android.os.Parcelable

internal object AuthLoginParcelableState : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AuthLoginParcelableState> = Creator()

    class Creator : Parcelable.Creator<AuthLoginParcelableState> {

        override fun createFromParcel(parcel: Parcel): AuthLoginParcelableState {
            // Reads back the marker int so the parcel position stays aligned for any later reads.
            parcel.readInt()
            return AuthLoginParcelableState
        }

        override fun newArray(size: Int): Array<AuthLoginParcelableState?> {
            return arrayOfNulls(size)
        }
    }
}
