/*
 * A single template message, held as its text only.
 */
package ru.zenrenix.www.core.data.network.templatemessage

data class TemplateMessageResponse(val text: String)
