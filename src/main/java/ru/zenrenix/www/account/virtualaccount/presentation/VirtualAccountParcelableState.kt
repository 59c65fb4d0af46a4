/*
 * A Parcelable singleton state that always unparcels to this same object.
 */
package ru.zenrenix.www.account.virtualaccount.presentation

import android.os.Parcel
import android.os.Parcelable

object VirtualAccountParcelableState : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<VirtualAccountParcelableState> {
        // Reads back the one int that writeToParcel writes, keeping the parcel position
        // consistent, then returns the existing object instead of a new instance.
        override fun createFromParcel(parcel: Parcel): VirtualAccountParcelableState {
            parcel.readInt()
            return this@VirtualAccountParcelableState
        }

        override fun newArray(size: Int): Array<VirtualAccountParcelableState?> {
            return arrayOfNulls(size)
        }
    }
}
