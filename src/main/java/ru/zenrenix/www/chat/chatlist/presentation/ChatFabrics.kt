/*
 * Entry points that open ChatActivity for each kind of opponent, putting the parcelable opponent
 * under ARGUMENT_OPPONENT, the key that ChatPresentationModule reads back and fails without.
 */
package ru.zenrenix.www.chat.chatlist.presentation

import android.content.Context
import android.content.Intent

fun showOperatorsChat(context: Context) {
    val intent = Intent(context, ChatActivity::class.java)
    intent.putExtra("ARGUMENT_OPPONENT",
        ParcelableChatOpponent.Operator
    )
    // Assigning flags replaces any already set, so the intent carries only NO_ANIMATION and the
    // chat opens without a transition.
    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
    context.startActivity(intent)
}

fun showDriversChat(context: Context) {
    val intent = Intent(context, ChatActivity::class.java)
    intent.putExtra("ARGUMENT_OPPONENT",
        ParcelableChatOpponent.Drivers
    )
    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
    context.startActivity(intent)
}

fun showDriverChat(
    context: Context,
    driverId: Long,
    driverName: String
) {
    val intent = Intent(context, ChatActivity::class.java)
    intent.putExtra("ARGUMENT_OPPONENT",
        ParcelableChatOpponent.Driver(driverId, driverName)
    )
    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
    context.startActivity(intent)
}

fun showClientChat(
    context: Context,
    clientId: Long,
    clientName: String,
    clientRemoteId: Int,
    orderId: Long
) {
    val intent = Intent(context, ChatActivity::class.java)
    // Client chats carry the remote id and order id along with id and name, matching the fields of
    // the domain Client.
    intent.putExtra("ARGUMENT_OPPONENT",
        ParcelableChatOpponent.Client(
            clientId,
            clientName,
            clientRemoteId,
            orderId
        )
    )
    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
    context.startActivity(intent)
}
