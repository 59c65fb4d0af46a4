/*
 * Makes a single shared state object parcelable. Writing stores one int marker, and reading
 * consumes it and returns the same object.
 */
package ru.zenrenix.www.auth.authsms.presentation

import android.os.Parcel
import android.os.Parcelable

object AuthSmsParcelableState : Parcelable {
    @JvmField
    val CREATOR: Parcelable.Creator<AuthSmsParcelableState> = Creator()
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    class Creator : Parcelable.Creator<AuthSmsParcelableState> {
        override fun createFromParcel(parcel: Parcel): AuthSmsParcelableState {
            // Consumes the marker so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return AuthSmsParcelableState
        }

        override fun newArray(size: Int) = arrayOfNulls<AuthSmsParcelableState>(size)
    }
}
