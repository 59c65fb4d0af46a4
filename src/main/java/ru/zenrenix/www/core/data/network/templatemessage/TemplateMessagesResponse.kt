/*
 * Holds a versioned list of template messages as one value.
 */
package ru.zenrenix.www.core.data.network.templatemessage

data class TemplateMessagesResponse(
    val version: Int,
    val list: List<TemplateMessageResponse>
)
