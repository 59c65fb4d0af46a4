/*
 * Closed set of chat partners: the operator, all drivers at once, one driver, or a client tied to
 * an order.
 */
package ru.zenrenix.www.chat.chatlist.domain

sealed class ChatOpponent {
    object  Operator: ChatOpponent()
    object  Drivers: ChatOpponent()
    data class Driver(val id: Long, val name: String): ChatOpponent()
    data class Client(
        val id: Long,
        val name: String,
        val remoteId: Int,
        val orderId: Long
    ): ChatOpponent()
}
