/*
 * Sealed, so a when over the sender covers three cases; only Client carries order and client ids.
 */
package ru.zenrenix.www.core.data.network.chat

/**
 * Sender of a chat message as the server names it.
 */
sealed class ChatResponseOpponent {
    data class Operator(val name: String) : ChatResponseOpponent()
    data class Driver(val name: String) : ChatResponseOpponent()
    data class Client(val name: String, val orderId: Int, val clientId: Int) : ChatResponseOpponent()
}
