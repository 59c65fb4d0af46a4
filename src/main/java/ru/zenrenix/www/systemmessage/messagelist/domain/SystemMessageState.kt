/*
 * Screen state for the message list; a new state starts with an empty list.
 */
package ru.zenrenix.www.systemmessage.messagelist.domain

data class SystemMessageState(
    val messages: List<SystemMessage> = emptyList()
)
