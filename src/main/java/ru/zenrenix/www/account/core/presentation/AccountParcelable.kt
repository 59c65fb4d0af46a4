/*
 * Carries an Account across Android Parcel boundaries: from copies a domain Account into this
 * class, writeToParcel flattens its fields, CREATOR rebuilds an instance by reading them back, and
 * toAccount turns it into the domain type again.
 */
package ru.zenrenix.www.account.core.presentation

import android.os.Parcel
import android.os.Parcelable

import ru.zenrenix.www.account.core.domain.Account

class AccountParcelable(
    val id: Long,
    val name: String,
    val sum: Float,
    val isMain: Boolean,
    val currency: String,
) : Parcelable {

    fun toAccount() = Account(
        id = id,
        name = name,
        sum = sum,
        isMain = isMain,
        currency = currency
    )

    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel, since a Parcel keeps no field
     * names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeFloat(sum)
        // The Boolean is stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt((if (isMain) 1 else 0))
        dest.writeString(currency)
    }

    companion object {

        fun from(account: Account) = AccountParcelable(
            id = account.id,
            name = account.name,
            sum = account.sum,
            isMain = account.isMain,
            currency = account.currency
        )

        @JvmField
        val CREATOR: Parcelable.Creator<AccountParcelable> = object : Parcelable.Creator<AccountParcelable> {
            // A null string read for name or currency makes the non-null assertion throw.
            override fun createFromParcel(parcel: Parcel): AccountParcelable = AccountParcelable(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                sum = parcel.readFloat(),
                isMain = parcel.readInt() != 0,
                currency = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<AccountParcelable?> = arrayOfNulls(size)
        }
    }
}
