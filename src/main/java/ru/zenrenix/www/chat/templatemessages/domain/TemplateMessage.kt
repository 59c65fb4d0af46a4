package ru.zenrenix.www.chat.templatemessages.domain

/**
 * Templates from the server can only be used; the driver's own can also be edited and deleted.
 */
data class TemplateMessage(
    val id: Long,
    val text: String,
    val isFromServer: Boolean
)
