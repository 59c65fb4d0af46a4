/*
 * Wraps a system message's text as a Parcelable so it can travel in an Intent's Bundle.
 */
package ru.zenrenix.www.systemmessage

import android.os.Parcel
import android.os.Parcelable

data class NotificationSystemMessage(
    val text: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationSystemMessage> {
            // Reads back the single string that writeToParcel writes; the two must stay in the
            // same order.
            override fun createFromParcel(source: Parcel) = NotificationSystemMessage(source.readString()!!)

            override fun newArray(size: Int): Array<NotificationSystemMessage?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }
}
