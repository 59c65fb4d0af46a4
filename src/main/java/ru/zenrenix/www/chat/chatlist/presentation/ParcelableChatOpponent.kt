/*
 * Describes who a chat is held with as a parcelable sealed type: a client tied to an order, one
 * driver, all drivers, or the operator, whose object cases carry no data.
 */
package ru.zenrenix.www.chat.chatlist.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ParcelableChatOpponent(): Parcelable {

    @Parcelize
    data class Client(
        val id: Long,
        val name: String,
        val remoteId: Int,
        val orderId: Long
    ) : ParcelableChatOpponent()

    @Parcelize
    data class Driver(
        val id: Long,
        val name: String
    ) : ParcelableChatOpponent()

    @Parcelize
    object Drivers: ParcelableChatOpponent()

    @Parcelize
    object Operator: ParcelableChatOpponent()
}
