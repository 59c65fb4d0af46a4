/*
 * Acts as a Parcelable with no fields. Writing puts one int marker into the parcel, and reading
 * consumes that int and returns the same singleton.
 */
package ru.zenrenix.www.auth.authconnectsettings.presentation

import android.os.Parcel
import android.os.Parcelable

object AuthSettingsParcelableState : Parcelable {

    @JvmField
    val CREATOR = object : Parcelable.Creator<AuthSettingsParcelableState> {
        override fun createFromParcel(parcel: Parcel): AuthSettingsParcelableState {
            // The marker is read so the parcel position matches what writeToParcel wrote. Its
            // value is not checked.
            parcel.readInt()
            return AuthSettingsParcelableState
        }

        override fun newArray(size: Int): Array<AuthSettingsParcelableState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
